/*
 * Fills the activity's five bound view fields by looking each id up under a root view, and nulls
 * them again on unbind.
 */
package com.quanolin.handPaint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;
import com.quanolin.widget.MusicWaveView;

public class HandPaintActivity_ViewBinding implements Unbinder {
  private HandPaintActivity target;

  @UiThread
  public HandPaintActivity_ViewBinding(HandPaintActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandPaintActivity_ViewBinding(HandPaintActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_play_time, "field 'mTvPlayTime'", TextView.class);
    target.mPaintView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.paintView, "field 'mPaintView'", HandPaintView.class);
    target.mHandWaveView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.hand_wave_bottom, "field 'mHandWaveView'", MusicWaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandPaintActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields are null, which is why PlayStateListener and exitActivity
    // check them.
    target.mBack = null;
    target.mTitle = null;
    target.mTvPlayTime = null;
    target.mPaintView = null;
    target.mHandWaveView = null;
  }
}

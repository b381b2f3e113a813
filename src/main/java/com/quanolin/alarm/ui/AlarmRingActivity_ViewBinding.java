/*
 * Fills AlarmRingActivity's title, back button, ring list and strength views from its layout and
 * nulls them on unbind. ButterKnife's lookup throws if any id is missing or holds another view
 * type, so the layout must contain all six. unbind may run only once.
 */
package com.quanolin.alarm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.dream.widget.QQQView;

public class AlarmRingActivity_ViewBinding implements Unbinder {
  private AlarmRingActivity target;

  @UiThread
  public AlarmRingActivity_ViewBinding(AlarmRingActivity target) {
    // Uses the window's decor view as root, so the activity's content view must be set before this
    // constructor runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmRingActivity_ViewBinding(AlarmRingActivity target, View source) {
    this.target = target;

    target.mTitleLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.title_layout_wrapper, "field 'mTitleLayoutWrapper'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, com.vt.magicmotion.R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mRvRings = Utils.findRequiredViewAsType(source, R.id.rv_rings, "field 'mRvRings'", RecyclerView.class);
    // The field mSeekBar is bound to id mStrengthView and must be a QQQView, matching the
    // setCurrentItem and listener calls the activity makes on it.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mStrengthView, "field 'mSeekBar'", QQQView.class);
    target.mStrengthLayout = Utils.findRequiredViewAsType(source, R.id.strength_layout, "field 'mStrengthLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayoutWrapper = null;
    target.mBack = null;
    target.mTitle = null;
    target.mRvRings = null;
    target.mSeekBar = null;
    target.mStrengthLayout = null;
  }
}

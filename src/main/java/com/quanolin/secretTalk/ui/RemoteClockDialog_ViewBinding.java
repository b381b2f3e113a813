/*
 * Binds the five dialog views by id from the window's decor view, or from a given source view,
 * into the activity's package-private fields, and clears them again in unbind. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type, so the layout
 * must contain all five views.
 */
package com.quanolin.secretTalk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class RemoteClockDialog_ViewBinding implements Unbinder {
  private RemoteClockDialog target;

  @UiThread
  public RemoteClockDialog_ViewBinding(RemoteClockDialog target) {
    // Uses the decor view as the lookup root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteClockDialog_ViewBinding(RemoteClockDialog target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ConstraintLayout.class);
    target.mIvRemoteClock = Utils.findRequiredViewAsType(source, R.id.iv_remote_clock, "field 'mIvRemoteClock'", ImageView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'mAgree'", TextView.class);
    target.mTvClockMin = Utils.findRequiredViewAsType(source, R.id.tv_clock_min, "field 'mTvClockMin'", TextView.class);
    target.mTvClockSec = Utils.findRequiredViewAsType(source, R.id.tv_clock_sec, "field 'mTvClockSec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteClockDialog target = this.target;
    // A second unbind fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIvRemoteClock = null;
    target.mAgree = null;
    target.mTvClockMin = null;
    target.mTvClockSec = null;
  }
}

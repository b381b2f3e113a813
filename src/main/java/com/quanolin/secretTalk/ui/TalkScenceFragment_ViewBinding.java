/*
 * Connects TalkScenceFragment to its layout. The constructor looks up four views by ID in the
 * inflated source, checks that each is present and of the expected type, and stores them in the
 * fragment's fields. unbind clears those fields and drops the fragment reference. A second call to
 * unbind throws, because the reference is already gone.
 */
package com.quanolin.secretTalk.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class TalkScenceFragment_ViewBinding implements Unbinder {
  private TalkScenceFragment target;

  @UiThread
  public TalkScenceFragment_ViewBinding(TalkScenceFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.mRvScence = Utils.findRequiredViewAsType(source, R.id.rv_scence, "field 'mRvScence'", RecyclerView.class);
    target.mGesturesDialog = Utils.findRequiredViewAsType(source, R.id.gestures_dialog, "field 'mGesturesDialog'", LinearLayout.class);
    target.mGesturesToast = Utils.findRequiredViewAsType(source, R.id.gestures_toast, "field 'mGesturesToast'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkScenceFragment target = this.target;
    // A null target means unbind already ran, so repeating it fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mRvScence = null;
    target.mGesturesDialog = null;
    target.mGesturesToast = null;
  }
}

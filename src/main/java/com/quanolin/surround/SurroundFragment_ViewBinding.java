/*
 * Binds the three view fields of SurroundFragment from its inflated layout and clears them again
 * on unbind. One instance serves one bind and one unbind.
 */
package com.quanolin.surround;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.widget.view.BBBView;

public class SurroundFragment_ViewBinding implements Unbinder {
  private SurroundFragment target;

  @UiThread
  public SurroundFragment_ViewBinding(SurroundFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view id is missing or the view has another type, and
    // names the field in its message.
    target.mRvIndex = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'mRvIndex'", RecyclerView.class);
    target.mBBBView = Utils.findRequiredViewAsType(source, R.id.bbb_view, "field 'mBBBView'", BBBView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurroundFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvIndex = null;
    target.mBBBView = null;
    target.mRootView = null;
  }
}

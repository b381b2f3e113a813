/*
 * Finds the close button and list inside a root view and writes them into the dialog's fields. The
 * root defaults to the dialog window's decor view. unbind clears the fields again.
 */
package com.quanolin.secretTalk.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

@UiThread
public class PlayerListBottomDialog_ViewBinding implements Unbinder {
  private PlayerListBottomDialog target;

  @UiThread
  public PlayerListBottomDialog_ViewBinding(PlayerListBottomDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerListBottomDialog_ViewBinding(PlayerListBottomDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mRvPlayerList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvPlayerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerListBottomDialog target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mRvPlayerList = null;
  }
}

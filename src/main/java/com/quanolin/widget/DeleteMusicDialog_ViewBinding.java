/*
 * Binds the dialog's message TextView by id from a given root, or from the dialog window's decor
 * view when none is given, and clears it on unbind. findRequiredViewAsType throws if the view is
 * missing or of another type.
 */
package com.quanolin.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class DeleteMusicDialog_ViewBinding implements Unbinder {
  private DeleteMusicDialog target;

  @UiThread
  public DeleteMusicDialog_ViewBinding(DeleteMusicDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteMusicDialog_ViewBinding(DeleteMusicDialog target, View source) {
    this.target = target;

    target.mTvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tvDialogMessage, "field 'mTvDialogMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteMusicDialog target = this.target;
    // A second unbind fails here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDialogMessage = null;
  }
}

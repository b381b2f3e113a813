/*
 * Finds DeleteMusicDialog's message TextView by id, assigns it to the dialog field, and nulls it
 * on unbind. Only this field is bound, because the dialog wires its buttons itself with
 * findViewById.
 */
package com.quanolin.widget.bottomdialog;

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

    // Throws when tvDialogMessage is absent from the layout or is not a TextView.
    target.mTvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tvDialogMessage, "field 'mTvDialogMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteMusicDialog target = this.target;
    // Unbind works once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDialogMessage = null;
  }
}

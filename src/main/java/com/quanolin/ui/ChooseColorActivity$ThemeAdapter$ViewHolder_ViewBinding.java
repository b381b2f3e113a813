/*
 * Binds and releases the two views of a theme-group row holder. The constructor looks up the title
 * text view and the nested list by id inside the row's view and stores them in the holder. unbind
 * clears both views and the stored holder, so a second unbind call throws IllegalStateException.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class ChooseColorActivity$ThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseColorActivity.ThemeAdapter.ViewHolder target;

  @UiThread
  public ChooseColorActivity$ThemeAdapter$ViewHolder_ViewBinding(
      ChooseColorActivity.ThemeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'mTvAuthor'", TextView.class);
    target.mRvAuthor = Utils.findRequiredViewAsType(source, R.id.rvAuthor, "field 'mRvAuthor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseColorActivity.ThemeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAuthor = null;
    target.mRvAuthor = null;
  }
}

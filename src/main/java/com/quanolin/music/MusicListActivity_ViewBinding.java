/*
 * Binds MusicListActivity's ten view fields in the ButterKnife style: the constructor looks up
 * each view by id under a root view and assigns it straight to the activity's field, and unbind
 * sets all of them back to null. Utils.findRequiredViewAsType throws if a view is missing or has
 * the wrong type. The quoted field name is used only in that error message.
 */
package com.quanolin.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;

public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  @UiThread
  public MusicListActivity_ViewBinding(MusicListActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
    // target is kept so unbind can find the fields to clear; null means the bindings are already
    // cleared.
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mRvMusic = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rvMusic, "field 'mRvMusic'", RecyclerView.class);
    target.mDeleteBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.deleteBox, "field 'mDeleteBox'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTitleRightImg = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
    target.mTitleRightText = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivEmpty, "field 'mIvEmpty'", AppCompatImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    target.mEmptyBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.emptyBox, "field 'mEmptyBox'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind is detected by the check above.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRvMusic = null;
    target.mDeleteBox = null;
    target.mRefreshLayout = null;
    target.mTitleRightImg = null;
    target.mTitleRightText = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mEmptyBox = null;
  }
}

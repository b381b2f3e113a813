/*
 * Binds the views of a FeedBackActivity layout to the activity's fields and clears them again on
 * unbind. Each constructor looks every id up under a root view and stores the result straight into
 * the target's fields; the one-argument form uses the activity's window decor view as that root.
 * The binding keeps the target until unbind, which may run only once.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view is the window's top view, so every id in the set content view is found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if no view with this id is under source or the view found is
    // not an ImageView; the quoted string names the field in that message.
    target.mBack = Utils.findRequiredViewAsType(source, com.vt.magicmotion.R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mTvSuggest = Utils.findRequiredViewAsType(source, R.id.tvSuggest, "field 'mTvSuggest'", TextView.class);
    target.mTvAdvisory = Utils.findRequiredViewAsType(source, R.id.tvAdvisory, "field 'mTvAdvisory'", TextView.class);
    target.mTvComplaint = Utils.findRequiredViewAsType(source, R.id.tvComplaint, "field 'mTvComplaint'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rvPhoto, "field 'mRvPhoto'", RecyclerView.class);
    target.mEtContactDetails = Utils.findRequiredViewAsType(source, R.id.etContactDetails, "field 'mEtContactDetails'", EditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mTvSuggest = null;
    target.mTvAdvisory = null;
    target.mTvComplaint = null;
    target.mEtContent = null;
    target.mRvPhoto = null;
    target.mEtContactDetails = null;
    target.mTvSubmit = null;
  }
}

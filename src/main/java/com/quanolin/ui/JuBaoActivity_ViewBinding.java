/*
 * Connects a JuBaoActivity to six views found by id, and later detaches them. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one searches any
 * given root. Each lookup fails if the id is absent or the view is not of the stated type. unbind
 * clears the six fields and the stored target, so it may run only once per binding.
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

import com.vt.magicmotion.R;

public class JuBaoActivity_ViewBinding implements Unbinder {
  private JuBaoActivity target;

  @UiThread
  public JuBaoActivity_ViewBinding(JuBaoActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JuBaoActivity_ViewBinding(JuBaoActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.reasonValue = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.jubao_reason_value, "field 'reasonValue'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rvPhoto, "field 'mRvPhoto'", RecyclerView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JuBaoActivity target = this.target;
    // A second unbind finds target null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.reasonValue = null;
    target.mEtContent = null;
    target.mRvPhoto = null;
    target.mTvSubmit = null;
  }
}

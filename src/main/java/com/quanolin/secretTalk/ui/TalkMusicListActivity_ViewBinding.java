/*
 * Binds the eight view fields of TalkMusicListActivity to views found by id, and sets them to null
 * again on unbind. Each lookup throws an exception naming the field if the view is missing or has
 * another type. unbind may run only once, because the activity reference is set to null on the
 * first call and a second call throws IllegalStateException.
 */
package com.quanolin.secretTalk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class TalkMusicListActivity_ViewBinding implements Unbinder {

    private TalkMusicListActivity activity;

    @UiThread
    public TalkMusicListActivity_ViewBinding(TalkMusicListActivity activity) {
        // Searches the window's decor view, so the content view must already be set when this
        // runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public TalkMusicListActivity_ViewBinding(TalkMusicListActivity target, View source) {
        this.activity = target;
        // The ids come from several R classes, so each view must exist under exactly that id in
        // the layout.
        target.mBack =  Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        target.mRvMusic = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rvMusic, "field 'mRvMusic'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mIvEmpty = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivEmpty, "field 'mIvEmpty'", AppCompatImageView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
        target.mEmptyBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.emptyBox, "field 'mEmptyBox'", ConstraintLayout.class);
        target.mTitleLayoutWrapper = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.title_layout_wrapper, "field 'mTitleLayoutWrapper'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TalkMusicListActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any repeat call.
        this.activity = null;

        target.mBack = null;
        target.mTitle = null;
        target.mRvMusic = null;
        target.mRefreshLayout = null;
        target.mIvEmpty = null;
        target.mTvEmpty = null;
        target.mEmptyBox = null;
        target.mTitleLayoutWrapper = null;
    }
}

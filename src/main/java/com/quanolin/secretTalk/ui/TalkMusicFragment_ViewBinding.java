/*
 * Fills the three view fields of TalkMusicFragment from the inflated layout by id, and throws if a
 * view is missing or has another type. unbind sets them back to null.
 */
package com.quanolin.secretTalk.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class TalkMusicFragment_ViewBinding implements Unbinder {

    private TalkMusicFragment fragment;

    @UiThread
    public TalkMusicFragment_ViewBinding(TalkMusicFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mRvMusic = Utils.findRequiredViewAsType(view, R.id.rvMusic, "field 'mRvMusic'", RecyclerView.class);
        fragment.mGesturesDialog = Utils.findRequiredViewAsType(view, R.id.gestures_dialog, "field 'mGesturesDialog'", LinearLayout.class);
        fragment.mGesturesToast = Utils.findRequiredViewAsType(view, R.id.gestures_toast, "field 'mGesturesToast'", LinearLayout.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        TalkMusicFragment target = this.fragment;
        if (target == null) {
            // The fragment reference is set to null on the first unbind, so any second call ends
            // here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            target.mRvMusic = null;
            target.mGesturesDialog = null;
            target.mGesturesToast = null;
        }
    }
}

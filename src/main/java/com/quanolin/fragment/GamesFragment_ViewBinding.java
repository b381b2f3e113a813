/*
 * Binds GamesFragment's list and root layout from the inflated view into its fields and clears
 * them again on unbind. The constructor fills the fields, and unbind may run only once per
 * binding.
 */
package com.quanolin.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class GamesFragment_ViewBinding implements Unbinder {
    private GamesFragment target;

    @UiThread
    public GamesFragment_ViewBinding(GamesFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the view is missing or has another
        // type.
        target.mRvGame = Utils.findRequiredViewAsType(source, R.id.rvGame, "field 'mRvGame'", RecyclerView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamesFragment target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvGame = null;
        target.mRootView = null;
    }
}

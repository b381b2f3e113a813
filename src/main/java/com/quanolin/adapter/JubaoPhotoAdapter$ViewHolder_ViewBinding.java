/*
 * Binds the ImageView with id R.id.photo to mImg on a JubaoPhotoAdapter row, and releases that
 * reference again when unbind is called.
 */
package com.quanolin.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class JubaoPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {

    private JubaoPhotoAdapter.ViewHolder holder;

    @UiThread
    public JubaoPhotoAdapter$ViewHolder_ViewBinding(JubaoPhotoAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // Throws when R.id.photo is absent from the row or is not an ImageView.
        viewHolder.mImg = Utils.findRequiredViewAsType(view, R.id.photo, "field 'mImg'", ImageView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        JubaoPhotoAdapter.ViewHolder viewHolder = this.holder;
        // The first unbind nulls holder, so a repeated call is rejected here.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        viewHolder.mImg = null;
    }
}

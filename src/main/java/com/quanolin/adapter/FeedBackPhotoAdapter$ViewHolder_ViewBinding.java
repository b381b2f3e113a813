/*
 * Binds the photo ImageView of a FeedBackPhotoAdapter row to the holder's mImg field, and clears
 * that field again in unbind so the holder no longer points at the view.
 */
package com.quanolin.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class FeedBackPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {

    private FeedBackPhotoAdapter.ViewHolder holder;

    @UiThread
    public FeedBackPhotoAdapter$ViewHolder_ViewBinding(FeedBackPhotoAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // Looks up R.id.photo in the row and casts it to ImageView. The lookup throws if the view
        // is missing or has another type.
        viewHolder.mImg = Utils.findRequiredViewAsType(view, R.id.photo, "field 'mImg'", ImageView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        FeedBackPhotoAdapter.ViewHolder viewHolder = this.holder;
        // holder is set to null on the first unbind, so a second call ends up here.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        viewHolder.mImg = null;
    }
}

/*
 * Binds the NNNView with id R.id.item_model_chatview to mItemModelChatView on a ModelAdapter row,
 * and clears that field on unbind so the view can be released.
 */
package com.quanolin.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.widget.view.NNNView;

public class ModelAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ModelAdapter.ViewHolder holder;

    @UiThread
    public ModelAdapter$ViewHolder_ViewBinding(ModelAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // The lookup throws if the id is missing or the view is not an NNNView.
        viewHolder.mItemModelChatView = Utils.findRequiredViewAsType(view, R.id.item_model_chatview, "field 'mItemModelChatView'", NNNView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        ModelAdapter.ViewHolder viewHolder = this.holder;
        // A second unbind sees holder already cleared and throws.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        viewHolder.mItemModelChatView = null;
    }
}

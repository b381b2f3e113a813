/*
 * Binds the scene row holder's mNNNView field to R.id.scence_item in the inflated view, requiring
 * that view to exist as an NNNView. unbind() nulls the field once; a second call throws
 * IllegalStateException.
 */
package com.quanolin.secretTalk.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.widget.view.NNNView;

public class TalkScenceItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TalkScenceItemAdapter.ViewHolder target;

    @UiThread
    public TalkScenceItemAdapter$ViewHolder_ViewBinding(TalkScenceItemAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.mNNNView = Utils.findRequiredViewAsType(source, R.id.scence_item, "field 'mNNNView'", NNNView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TalkScenceItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNNNView = null;
    }
}

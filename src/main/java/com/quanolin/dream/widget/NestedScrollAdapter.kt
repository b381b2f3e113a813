package com.quanolin.dream.widget

import android.view.View
import androidx.core.widget.NestedScrollView
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter

/**
 * Over-scroll adapter backed by a [NestedScrollView].
 */
class NestedScrollAdapter(mView: NestedScrollView?) : IOverScrollDecoratorAdapter {

    /**
     * Nullable and reassignable; isInAbsoluteEnd() and isInAbsoluteStart() throw
     * NullPointerException if it is null when called.
     */
    var scrollView = mView

    // True when the view can no longer scroll down.
    override fun isInAbsoluteEnd() = !scrollView?.canScrollVertically(1)!!

    // True when the view can no longer scroll up.
    override fun isInAbsoluteStart() = !scrollView?.canScrollVertically(-1)!!

    override fun getView(): View? = scrollView
}

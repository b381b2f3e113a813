package com.quanolin.dream.widget

import android.view.View
import androidx.core.widget.NestedScrollView
import me.everything.android.ui.overscroll.adapters.c_2

/**
 * Over-scroll adapter backed by a [NestedScrollView].
 */
class NestedScrollAdapter(mView: NestedScrollView?) : c_2 {

    /**
     * Nullable and reassignable; a() and b() throw NullPointerException if it is null when called.
     */
    var scrollView = mView

    // True when the view can no longer scroll down.
    override fun a() = !scrollView?.canScrollVertically(1)!!

    // True when the view can no longer scroll up.
    override fun b() = !scrollView?.canScrollVertically(-1)!!

    override fun getView(): View? = scrollView
}

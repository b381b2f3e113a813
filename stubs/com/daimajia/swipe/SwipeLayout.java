/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe; the served 1.2.0 needs the old support
 * library): a row whose top (last) child slides left by a drag to show the bottom (first) child,
 * settling open when dragged past half of the bottom child's width, closed otherwise.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeLayout extends FrameLayout {
    public enum Status {
        Open, Close, Middle
    }

    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return swipeEnabled && child == surface();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(-dragDistance(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return dragDistance();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                boolean open = -child.getLeft() > dragDistance() / 2;
                dragHelper.settleCapturedViewAt(open ? -dragDistance() : 0, 0);
                invalidate();
            }
        });
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int dragDistance() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) close();
    }

    public Status getOpenStatus() {
        View surface = surface();
        int left = surface == null ? 0 : surface.getLeft();
        if (left == 0) return Status.Close;
        return left == -dragDistance() ? Status.Open : Status.Middle;
    }

    public void close() {
        // Moves the surface shut at once, with no animation, whereas the library's close()
        // animates it shut by default.
        moveSurface(0);
    }

    private void moveSurface(int left) {
        View surface = surface();
        if (surface != null) surface.offsetLeftAndRight(left - surface.getLeft());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View surface = surface();
        int left = surface == null ? 0 : surface.getLeft();
        super.onLayout(changed, l, t, r, b);
        if (surface != null && left != 0) moveSurface(Math.max(-dragDistance(), left));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }
}

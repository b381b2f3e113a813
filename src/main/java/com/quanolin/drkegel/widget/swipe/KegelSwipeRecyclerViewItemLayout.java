/*
 * Reuses the parent's swipe behaviour for RecyclerView rows. SwipeTouchListener, added to the
 * RecyclerView, closes the open row when a new touch starts anywhere else.
 */
package com.quanolin.drkegel.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView row that slides left to show its delete button.
 */
public class KegelSwipeRecyclerViewItemLayout extends KegelSwipeExpandableListItemLayout {

    public KegelSwipeRecyclerViewItemLayout(Context context) {
        super(context);
    }

    public KegelSwipeRecyclerViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A touch that starts outside the open row closes it (and is not passed on).
     */
    public static class SwipeTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * The context is not used.
         */
        public SwipeTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            KegelSwipeExpandableListItemLayout open = openItem.get();
            if (open == null || !open.isOpen()) {
                return false;
            }
            View touched = rv.findChildViewUnder(e.getX(), e.getY());
            // findChildViewUnder returns a direct child, so this matches only when the open row is
            // itself the item's root view. A touch on the open row passes through, so the row can
            // be dragged or tapped.
            if (touched == open) {
                return false;
            }
            open.close();
            // Returning true makes RecyclerView send the rest of the gesture to this listener's
            // onTouchEvent, which ignores it.
            return true;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}

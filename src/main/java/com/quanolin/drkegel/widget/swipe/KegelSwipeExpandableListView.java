/*
 * On each new touch while a row is swiped open, closes that row unless the touch lands inside it.
 * It then intercepts, so the rows do not get that gesture.
 */
package com.quanolin.drkegel.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * The history list: a touch outside the row that is swiped open closes that row.
 */
public class KegelSwipeExpandableListView extends ExpandableListView {

    public KegelSwipeExpandableListView(Context context) {
        super(context);
    }

    public KegelSwipeExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            KegelSwipeExpandableListItemLayout open = KegelSwipeExpandableListItemLayout.openItem.get();
            if (open != null && open.isOpen()) {
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                int first = getFirstVisiblePosition();
                // The touched position minus the first visible one gives the child index: with
                // first 10 and a touch at 12, that is child 2. A touch on empty space, or on a row
                // that does not contain the open one, closes it.
                if (position == INVALID_POSITION || !isAncestor(getChildAt(position - first), open)) {
                    open.close();
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private static boolean isAncestor(android.view.View row, android.view.View item) {
        for (android.view.ViewParent p = item.getParent(); p != null; p = p.getParent()) {
            if (p == row) {
                return true;
            }
        }
        return row == item;
    }
}

/*
 * Keeps the row's last child just past its right edge and reveals it by scrolling the content
 * sideways. Interception decides from the first movement whether a gesture is a horizontal swipe.
 * onTouchEvent then follows the finger and, on release, snaps open or shut and turns a still tap
 * into the list's item click. openItem is shared with the list view and the RecyclerView listener,
 * and it holds the open row.
 */
package com.quanolin.drkegel.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * A list row that slides left to show its last child (the delete button) at its right edge.
 * Only one row is open at a time.
 */
public class KegelSwipeExpandableListItemLayout extends FrameLayout {
    /**
     * The reference is weak, so a row that leaves the list is not kept alive by this record.
     */
    static WeakReference<KegelSwipeExpandableListItemLayout> openItem = new WeakReference<>(null);

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean dragging;

    public KegelSwipeExpandableListItemLayout(Context context) {
        this(context, null);
    }

    public KegelSwipeExpandableListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View menu() {
        // A menu exists only with at least two children; with one child the menu width is 0 and
        // the row cannot slide.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    /** How far the row slides: the menu's width. */
    public int getMenuWidth() {
        View menu = menu();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = menu();
        if (menu != null) {
            int width = right - left;
            // The menu is placed from the row's width to that width plus its own, off screen until
            // the content scrolls by the menu width.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        KegelSwipeExpandableListItemLayout other = openItem.get();
        if (other != null && other != this) {
            other.close();
        }
        scrollTo(getMenuWidth(), 0);
        openItem = new WeakReference<>(this);
    }

    public void close() {
        scrollTo(0, 0);
        if (openItem.get() == this) {
            openItem.clear();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startScroll = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe needs a move past the touch slop that is wider than it is tall. The
                // parent list is then told not to steal the gesture, and returning true takes it
                // from the row's children.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // The scroll follows the finger from its starting scroll, clamped to 0..menu
                // width. With a 200 px menu, a start of 0 and the finger 150 px left, it gives
                // 150, and on release 150 > 100 snaps the row open.
                int x = startScroll - Math.round(ev.getX() - downX);
                scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Because the row consumes the touch itself, a release with no drag and within the
                // slop is handed to the list as an item click.
                boolean tap = ev.getActionMasked() == MotionEvent.ACTION_UP && !dragging
                        && Math.abs(ev.getX() - downX) <= touchSlop
                        && Math.abs(ev.getY() - downY) <= touchSlop;
                if (tap && getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) getParent();
                    int position = list.getPositionForView(this);
                    if (position != AdapterView.INVALID_POSITION) {
                        list.performItemClick(this, position, list.getItemIdAtPosition(position));
                    }
                }
                // Past half the menu it snaps open, otherwise shut.
                if (getScrollX() > getMenuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * A snapping gallery that spaces items one itemSize apart along its main axis, taking that size
 * from the first adapter view, and lays out only those in view. Touches go to a GestureDetector:
 * drags move scrollOffset directly, flings hand it to an OverScroller that computeScroll follows.
 * When a touch ends without a fling, or a fling or snap animation finishes, settle() rounds to the
 * nearest item and animates there; only once the offset equals that item's position does it update
 * selectedPosition and notify. Child views are reused through a recycled pool that lives only
 * during measure and layout.
 */
package com.quanolin.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Adapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery of adapter views in one row (HORIZONTAL) or column (VERTICAL) that is dragged or flung
 * and always comes to rest with one item in the selection slot (the start, or the centre when
 * setSlotInCenter(true)). When it comes to rest, selectionChanged() runs if the item changed and
 * the end-fling listener is told.
 */
public class TosGallery extends ViewGroup {

    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    private static final int SETTLE_DURATION_MS = 200;

    private Adapter adapter;
    /**
     * When adapter data changes, keeps the selection inside the new count (0 when it is empty) and
     * jumps the offset to that item without animating.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            selectedPosition = Math.max(0, Math.min(selectedPosition, getCount() - 1));
            scrollOffset = selectedPosition * itemSize;
            requestLayout();
        }
    };
    /**
     * Views handed back before onMeasure or layoutItems reuse them as convertView; layoutItems
     * empties it when done, so views are not kept between layouts.
     */
    private final List<View> recycled = new ArrayList<>();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private OnEndFlingListener onEndFlingListener;

    private int orientation = HORIZONTAL;
    private boolean slotInCenter;
    private int gravity = Gravity.NO_GRAVITY;
    private float unselectedAlpha = 1.0F;

    private int selectedPosition;
    /** Distance scrolled along the main axis; selectedPosition * itemSize when at rest. */
    private int scrollOffset;
    private int itemSize;
    /**
     * True while the scroller runs a fling or a snap; then a finger lift does not settle, and
     * computeScroll settles when the animation ends.
     */
    private boolean flinging;

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or snap and clears flinging so the lift will
                // settle.
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX/Y is the previous position minus the current one, so dragging the
                // finger left or up increases the offset and brings later items in.
                scrollTo(scrollOffset + (int) (isVertical() ? distanceY : distanceX));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Negated for the same reason as in onScroll: a positive velocity means the finger
                // moves right or down, towards earlier items. The fling runs on the scroller's y
                // axis alone, bounded to 0..maxOffset.
                int velocity = (int) -(isVertical() ? velocityY : velocityX);
                scroller.fling(0, scrollOffset, 0, velocity, 0, 0, 0, maxOffset());
                flinging = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter keeps its data changes from reaching this gallery.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Views of the old adapter, shown or pooled, are dropped, and the selection and offset
        // start again from the first item.
        removeAllViewsInLayout();
        recycled.clear();
        selectedPosition = 0;
        scrollOffset = 0;
        requestLayout();
    }

    public int getSelectedItemPosition() {
        // -1 when empty, though selectedPosition itself stays 0.
        return getCount() == 0 ? -1 : selectedPosition;
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        onEndFlingListener = listener;
    }

    /** HORIZONTAL or VERTICAL. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    /** Whether the selected item sits in the centre (true) or at the start (false). */
    public void setSlotInCenter(boolean slotInCenter) {
        this.slotInCenter = slotInCenter;
        requestLayout();
    }

    /** Placement of the items across the main axis. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    /** Alpha of the items that are not selected. */
    public void setUnselectedAlpha(float unselectedAlpha) {
        this.unselectedAlpha = unselectedAlpha;
        requestLayout();
    }

    /** Middle of the content area along the main axis. */
    protected int getCenterOfGallery() {
        if (isVertical()) {
            return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
        }
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    /** Runs when the gallery comes to rest on another item. */
    protected void selectionChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    private boolean isVertical() {
        return orientation == VERTICAL;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int maxOffset() {
        // With itemSize 100 and five items this is 400, the offset at which the last item sits in
        // the slot.
        return Math.max(0, getCount() - 1) * itemSize;
    }

    private void scrollTo(int offset) {
        // A drag may go half an item past either end: with itemSize 100 and five items the range
        // is -50..450, and settle() brings it back within 0..400.
        scrollOffset = Math.max(-itemSize / 2, Math.min(offset, maxOffset() + itemSize / 2));
        layoutItems();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so its onDown can stop a running animation before
        // the lift is examined.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A cancel settles too, so an interrupted drag still snaps to an item.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            settle();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, its current y is the offset; each animation frame relays out
        // the items and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            layoutItems();
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            settle();
        }
    }

    /** Moves to the nearest item, then reports the rest position. */
    private void settle() {
        // Nothing to snap to before a measure has given itemSize or while the adapter is empty.
        if (itemSize <= 0 || getCount() == 0) {
            return;
        }
        // Rounds to the nearest item and clamps to the list: with itemSize 100, offset 260 gives
        // item 3 and a 40 px snap; offset 450 rounds to 5 and clamps to 4 of five items; -50
        // rounds to 0.
        int target = Math.max(0, Math.min(Math.round(scrollOffset / (float) itemSize), getCount() - 1));
        int distance = target * itemSize - scrollOffset;
        if (distance != 0) {
            // Animates to the item; computeScroll calls settle again when done, and that call
            // finds a distance of 0.
            scroller.startScroll(0, scrollOffset, 0, distance, SETTLE_DURATION_MS);
            flinging = true;
            postInvalidateOnAnimation();
            return;
        }
        // Only a finished settle on a different item counts as a change, while the end-fling
        // listener is told on every rest.
        boolean changed = target != selectedPosition;
        selectedPosition = target;
        layoutItems();
        if (changed) {
            selectionChanged();
        }
        if (onEndFlingListener != null) {
            onEndFlingListener.onEndFling(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getCount() > 0) {
            // Only the first item is measured, and its main-axis size becomes the spacing for
            // every item; items of other sizes still start one itemSize apart.
            View first = obtainView(0);
            measureItem(first);
            int size = isVertical() ? first.getMeasuredHeight() : first.getMeasuredWidth();
            // The measured view goes into the pool so the next layoutItems can reuse it as a
            // convertView.
            recycled.add(first);
            if (size != itemSize) {
                itemSize = size;
                // A new item size rescales the offset so the selected item stays in the slot.
                scrollOffset = selectedPosition * itemSize;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /** Lays out the items that are in view around the current scroll position. */
    private void layoutItems() {
        // Current children go into the pool first; each visible position is then rebuilt through
        // the adapter, possibly from a pooled view.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = getCount();
        if (count == 0 || itemSize <= 0) {
            return;
        }
        int start = isVertical() ? getPaddingTop() : getPaddingLeft();
        int extent = isVertical() ? getHeight() : getWidth();
        // The slot is where the item at scrollOffset begins: the start padding, or placed so the
        // item's middle lies on getCenterOfGallery().
        int slot = slotInCenter ? getCenterOfGallery() - itemSize / 2 : start;
        // The item nearest the slot gets full alpha, which updates during drags before settle
        // picks the selection.
        int nearest = Math.round(scrollOffset / (float) itemSize);
        // Starts one before the item the offset points to: with slot 0, itemSize 100 and offset
        // 260 it starts at 1; item 1 begins at -160 and is skipped, item 2 at -60 is shown.
        int first = Math.max(0, (scrollOffset - slot) / itemSize - 1);
        for (int position = first; position < count; position++) {
            int itemStart = slot + position * itemSize - scrollOffset;
            // Later items start further out, so the first one past the far edge ends the loop.
            if (itemStart >= extent) {
                break;
            }
            if (itemStart + itemSize <= 0) {
                continue;
            }
            View child = obtainView(position);
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            measureItem(child);
            placeItem(child, itemStart);
            child.setAlpha(position == nearest ? 1.0F : unselectedAlpha);
        }
        // Pooled views left unused are dropped here.
        recycled.clear();
    }

    private View obtainView(int position) {
        // Takes the most recently pooled view, so the adapter may get back a view first made for
        // another position.
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View child = adapter.getView(position, convertView, this);
        // Views without params get the defaults for the orientation so measureItem can read
        // lp.width and lp.height.
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(generateDefaultLayoutParams());
        }
        return child;
    }

    private void measureItem(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Each item is measured against the gallery's own measured size minus padding, as a child
        // of a fixed-size parent.
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight(), lp.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY),
                getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(widthSpec, heightSpec);
    }

    private void placeItem(View child, int itemStart) {
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        if (isVertical()) {
            int left = crossStart(gravity & Gravity.HORIZONTAL_GRAVITY_MASK, Gravity.CENTER_HORIZONTAL,
                    Gravity.RIGHT, getPaddingLeft(), getWidth() - getPaddingRight(), w);
            child.layout(left, itemStart, left + w, itemStart + h);
        } else {
            int top = crossStart(gravity & Gravity.VERTICAL_GRAVITY_MASK, Gravity.CENTER_VERTICAL,
                    Gravity.BOTTOM, getPaddingTop(), getHeight() - getPaddingBottom(), h);
            child.layout(itemStart, top, itemStart + w, top + h);
        }
    }

    /**
     * Start of the item on the cross axis: centred, against the end edge, or at the start edge for
     * any other gravity. With from 10, to 110 and size 40, centre gives 40 and end gives 70.
     */
    private static int crossStart(int g, int center, int end, int from, int to, int size) {
        if (g == center) {
            return from + (to - from - size) / 2;
        }
        return g == end ? to - size : from;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Items fill the cross axis and take their content size along the main axis.
        return isVertical()
                ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of other types are turned into this type by generateLayoutParams, keeping width
        // and height.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public interface OnEndFlingListener {
        void onEndFling(TosGallery gallery);
    }
}

/*
 * Scroll view whose only child is a FlowBox. setAdapter registers rebuild as the adapter's
 * observer, so each removeItem or addItemBeforeLast clears the box and inflates every item again.
 * createItem inflates, binds and wires the clicks of one item. FlowBox measures and places the
 * children in rows that wrap, counting each child's margins.
 */
package com.quanolin.dream.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.v.magicmotion.R;

/**
 * A vertical scroll view whose content lays the adapter's items out in rows, wrapping to a new row
 * when the width is used up.
 */
public class FlowLayoutScrollView extends ScrollView {

    /**
     * All item views go into this box, created in the constructor, never into the scroll view
     * directly.
     */
    private final FlowBox box;
    private FlowAdapter<?> adapter;

    public FlowLayoutScrollView(Context context) {
        this(context, null);
    }

    public FlowLayoutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        box = new FlowBox(context);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        this.adapter = adapter;
        // adapter must be non-null, since its observer is set at once; the first build follows
        // immediately.
        adapter.setObserver(this::rebuild);
        rebuild();
    }

    private void rebuild() {
        // Full rebuild from position 0: old views are dropped, so the positions captured by click
        // listeners always match the adapter's current list.
        box.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            box.addView(createItem(adapter, i));
        }
    }

    /**
     * Generic so that the item and adapter share type T. The listeners capture position and item
     * at creation, which holds because every change rebuilds all views.
     */
    private <T> View createItem(FlowAdapter<T> flowAdapter, int position) {
        T item = flowAdapter.getItem(position);
        // Inflating against box without attaching gives the view MarginLayoutParams from
        // FlowBox.generateLayoutParams, so its XML margins are kept.
        View view = LayoutInflater.from(getContext()).inflate(flowAdapter.getLayoutId(position, item), box, false);
        flowAdapter.bindItem(new FlowAdapter.ViewHolder2(view), position, item);
        view.setOnClickListener(v -> flowAdapter.onItemClick(v, position, item));
        View close = view.findViewById(R.id.ivFlowClose);
        // The close button is optional; layouts without ivFlowClose only get the whole-item tap.
        if (close != null) {
            close.setOnClickListener(v -> flowAdapter.onItemClose(position, item));
        }
        return view;
    }

    /** Lays children out left to right in rows, honouring their margins. */
    static class FlowBox extends ViewGroup {

        FlowBox(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int x = 0;
            int y = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured against the full width less padding and its own margins,
                // so a child never learns how much room is left in the current row.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // Wrap only when the child would overflow and the row already holds something. An
                // oversized child therefore sits alone on its row. Example: with width 300 and
                // three children 120 wide, x goes 0, 120, 240; the third gives 240+120=360>300, so
                // it starts a new row at y=rowHeight and x becomes 120.
                if (x > 0 && x + w > width) {
                    x = 0;
                    y += rowHeight;
                    rowHeight = 0;
                }
                x += w;
                rowHeight = Math.max(rowHeight, h);
            }
            // Height is all rows plus vertical padding. resolveSize returns it as is under an
            // unspecified spec, which a ScrollView child usually gets, caps it under AT_MOST and
            // ignores it under EXACTLY.
            int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Repeats the row-breaking rule of onMeasure exactly; if the two loops differ,
            // children land outside the measured height.
            int width = r - l - getPaddingLeft() - getPaddingRight();
            int x = 0;
            int y = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                if (x > 0 && x + w > width) {
                    x = 0;
                    y += rowHeight;
                    rowHeight = 0;
                }
                // The child starts after the padding, the row offset and its own left margin; the
                // right margin only widens the advance w.
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x += w;
                rowHeight = Math.max(rowHeight, h);
            }
        }

        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            // onMeasure and onLayout cast every child's params to MarginLayoutParams; this
            // override and generateDefaultLayoutParams supply that type for inflated and plainly
            // added children.
            return new MarginLayoutParams(getContext(), attrs);
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected boolean checkLayoutParams(LayoutParams p) {
            return p instanceof MarginLayoutParams;
        }
    }
}

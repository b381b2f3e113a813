/*
 * Builder resolves a dimension and a colour resource and hands them to the private constructor.
 * getItemOffsets reserves room around each item according to the layout manager type, and onDraw
 * fills the reserved room around every attached child with the shared paint.
 */
package com.quanolin.widget.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of one size between the items of a list or grid (not before the first or after the
 * last row or column) and fills the gaps with one colour.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    private SpaceItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Items being removed or not yet bound have no adapter position, so this decoration gives
        // them no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int column = position % spanCount;
            // Shares the gaps out so that every column keeps the same width.
            outRect.left = column * space / spanCount;
            // With 3 spans and a 30 px gap, columns 0, 1 and 2 get left/right 0/20, 10/10 and
            // 20/0, so every column gives up 20 px and each gap between columns totals 30.
            outRect.right = space - (column + 1) * space / spanCount;
            // Positions from spanCount on get the gap above them, while the first spanCount items
            // sit flush at the top.
            outRect.top = position >= spanCount ? space : 0;
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = position > 0 ? space : 0;
        } else {
            // Vertical lists, and any other or missing layout manager, get the gap above every
            // item but the first.
            outRect.top = position > 0 ? space : 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no colour resource set the colour is 0, whose alpha is 0, so drawing is skipped.
        if (paint.getAlpha() == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // These bounds take in the item offsets and margins, and the four rectangles cover
            // them minus the child: full-height strips left and right, then strips above and below
            // it.
            layoutManager.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int space;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSpaceResId(@DimenRes int spaceResId) {
            space = context.getResources().getDimensionPixelSize(spaceResId);
            return this;
        }

        public Builder setColorResId(@ColorRes int colorResId) {
            color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(space, color);
        }
    }
}

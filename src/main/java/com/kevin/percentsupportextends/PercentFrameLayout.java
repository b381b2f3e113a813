/*
 * Frame layout that runs its measure and layout passes through a b_2 helper built around itself,
 * and whose children carry layout params holding a b_2.b_3 value. onMeasure hands both specs to
 * the helper's b before the normal measure, then measures again whenever j returns true. onLayout
 * calls l only after the frame has placed its children. Children inflated from XML get the nested
 * LayoutParams through generateLayoutParams, which reads their b_3 value from the attribute set.
 */
package com.kevin.percentsupportextends;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} whose children's layout params are adjusted by {@link b_2}
 * while measuring and restored after layout.
 */
public class PercentFrameLayout extends FrameLayout {
    /**
     * One helper per layout, created with this view, so every measure and layout pass goes through
     * the same instance.
     */
    private final b_2 percentHelper = new b_2(this);

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        percentHelper.l();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super.onMeasure, so the frame measures its children only after the helper
        // has seen the specs; the second measure repeats the whole pass with the same specs.
        percentHelper.b(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (percentHelper.j()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentFrameLayout.LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams
            implements b_2.c_2 {
        private b_2.b_3 percentInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            percentInfo = b_2.f(c, attrs);
        }

        /**
         * Params made without an attribute set leave percentInfo null, so a() returns null for
         * them.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            // The cast selects the MarginLayoutParams super constructor, which copies size and
            // margins but not gravity, hence the explicit copy below.
            super((ViewGroup.MarginLayoutParams) source);
            this.gravity = source.gravity;
        }

        public LayoutParams(LayoutParams source) {
            this((FrameLayout.LayoutParams) source);
            // The copy shares the same b_3 object with source rather than creating a new one.
            this.percentInfo = source.percentInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {
            // super.setBaseAttributes is not called, so width and height handling from the
            // TypedArray is left to b_2.d.
            b_2.d(this, a, widthAttr, heightAttr);
        }

        @Override
        public b_2.b_3 a() {
            return percentInfo;
        }
    }
}

/*
 * Relative layout wired the same way as the frame variant: a b_2 helper built around this view
 * gets the measure specs through b before the normal measure, asks for a second measure through j,
 * and is called through l after layout. Children inflated from XML receive the nested
 * LayoutParams, whose b_3 value comes from b_2.f reading the attribute set and is handed back
 * through a().
 */
package com.kevin.percentsupportextends;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A {@link RelativeLayout} whose children's layout params are adjusted by {@link b_2}
 * while measuring and restored after layout.
 */
public class PercentRelativeLayout extends RelativeLayout {
    private final b_2 percentHelper = new b_2(this);

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        percentHelper.l();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must precede super.onMeasure; when j returns true the relative layout measures all
        // children a second time with the same specs.
        percentHelper.b(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (percentHelper.j()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentRelativeLayout.LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams
            implements b_2.c_2 {
        private b_2.b_3 percentLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            percentLayoutInfo = b_2.f(c, attrs);
        }

        /**
         * Without an attribute set percentLayoutInfo stays null, and a() returns null.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {
            // super.setBaseAttributes is skipped, leaving width and height handling from the
            // TypedArray to b_2.d.
            b_2.d(this, a, widthAttr, heightAttr);
        }

        @Override
        public b_2.b_3 a() {
            return percentLayoutInfo;
        }

    }
}

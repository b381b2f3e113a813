/*
 * Stand-in for percentsupportextends (com.kevin, served only by JitPack): the helper (shrunk name
 * b_2) that the percent layouts use to size and place children by percentages of the parent.
 */
package com.kevin.percentsupportextends;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Children declare sizes and margins as percentages ("50%" of the parent side they lie along,
 * "50%w" of its width, "50%h" of its height) with the app attributes layout_widthPercent,
 * layout_heightPercent, layout_marginPercent and layout_margin{Left,Top,Right,Bottom}Percent.
 * b sets the child params from them before measuring, j widens a too-small wrap_content child back
 * to wrap_content, and l restores the params as declared after layout.
 */
public class b_2 {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final ViewGroup host;

    public b_2(ViewGroup host) {
        this.host = host;
    }

    /** Lets a child leave out layout_width / layout_height when it gives percentages instead. */
    public static void d(ViewGroup.LayoutParams params, TypedArray a, int widthAttr, int heightAttr) {
        params.width = a.getLayoutDimension(widthAttr, 0);
        params.height = a.getLayoutDimension(heightAttr, 0);
    }

    /** Reads the percentages of one child, or null when it declares none. */
    public static b_3 f(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        b_3 info = new b_3();
        String[] names = {"layout_widthPercent", "layout_heightPercent", "layout_marginLeftPercent",
                "layout_marginTopPercent", "layout_marginRightPercent", "layout_marginBottomPercent"};
        String margin = attrs.getAttributeValue(NS, "layout_marginPercent");
        for (int i = 0; i < names.length; i++) {
            String value = attrs.getAttributeValue(NS, names[i]);
            if (value == null && i >= 2) {
                value = margin;
            }
            if (value == null || !value.contains("%")) {
                continue;
            }
            String suffix = value.substring(value.indexOf('%') + 1).trim();
            info.fraction[i] = Float.parseFloat(value.substring(0, value.indexOf('%')).trim()) / 100F;
            // Without a suffix a percentage refers to the parent side it lies along.
            info.ofHeight[i] = suffix.isEmpty() ? i % 2 == 1 : suffix.startsWith("h");
            info.any = true;
        }
        return info.any ? info : null;
    }

    /** Sets each percent child's params for the given parent specs. */
    public void b(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            b_3 info = params instanceof c_2 ? ((c_2) params).a() : null;
            if (info != null) {
                info.apply(params, width, height);
            }
        }
    }

    /** True when a wrap_content child got too little room from its percentage and was reset. */
    public boolean j() {
        boolean remeasure = false;
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            b_3 info = params instanceof c_2 ? ((c_2) params).a() : null;
            if (info == null || !info.saved) {
                continue;
            }
            if (!Float.isNaN(info.fraction[0]) && info.declared[0] == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (child.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) != 0) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                remeasure = true;
            }
            if (!Float.isNaN(info.fraction[1]) && info.declared[1] == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (child.getMeasuredHeightAndState() & View.MEASURED_STATE_TOO_SMALL) != 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                remeasure = true;
            }
        }
        return remeasure;
    }

    /** Puts the declared params back, so the next measure starts from them. */
    public void l() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            b_3 info = params instanceof c_2 ? ((c_2) params).a() : null;
            if (info != null) {
                info.restore(params);
            }
        }
    }

    /** Layout params that carry percentages. */
    public interface c_2 {
        b_3 a();
    }

    /** The percentages of one child (NaN where not given) and its params as declared. */
    public static class b_3 {
        /** Width, height, left, top, right and bottom margin. */
        final float[] fraction = {Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN};
        final boolean[] ofHeight = new boolean[6];
        boolean any;

        boolean saved;
        final int[] declared = new int[6];

        private static int[] read(ViewGroup.LayoutParams params) {
            int[] values = {params.width, params.height, 0, 0, 0, 0};
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                values[2] = m.leftMargin;
                values[3] = m.topMargin;
                values[4] = m.rightMargin;
                values[5] = m.bottomMargin;
            }
            return values;
        }

        private static void write(ViewGroup.LayoutParams params, int[] values) {
            params.width = values[0];
            params.height = values[1];
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(values[2], values[3], values[4], values[5]);
            }
        }

        void apply(ViewGroup.LayoutParams params, int parentWidth, int parentHeight) {
            int[] values = read(params);
            if (!saved) {
                saved = true;
                System.arraycopy(values, 0, declared, 0, 6);
            }
            for (int i = 0; i < 6; i++) {
                if (!Float.isNaN(fraction[i])) {
                    values[i] = Math.round(fraction[i] * (ofHeight[i] ? parentHeight : parentWidth));
                }
            }
            write(params, values);
        }

        void restore(ViewGroup.LayoutParams params) {
            if (saved) {
                write(params, declared);
            }
        }
    }
}

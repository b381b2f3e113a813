package com.quanolin.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.ProgressBar;

/**
 * Rounded-rectangle backgrounds in the skin colours, built in code, and progress bar tints.
 */
public class DrawableUtils {

    /** Light grey, the background of secondary buttons. */
    private static final int DEFAULT_FILL_COLOR = 0xFFE5E5E5;

    /**
     * radius and strokeWidth in dp; a strokeWidth of 0 draws no border.
     */
    public static GradientDrawable createCornerDrawable(int radius, int strokeColor, int strokeWidth, int fillColor) {
        float density = MainApplication.getContext().getResources().getDisplayMetrics().density;
        return createRoundRectPx(Math.round(radius * density), strokeColor, Math.round(strokeWidth * density), fillColor);
    }

    /**
     * radius and strokeWidth in pixels.
     */
    public static GradientDrawable createRoundRectPx(int radius, int strokeColor, int strokeWidth, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * radius in dp of the given context; a radius above half the view's height makes a pill.
     */
    public static GradientDrawable createRoundRectDp(int color, int radius, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return createRoundRectPx(Math.round(radius * density), 0, 0, color);
    }

    public static GradientDrawable createDefaultDrawable() {
        return createCornerDrawable(8, 0, 0, DEFAULT_FILL_COLOR);
    }

    /**
     * Tints the bar's progress with progressColor and its track with backgroundColor.
     */
    public static void setProgressColors(ProgressBar bar, int progressColor, int backgroundColor) {
        bar.setProgressTintList(ColorStateList.valueOf(progressColor));
        bar.setProgressBackgroundTintList(ColorStateList.valueOf(backgroundColor));
    }
}

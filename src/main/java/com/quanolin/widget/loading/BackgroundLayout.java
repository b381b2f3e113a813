/*
 * Paints a LinearLayout with a solid, rounded-rectangle GradientDrawable background. Every
 * constructor applies the resource color with radius 0, because cornerRadius still holds its field
 * default at that point. setBaseColor and setCornerRadius each build a new drawable from both
 * stored values.
 */
package com.quanolin.widget.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.v.magicmotion.R;

public class BackgroundLayout extends LinearLayout {
    private int baseColor;
    private float cornerRadius;

    public BackgroundLayout(Context context) {
        super(context);
        setupBackground();
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBackground();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBackground();
    }

    /**
     * Truncates rather than rounds: 10 dp at density 2.75 gives 27.5, which is stored as 27.
     */
    private int dpToPx(float dp, Context context) {
        return (int)(dp * context.getResources().getDisplayMetrics().density);
    }

    private void setupBackground() {
        applyBackground(getContext().getResources().getColor(R.color.loading_background_color), cornerRadius);
    }

    private void applyBackground(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        setBackground(drawable);
    }

    public void setBaseColor(int color) {
        this.baseColor = color;
        applyBackground(color, cornerRadius);
    }

    /**
     * Repaints with baseColor, which stays 0 until setBaseColor runs, so callers set the color
     * first to keep it; the dialog's initViews uses that order.
     */
    public void setCornerRadius(float dpValue) {
        cornerRadius = dpToPx(dpValue, getContext());
        applyBackground(baseColor, cornerRadius);
    }
}

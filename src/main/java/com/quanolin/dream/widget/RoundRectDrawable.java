/*
 * A Drawable that fills its bounds with a single-color rounded rectangle. The color is held in the
 * Paint and the radius in the cornerRadius field. Each setter, as well as setAlpha and
 * setColorFilter, calls invalidateSelf so the host redraws. The two static Property objects expose
 * the radius and the color by name so that property animators can drive them. getOutline reports
 * the same shape for shadows and clipping.
 */
package com.quanolin.dream.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.ColorInt;

public class RoundRectDrawable extends Drawable {

    public static final Property<RoundRectDrawable, Float> cornerRadiusProperty;
    public static final Property<RoundRectDrawable, Integer> colorProperty;


    static {
        // Reads and writes go through getCornerRadius and setCornerRadius, so each animation step
        // also triggers a redraw.
        cornerRadiusProperty = new Property<RoundRectDrawable, Float>(Float.class, "cornerRadius") {
            /**
             * 设置当前Drawable的圆角大小
             */
            @Override
            public void set(RoundRectDrawable roundRectDrawable, Float cornerRadius) {
                roundRectDrawable.setCornerRadius(cornerRadius);
            }

            /**
             * 返回当前Drawable的圆角大小
             */
            @Override
            public Float get(RoundRectDrawable roundRectDrawable) {
                return roundRectDrawable.getCornerRadius();
            }
        };
        // Reads and writes go through getColor and setColor, which work on the paint color
        // including its alpha.
        colorProperty = new Property<RoundRectDrawable, Integer>(Integer.class, "color") {
            /**
             * 设置当前Drawable的颜色
             */
            @Override
            public void set(RoundRectDrawable roundRectDrawable, Integer color) {
                roundRectDrawable.setColor(color);
            }

            /**
             * 返回当前Drawable的颜色
             */
            @Override
            public Integer get(RoundRectDrawable roundRectDrawable) {
                return roundRectDrawable.getColor();
            }
        };

    }

    /**
     * 当前Drawable的圆角大小
     */
    private float cornerRadius;

    /**
     * 绘制当前Drawable的画笔
     */
    private Paint paint;


    /**
     * @param color 基础颜色
     * @param cornerRadius 圆角大小
     */
    public RoundRectDrawable(@ColorInt int color, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 默认抗锯齿
        paint.setColor(color);
    }


    /**
     * 返回当前Drawable的颜色
     */
    public int getColor() {
        // This returns the paint color, so an earlier setAlpha shows up here: setColor(0xFF336699)
        // followed by setAlpha(128) gives 0x80336699.
        return paint.getColor();
    }


    /**
     * 返回当前Drawable的圆角大小
     */
    public float getCornerRadius() {
        return cornerRadius;
    }


    /**
     * 设置当前Drawable的颜色
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }


    /**
     * 设置当前Drawable的圆角大小
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Using the same radius on both axes gives circular corners; for example, 100×40 bounds
        // with radius 20 draw a pill with fully round ends.
        canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom, cornerRadius, cornerRadius, paint);
    }


    @Override
    public void setAlpha(int alpha) {
        // This replaces only the alpha byte of the paint color, and a later setColor overrides it
        // again.
        paint.setAlpha(alpha);
        invalidateSelf();
    }


    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }


    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the color's alpha, because the rounded corners
        // leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    public void getOutline(Outline outline) {
        // The outline uses the current bounds and radius, so a shadow cast through it matches what
        // draw paints.
        outline.setRoundRect(getBounds(), cornerRadius);
    }

}

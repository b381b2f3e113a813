/*
 * Draws an HSL colour chooser: an outer hue ring with a thumb, a filled preview circle in the
 * middle, and two inner arcs, lightness on the right and saturation on the left, each with a
 * thumb. A touch down picks which control to move from its distance to the centre and its side.
 * Each move rewrites one HSL component and calls setPaintColor, which computes the int colour and
 * rebuilds the arc gradients. hslColor holds hue in degrees from 0 to 360 and saturation and
 * lightness from 0 to 1, in ColorUtils order.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

/**
 * 自定义颜色选择器
 */
public class ColorPicker extends View {

    private int width;
    private int height;
    private int radius;
    private GestureDetector gestureDetector;
    /**
     * With no positions given, SweepGradient spreads these evenly around the ring.
     */
    private final static int[] SWEEP_COLORS = new int[]{
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFF800080};
    private Paint huePaint;
    private Paint centerPaint;
    private Paint saturationPaint;
    private Paint lightnessPaint;
    private Paint thumbPaint;
    /**
     * 0.8π radians, the 144 degrees each inner arc sweeps; touch angles are divided by it to give
     * values from 0 to 1.
     */
    private float sweepRange = (float) (Math.PI * 0.8);
    private int color = 0xff000000;
    private float[] hslColor;
    private Paint indicatorPaint;
    /**
     * -1 no control, 1 hue ring, 2 saturation arc, 3 lightness arc; set on touch down and reset on
     * up or cancel.
     */
    private int touchMode = -1;
    private int ringOffset;

    public ColorPicker(Context context) {
        super(context);
        hslColor = new float[3];
        initPaints();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hslColor = new float[3];
        initPaints();
    }

    /**
     * Takes {angle in radians, distance} and returns {x, y} relative to the centre.
     */
    private float[] polarToCartesian(float[] polar) {
        float[] ret = new float[2];
        ret[0] = (float) (polar[1] * Math.cos(polar[0]));
        ret[1] = (float) (polar[1] * Math.sin(polar[0]));
        return ret;
    }

    /**
     * Returns {angle, distance} with the angle in [0, 2π) measured from +x towards +y; screen y
     * grows downwards, so angles increase clockwise. Example: (-1, 1) gives atan(-1) + π = 3π/4.
     * The centre itself gets angle 3π/2 and distance 0.
     */
    private float[] cartesianToPolar(float x, float y) {
        float[] ret = new float[2];
        if (x == 0) {
            if (y > 0) {
                ret[0] = (float) (Math.PI / 2);
            } else {
                ret[0] = (float) (3 * Math.PI / 2);
            }
            ret[1] = Math.abs(y);
        } else {
            if (x < 0) {
                ret[0] = (float) Math.atan(y / x) + (float) Math.PI;
            } else {
                if (y >= 0) {
                    ret[0] = (float) Math.atan(y / x);
                } else {
                    ret[0] = (float) Math.atan(y / x) + (float) (2 * Math.PI);
                }
            }
            ret[1] = (float) Math.sqrt(x * x + y * y);
        }
        return ret;
    }

    /**
     * Ten colours keeping hue and saturation, lightness stepping 0, 1/9 and so on up to 1; the
     * input is copied so it is not changed.
     */
    private int[] buildLightnessColors(float[] color) {
        float[] hsl = new float[3];
        for (int i = 0; i < 3; i++) {
            hsl[i] = color[i];
        }
        int[] lightnessColors = new int[10];
        for (int i = 0; i < 10; i++) {
            hsl[2] = (float) i / 9;
            lightnessColors[i] = ColorUtils.HSLToColor(hsl);
        }
        return lightnessColors;
    }

    /**
     * Stop positions as fractions of a turn: ten stops 16 degrees apart cover 144 degrees, e.g.
     * 0.05 gives 0.05 to 0.45, i.e. 18 to 162 degrees, matching an arc drawn in onDraw.
     */
    private float[] buildSweepOffsets(float initOffset) {
        float[] sweepOffsets = new float[10];
        for (int i = 0; i < 10; i++) {
            sweepOffsets[i] = initOffset + (float) 16 * i / (float) 360;
        }
        return sweepOffsets;
    }

    /**
     * Like buildLightnessColors, but steps saturation from 0 to 1.
     */
    private int[] buildSaturationColors(float[] color) {
        float[] hsl = new float[3];
        for (int i = 0; i < 3; i++) {
            hsl[i] = color[i];
        }
        int[] saturationColors = new int[10];
        for (int i = 0; i < 10; i++) {
            hsl[1] = (float) i / 9;
            saturationColors[i] = ColorUtils.HSLToColor(hsl);
        }
        return saturationColors;
    }

    private void initPaints() {
        // Starts from black, so all three components begin at 0.
        ColorUtils.colorToHSL(0xff000000, hslColor);
        huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centred at 0,0 because onDraw translates the canvas to the view centre before drawing.
        SweepGradient sweepGradient = new SweepGradient(0, 0, SWEEP_COLORS, null);
        huePaint.setShader(sweepGradient);
        huePaint.setStyle(Paint.Style.STROKE);
        huePaint.setStrokeWidth(20);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStrokeWidth(2);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStrokeWidth(2);
        saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        saturationPaint.setStrokeCap(Paint.Cap.ROUND);
        saturationPaint.setStyle(Paint.Style.STROKE);
        saturationPaint.setStrokeWidth(20);
        lightnessPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightnessPaint.setStrokeCap(Paint.Cap.ROUND);
        lightnessPaint.setStyle(Paint.Style.STROKE);
        lightnessPaint.setStrokeWidth(20);
        setPaintColor(hslColor);
    }

    public int getColor() {
        return color;
    }

    /**
     * Returns the live array, not a copy; changing it alters the picker's state without updating
     * color.
     */
    public float[] getHslColor() {
        return hslColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(width / 2, height / 2);
        canvas.drawCircle(0, 0, radius, huePaint);
        // The circle at a third of the radius uses the default fill style and shows the current
        // colour.
        canvas.drawCircle(0, 0, radius / 3, thumbPaint);
        // Hue is drawn at its angle before rotating, matching the touch mapping from angle to
        // hue.
        float[] polar = {hslColor[0] / 360 * (2 * (float) Math.PI), radius};
        canvas.drawCircle(polarToCartesian(polar)[0], polarToCartesian(polar)[1], 20, thumbPaint);
        RectF rectF = new RectF(-radius * 2 / 3, -radius * 2 / 3, radius * 2 / 3, radius * 2 / 3);
        // After rotating by -90 degrees, local angle 0 points up, so the lightness arc (18 to 162)
        // covers the right side and the saturation arc (198 to 342) the left; the shaders turn
        // with the canvas.
        canvas.rotate(-90);
        canvas.drawArc(rectF, 18, 144, false, lightnessPaint);
        canvas.drawArc(rectF, 198, 144, false, saturationPaint);
        // Lightness thumb at L*144+18 degrees in the rotated frame, e.g. L 0.5 gives 90, straight
        // right on screen.
        polar = new float[]{(hslColor[2] * 144 + 18) / 360 * (2 * (float) Math.PI), radius * 2 / 3};
        canvas.drawCircle(polarToCartesian(polar)[0], polarToCartesian(polar)[1], 20, thumbPaint);
        // Saturation thumb at S*144+198 degrees, e.g. S 0.5 gives 270, straight left on screen.
        polar = new float[]{(hslColor[1] * 144 + 198) / 360 * (2 * (float) Math.PI), radius * 2 / 3};
        canvas.drawCircle(polarToCartesian(polar)[0], polarToCartesian(polar)[1], 20, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered size, then enforces at least 200 px a side; the radius leaves 20 px
        // for the ring stroke and thumbs, e.g. 300x400 gives 130.
        height = View.resolveSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec);
        width = View.resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        if (height < 200) {
            height = 200;
        }
        if (width < 200) {
            width = 200;
        }
        radius = (width < height ? width / 2 : height / 2) - 20;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] polar;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // Angle in screen orientation, without the -90 rotation used for the arcs.
                polar = cartesianToPolar(event.getX() - width / 2, event.getY() - height / 2);
                switch (touchMode) {
                    case 1:
                        // Example: a touch straight below the centre (90 degrees) gives hue 90.
                        hslColor[0] = polar[0] * 360 / (2 * (float) Math.PI);
                        setPaintColor(hslColor);
                        break;
                    case 2:
                        // Adding π/2 moves the screen angle into the rotated arc frame and 99π/90
                        // is the arc's 198-degree start; e.g. a touch straight left (π) gives (270
                        // - 198) / 144 = 0.5. The result is clamped to 0..1.
                        hslColor[1] = (polar[0] + (float) Math.PI / 2 - (float) (99 * Math.PI / 90)) / sweepRange;
                        if (hslColor[1] > 1) {
                            hslColor[1] = 1;
                        }
                        if (hslColor[1] < 0) {
                            hslColor[1] = 0;
                        }
                        setPaintColor(hslColor);
                        break;
                    case 3:
                        // Right-side angles lie near 0 or near 2π; past π a full turn is removed
                        // so both halves join. π/10 is the arc's 18-degree start, e.g. a touch
                        // straight right (0) gives (90 - 18) / 144 = 0.5.
                        if (polar[0] > Math.PI) {
                            hslColor[2] = (polar[0] + (float) Math.PI / 2 - 2 * (float) Math.PI - (float) (Math.PI / 10)) / sweepRange;
                        } else {
                            hslColor[2] = (polar[0] + (float) Math.PI / 2 - (float) (Math.PI / 10)) / sweepRange;
                        }
                        if (hslColor[2] > 1) {
                            hslColor[2] = 1;
                        }
                        if (hslColor[2] < 0) {
                            hslColor[2] = 0;
                        }
                        setPaintColor(hslColor);
                        break;
                    default:
                        break;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                polar = cartesianToPolar(event.getX() - width / 2, event.getY() - height / 2);
                // Bands of plus or minus radius/6 (integer division) around the ring and around
                // two thirds of the radius choose the control; on the inner band the right half is
                // lightness, the left saturation. Example: radius 120 gives exclusive bands
                // 100–140 and 60–100. A down only picks the mode; later moves change the value.
                if (polar[1] < radius + radius / 6 && polar[1] > radius - radius / 6) {
                    touchMode = 1;
                } else if (polar[1] < radius * 2 / 3 + radius / 6 && polar[1] > radius * 2 / 3 - radius / 6) {
                    if (polar[0] < Math.PI / 2 || polar[0] > 3 * Math.PI / 2) {
                        touchMode = 3;
                    } else {
                        touchMode = 2;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = -1;
                break;
            default:
                break;
        }
        // Always consumed, so the view keeps receiving the gesture's move and up events.
        return true;
    }

    /**
     * Keeps the given array itself as hslColor, derives the int colour from it and rebuilds both
     * arc shaders for the current components.
     */
    public void setPaintColor(float[] hsl) {
        hslColor = hsl;
        color = ColorUtils.HSLToColor(hsl);
        centerPaint.setColor(color);
        thumbPaint.setColor(color);
        // Saturation stops start at 0.55 of a turn (198 degrees) and lightness at 0.05 (18
        // degrees), the same starts as the arcs.
        SweepGradient saturationShader = new SweepGradient(0, 0, buildSaturationColors(hsl), buildSweepOffsets(0.55f));
        saturationPaint.setShader(saturationShader);
        SweepGradient lightnessShader = new SweepGradient(0, 0, buildLightnessColors(hsl), buildSweepOffsets(0.05f));
        lightnessPaint.setShader(lightnessShader);
        invalidate();
    }
}

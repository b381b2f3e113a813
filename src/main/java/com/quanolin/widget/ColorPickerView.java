/*
 * Draws a hue/saturation wheel and turns touches into colours at full brightness. onSizeChanged
 * builds the wheel shader for the current size, onDraw paints the wheel and a ring marker at the
 * position of currentColor, and onTouchEvent maps each touch point through colorAt into
 * currentColor before telling the listener. setCurrentColor moves the marker without calling the
 * listener.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: the angle picks the hue, the distance from the centre the saturation (white in
 * the middle). Dragging reports each colour through onColorPicked, lifting the finger reports the
 * chosen one through onColorSelected.
 */
public class ColorPickerView extends View {

    public interface OnColorPickerListener {
        void onColorPicked(int pickedColor);

        void onColorSelected(int pickedColor);
    }

    /**
     * Red is both first and last so the sweep wraps round without a seam; the six steps lie 60
     * degrees apart, matching HSV hues 0, 60, 120 and so on, which colorAt relies on.
     */
    private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickerListener listener;
    private int currentColor = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.WHITE);
    }

    public void setColorPickerListener(OnColorPickerListener listener) {
        this.listener = listener;
    }

    public void setCurrentColor(int color) {
        currentColor = color;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float r = Math.max(1f, Math.min(w, h) / 2f);
        Shader sweep = new SweepGradient(w / 2f, h / 2f, HUES, null);
        // The radius is at least 1 so a zero-size view still gets a valid gradient; this
        // white-to-transparent gradient, drawn over the sweep, makes the centre white and the rim
        // pure hue.
        Shader white = new RadialGradient(w / 2f, h / 2f, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, white, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        canvas.drawCircle(cx, cy, r, wheelPaint);
        float[] hsv = new float[3];
        Color.colorToHSV(currentColor, hsv);
        double angle = Math.toRadians(hsv[0]);
        // Marker distance is saturation times radius, the inverse of colorAt: saturation 0.5 on a
        // 200 px radius puts it 100 px from the centre.
        float d = hsv[1] * r;
        canvas.drawCircle(cx + (float) (Math.cos(angle) * d), cy + (float) (Math.sin(angle) * d), r / 12f, markerPaint);
    }

    /** The colour under (x, y), with the current alpha kept. */
    int colorAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        // atan2 gives -180..180 degrees with y growing downward, so adding 360 and taking the
        // remainder yields 0..360 clockwise from the right, the direction the sweep runs; a touch
        // straight below the centre gives hue 90.
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        // Touches outside the circle clamp to saturation 1; Math.max keeps a zero-size view from
        // dividing by zero.
        float sat = Math.min(1f, (float) Math.hypot(dx, dy) / Math.max(1f, radius()));
        return Color.HSVToColor(Color.alpha(currentColor), new float[]{hue, sat, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Other actions, such as a cancel, leave the colour alone and do not call the listener.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        // Keeps scrolling parents from taking the drag while the finger is down, and hands control
        // back on lift.
        getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        setCurrentColor(colorAt(event.getX(), event.getY()));
        if (listener != null) {
            if (action == MotionEvent.ACTION_UP) {
                listener.onColorSelected(currentColor);
            } else {
                listener.onColorPicked(currentColor);
            }
        }
        return true;
    }
}

/*
 * Plots three scrolling lines (front, back and a highlight above both) over a faint grid, with
 * marker dots at their latest values. addPoint turns two raw values into pixel heights appended to
 * three parallel lists, drops the oldest entries once the lists fill 80% of the width, and
 * redraws. When no real values come, a Handler loop started by startWave appends a floor-level
 * placeholder every 250 ms. addPoint cancels that loop, so one of the two feeds runs at a time.
 * onSizeChanged must run before points are kept, because it sets the baseline, scale and step
 * width.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SceneWaveView extends View {

    private static final String TAG = "SceneWaveView";
    
    private static final int MSG_ADD_POINT = 100;
    
    private Paint frontWavePaint;
    private Paint backWavePaint;
    private Paint highlightWavePaint;
    private Paint dotPaint;
    private Paint gridPaint;

    private Paint greenPaint;
    private Paint yellowPaint;

    private int frontColor = Color.parseColor("#00FFFF");
    private int backColor = Color.parseColor("#F3B500");
    private int highlightColor = Color.parseColor("#FF00E0");

    /**
     * Fractions used by drawWave for the two Bezier control points of each segment: the first sits
     * 42% along the segment at the start height, the second 58% along at the end height.
     */
    private float[] frontStops = {0.42F, 0.0F};
    private float[] backStops = {0.58F, 1.0F};

    private float scrollOffset = 0;
    private float maxFillRatio = 0.8f;

    /**
     * Pixel y positions, not raw values. All three lists are appended and trimmed together, so
     * they always have the same length.
     */
    private List<Float> frontPoints = new ArrayList<>();
    private List<Float> backPoints = new ArrayList<>();
    private List<Float> highlightPoints = new ArrayList<>();

    private int viewWidth;
    private float baseY;
    /**
     * Horizontal gap between points; onSizeChanged rescales it from baseStep, for example 20 times
     * a scale of 2 gives 40 px.
     */
    private float stepWidth = 20f;
    private float baseStep = stepWidth;
    private float scale = 1f;

    /**
     * Bound to the looper of the thread that creates the view. Every message handled posts the
     * next one after 250 ms, so the loop repeats until removeMessages clears it.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_ADD_POINT) {
                appendPoint(0,0);
            }
            
            handler.sendEmptyMessageDelayed(MSG_ADD_POINT, 250);
        }
    };

    private boolean singing = false;

    /**
     * Records on detach whether the placeholder loop was pending, so attach can restart it.
     */
    private boolean resumeWave = false;

    public SceneWaveView(Context context) {
        super(context);
        initPaints();
    }

    public SceneWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SceneWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    /**
     * Uses the same mapping as addPoint. For the (0, 0) placeholder, x becomes 0, y becomes 8 and
     * the highlight 16, drawing a flat line near the baseline.
     */
    private void appendPoint(float x, float y) {
        x -= 16;
        y -= 16;
        if(x < 0) {
            x = 0;
        }
        if(y <= 0) {
            y = 8;
        }
        if(x == y) {
            y += 8;
        }

        float yf = Math.max(x, y) + 8;

        frontPoints.add(baseY - x * scale);
        backPoints.add(baseY - y * scale);
        highlightPoints.add(baseY - yf * scale);

        // Before onSizeChanged, viewWidth is 0, so this loop empties the lists and no point is
        // kept.
        while (!frontPoints.isEmpty() && frontPoints.size() * stepWidth >= viewWidth * maxFillRatio) {
            frontPoints.remove(0);
            backPoints.remove(0);
            highlightPoints.remove(0);
        }

        invalidate();
    }

    /**
     * Needs at least two points. Point i is placed at x = i times stepWidth, so the oldest point
     * is always at the left edge.
     */
    private void drawWave(Canvas canvas, List<Float> points, Paint paint) {
        int n = points.size();
        if (n < 2) return;

        Path path = new Path();
        path.moveTo(0, points.get(0));
        int i;
        for (i = 1; i < n - 1; i++) {
            float value = points.get(i);
            float currentX = i * stepWidth;
            float prevX = (i - 1) * stepWidth;
            float prevY = points.get(i - 1);
            float dx = currentX - prevX;
            float dy = value - prevY;
            // Flat tangents at both ends of every segment give a smooth curve through each point.
            float controlX1 = frontStops[0] * dx + prevX;
            float controlY1 = frontStops[1] * dy + prevY;
            float controlX2 = prevX + backStops[0] * dx;
            float controlY2 = prevY + backStops[1] * dy;

            path.cubicTo(controlX1, controlY1, controlX2, controlY2, currentX, value);
        }

        float yy = points.get(n - 1);

        // The last segment is a straight line instead of a curve.
        path.lineTo((n - 1) * stepWidth, yy);

        paint.setAlpha(90);

        canvas.drawPath(path, paint);
    }

    /**
     * Draws about three vertical and three horizontal lines. A width of 300 gives a step of 100
     * and lines at 0, 100 and 200.
     */
    private void drawGrid(Canvas canvas, int width, int height) {
        // Steps are kept at 1 or more, so the loops always finish, even for a width of 1–2 or a
        // height of 1–22.
        int cols = Math.max(1, width / 3);
        int rows = Math.max(1, (height - 20) / 3);

        int i;
        for (i = 0; i < width; i+= cols) {
            canvas.drawLine(i, 0, i, height, gridPaint);
        }

        for (i = 0; i < height; i+= rows) {
            canvas.drawLine(0, i, width, i, gridPaint);
        }
    }

    private void initPaints() {
        frontWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frontWavePaint.setColor(frontColor);
        frontWavePaint.setStyle(Paint.Style.STROKE);
        frontWavePaint.setStrokeCap(Paint.Cap.ROUND);
        frontWavePaint.setStrokeWidth(6f);

        backWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backWavePaint.setColor(backColor);
        backWavePaint.setStrokeCap(Paint.Cap.ROUND);
        backWavePaint.setStyle(Paint.Style.STROKE);
        backWavePaint.setStrokeWidth(6f);

        highlightWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightWavePaint.setStyle(Paint.Style.STROKE);
        highlightWavePaint.setColor(highlightColor);
        highlightWavePaint.setStrokeCap(Paint.Cap.ROUND);
        highlightWavePaint.setStrokeWidth(10f);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(frontColor);
        dotPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.argb(60, 255, 255, 255));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setStrokeWidth(6f);

        yellowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yellowPaint.setColor(Color.YELLOW);
        yellowPaint.setStyle(Paint.Style.STROKE);
        yellowPaint.setStrokeWidth(6f);
    }

    
    /**
     * Example: with scale 2 and baseY 200, addPoint(40, 40) gives x = y = 24. The tie lifts y to
     * 32 and the highlight to 40, so the heights are 152, 136 and 120 px. Synchronized with onDraw
     * on this view.
     */
    public synchronized void addPoint(float x, float y) {
        handler.removeMessages(MSG_ADD_POINT);

        x -= 16;
        y -= 16;
        if(x < 0) {
            x = 0;
        }
        if(y <= 0) {
            y = 8;
        }
        if(x == y) {
            y += 8;
        }

        Float yf = Math.max(x, y) + 8;

        float y1 = baseY - x * scale;
        frontPoints.add(y1);
        float y2 = baseY - y * scale;
        backPoints.add(y2);
        float y3 = baseY - yf * scale;
        highlightPoints.add(y3);

        // Example: a width of 1000 and a step of 40 give a limit of 800, so at most 19 points stay
        // (19 times 40 is 760).
        while (!frontPoints.isEmpty() && frontPoints.size() * stepWidth >= viewWidth * maxFillRatio) {
            frontPoints.remove(0);
            backPoints.remove(0);
            highlightPoints.remove(0);
        }

        invalidate();
    }

    /**
     * Clears any pending message first, so calling it twice does not run two loops.
     */
    public void startWave() {
        handler.removeMessages(MSG_ADD_POINT);
        handler.sendEmptyMessage(MSG_ADD_POINT);
    }

    /**
     * Only sets the flag; onDraw reads it on the next frame and then draws the highlight line
     * alone.
     */
    public void setSinging(boolean singing, String singLine) {
        this.singing = singing;
        Log.d(TAG, "singerLine: " + singLine);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // Everything is shifted 20 px down, so heights in the lists are measured from that offset.
        canvas.translate(0, 20);

        int width = getWidth();
        int height = getHeight();

        if (scrollOffset < width * maxFillRatio) {
            scrollOffset += stepWidth;
        }

        drawGrid(canvas, width, height);

        if(!singing) {
            drawWave(canvas, frontPoints, frontWavePaint);
            drawWave(canvas, backPoints, backWavePaint);
        }

        drawWave(canvas, highlightPoints, highlightWavePaint);

        // The three lists have equal length, so a non-empty highlight list means the front and
        // back lists can be read too.
        if (!highlightPoints.isEmpty()) {
            float lastY = highlightPoints.get(highlightPoints.size() - 1);
            float lastX = (highlightPoints.size() - 1) * stepWidth;
            dotPaint.setAlpha(100);
            dotPaint.setColor(highlightColor);
            canvas.drawCircle(lastX, lastY, 12, dotPaint);

            // Latest values are also shown as a column of dots 60 px in from the right edge.
            float x = width - 60;
            float y1 = frontPoints.get(frontPoints.size() - 1);
            float y2 = backPoints.get(backPoints.size() - 1);
            float y3 = highlightPoints.get(highlightPoints.size() - 1);
            dotPaint.setAlpha(90);
            if(!singing) {
                dotPaint.setColor(frontColor);
                canvas.drawCircle(x, y1, 8, dotPaint);
                dotPaint.setColor(backColor);
                canvas.drawCircle(x, y2, 8, dotPaint);
            }

            dotPaint.setColor(highlightColor);
            canvas.drawCircle(x, y3, 10, dotPaint);
        }

        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Maps the value range 0 to 100 onto the height from baseY up to the top. A height of 230
        // gives baseY 200 and scale 2, so a value of 100 lands at y = 0.
        baseY = h - 30;
        viewWidth = w;
        scale = baseY / 100f;
        stepWidth = baseStep * scale;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeWave) {
            resumeWave = false;
            startWave();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        resumeWave = handler.hasMessages(MSG_ADD_POINT);
        handler.removeMessages(MSG_ADD_POINT);
        super.onDetachedFromWindow();
    }
}

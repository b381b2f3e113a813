/*
 * Draws a round pressable control: a thick inner ring, a thin ring a fixed gap outside it, a pulse
 * ring that grows outward while fading and thinning, and optional centered text. An infinite
 * ValueAnimator running from 1 to 0 feeds onAnimationFrame, which sets the pulse's radius, stroke
 * and alpha and posts a redraw; onDraw only reads these fields. onSizeChanged computes the center,
 * replaces and restarts the animator, and builds a circular touch region. onTouchEvent enlarges
 * the rings while pressed and calls performClick on a release inside that region.
 */
package com.quanolin.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;

public class YYYView extends View {
    /**
     * Side length used on any axis that the parent does not size exactly.
     */
    private final float viewSize = dpToPx(150);
    private final float innerRadius = dpToPx(38);
    private final float minRingRadius = dpToPx(46);
    private final float thinStroke = dpToPx(2);
    private final float thickStroke = dpToPx(6);
    private int center;
    /**
     * 46dp - 38dp = 8dp. The outer thin ring keeps this gap from the inner ring, even while the
     * inner ring is enlarged by a press.
     */
    private float ringGap;
    /**
     * Length of one pulse cycle in ms, from attribute index 0 with a default of 3000.
     */
    private int duration;
    /**
     * Switches between innerRadius and 1.1 times innerRadius on touch; the text width and touch
     * region also read it.
     */
    private float currentRadius = innerRadius;
    private float ringRadius = minRingRadius;
    private float progressStroke = thinStroke;
    private float innerStroke = thickStroke;
    /**
     * Starts at 40% white (alpha round(255 * 0.4) = 102). Each animation frame replaces the alpha,
     * so after that only the RGB remains.
     */
    private int progressColor = withAlpha(Color.WHITE, 0.4f);
    private ValueAnimator animator;
    private String text;
    private TextPaint textPaint;
    private int textColor;
    private Path circlePath;
    private Region touchRegion;
    private Paint trackPaint, progressPaint;

    public YYYView(Context context) {
        this(context, null);
    }

    public YYYView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YYYView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes by index: 0 cycle duration, 1 text, 2 text color with white as the default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YYYView);
        text = a.getString(1);
        textColor = a.getColor(2, Color.WHITE);
        duration = a.getInt(0, 3000);
        // textColor must be read before initPaints copies it into the text paint.
        a.recycle();
        initPaints();
    }

    public static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    private float dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(spToPx(16));
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);

        ringGap = minRingRadius - innerRadius;
    }

    /**
     * The value falls from 1 to 0, so the pulse grows from minRingRadius out to center -
     * thinStroke while its stroke and alpha shrink to 0. With center 225, minRingRadius 138 and
     * thinStroke 6, a value of 0.5 gives 138 + 81 * 0.5 = 178.5 (196.35 while pressed), a stroke
     * of 3 and an alpha of 127.
     */
    private void onAnimationFrame(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        ringRadius = (center - minRingRadius - thinStroke) * (1 - value) + minRingRadius;
        if (isPressed()) {
            ringRadius *= 1.1f;
        }
        progressStroke = thinStroke * value;
        progressPaint.setAlpha((int) (255 * value));
        postInvalidate();
    }

    // 根据测量规格 & 默认尺寸，计算实际尺寸
    private int measureSize(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specMode == MeasureSpec.EXACTLY ? specSize : defaultSize;
    }

    private float spToPx(float sp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    private void createAnimator() {
        animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener((v) -> {
            onAnimationFrame(v);
        });
    }

    private void startAnimation() {
        // Before the first onSizeChanged the animator is null, so the start call from the first
        // attach does nothing.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    private void stopAnimation() {
        if (animator != null && animator.isStarted()) {
            // end() jumps to the final value, and the update listener still receives that frame.
            animator.removeAllListeners();
            animator.end();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On a re-attach this restarts the animator left by the last size change.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackPaint.setStrokeWidth(innerStroke);
        // The stroke width is set before each circle because the two rings share one paint.
        canvas.drawCircle(center, center, currentRadius, trackPaint);
        trackPaint.setStrokeWidth(thinStroke);
        canvas.drawCircle(center, center, currentRadius + ringGap, trackPaint);
        progressPaint.setStrokeWidth(progressStroke);
        canvas.drawCircle(center, center, ringRadius, progressPaint);
        if (!TextUtils.isEmpty(text)) {
            // The layout is rebuilt on every draw, with a width of currentRadius truncated to int,
            // so the text wrap width follows the pressed state.
            StaticLayout layout = new StaticLayout(text, textPaint, (int) currentRadius, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            canvas.save();
            // Shifts the layout up by half its height so the text is vertically centered on the
            // center point.
            canvas.translate(center, center - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec, (int) viewSize), measureSize(heightMeasureSpec, (int) viewSize));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division on the smaller side: 151 gives 75.
        center = Math.min(w, h) / 2;
        // Stop, create, start: the old animator is ended before it is replaced, so only one pulse
        // runs and the new one uses the new center.
        stopAnimation();
        createAnimator();
        startAnimation();
        touchRegion = new Region();
        circlePath = new Path();
        // Built from currentRadius at layout time, normally the unpressed radius, and clipped to
        // the circle's bounding square.
        circlePath.addCircle(center, center, currentRadius, Path.Direction.CW);
        Region region = new Region((int) (center - currentRadius), (int) (center - currentRadius), (int) (center + currentRadius),
                (int) (center + currentRadius));
        touchRegion.setPath(circlePath, region);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action claims the whole gesture, so the matching UP or CANCEL
        // reaches this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                // The inner ring grows by 10% (38dp becomes 41.8dp). No invalidate is called here;
                // the running animator's next frame redraws it.
                currentRadius = innerRadius * 1.1f;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                currentRadius = innerRadius;
                // Only an UP inside the circle clicks. CANCEL, or an UP outside the circle, only
                // clears the pressed state.
                if (event.getAction() == MotionEvent.ACTION_UP && touchRegion != null && touchRegion.contains((int) event.getX(), (int) event.getY())) {
                    performClick();
                }
                break;
        }
        return true;
    }
}

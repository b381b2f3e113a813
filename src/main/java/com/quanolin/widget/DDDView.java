/*
 * Draws a circular control with two looks. The first is a stroked ring, a faint circular track
 * with a dot orbiting it every five seconds, and the pause label centered in the ring. The second
 * is two side-by-side circles labelled with the done and continue strings. The current look lives
 * in state: onDraw creates a SpinState on first draw and forwards to it, and onTouchEvent swaps in
 * a ButtonsState or a new SpinState. Each state builds Regions that onTouchEvent uses as hit
 * areas, and stale ones are emptied on each switch. Geometry and paints come from onSizeChanged,
 * which must run before the first draw.
 */
package com.quanolin.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.v.magicmotion.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class DDDView extends View implements SkinCompatSupportable {

    private static final int DEFAULT_WIDTH = 60;

    /**
     * Fallback side of 100dp in pixels, used by onMeasure when a spec is not EXACTLY; field
     * initializers run after the View superclass constructor, so getResources() already works
     * here.
     */
    private final float defaultSize = dpToPx(100);

    /**
     * All three labels are measured in SpinState.draw so the shared text size is chosen against
     * the widest, since the button labels reuse the same textPaint.
     */
    String pauseText = getResources().getString(R.string.newKegelTerminatorPause);
    String doneText = getResources().getString(R.string.done_string);
    String continueText = getResources().getString(R.string.continue_string);

    /**
     * Radius of the central ring and of each button circle; onSizeChanged sets it to half of
     * innerRadius.
     */
    private float radius;
    private float centerX;
    private float centerY;
    /**
     * Radius of the orbit track: half the square's side less the dot radius, so the dot stays
     * inside the view.
     */
    private float innerRadius;
    private Paint ringPaint;
    private Paint trackPaint;
    private Paint fillPaint;
    private Paint textPaint;
    private int unusedCount;
    private int unusedFlag;

    /**
     * Color for ring, track, dot and most text, from the first styled attribute (default
     * colorPrimary) or later from the skin.
     */
    private int circleColor;

    /**
     * Hit area of the central ring, rebuilt by every SpinState and emptied when the ring or a
     * button is tapped.
     */
    private Path spinPath;
    private Region spinRegion;
    /**
     * Orbiting dot radius in pixels; spinX and spinY hold its current center, updated each
     * animation frame.
     */
    private float spinRadius;
    private float spinX;
    private float spinY;

    /**
     * Current label size in pixels; initPaints resets it to 28sp and SpinState.draw lowers it
     * until the label fits the ring.
     */
    private float textSize;
    private int strokeAlpha;


    /**
     * Hit areas of the left and right circles, created by ButtonsState and null until the ring is
     * first tapped.
     */
    private Path leftPath;
    private Region leftRegion;
    private Path rightPath;
    private Region rightRegion;
    /**
     * Resource id behind circleColor after SkinCompatHelper checks it; when it is 0, applySkin
     * leaves the color alone.
     */
    private int colorResId;

    /**
     * 定义状态，状态记录动画过程
     */
    private DrawState state;

    /**
     * One look of the view; onDraw forwards to whichever instance state holds.
     */
    private abstract class DrawState {
        /**
         * 状态的自定义绘制
         */
        public abstract void draw(Canvas canvas);
    }

    /**
     * 画圆点动画
     */
    private class SpinState extends DrawState {

        /**
         * Kept as a field so pause() and resume() can stop and restart the orbit.
         */
        private final ValueAnimator animator;

        /**
         * Builds the ring's hit region from a circle of the current radius clipped to its bounding
         * square, then starts the orbit; it reads centerX, centerY and radius, so building it
         * before onSizeChanged would give a zero-size region at the origin.
         */
        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        public SpinState() {
            spinRegion = new Region();
            spinPath = new Path();
            spinPath.addCircle(centerX, centerY, radius, Path.Direction.CW);

            Region boundsRegion = new Region((int) (centerX - radius), (int) (centerY - radius), (int) (centerX + radius), (int) (centerY + radius));
            spinRegion.setPath(spinPath, boundsRegion);

            // One full turn starting at -90 degrees, which with y growing downward is the top of
            // the track; five seconds per turn, repeating forever.
            animator = ValueAnimator.ofFloat(-90f, 270f);
            animator.setDuration(5000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float angle = (float) animation.getAnimatedValue();
                    // At -90 degrees cos is 0 and sin is -1, giving (centerX, centerY -
                    // innerRadius), the top of the track; at 0 degrees the dot is at the track's
                    // right edge.
                    spinX = (float) (centerX + innerRadius * Math.cos(Math.toRadians(angle)));
                    spinY = (float) (centerY + innerRadius * Math.sin(Math.toRadians(angle)));
                    invalidate();
                }
            });
            animator.start();
        }

        @Override
        public void draw(Canvas canvas) {
            // Order matters: stroked ring, then faint track, then the filled dot on top.
            canvas.drawCircle(centerX, centerY, radius, ringPaint);
            canvas.drawCircle(centerX, centerY, innerRadius, trackPaint);
            canvas.drawCircle(spinX, spinY, spinRadius, fillPaint);

            float maxWidth = textPaint.measureText(pauseText);
            maxWidth = Math.max(textPaint.measureText(pauseText), maxWidth);
            maxWidth = Math.max(textPaint.measureText(doneText), maxWidth);
            maxWidth = Math.max(textPaint.measureText(continueText), maxWidth);

            // Shrinks the text one pixel per pass until the label is narrower than the ring
            // diameter less 5dp; the smaller size stays in textSize and textPaint, so later frames
            // and ButtonsState use it too.
            while (maxWidth > radius * 2 - dpToPx(5)) {
                textPaint.setTextSize(textSize--);
                maxWidth = textPaint.measureText(pauseText);
            }
            // Baseline at centerY + height / 2 - bottom centers the ink: with bounds top -30 and
            // bottom 8 (height 38) the baseline is centerY + 11 and the glyphs span centerY - 19
            // to centerY + 19.
            Rect bounds = getTextBounds(pauseText);
            // Set on every draw because ButtonsState leaves textPaint white after its right label.
            textPaint.setColor(circleColor);
            canvas.drawText(pauseText, centerX,
                    centerY + bounds.height() / 2f - bounds.bottom, textPaint);
        }

        /**
         * Cancelling stops frame updates, so the dot stays where it was last drawn.
         */
        public void pause() {
            animator.cancel();
        }

        /**
         * start() begins the sweep anew from -90 degrees, not from where it stopped.
         */
        public void resume() {
            animator.start();
        }
    }

    /**
     * Tight pixel bounds of text relative to its baseline at textPaint's current size, in a new
     * Rect each call.
     */
    private Rect getTextBounds(String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * 画左右两个大小圆的动画
     */
    private class ButtonsState extends DrawState {

        /**
         * Runs a one-second animation that only requests redraws, then builds hit regions for both
         * circles; like SpinState it relies on geometry from onSizeChanged.
         */
        public ButtonsState() {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float opacity = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.setDuration(1000);
            animator.start();

            //设置左侧圆圈的点击范围
            leftRegion = new Region();
            leftPath = new Path();
            // Left circle against the left edge, shrunk by 2dp; with a 300px square and a 10px
            // dot, innerRadius is 140 and radius 70, so its center is (70, 150).
            leftPath.addCircle(radius, centerY, radius - dpToPx(2), Path.Direction.CW);
            Region boundsRegionLeft = new Region(0, (int) (centerY - radius + dpToPx(2)), (int) (radius + radius - dpToPx(2)), (int) (centerY + radius - dpToPx(2)));
            leftRegion.setPath(leftPath, boundsRegionLeft);


            //设置右侧圆圈的点击范围
            rightRegion = new Region();
            rightPath = new Path();
            // Right circle against the square's right edge at full radius; in the 300px example
            // its center is (230, 150) and its bounds run from x 160 to 300.
            rightPath.addCircle(centerX * 2 - radius, centerY, radius, Path.Direction.CW);
            Region boundsRegionRight = new Region((int) (centerX * 2 - radius * 2), (int) (centerY - radius), (int) (centerX * 2), (int) (centerY + radius));
            rightRegion.setPath(rightPath, boundsRegionRight);

        }

        @Override
        public void draw(Canvas canvas) {
            // Outline on the left, fill on the right, matching the hit regions built in the
            // constructor.
            canvas.drawCircle(radius, centerY, radius - dpToPx(2), ringPaint);
            canvas.drawCircle(centerX * 2 - radius, centerY, radius, fillPaint);

            //绘制文字
            Rect boundsLeft = getTextBounds(doneText);
            //重置颜色
            textPaint.setColor(circleColor);
            canvas.drawText(doneText,
                    radius,
                    centerY + boundsLeft.height() / 2f - boundsLeft.bottom,
                    textPaint);

            Rect boundsRight = getTextBounds(continueText);
            //重置颜色
            textPaint.setColor(Color.WHITE);
            // White so the label shows on the circle filled with circleColor; SpinState.draw sets
            // the color back.
            canvas.drawText(continueText,
                    centerX * 2 - radius,
                    centerY + boundsRight.height() / 2f - boundsRight.bottom,
                    textPaint);
        }
    }

    /**
     * Spec size only in EXACTLY mode; AT_MOST and UNSPECIFIED get the default, even above an
     * AT_MOST limit.
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);

        return mode == MeasureSpec.EXACTLY ? measureSize : defaultSize;
    }

    public DDDView(Context context) {
        this(context, null);
    }

    public DDDView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DDDView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read by index in the DDDView styleable order: 0 is the circle color, 1 the dot radius.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DDDView, 0, 0);
        circleColor = typedArray.getColor(0, getResources().getColor(R.color.colorPrimary));
        // The dimension arrives in pixels (5dp by default) and is divided by density to dp, then
        // converted back below: with density 3 and no attribute, 15px becomes 5, then 15px again.
        spinRadius = typedArray.getDimension(1, dpToPx(5)) / getResources().getDisplayMetrics().density;

        // Resource id behind the same color attribute, kept so the skin library can resolve a
        // replacement color later.
        colorResId = typedArray.getResourceId(0, 0);
        colorResId = SkinCompatHelper.checkResourceId(colorResId);
        typedArray.recycle();

        spinRadius = dpToPx(spinRadius);

    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Recreates all four paints on each size change, which also resets textSize to 28sp.
     */
    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setColor(circleColor);
        ringPaint.setStrokeWidth(dpToPx(3));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);

        trackPaint = new Paint();
        // Track uses circleColor at 5 percent of its alpha.
        trackPaint.setColor(withAlpha(circleColor, 0.05F));
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(dpToPx(3));
        trackPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(circleColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textSize = spToPx(28);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Scales only alpha and rounds: 255 at 0.05 is 12.75, giving 13; red, green and blue are kept.
     */
    public int withAlpha(int color, float opacity) {
        return Color.argb(Math.round(Color.alpha(color) * opacity), Color.red(color), Color.green(color), Color.blue(color));
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Has an effect only while SpinState is active; in the button state it does nothing.
     */
    public void pause() {
        if (state != null && state instanceof SpinState) {
            SpinState spinState = (SpinState) state;
            spinState.pause();
        }
    }

    public void resume() {
        if (state != null && state instanceof SpinState) {
            SpinState spinState = (SpinState) state;
            spinState.resume();
        }
    }

    /**
     * The first draw creates SpinState, which starts the orbit and builds the ring's hit region
     * using the geometry onSizeChanged has set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == null) {
            state = new SpinState();
        }
        state.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the result of super.onMeasure: each side is the exact spec size or 100dp.
        setMeasuredDimension(measureSize(widthMeasureSpec, (int) defaultSize),
                measureSize(heightMeasureSpec, (int) defaultSize));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry follows the smaller side, anchored at the top-left, so a non-square view draws
        // in a square in that corner.
        int min = Math.min(w, h);

        centerX = min / 2f;
        centerY = min / 2f;

        // Leaves room for the dot: min 300 and spinRadius 10 give innerRadius 140 and radius 70.
        innerRadius = (min - spinRadius * 2) / 2;
        radius = innerRadius / 2;

        // spinRadius equals centerY - innerRadius, so the dot starts at the top of the track,
        // where the animation's -90 degrees also begins.
        spinX = centerX;
        spinY = spinRadius;

        // Paints are made here, not in the constructor, so setCircleColor before the first layout
        // only stores the color.
        initPaints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is acted on; returning true for every event keeps the rest of each
        // gesture, including the UP, coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //是否点击了中间的圆
            if (spinRegion != null && spinRegion.contains((int) event.getX(), (int) event.getY())) {
                if (leftRegion != null) {
                    leftRegion.setEmpty();
                }
                spinRegion.setEmpty();
                if (this.state instanceof SpinState) {
                    ((SpinState) this.state).pause();
                }
                this.state = new ButtonsState();
                if (gestureListener != null) {
                    gestureListener.onStartTapped();
                }
            } else if (leftRegion != null && leftRegion.contains((int) event.getX(), (int) event.getY())) {
                if (gestureListener != null) {
                    gestureListener.onLeftTapped();
                }
                if (rightRegion != null) {
                    rightRegion.setEmpty();
                }
                leftRegion.setEmpty();
                spinRegion.setEmpty();
                this.state = new SpinState();
                SpinState spinState = (SpinState) this.state;
                spinState.pause();
            } else if (rightRegion != null && rightRegion.contains((int) event.getX(), (int) event.getY())) {
                if (gestureListener != null) {
                    gestureListener.onRightTapped();
                }
                rightRegion.setEmpty();
                leftRegion.setEmpty();
                this.state = new SpinState();
            }
        }
        return true;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            applySkin();
        }
    }

    @Override
    public void applySkin() {
       // Skips skinning when the color attribute gave no resource id.
       if (this.colorResId != 0) {
           setCircleColor(SkinCompatResources.getColor(getContext(), this.colorResId));
       }
    }

    /**
     * Always stores the color; paints are updated and a redraw requested only once initPaints has
     * created them, otherwise initPaints picks it up later.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        if (ringPaint != null) {
            ringPaint.setColor(circleColor);
            trackPaint.setColor(withAlpha(circleColor, 0.05F));
            fillPaint.setColor(circleColor);

            textPaint.setColor(circleColor);
            invalidate();
        }
    }

    /**
     * Optional; when null, taps still change the drawn state.
     */
    private GestureListener gestureListener;

    /**
     * onStartTapped fires after switching away from the ring; onLeftTapped and onRightTapped fire
     * before their switch.
     */
    public interface GestureListener {
        void onStartTapped();

        void onLeftTapped();

        void onRightTapped();
    }

    public void setOnGestureListener(GestureListener listener) {
        this.gestureListener = listener;

    }
}

/*
 * Draws a six-pointed star made of two triangles, ringed by two fixed circles, and animates it in
 * one of three states. The states share the angle, starPaint and pulsePaint fields. onDraw moves
 * the origin to the view centre and turns the canvas so angle 0 points up, then the current state
 * draws. Spin turns the star through 2π radians every 3 seconds, the star state sends a fading
 * circle outward, and sweep turns the star to a rest position while recolouring it, then calls the
 * StateCallback. The post methods cancel the running animation at once and queue the switch, which
 * takes effect only when a state already exists and is of another type.
 */
package com.quanolin.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.v.magicmotion.R;

public class FFFView extends View {
    private int defaultSize = dp(150f);
    /**
     * Radius of the star's points in pixels; both circle radii are built from it.
     */
    private int starSize = dp(38);
    /**
     * Starting colour of both paints, from the first styleable attribute, white when absent.
     */
    private int defaultColor;
    private int viewWidth;
    private int viewHeight;
    private Paint starPaint;
    private Paint pulsePaint;
    /**
     * Fixed in initPaints from starSize, independent of the view size.
     */
    private int innerRadius;
    private int outerRadius;
    private State state;
    /**
     * Star rotation in radians, applied inside drawStar rather than to the canvas; also the start
     * value each new SweepState reads.
     */
    private float angle;
    private StateCallback stateCallBack;

    public interface StateCallback {
        void onFinish();
    }

    public FFFView(Context context) {
        this(context, null);
    }

    public FFFView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFFView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FFFView);
        defaultColor = ta.getColor(0, Color.WHITE);
        ta.recycle();

        initPaints();

    }

    private int dp(float f) {
        return (int) (f * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Places six points 60 degrees apart on a circle of the given radius, offset by angle; (2 * PI
     * / 360) * n turns n degrees into radians. At angle 0 and radius 76, point1 is (76, 0) and
     * point4 is (38, about 65.8).
     */
    private void drawStar(int radius, Canvas canvas) {
        float[] point1 = new float[2];
        point1[0] = (float) (radius * Math.cos(0 + angle));
        point1[1] = (float) (radius * Math.sin(0 + angle));

        float[] point2 = new float[2];
        point2[0] = (float) (radius * Math.cos((2 * Math.PI / 360) * 120 + angle));
        point2[1] = (float) (radius * Math.sin((2 * Math.PI / 360) * 120 + angle));

        float[] point3 = new float[2];
        point3[0] = (float) (radius * Math.cos((2 * Math.PI / 360) * 240 + angle));
        point3[1] = (float) (radius * Math.sin((2 * Math.PI / 360) * 240 + angle));


        float[] point4 = new float[2];
        point4[0] = (float) (radius * Math.cos((2 * Math.PI / 360) * 60 + angle));
        point4[1] = (float) (radius * Math.sin((2 * Math.PI / 360) * 60 + angle));

        float[] point5 = new float[2];
        point5[0] = (float) (radius * Math.cos((2 * Math.PI / 360) * 180 + angle));
        point5[1] = (float) (radius * Math.sin((2 * Math.PI / 360) * 180 + angle));

        float[] point6 = new float[2];
        point6[0] = (float) (radius * Math.cos((2 * Math.PI / 360) * 300 + angle));
        point6[1] = (float) (radius * Math.sin((2 * Math.PI / 360) * 300 + angle));


        // The points at 0, 120 and 240 degrees form one triangle and those at 60, 180 and 300 the
        // other; both go in one Path so a single drawPath strokes the whole star.
        Path path = new Path();
        path.moveTo(point1[0], point1[1]);
        path.lineTo(point2[0], point2[1]);
        path.lineTo(point3[0], point3[1]);
        // close() joins back to the first point; the following moveTo starts the second triangle
        // as a separate contour.
        path.close();


        path.moveTo(point4[0], point4[1]);
        path.lineTo(point5[0], point5[1]);
        path.lineTo(point6[0], point6[1]);
        path.close();

        canvas.drawPath(path, starPaint);
    }

    /**
     * Only draw and stop are shared; starting and cancelling are subclass methods reached through
     * casts.
     */
    private abstract class State {

        public abstract void draw(Canvas canvas);

        public abstract void stop();

    }

    /**
     * Moves angle from 0 to 2π linearly every 3 seconds, without end; nothing runs until
     * startAnimation.
     */
    public class SpinState extends State {

        private final ValueAnimator animator;

        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        public SpinState() {
            animator = ValueAnimator.ofFloat(0, (float) Math.PI * 2.0f);
            animator.setRepeatCount(-1);
            animator.setDuration(3000);
            animator.setRepeatMode(ValueAnimator.RESTART);

            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this::updateAngle);

        }

        private void updateAngle(ValueAnimator valueAnimator) {

            angle = (float) valueAnimator.getAnimatedValue();

            postInvalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            // Star and both circles all use starPaint, so a sweep's colour change reaches all
            // three.
            drawStar(starSize, canvas);
            canvas.drawCircle(0, 0, innerRadius, starPaint);
            canvas.drawCircle(0, 0, outerRadius, starPaint);
        }

        /**
         * Removes the update listeners before end(), because end() jumps to the end value and
         * would otherwise write 2π into angle and redraw.
         */
        public void stop() {
            if (animator != null && animator.isStarted()) {
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }

        /**
         * cancel() keeps the listeners and leaves angle at its current value, which a following
         * SweepState uses as its start.
         */
        public void cancelAnimation() {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }

        public void startAnimation() {
            if (animator != null && !animator.isRunning()) {
                animator.start();
            }
        }
    }

    /**
     * Repeats a 3-second progress from 0 to 1 that widens and fades a circle drawn with
     * pulsePaint; the animator starts in the constructor.
     */
    public class StarState extends State {

        private final ValueAnimator animator;
        private float progress;

        public StarState() {

            animator = ValueAnimator.ofFloat(0, 1.0f);
            animator.setDuration(3000);
            animator.setRepeatCount(-1);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this::updateAlpha);

            animator.start();

        }

        private void updateAlpha(ValueAnimator valueAnimator) {
            progress = (float) valueAnimator.getAnimatedValue();
            // Alpha runs from 255 at progress 0 down to 0 at progress 1.
            pulsePaint.setAlpha((int) (255 * (1 - progress)));
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            drawStar(starSize, canvas);

            canvas.drawCircle(0, 0, innerRadius, starPaint);
            canvas.drawCircle(0, 0, outerRadius, starPaint);

            // With width 300 at density 2, outerRadius is 92 and dp(2) is 4, so the circle grows
            // from 92 to 150 - 4 = 146.
            float radius = outerRadius + (viewWidth / 2 - outerRadius - dp(2)) * progress;
            canvas.drawCircle(0, 0, radius, pulsePaint);
        }

        /**
         * The listeners go first so end() cannot set the pulse alpha to its final value of 0.
         */
        public void stop() {
            if (animator != null && animator.isStarted()) {
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }

        public void cancelAnimation() {
            animator.cancel();
        }

        /**
         * The animator is already running from the constructor; onFinish is reported right away,
         * since the pulse never ends by itself.
         */
        public void startAnimation() {
            animator.start();

            if (stateCallBack != null) {
                stateCallBack.onFinish();
            }
        }
    }

    /**
     * Fades starPaint from opaque white to 0xffFFCE09 while turning the star to an end angle that
     * is a multiple of 60 degrees; with the star's six-fold symmetry it comes to rest looking as
     * it does at angle 0.
     */
    public class SweepState extends State {

        private final AnimatorSet animatorSet;

        public SweepState() {

            animatorSet = new AnimatorSet();

            ValueAnimator colorAnimator = ValueAnimator.ofInt(0xffffffff, 0xffFFCE09);
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.setInterpolator(new LinearInterpolator());
            colorAnimator.addUpdateListener(this::updateColor);

            float endAngle;
            // Below 60 degrees the turn ends at π, above 240 degrees at 2π + π/3, otherwise at 2π.
            // For example, 1.0 rad (under π/3 ≈ 1.047) ends at π, 3.0 rad ends at 2π, and 5.0 rad
            // (over 4π/3 ≈ 4.19) ends at about 7.33.
            if (angle < (2 * Math.PI / 360) * 60) {
                endAngle = (float) Math.PI;
            } else if (angle > (2 * Math.PI / 360) * 240) {
                endAngle = (float) ((float) Math.PI * 2 + (2 * Math.PI / 360) * 60);
            } else {
                endAngle = (float) Math.PI * 2;
            }

            ValueAnimator angleAnimator = ValueAnimator.ofFloat(angle, endAngle);
            angleAnimator.setInterpolator(new DecelerateInterpolator());
            angleAnimator.addUpdateListener(this::updateAngle);

            // The set's duration applies to both children, so colour and turn finish together.
            animatorSet.setDuration(3000);
            animatorSet.playTogether(colorAnimator, angleAnimator);
            // Fires on a natural end and also after cancel(), so cancelAnimation reports onFinish;
            // stop() removes this listener first, so it reports nothing.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (stateCallBack != null) {
                        stateCallBack.onFinish();
                    }
                }
            });
        }

        private void updateColor(ValueAnimator valueAnimator) {
            int argb = (int) valueAnimator.getAnimatedValue();
            // Only starPaint changes; pulsePaint keeps defaultColor.
            starPaint.setColor(argb);
        }

        private void updateAngle(ValueAnimator valueAnimator) {

            angle = (float) valueAnimator.getAnimatedValue();

            postInvalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            drawStar(starSize, canvas);


            canvas.drawCircle(0, 0, innerRadius, starPaint);
            canvas.drawCircle(0, 0, outerRadius, starPaint);
        }

        /**
         * removeAllListeners drops only the set's onFinish listener; the children's update
         * listeners stay, so end() still applies the final colour and angle.
         */
        @Override
        public void stop() {
            if (animatorSet != null && animatorSet.isStarted()) {
                animatorSet.removeAllListeners();
                animatorSet.end();
            }
        }

        public void cancelAnimation() {
            if (animatorSet != null) {
                if (animatorSet.isRunning()) {
                    animatorSet.cancel();

                }
            }
        }

        public void startAnimation() {
            if (animatorSet != null) {
                if (!animatorSet.isRunning()) {
                    animatorSet.start();
                }
            }
        }
    }

    /**
     * Both paints are 2dp strokes in defaultColor; the radii are set here too, because they depend
     * only on starSize.
     */
    private void initPaints() {
        starPaint = new Paint();
        starPaint.setColor(defaultColor);
        starPaint.setAntiAlias(true);
        starPaint.setStyle(Paint.Style.STROKE);
        starPaint.setStrokeWidth(dp(2f));

        pulsePaint = new Paint();
        pulsePaint.setColor(defaultColor);
        pulsePaint.setAntiAlias(true);
        pulsePaint.setStyle(Paint.Style.STROKE);
        pulsePaint.setStrokeWidth(dp(2));

        // At density 2, starSize is 76, so innerRadius is 76 + 6 = 82 and outerRadius is 82 + 10 =
        // 92.
        innerRadius = starSize + dp(3f);
        outerRadius = innerRadius + dp(5f);
    }

    public float getInnerDiameter() {
        // Adds the stroke width because the stroke straddles the circle: at density 2, 82 * 2 + 4
        // = 168.
        return innerRadius * 2 + starPaint.getStrokeWidth();
    }

    private void startSpin() {
        // Acts only when a state exists and differs: before the first draw the state is null and
        // nothing happens, and a call while already spinning does nothing either.
        if (null != state && !(state instanceof SpinState)) {
            stopState();
            // Resets a colour a sweep may have left before the new state draws.
            starPaint.setColor(0xffffffff);
            state = new SpinState();
            ((SpinState) state).startAnimation();

        }
    }

    private void startSweep(boolean sweep) {
        // Same rule as startSpin: while a sweep is held, another call neither replays it nor
        // recolours it.
        if (null != state && !(state instanceof SweepState)) {
            stopState();
            state = new SweepState();
            if (sweep) {
                ((SweepState) state).startAnimation();
            } else {
                // Without animation the star jumps to the sweep's end colour and keeps its current
                // angle.
                starPaint.setColor(Color.parseColor("#FFCE09"));

                postInvalidate();
            }
        }
    }

    private void startStar() {
        if (null != state && !(state instanceof StarState)) {
            stopState();
            starPaint.setColor(0xffffffff);
            // The constructor already starts the pulse; the startAnimation call then reports
            // onFinish.
            state = new StarState();
            ((StarState) state).startAnimation();
        }
    }

    public State getState() {
        return state;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The held animation is stopped on attach as well as on detach, and nothing restarts it
        // here.
        stopState();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopState();

    }

    private void stopState() {
        // With no state nothing happens; each branch ends that state's animation through its stop.
        if (state instanceof SpinState) {
            ((SpinState) state).stop();
        } else if (state instanceof SweepState) {
            ((SweepState) state).stop();
        } else if (state instanceof StarState) {
            ((StarState) state).stop();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The origin moves to the centre so every state draws around (0, 0).
        canvas.translate(viewWidth / 2, viewHeight / 2);

        // Turning by -90 degrees makes the star's point at angle 0 face up instead of right.
        canvas.rotate(-90);

        if (state == null) {
            // The first draw creates a pulse, whose constructor starts it; the start methods need
            // a state to exist before they act.
            state = new StarState();
        }
        state.draw(canvas);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(widthMeasureSpec, defaultSize);
        int height = measureDimension(heightMeasureSpec, defaultSize);
        setMeasuredDimension(width, height);
    }

    private int measureDimension(int measureSpec, int defaultSize) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only EXACTLY uses the spec size; AT_MOST and UNSPECIFIED take defaultSize even when the
        // parent offers less.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = defaultSize;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldh) {
        super.onSizeChanged(w, h, oldW, oldh);
        // Only the sizes are stored; the radii stay fixed, and StarState reads viewWidth for its
        // largest circle.
        viewWidth = w;
        viewHeight = h;
    }

    public void setStateCallBack(StateCallback stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    public void postSpin() {
        // Cancels a running pulse at once; the posted startSpin replaces it only if the state is
        // still not a SpinState.
        if (state != null && state instanceof StarState) {
            ((StarState) state).cancelAnimation();
        }

        post(this::startSpin);
    }

    public void postSweep(boolean sweep) {
        // Cancelling the spin here freezes angle before the posted startSweep builds a SweepState
        // that starts from it.
        if (state != null && state instanceof SpinState) {
            ((SpinState) state).cancelAnimation();
        }

        post(() -> startSweep(sweep));
    }

    public void postStar() {
        if (state != null) {
            // Cancelling a sweep fires its onFinish; the cancelled state is then replaced by a new
            // pulse.
            if (state instanceof SpinState) {
                ((SpinState) state).cancelAnimation();
            } else if (state instanceof SweepState) {
                ((SweepState) state).cancelAnimation();
            }

        }
        post(this::startStar);
    }
}

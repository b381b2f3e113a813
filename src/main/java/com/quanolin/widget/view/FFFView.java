/*
 * Draws a hexagram of two triangles inside two stroked rings at the view's center, and animates it
 * through three looks held as State objects: an expanding, fading ring, an endless spin, and a
 * one-shot turn that tints the stroke from white to a fixed color. onDraw moves the origin to the
 * center and rotates so angle 0 points up, then lets the current State draw, while drawStar reads
 * the shared rotation field in radians. The postShow methods cancel the running animation at once
 * and post the switch to the UI thread, where a new State replaces the old. Window attach and
 * detach end animations through stopState, and StateCallback reports finished looks.
 */
package com.quanolin.widget.view;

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
    // 60 degrees in radians
    private static final double OFFSET = Math.PI / 3;
    // radians per degree
    private static final double DEGREE = 0.017453292519943295;

    /**
     * Strokes the star and both fixed rings; starts as the attribute color, is set to white by
     * spin and fade switches and follows the tint in ColorState.
     */
    private Paint strokePaint;
    private int color;
    /**
     * Angle in radians added to every star vertex; SpinState sweeps it from 0 to 2π and ColorState
     * turns it to a multiple of π/3.
     */
    private float rotation;

    private int defaultSize = dpToPx(150);
    /**
     * The star's vertex radius, a fixed dp size independent of the view size.
     */
    private int starRadius = dpToPx(38);

    /**
     * The rings sit just outside the star at starRadius + 3dp and 5dp beyond that; at density 2
     * the three radii are 76, 82 and 92 px.
     */
    private int innerRadius;
    private int outerRadius;

    /**
     * A separate paint lets the expanding ring change alpha while the fixed rings stay opaque.
     */
    private Paint fadePaint;
    private State state;
    private int width;
    private int height;

    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Vertices at 0, 120 and 240 degrees past rotation form one triangle, and those at 60, 180 and
     * 300 the other, all around the translated origin; the parameter hides the field of the same
     * name, and callers pass starRadius.
     */
    private void drawStar(int innerRadius, Canvas canvas) {
        float[] p0 = {(float) (innerRadius * Math.cos(rotation + (0 * DEGREE))), (float) (innerRadius * Math.sin(rotation + (0 * DEGREE)))};
        float[] p1 = {(float) (innerRadius * Math.cos(rotation + (120 * DEGREE))), (float) (innerRadius * Math.sin(rotation + (120 * DEGREE)))};
        float[] p2 = {(float) (innerRadius * Math.cos(rotation + (240 * DEGREE))), (float) (innerRadius * Math.sin(rotation + (240 * DEGREE)))};
        float[] p3 = {(float) (innerRadius * Math.cos(rotation + (60 * DEGREE))), (float) (innerRadius * Math.sin(rotation + (60 * DEGREE)))};
        float[] p4 = {(float) (innerRadius * Math.cos(rotation + (180 * DEGREE))), (float) (innerRadius * Math.sin(rotation + (180 * DEGREE)))};
        float[] p5 = {(float) (innerRadius * Math.cos(rotation + (300 * DEGREE))), (float) (innerRadius * Math.sin(rotation + (300 * DEGREE)))};

        Path path = new Path();
        path.moveTo(p0[0], p0[1]);
        path.lineTo(p1[0], p1[1]);
        path.lineTo(p2[0], p2[1]);
        // Each close draws a triangle's third side, and the next moveTo starts the second triangle
        // as a separate contour of the same path.
        path.close();

        path.moveTo(p3[0], p3[1]);
        path.lineTo(p4[0], p4[1]);
        path.lineTo(p5[0], p5[1]);
        path.close();

        canvas.drawPath(path, strokePaint);
    }

    public FFFView(Context context) {
        this(context, null);
    }

    public FFFView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFFView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 is the styleable's first attribute, white when absent; recycle must follow the
        // read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FFFView);
        color = array.getColor(0, Color.WHITE);
        array.recycle();

        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(color);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(2));

        fadePaint = new Paint();
        fadePaint.setColor(color);
        fadePaint.setAntiAlias(true);
        fadePaint.setStyle(Paint.Style.STROKE);
        fadePaint.setStrokeWidth(dpToPx(2));

        // Ring radii depend only on dp sizes, so they are fixed here rather than in onSizeChanged.
        innerRadius = starRadius + dpToPx(3);
        outerRadius = innerRadius + dpToPx(5);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Old animators end before replacement; a fade or spin look is rebuilt with a fresh
        // running animator, a ColorState stays ended, and a null state is left for onDraw.
        stopState();
        if (state instanceof FadeState) {
            state = new FadeState();
        } else if (state instanceof SpinState) {
            state = new SpinState();
            ((SpinState) state).startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Translating lets every State draw around (0, 0), and the -90 degree turn puts vertex
        // angle 0 at the top.
        canvas.translate(width / 2, height / 2);
        canvas.rotate(-90);

        // A lazily created FadeState starts in its constructor, so the ring pulses from the first
        // draw.
        if (state == null) {
            state = new FadeState();
        }
        state.draw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec, defaultSize);
        int height = measureSize(heightMeasureSpec, defaultSize);
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        // Only EXACTLY uses the offered size; AT_MOST and UNSPECIFIED both give defaultSize, so
        // wrap_content yields 150dp.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = defaultSize;
        }

        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width bounds the fade ring's largest radius; height only places the center.
        width = w;
        height = h;
    }

    /**
     * Each finish strips listeners before end(): Fade and Spin lose their update listeners so
     * progress and rotation keep their last values, and ColorState loses its end listener so no
     * onFinished is sent, though its child animators still apply their final color and angle.
     */
    private void stopState() {
        if (state instanceof SpinState) {
            SpinState spinState = (SpinState) state;
            spinState.finish();
        } else if (state instanceof ColorState) {
            ColorState colorState = (ColorState) state;
            colorState.finish();
        } else if (state instanceof FadeState) {
            FadeState fadeState = (FadeState) state;
            fadeState.finish();
        }
    }

    /**
     * Outer edge of the inner ring, twice its radius plus one full stroke width: 2 * 82 + 4 = 168
     * px at density 2.
     */
    public float getInnerDiameter() {
        return 2 * innerRadius + strokePaint.getStrokeWidth();
    }

    public State getState() {
        return state;
    }

    public void postShowSpinState() {
        // Cancelling now, before the posted switch runs, freezes the current frame; cancelling a
        // running ColorState also reaches its onAnimationEnd and so onFinished.
        if (state != null && state instanceof FadeState) {
            FadeState fadeState = (FadeState) state;
            fadeState.cancelAnimation();
        } else if (state instanceof ColorState) {
            ColorState colorState = (ColorState) state;
            colorState.cancelAnimation();
        }
        post(() -> showSpinState());
    }

    /**
     * Nothing happens while state is null or already spinning, so a call before the first draw is
     * dropped; otherwise the spin restarts from angle 0 with a white stroke.
     */
    private void showSpinState() {
        if (state != null && !(state instanceof SpinState)) {
            strokePaint.setColor(Color.WHITE);
            state = new SpinState();
            ((SpinState) state).startAnimation();
        }
    }

    public void postShowColorState(boolean b) {
        if (state != null && state instanceof SpinState) {
            SpinState spinState = (SpinState) state;
            spinState.cancelAnimation();
        } else if (state instanceof FadeState) {
            FadeState fadeState = (FadeState) state;
            fadeState.cancelAnimation();
        }
        post(() -> showColorState(b));
    }

    private void showColorState(boolean b) {
        // The new ColorState reads rotation when built, so its end angle depends on where the
        // cancelled look stopped; an existing ColorState is left alone.
        if (state != null && !(state instanceof ColorState)) {
            state = new ColorState();

            if (b) {
                ((ColorState) state).startAnimation();
            } else {
                // Without animation the stroke takes the same target color at once, rotation stays
                // put and no callback is sent.
                strokePaint.setColor(Color.parseColor("#FFCE09"));
                postInvalidate();
            }
        }
    }

    public void postShowFadeState() {
        if (state != null) {
            if (state instanceof SpinState) {
                SpinState spinState = (SpinState) state;
                spinState.cancelAnimation();
            } else if (state instanceof ColorState) {
                ColorState colorState = (ColorState) state;
                colorState.cancelAnimation();
            }
        }
        post(() -> showFadeState());
    }

    private void showFadeState() {
        // The FadeState constructor has already started its animator; startAnimation starts it
        // again and reports onFinished at once.
        if (state != null && !(state instanceof FadeState)) {
            strokePaint.setColor(Color.WHITE);
            state = new FadeState();
            ((FadeState) state).startAnimation();
        }
    }

    /**
     * A look draws around the centered origin, and finish ends its animators; starting and
     * cancelling live in each subclass.
     */
    private abstract class State {
        public abstract void draw(Canvas canvas);

        public abstract void finish();
    }

    //Expanding ring fade
    public class FadeState extends State {

        private float progress;
        private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);

        public FadeState() {
            animator.setDuration(3000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> updateAlpha(animation));
            animator.start();
        }

        private void updateAlpha(ValueAnimator animation) {
            progress = (float) animation.getAnimatedValue();
            // Alpha falls from 255 toward 0 each cycle; at progress 0.5 it is (int) 127.5 = 127.
            fadePaint.setAlpha((int) (255 * (1 - progress)));
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            drawStar(starRadius, canvas);
            canvas.drawCircle(0, 0, innerRadius, strokePaint);
            canvas.drawCircle(0, 0, outerRadius, strokePaint);
            // The radius runs from outerRadius to width / 2 minus the 2dp stroke: a 300px view at
            // density 2 gives 92 + (150 - 92 - 4) * 0.5 = 119 halfway.
            canvas.drawCircle(0, 0, outerRadius + (width / 2 - outerRadius - dpToPx(2)) * progress, fadePaint);
        }

        @Override
        public void finish() {
            // isStarted also covers a start delay, and an animator never started is left alone.
            if (animator != null && animator.isStarted()) {
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }

        /**
         * cancel stops without jumping to the end, so progress and alpha keep the frame shown.
         */
        public void cancelAnimation() {
            animator.cancel();
        }

        public void startAnimation() {
            animator.start();
            if(stateCallback != null){
                stateCallback.onFinished();
            }
        }
    }

    //Color Changed
    public class ColorState extends State {

        private final AnimatorSet animatorSet = new AnimatorSet();

        public ColorState() {
            // Blended per channel by ArgbEvaluator from white to the same target color
            // showColorState sets directly.
            ValueAnimator colorAnim = ValueAnimator.ofInt(Color.WHITE, 0xFFFFCE09);
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.setInterpolator(new LinearInterpolator());
            colorAnim.addUpdateListener(animation -> updateColor(animation));

            // All three targets are multiples of π/3, and the hexagram looks the same after any 60
            // degree turn, so the star ends as it looks at rotation 0; rotation 0.5 goes to π, 3.0
            // to 2π and 5.0 to 2π + π/3.
            float toAngle = (float) (2 * Math.PI);
            if (rotation < OFFSET) {
                toAngle = (float) (Math.PI);
            } else if (rotation > 4 * OFFSET) {
                toAngle = (float) ((float) (2 * Math.PI) + OFFSET);
            }
            ValueAnimator angleAnim = ValueAnimator.ofFloat(rotation, toAngle);
            angleAnim.setInterpolator(new DecelerateInterpolator());
            angleAnim.addUpdateListener(animation -> updateAngle(animation));

            // The set's duration overrides both children, so tint and turn last 3000 ms together.
            animatorSet.setDuration(3000);
            animatorSet.playTogether(colorAnim, angleAnim);
            // AnimatorSet also calls onAnimationEnd after cancel, so a cancelled run reports
            // onFinished too.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(stateCallback != null){
                        stateCallback.onFinished();
                    }
                }
            });
        }

        private void updateColor(ValueAnimator animation) {
            int argb = (int) animation.getAnimatedValue();
            // No invalidate here; the angle animator's postInvalidate redraws both.
            strokePaint.setColor(argb);
        }

        private void updateAngle(ValueAnimator animation) {
            rotation = (float) animation.getAnimatedValue();
            postInvalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            drawStar(starRadius, canvas);
            canvas.drawCircle(0, 0, innerRadius, strokePaint);
            canvas.drawCircle(0, 0, outerRadius, strokePaint);
        }

        @Override
        public void finish() {
            if (animatorSet != null && animatorSet.isStarted()) {
                animatorSet.removeAllListeners();
                animatorSet.end();
            }
        }

        public void cancelAnimation() {
            // Only a running set is cancelled, and cancel leaves color and angle where they are.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
        }

        public void startAnimation() {
            if (animatorSet != null && !animatorSet.isRunning()) {
                animatorSet.start();
            }
        }
    }

    //Spin
    public class SpinState extends State {

        /**
         * One turn in radians every 3000 ms, restarting from 0 each cycle.
         */
        private final ValueAnimator animator = ValueAnimator.ofFloat(0, (float) (2 * Math.PI));

        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        public SpinState() {

            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(3000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> updateAngle(animation));
        }

        private void updateAngle(ValueAnimator animation) {
            rotation = (float) animation.getAnimatedValue();
            postInvalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            drawStar(starRadius, canvas);
            canvas.drawCircle(0, 0, innerRadius, strokePaint);
            canvas.drawCircle(0, 0, outerRadius, strokePaint);
        }

        @Override
        public void finish() {
            if (animator != null && animator.isStarted()) {
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }

        public void cancelAnimation() {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }

        public void startAnimation() {
            // The isRunning check keeps a second call from restarting a spin already in progress.
            if (animator != null && !animator.isRunning()) {
                animator.start();
            }
        }
    }


    /**
     * Receives onFinished when ColorState ends or is cancelled while running, and on each
     * FadeState.startAnimation call; null means nothing is reported.
     */
    private StateCallback stateCallback;

    public void setStateCallBack(StateCallback callBack){
        this.stateCallback = callBack;
    }

    /***
     *
     * 状态动画回调。
     */

    public interface StateCallback{
        void onFinished();
    }
}

/*
 * Draws a fixed icon bitmap inside two concentric stroked circles and animates it in one of three
 * modes. The current mode is held in the state field as a State subclass that draws itself and
 * owns its animators. Spin rotates the whole canvas about the centre by angle in degrees. Pulse
 * grows a fading copy of the outer circle toward the edge. Sweep decelerates the rotation to 360
 * degrees while both circles take a faint tint, then calls the StateCallback. The states share
 * angle, ringPaint and trackPaint with the view, so each switch replaces the state only when its
 * type differs and resets the paints it needs.
 */
package com.quanolin.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.v.magicmotion.R;

public class FFFBigView extends View {
    /**
     * Colour from the first styleable attribute, white when absent; only its 10% alpha form,
     * trackColor, reaches the paints.
     */
    private int attrColor;
    /**
     * Side length used whenever the measure spec is not EXACTLY; dp() can read resources here
     * because field initialisers run after the View super constructor.
     */
    private int defaultSize = dp(150f);
    private int thickStrokeWidth = dp(5f);
    private int thinStrokeWidth = dp(2f);
    /**
     * Base of the sweep's end colour; the paints only ever receive it at 10% alpha.
     */
    private int defaultColor = Color.parseColor("#FF759A");
    /**
     * Resting colour of both paints, restored by startSpin and startPulse after a sweep or pulse
     * has changed them.
     */
    private int trackColor;
    private Paint ringPaint;
    private Paint trackPaint;
    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    /**
     * Both radii are set in onSizeChanged and stay zero until the first layout.
     */
    private int innerRadius;
    private int outerRadius;
    private State state;
    /**
     * Canvas rotation in degrees that onDraw applies; written by the spin and sweep animators and
     * read when a SweepState is built.
     */
    private float angle;
    private StateCallback stateCallBack;

    public interface StateCallback {
        void onFinish();
    }

    public FFFBigView(Context context) {
        this(context, null);
    }

    public FFFBigView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFFBigView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FFFView);
        // Index 0 is the first attribute of the FFFView styleable; the TypedArray is recycled
        // right after this single read.
        attrColor = ta.getColor(0, Color.WHITE);
        ta.recycle();

        // The paints depend on attrColor, so they can only be built after it has been read.
        initPaints();

    }

    private void cancelState() {
        if (state != null) {
            state.cancel();
        }
    }

    /**
     * Scales only the alpha channel and keeps RGB: for an opaque colour and 0.1, alpha 255 becomes
     * Math.round(25.5) = 26.
     */
    private int withAlpha(int colour, float alpha) {
        int a = Math.round(Color.alpha(colour) * alpha);
        int r = Color.red(colour);
        int g = Color.green(colour);
        int b = Color.blue(colour);

        return Color.argb(a, r, g, b);
    }


    /**
     * Converts dp to pixels, rounded to nearest: at density 2.625, dp(5f) is 13.125 + 0.5 =
     * 13.625, truncated to 13.
     */
    private int dp(float f) {
        return (int) (f * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void drawIcon(Canvas canvas, @DrawableRes int resId) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), resId);

        // Insets the icon by the same margin on every side: with width 300, innerRadius is 75, the
        // margin is (300 - 150) / 2 = 75, and the icon spans 75 to 225, the square around the
        // inner circle.
        int iconWidth = (viewWidth - innerRadius * 2) / 2;
        RectF rectF = new RectF(iconWidth, iconWidth, viewWidth - iconWidth, viewHeight - iconWidth);
        canvas.drawBitmap(icon, null, rectF, new Paint());
    }

    /**
     * Each mode draws itself and owns its animators; every start skips an animation that is
     * already running, and cancel stops it.
     */
    private abstract class State {

        public abstract void draw(Canvas canvas);

        public abstract void start();

        public abstract void cancel();

    }

    /**
     * An endless linear turn of 360 degrees every 3 seconds; nothing runs until start().
     */
    public class SpinState extends State {

        private final ValueAnimator animator;

        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        public SpinState() {
            animator = ValueAnimator.ofFloat(0, 360f);
            // -1 is ValueAnimator.INFINITE, so the turn repeats from 0 until cancel.
            animator.setRepeatCount(-1);
            animator.setDuration(3000);
            animator.setRepeatMode(ValueAnimator.RESTART);

            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this::updateAngle);

        }

        /**
         * Stores the animated degrees in the shared angle that onDraw applies as canvas rotation.
         */
        private void updateAngle(ValueAnimator valueAnimator) {

            angle = (float) valueAnimator.getAnimatedValue();

            postInvalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            // The circles are rotationally symmetric, so the canvas rotation is visible only on
            // the icon.
            drawIcon(canvas, R.mipmap.icon_fff_2);
            canvas.drawCircle(centerX, centerY, innerRadius, trackPaint);
            canvas.drawCircle(centerX, centerY, outerRadius, ringPaint);
        }

        @Override
        public void start() {
            if (animator != null && !animator.isRunning()) {
                animator.start();
            }
        }

        @Override
        public void cancel() {
            if (animator != null) {
                animator.cancel();

            }
        }
    }

    /**
     * Repeats a 3-second progress from 0 to 1 that widens and fades the outer ring. Unlike the
     * other modes, the animator starts in the constructor, so building this state already animates
     * it.
     */
    public class PulseState extends State {

        private final ValueAnimator animator;
        private float progress;

        public PulseState() {
            animator = ValueAnimator.ofFloat(0, 1.0f);

            animator.setDuration(3000);
            animator.setRepeatCount(-1);

            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this::updateAlpha);

            animator.start();
        }

        private void updateAlpha(ValueAnimator valueAnimator) {
            progress = (float) valueAnimator.getAnimatedValue();
            // Alpha falls from 25 at progress 0 to 0 at progress 1; setAlpha replaces only the
            // alpha, so the ring keeps its RGB.
            ringPaint.setAlpha((int) ((1 - progress) * 25f));
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            drawIcon(canvas, R.mipmap.icon_fff_1);


            canvas.drawCircle(centerX, centerY, innerRadius, trackPaint);

            // The ring grows from outerRadius to centerX - thinStrokeWidth: with centerX 150,
            // outerRadius 91 and a 4 px stroke, it runs from 91 to 146.
            float radius = outerRadius + (centerX - outerRadius - thinStrokeWidth) * progress;
            canvas.drawCircle(centerX, centerY, radius, ringPaint);
        }

        @Override
        public void start() {
            if (animator != null && !animator.isRunning()) {
                animator.start();

            }

            // onFinish is reported as soon as the pulse is started, because the pulse repeats
            // without end.
            if (stateCallBack != null) {
                stateCallBack.onFinish();
            }
        }

        @Override
        public void cancel() {
            if (animator != null) {
                animator.cancel();

            }
        }


    }

    /**
     * Plays a 3-second colour fade and a decelerating turn to 360 degrees together, then reports
     * onFinish.
     */
    public class SweepState extends State {

        private final AnimatorSet animatorSet;

        public SweepState() {

            animatorSet = new AnimatorSet();

            // ArgbEvaluator blends per channel from 0, fully transparent, to defaultColor at 10%
            // alpha; without it the ints would be interpolated as plain numbers.
            ValueAnimator colorAnimator = ValueAnimator.ofInt(0, withAlpha(defaultColor, 0.1f));
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.setInterpolator(new LinearInterpolator());
            colorAnimator.addUpdateListener(this::updateColor);

            // The start angle is captured when the state is built: with angle 90 it runs from 90
            // to 360.
            ValueAnimator angleAnimator = ValueAnimator.ofFloat(angle, 360);
            angleAnimator.setInterpolator(new DecelerateInterpolator());
            angleAnimator.addUpdateListener(this::updateAngle);

            // The duration set on the set applies to both children, so they end together.
            animatorSet.setDuration(3000);
            animatorSet.playTogether(colorAnimator, angleAnimator);
            // Animator cancel also fires onAnimationEnd, so a cancelled sweep reports onFinish as
            // well.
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
            // Both paints get the same colour; startSpin and startPulse later put trackColor back.
            ringPaint.setColor(argb);
            trackPaint.setColor(argb);
        }

        private void updateAngle(ValueAnimator valueAnimator) {

            angle = (float) valueAnimator.getAnimatedValue();

            postInvalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawCircle(centerX, centerY, innerRadius, trackPaint);
            canvas.drawCircle(centerX, centerY, outerRadius, ringPaint);

            // Here the icon is drawn last, so it covers the circles instead of lying under them.
            drawIcon(canvas, R.mipmap.icon_fff_3);
        }

        @Override
        public void start() {
            if (animatorSet != null && !animatorSet.isRunning()) {
                animatorSet.start();
            }
        }

        @Override
        public void cancel() {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
    }

    /**
     * Both paints start as trackColor strokes: track for the thick inner circle, ring for the thin
     * outer or pulsing one.
     */
    private void initPaints() {
        trackColor = withAlpha(attrColor, 0.1f);

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(thickStrokeWidth);

        ringPaint = new Paint();
        ringPaint.setColor(trackColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(thinStrokeWidth);
    }

    private void startSpin() {
        // A state of the same type is reused, so repeated calls don't reset it; any other state is
        // cancelled first so its animator stops writing the shared angle and paints.
        if (null == state || !(state instanceof SpinState)) {
            cancelState();
            state = new SpinState();
        }
        // Restores the track and ring colours that a sweep or pulse may have changed.
        trackPaint.setColor(trackColor);
        ringPaint.setColor(trackColor);
        state.start();
    }

    private void startSweep(boolean sweep) {
        // Same reuse rule: a held sweep is kept, and start() replays it from the angle captured
        // when it was built.
        if (null == state || !(state instanceof SweepState)) {
            cancelState();
            state = new SweepState();
        }
        if (sweep) {
            state.start();
        } else {

            // Without animation only the track takes the sweep's end colour; ringPaint and angle
            // keep their current values.
            trackPaint.setColor(withAlpha(defaultColor, 0.1f));

            postInvalidate();
        }
    }

    private void startPulse() {
        // A new PulseState already runs from its constructor, so state.start() here mainly adds
        // the onFinish report.
        if (null == state || !(state instanceof PulseState)) {
            cancelState();
            state = new PulseState();
        }
        trackPaint.setColor(trackColor);
        ringPaint.setColor(trackColor);
        state.start();
    }

    public State getState() {
        return state;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation of the held state that detaching stopped. A sweep is not replayed,
        // since its cancel already reported onFinish. The pulse animator is restarted directly,
        // because PulseState.start() would report onFinish again.
        if (state instanceof PulseState) {
            ValueAnimator pulse = ((PulseState) state).animator;
            if (!pulse.isRunning()) {
                pulse.start();
            }
        } else if (state instanceof SpinState) {
            state.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the held animator while detached; the state object is kept for reattachment.
        cancelState();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rotation is applied before any state draws, so the icon of every mode is turned by
        // the last stored angle.
        canvas.rotate(angle, centerX, centerY);
        if (state == null) {
            // Before any post method has run, the first draw installs a pulse, whose constructor
            // starts it.
            state = new PulseState();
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

    /**
     * Only EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both take defaultSize, so
     * wrap_content gives 150dp even when the parent offers less.
     */
    private int measureDimension(int measureSpec, int defaultSize) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = defaultSize;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // Radii follow the width only: with w 300 at density 2, innerRadius is 75 and outerRadius
        // is 75 + 10 + 6 = 91.
        innerRadius = w / 4;
        outerRadius = innerRadius + thickStrokeWidth + dp(3f);
    }

    public void setStateCallBack(StateCallback stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    /**
     * Each switch is queued through post, so it runs on the UI thread, and these methods may be
     * called from any thread.
     */
    public void postSpin() {
        post(this::startSpin);
    }

    public void postSweep(boolean sweep) {
        post(() -> startSweep(sweep));
    }

    public void postPulse() {
        post(this::startPulse);
    }
}

/*
 * Draws two concentric stroked rings around a bitmap and animates them through three looks, each
 * held as a State object: a fade where the outer ring grows and vanishes, an endless rotation, and
 * a one-shot tint with a slowing turn. Only one State lives in the state field. onDraw rotates the
 * canvas by the shared rotation value (degrees) and hands it to that State, creating a FadeState
 * on the first draw. Animators write the shared rotation and paint fields and request redraws. The
 * postShow methods queue each switch on the view's message queue and stop the old State before
 * replacing it, and StateCallback reports finished looks.
 */
package com.quanolin.widget.view;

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
     * Read from the first attribute of the FFFView styleable, white when absent; only its 10%
     * alpha form, dimColor, is ever painted.
     */
    private int color;
    /**
     * Angle in degrees, written by the RotateState and ColorState animators and applied about the
     * center in onDraw.
     */
    private float rotation;
    /**
     * Set in onSizeChanged to a quarter of the width; the center image is scaled to this circle's
     * diameter.
     */
    private int innerRadius;
    private int width;
    private int height;
    /**
     * Equals innerRadius plus the inner stroke width plus 3dp, so it clears the thick inner
     * stroke; a 300px view at density 2 gives 75 + 10 + 6 = 91.
     */
    private int outerRadius;
    private int centerX;
    private int centerY;

    /**
     * These initializers run after the superclass constructor, so getResources already works;
     * 150dp at density 2 is 300px.
     */
    private int defaultSize = dpToPx(150);
    private int innerStrokeWidth = dpToPx(5);
    private int outerStrokeWidth = dpToPx(2);
    private int accentColor = Color.parseColor("#FF759A");

    /**
     * Base color with alpha scaled to 10%, for opaque white round(255 * 0.1) = 26; restored on the
     * inner ring whenever the rotate or fade look is shown.
     */
    private int dimColor;

    private Paint innerPaint;
    private Paint outerPaint;
    /**
     * Null until the first onDraw or postShow call.
     */
    private State state;

    private void stopCurrentState(){
        if(state != null){
            state.stop();
        }
    }

    /**
     * Each look draws itself and owns its animators; start skips an animator already running, and
     * stop only cancels, leaving shared fields at their last values.
     */
    private abstract class State {
        public abstract void draw(Canvas canvas);
        public abstract void start();
        public abstract void stop();
    }

    public class RotateState extends State {

        /**
         * One full turn in degrees every 3000 ms, repeated forever at constant speed.
         */
        private final ValueAnimator animator = ValueAnimator.ofFloat(0, 360);

        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        public RotateState() {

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
            // The image is drawn first so the rings stroke over it; ColorState draws it last
            // instead.
            drawCenterImage(canvas, R.mipmap.mm_fff_2);
            canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
            canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
        }

        @Override
        public void start() {
            if (animator != null && !animator.isRunning()) {
                animator.start();
            }
        }

        @Override
        public void stop() {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    public class ColorState extends State {
        private final AnimatorSet animatorSet = new AnimatorSet();

        public ColorState() {
            // The tint runs from fully transparent (int 0) to the accent color at 10% alpha,
            // blended per channel by ArgbEvaluator rather than as a plain integer.
            ValueAnimator colorAnim = ValueAnimator.ofInt(0, applyAlpha(accentColor, 0.1f));
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.setInterpolator(new LinearInterpolator());
            colorAnim.addUpdateListener(animation -> updateColor(animation));

            // The range is fixed once from the current rotation: at rotation 90 the turn runs from
            // 270 to 360, slowing toward the end.
            ValueAnimator angleAnim = ValueAnimator.ofFloat(360 - rotation, 360);
            angleAnim.setInterpolator(new DecelerateInterpolator());
            angleAnim.addUpdateListener(animation -> updateAngle(animation));

            // The set's duration overrides both children, so tint and turn last 3000 ms together.
            animatorSet.setDuration(3000);
            animatorSet.playTogether(colorAnim, angleAnim);
            // AnimatorSet also calls onAnimationEnd after cancel, so stopping this state mid-run
            // reports onFinished too.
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
            // No invalidate here; the angle animator running alongside posts the redraw for both.
            outerPaint.setColor(argb);
            innerPaint.setColor(argb);
        }

        private void updateAngle(ValueAnimator animation) {
            rotation = (float) animation.getAnimatedValue();
            postInvalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
            canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
            drawCenterImage(canvas, R.mipmap.mm_fff_3);
        }

        @Override
        public void start() {
            if (animatorSet != null && !animatorSet.isRunning()) {
                animatorSet.start();
            }
        }

        @Override
        public void stop() {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
    }

    public class FadeState extends State {

        private float progress;
        private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

        public FadeState() {
            animator.setDuration(3000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> updateAlpha(animation));
            // The animator starts on construction, so a FadeState created lazily in onDraw
            // animates without start being called.
            animator.start();
        }

        private void updateAlpha(ValueAnimator animation) {
            progress = (float) animation.getAnimatedValue();
            // Outer alpha falls from 25 to 0 over each cycle, overriding the alpha of the paint's
            // current color; at progress 0.5 it is 12.
            outerPaint.setAlpha((int) (25 * (1 - progress)));
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            drawCenterImage(canvas, R.mipmap.mm_fff_1);
            canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
            // The radius grows until the stroke nearly meets the horizontal edge: a 300px view at
            // density 2 gives 91 + (150 - 91 - 4) * progress, 118.5 halfway.
            canvas.drawCircle(centerX, centerY, outerRadius + (centerX - outerRadius - outerStrokeWidth) * progress, outerPaint);
        }

        @Override
        public void start() {
            if (animator != null && !animator.isRunning()) {
                animator.start();
            }

            // Unlike ColorState, which reports at its end, the fade reports onFinished right after
            // starting.
            if(stateCallback != null){
                stateCallback.onFinished();
            }

        }

        @Override
        public void stop() {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    private int applyAlpha(int color, float alpha) {
        // Only alpha is scaled, with rounding: 255 at 0.1 becomes 26, and the color channels are
        // kept.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 150dp at density 2.625
        // gives 393.75 + 0.5, truncated to 394.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void drawCenterImage(Canvas canvas, @DrawableRes int mm_fff) {
        // The bitmap is decoded from resources on every draw, then scaled by drawBitmap into the
        // target rectangle.
        Bitmap bg_image = BitmapFactory.decodeResource(getResources(),mm_fff);
        int imgDiameter = innerRadius * 2;
        // With innerRadius at width / 4, imgX is about width / 4, so a 300px view maps the image
        // to 75..225; the vertical bounds use height, so a non-square view stretches it.
        int imgX = (width - imgDiameter) / 2;
        RectF rectf_img = new RectF(imgX, imgX, width - imgX, height - imgX);
        canvas.drawBitmap(bg_image,null,rectf_img,new Paint());
    }

    public FFFBigView(Context context) {
        this(context, null);
    }

    public FFFBigView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFFBigView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //使用软件图层绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Index 0 is the styleable's first attribute; recycle must follow the read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FFFView);
        color = array.getColor(0, Color.WHITE);
        array.recycle();

        initPaints();
    }

    private void initPaints() {
        dimColor = applyAlpha(color, 0.1f);

        innerPaint = new Paint();
        innerPaint.setColor(dimColor);
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(innerStrokeWidth);

        outerPaint = new Paint();
        outerPaint.setColor(dimColor);
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(outerStrokeWidth);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching cancels any running animator but keeps the State, so the last look is drawn
        // frozen until a postShow call restarts it.
        stopCurrentState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCurrentState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating before state.draw turns every ring and image about the center.
        canvas.rotate(rotation, centerX, centerY);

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
        width = w;
        height = h;
        centerX = width / 2;
        centerY = height / 2;

        // Both radii come from width alone, while centerY follows height.
        innerRadius = width / 4;
        outerRadius = innerRadius + innerStrokeWidth + dpToPx(3);
    }

    public State getState() {
        return state;
    }

    public void postShowRotateState() {
        // post defers the switch to the UI thread after pending work, so it can be called from any
        // thread and before layout.
        post(() -> showRotateState());
    }

    private void showRotateState() {
        // A new RotateState is built only when the look changes; repeated calls just restart its
        // animator if idle.
        if(state == null || !(state instanceof RotateState)){
            stopCurrentState();
            state = new RotateState();
        }
        // The inner color is reset because ColorState tints both paints.
        innerPaint.setColor(dimColor);
        state.start();
    }

    public void postShowColorState(boolean playAnim) {
        post(() -> showColorState(playAnim));
    }

    private void showColorState(boolean playAnim) {
        if(state == null || !(state instanceof ColorState)){
            stopCurrentState();
            state = new ColorState();
        }
        // Without animation only the inner ring jumps to the final tint; nothing turns and no
        // callback is sent.
        if (playAnim) {
            state.start();
        } else {
            innerPaint.setColor(applyAlpha(accentColor, 0.1f));
            postInvalidate();
        }

    }

    public void postShowFadeState(){
        post(() -> showFadeState());
    }

    private void showFadeState() {
        if(state == null || !(state instanceof FadeState)){
            stopCurrentState();
            // The new FadeState has already started itself, so start only fires the callback.
            state = new FadeState();
        }
        innerPaint.setColor(dimColor);
        state.start();
    }

    /**
     * Receives onFinished when ColorState ends and each time FadeState.start runs; null means
     * nothing is reported.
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

/*
 * Shows two images inside a container that starts at half scale, and can spin the background image
 * without end. The spinning ValueAnimator is built in onFinishInflate, so isRotating,
 * startRotation and stopRotation only act on it once inflation has finished; before that they
 * report false or skip the animator. Detaching from the window stops the spin and resets the
 * angle, while setColorFilter and setScale change the look at any time.
 */
package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

public class AAAView extends RelativeLayout {

    public static final float DEFAULT_SCALE = 0.5f;
    public static final float SCALE_LIMIT = 0.8f;

    private ImageView bgImage;
    private ImageView strImage;
    private RelativeLayout container;
    private ValueAnimator rotateAnimator;

    public AAAView(Context context) {
        this(context, null);
    }

    public AAAView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AAAView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_3d_rotaion, this);
        bgImage = findViewById(R.id.iv_3d_bg);
        strImage = findViewById(R.id.iv_3d_str);
        container = findViewById(R.id.rl_3d);
        setScale(DEFAULT_SCALE);
    }
    /**
     * Called on each animation frame; the value falls from 360 to 0, so the background image turns
     * counter-clockwise.
     */
    private void updateRotation(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        bgImage.setRotation(value);
    }
    /**
     * 是否在旋转
     */
    public boolean isRotating() {
        if (rotateAnimator != null) {
            return rotateAnimator.isRunning();
        }
        return false;
    }
    /**
     * 开始旋转
     */
    public void startRotation() {
        // Starts only a stopped animator, so repeated calls leave a running turn as it is.
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    /**
     * 停止旋转
     */
    public void stopRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
        // Reset even when nothing was running, so the image always ends upright after a stop.
        bgImage.setRotation(0);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // One full turn every 2000 ms at constant speed, restarting at 360 after each cycle and
        // never ending on its own.
        rotateAnimator = ValueAnimator.ofFloat(360, 0);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(animation -> updateRotation(animation));
    }

    /**
     * 设置颜色
     */
    public void setColorFilter(int color) {
        // Both images get the same tint, so they always change colour together.
        bgImage.setColorFilter(color);
        strImage.setColorFilter(color);
    }

    /**
     * 设置缩放
     *
     * @param scale 0~1
     */
    public void setScale(@FloatRange(from = 0.0f, to = 1.0f) float scale) {
        // The 0 to 1 range is only annotated, not checked; the container scales about its pivot on
        // both axes alike.
        container.setScaleX(scale);
        container.setScaleY(scale);

    }
}

/*
 * Inflates a background image and a second image into a container drawn at half scale, and spins
 * only the background image. One ValueAnimator, created in onFinishInflate or lazily in
 * startAnimation, passes each frame's angle to updateRotation. stopAnimation cancels the animator
 * and resets the angle, and detaching from the window calls stopAnimation.
 */
package com.quanolin.widget.view;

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

    private ImageView bgImage;
    private ImageView strImage;
    private RelativeLayout container;
    //图片缩放比例
    public static final float DEFAULT_SCALE = 0.5f;
    public static final float MAX_SCALE = 0.8f;

    // 旋转动画属性
    private ValueAnimator rotationAnimator;


    public AAAView(Context context) {
        this(context, null);
    }

    public AAAView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AAAView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_3d_rotaion, this);
        bgImage = (ImageView) findViewById(R.id.iv_3d_bg);
        strImage = (ImageView) findViewById(R.id.iv_3d_str);
        container = (RelativeLayout) findViewById(R.id.rl_3d);
        // Scaling does not change the layout size, so the container keeps its measured space and
        // is drawn at 0.5 around its pivot.
        setScale(DEFAULT_SCALE);
    }

    private void updateRotation(ValueAnimator animation) {
        // 只设置背景图片的旋转角度
        float degree = (float) animation.getAnimatedValue();
        bgImage.setRotation(degree);
    }

    // 判断动画是否正在执行
    public boolean isAnimating() {
        return rotationAnimator != null && rotationAnimator.isRunning();
    }

    /**
     * Starts the rotation. The animator is made in onFinishInflate when inflated from XML,
     * otherwise on the first call here.
     */
    public void startAnimation() {
        if (rotationAnimator == null) {
            initRotationAnimator();
        }
        // The running check keeps a repeated call from restarting the turn from 360 degrees.
        if (rotationAnimator != null && !rotationAnimator.isRunning()) {
            rotationAnimator.start();
        }
    }

    public void stopAnimation() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }
        // cancel leaves the last animated angle on the image, so the angle is reset here
        // explicitly.
        bgImage.setRotation(0); // 重置角度
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initRotationAnimator();
    }

    private void initRotationAnimator() {
        // 初始化旋转动画
        rotationAnimator = ValueAnimator.ofFloat(360f, 0f);
        rotationAnimator.setDuration(2000); // 2秒转一圈
        rotationAnimator.setInterpolator(new LinearInterpolator()); // 匀速旋转
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART); // 重复模式：重启
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环

        rotationAnimator.addUpdateListener(this::updateRotation);
    }

    public void setColorFilter(int color){
        // Both images get the same tint, applied through ImageView's default SRC_ATOP mode.
        bgImage.setColorFilter(color);
        strImage.setColorFilter(color);
    }

    public void setScale(@FloatRange(from = 0d, to = 1d)float scale){
        container.setScaleX(scale);
        container.setScaleY(scale);
    }


}

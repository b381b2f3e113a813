/*
 * Layout that inflates a main image and two copies of a moving image, then either shows the static
 * image or slides the two copies across its width in an endless loop. The paused flag drives
 * updateVisibility, which switches the visibility of the three images and starts or stops the
 * shared ValueAnimator. The constructor calls it while paused is false, so the animation starts at
 * once. The slide distance is the width stored in onSizeChanged, so it stays 0 until the first
 * size change.
 */
package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.v.magicmotion.R;

public class MoveImageView extends RelativeLayout {

    ValueAnimator animator;
    private final Animation leftAnimation,rightAnimation;
    private ImageView rightBird,leftBird,mainImage;
    private boolean paused=false;

    private int viewWidth;

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.move_image_layout,this);
        mainImage = findViewById(R.id.image_view);
        leftBird = findViewById(R.id.left_bird);
        rightBird = findViewById(R.id.right_bird);
        leftAnimation =  AnimationUtils.loadAnimation(context,R.anim.move_left);
        rightAnimation =  AnimationUtils.loadAnimation(context,R.anim.move_right);
        // The start and end values are never read, because the update listener uses the animated
        // fraction instead.
        animator = ValueAnimator.ofFloat(1f, 0);

        updateVisibility();
    }

    private void startAnimator(){
        // Duration is reset to 1000 ms on every start, so a value set through setSpeed is replaced
        // whenever setPaused(false) restarts the animation.
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Clearing earlier listeners stops repeated starts from stacking duplicate updates.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Over one loop the right copy slides from 0 to -viewWidth while the left copy
                // slides from viewWidth to 0; with a width of 400 and a fraction of 0.25, they sit
                // at -100 and 300.
                float value = animation.getAnimatedFraction();//0----1
                rightBird.setTranslationX(-value*viewWidth);
                leftBird.setTranslationX((1-value)*viewWidth);
            }
        });
        animator.start();
    }

    private void stopAnimator(){
        if(animator!=null) animator.cancel();
    }

    private void updateVisibility(){
        mainImage.setVisibility(paused?VISIBLE:GONE);
        leftBird.setVisibility(paused?GONE:VISIBLE);
        rightBird.setVisibility(paused?GONE:VISIBLE);

        if (paused) stopAnimator();
        else startAnimator();

    }

    public boolean isPaused(){
        return paused;
    }

    /**
     * Shows the static image and stops the animation without changing paused, so isPaused keeps
     * its last value.
     */
    public void showMainImage(){
        mainImage.setVisibility(VISIBLE);
        leftBird.setVisibility(GONE);
        rightBird.setVisibility(GONE);
        stopAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the infinite repeat from continuing after the view leaves the window.
        stopAnimator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth=w;
    }

    public void setBackground(@DrawableRes int resId){
        this.setBackgroundResource(resId);
    }

    /**
     * The same color filter is applied to all three images.
     */
    public void setColorFilter(@ColorInt int color){
        leftBird.setColorFilter(color);
        rightBird.setColorFilter(color);
        mainImage.setColorFilter(color);
    }

    public void setImageResource(@DrawableRes int resId){
        mainImage.setImageResource(resId);
    }

    public void setMoveImageResource(@DrawableRes int resId) {
        leftBird.setImageResource(resId);
        rightBird.setImageResource(resId);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        updateVisibility();
    }

    public void setSpeed(float v){
        // Maps the factor to a duration of 200 ms plus 800 ms times v, so 0.5 gives 600 ms; a
        // larger v means a slower loop.
        animator.setDuration((int)(v*800f+200f));
    }
}

/*
 * Image view that darkens itself while pressed and, when dragging is enabled, can be moved around
 * within bounds taken from the screen size. setPressed drives the darkening: the view framework
 * calls it during touch handling, and onTouchEvent calls it with false on release or cancel, and
 * each call goes through updateColorFilter to switch between the darkening and identity color
 * matrices. Dragging uses the sizes cached by onMeasure, so a measure pass must run before the
 * first move. isMoving lets callers tell a drag from a tap after each gesture.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanolin.utils.ScreenUtils;

/**
 * 一个可在按下时使图片变暗、可以移动的ImageView
 */
public class MaskableImageView extends AppCompatImageView {

    /**
     * When false, updateColorFilter returns at once, so pressing leaves the colors untouched.
     */
    private boolean colorFilterEnabled=true;

    /**
     * Color matrix that keeps each channel and adds -50 to red, green and blue, leaving alpha
     * unchanged, so a channel value of 200 becomes 150; results are clamped at 0.
     */
    public final float[] darkenMatrix = {
            1, 0, 0, 0, -50,
            0, 1, 0, 0, -50,
            0, 0, 1, 0, -50,
            0, 0, 0, 1,  0
    };
    /**
     * Identity color matrix, used to restore the image on release.
     */
    public final float[] normalMatrix = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };
    private void updateColorFilter(boolean down) {
        if (!colorFilterEnabled)return;
        if (down) {
            setDrawingCacheEnabled(true);
            setColorFilter(new ColorMatrixColorFilter(darkenMatrix));
            // The filter is set on both the view and its drawable.
            getDrawable().setColorFilter(new ColorMatrixColorFilter(darkenMatrix));
        } else {
            setColorFilter(new ColorMatrixColorFilter(normalMatrix));
            getDrawable().setColorFilter(new ColorMatrixColorFilter(normalMatrix));
        }
    }

    public MaskableImageView(Context context) {
        this(context, null);
    }

    public MaskableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    private boolean isMoving=false;

    public boolean isMoving() {
        return isMoving;
    }

    private float lastX, lastY;
    private int measuredWidth;
    private int measuredHeight;
    private int screenWidth, bottomLimit;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // The horizontal bound for dragging is the screen width, while the bottom bound reaches
        // 200 dp past the screen height, so the view can be dragged partly below the visible
        // screen.
        screenWidth = ScreenUtils.getScreenWidth(context);
        bottomLimit = ScreenUtils.getScreenHeight(context) + ScreenUtils.dpToPx(context, 200f);
    }

    private boolean moveEnabled=false;

    private Context context;

    public void setMoveEnable(boolean isMoveEnable){
        this.moveEnabled = isMoveEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call runs first so the framework's press handling, and with it the darkening
        // through setPressed, still happens; its result is ignored and true is returned so the
        // view keeps receiving the whole gesture.
        super.onTouchEvent(event);
        if (moveEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMoving = false;
                    //记录按下时候的坐标
                    //所有的坐标都是相对于view自己的坐标系  getX  getRawX
                    lastX = event.getX();
                    // Both coordinates are stored only on the down event, so each move measures
                    // its offset from this point and not from the previous move.
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //这个是手指移动的时候的坐标
                    float moveX = event.getX();
                    float moveY = event.getY();

                    //计算偏移量
                    float offsetX = moveX - lastX;
                    float offsetY = moveY - lastY;
                    // Movement of 3 px or less on both axes counts as jitter rather than a drag,
                    // and it clears isMoving.
                    if (Math.abs(offsetX) > 3 || Math.abs(offsetY) > 3) {
                        //上下左右滑动的时候  都会记录偏移量  实现移动
                        int l0 = (int) (getLeft() + offsetX);
                        int r0 = l0 + measuredWidth;
                        int t0 = (int) (getTop() + offsetY);
                        int b0 = t0 + measuredHeight;
                        // Clamping keeps the size: with width 100 and screen width 1080, a left of
                        // 1000 gives a right of 1100, which becomes right 1080 and left 980.
                        if (l0 < 0) {
                            l0 = 0;
                            r0 = l0 + measuredWidth;
                        } else if (r0 > screenWidth) {
                            r0 = screenWidth;
                            l0 = r0 - measuredWidth;
                        }
                        if (t0 < 0) {
                            t0 = 0;
                            b0 = t0 + measuredHeight;
                        } else if (b0 > bottomLimit) {
                            b0 = bottomLimit;
                            t0 = b0 - measuredHeight;
                        }
                        layout(l0, t0, r0, b0);
                        isMoving = true;
                    } else {
                        isMoving = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release and cancel clear the pressed state here, which restores the normal
                    // matrix through setPressed.
                    setPressed(false);
                    break;
            }
        }else {
            // When dragging is off, every event clears isMoving.
            isMoving = false;
        }
        return true;
    }

    @Override
    public void setPressed(boolean pressed) {
        // Every press state change, whether from the framework or from onTouchEvent, passes
        // through here to switch the color matrix.
        updateColorFilter(pressed);
        super.setPressed(pressed);
    }
}

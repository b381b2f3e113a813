/*
 * Draws a circular play button with a progress ring. An icon for the normal or selected state
 * fills the ring's box, and a play or pause icon half that size sits in the centre while the view
 * is selected. A stroked arc shows progress only while selected. progress is a 0..1 fraction
 * driven by a linear ValueAnimator, and state records idle, playing or paused. The public controls
 * all route into animateProgress, pause or stop, and onSizeChanged computes the centre and both
 * radii that the draw helpers rely on.
 */
package com.quanolin.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

import com.v.magicmotion.R;

//播放进度控件
public class JJJView extends View {
    public static final int STATE_IDLE = 0;       //闲置状态
    public static final int STATE_PLAYING = 1;    //播放状态
    public static final int STATE_PAUSED = 2;     //暂停状态
    private static final String TAG = JJJView.class.getSimpleName();
    private final float defaultSize = dpToPx(100);  //默认大小
    private float ringWidth;                        //进度宽度
    private int ringColor;                          //进度颜色
    private int selectedIconRes;              //选中图标资源
    private int normalIconRes;                //正常图标资源
    private Drawable normalIcon;              //正常状态图标
    private Drawable selectedIcon;            //选中状态图标
    private Drawable pauseIcon;               //暂停图标
    private Drawable playIcon;                //播放图标
    private ValueAnimator animator = null;                  //渐变
    private int contentLeft = 0;                            //内容区域左边界
    private int contentTop = 0;                             //内容区域上边界
    private int contentRight = 0;                           //内容区域右边界
    private int contentBottom = 0;                          //内容区域下边界
    private int centerX;                                     //中心点X
    private int centerY;                                     //中心点Y
    private int ringRadius;
    private int iconRadius;
    private int state = STATE_IDLE;                               //状态
    private float progress = 0;                                 //进度
    private Paint paint;
    private int maxProgress;                        //最大进度
    /**
     * Multiplies the playback duration, so values below 1 play faster; for example, 0.5 halves the
     * remaining time.
     */
    private float speedScale = 1.0f;                //播放速度因子
    private float lastSpeedScale = 1.0f;            //上一次播放速度因子
    /**
     * Millisecond bounds used by speed type 2; dividing by the upper bound maps them to scales
     * from 42 / 250 = 0.168 up to 1.
     */
    private final int[] speedRange = {42, 250};     //播放速度范围

    public JJJView(Context context) {
        this(context, null);
    }

    public JJJView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JJJView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * dp转px
     *
     * @param dp dp值
     * @return px
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 绘制选中Icon
     *
     * @param canvas 画板
     */
    private void drawIcon(Canvas canvas) {
        //选中
        if (this.isSelected()) {
            if (selectedIcon != null) {
                // The state icon shares the ring's bounding box, so the ring's stroke runs along
                // the icon's edge.
                selectedIcon.setBounds(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
                selectedIcon.draw(canvas);
            }
        } else {
            if (normalIcon != null) {
                normalIcon.setBounds(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
                normalIcon.draw(canvas);
            }
        }
    }

    /**
     * 绘制播放暂停图标
     *
     * @param canvas 画板
     */
    private void drawPlayPauseIcon(Canvas canvas) {
        // Nothing is drawn here unless the view is selected. Idle and paused show pauseIcon, and
        // playing shows playIcon.
        if (isSelected()) {
            //选中状态
            if (state == STATE_IDLE || state == STATE_PAUSED) {
                //空闲或者暂停
                if (pauseIcon != null) {
                    pauseIcon.setBounds(centerX - iconRadius, centerY - iconRadius, centerX + iconRadius, centerY + iconRadius);
                    pauseIcon.draw(canvas);
                }
            } else {
                //播放中
                if (playIcon != null) {
                    playIcon.setBounds(centerX - iconRadius, centerY - iconRadius, centerX + iconRadius, centerY + iconRadius);
                    playIcon.draw(canvas);
                }
            }
        }
    }

    /**
     * 绘制进度圆环
     *
     * @param canvas 画板
     * @param fraction 百分比
     */
    private void drawProgressRing(Canvas canvas, float fraction) {
        //从顶部开始绘制
        canvas.drawArc(centerX - ringRadius,
                centerY - ringRadius,
                centerX + ringRadius,
                centerY + ringRadius,
                -90, fraction * 360, false, paint);
    }

    /**
     * 初始化其他属性
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        //加载自定义属性
        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.JJJView, 0, 0);
        // Styleable indices 0 to 3 hold the normal icon, the selected icon, the ring colour and
        // the ring width, and each has a fallback when the attribute is absent.
        normalIconRes = array.getResourceId(0, R.mipmap.im_bottom_menu_music);
        selectedIconRes = array.getResourceId(1, R.mipmap.im_bottom_menu_music_press);
        ringColor = array.getColor(2, Color.parseColor("#86479E"));
        ringWidth = array.getDimension(3, dpToPx(2));
        //释放
        array.recycle();
        //设置默认图标
        normalIcon = getResources().getDrawable(normalIconRes);
        selectedIcon = getResources().getDrawable(selectedIconRes);
        playIcon = getResources().getDrawable(R.mipmap.icon_play_normal);
        pauseIcon = getResources().getDrawable(R.mipmap.icon_pause_normal);
        //初始化
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width sets the ring thickness, and the round cap rounds both ends of the arc.
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ringWidth);
    }

    /**
     * 更新进度
     *
     * @param animation 渐变对象
     */
    private void onProgressUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * 测量View的宽和高
     *
     * @param measureSpec  测量模式
     * @param defaultValue 默认值
     * @return 宽和或者高
     */
    private int measureSize(int measureSpec, int defaultValue) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = defaultValue;
        }
        return result;
    }

    /**
     * 播放进度
     *
     * @param totalValue 总值
     * @param value      当前值
     */
    private void animateProgress(int totalValue, float value) {
        //设置动画状态
        if (animator != null && animator.isRunning()) {
            // Cancelling also delivers onAnimationEnd to the old animator's listener, which runs
            // stop(); the fields that stop() resets are set again below.
            animator.cancel();
        }
        // A non-positive total, or a start at or past the end, leaves nothing to play, so the view
        // drops to idle with empty progress. resume() before any playTo lands here, because
        // maxProgress is still 0.
        if (totalValue <= 0 || value >= totalValue) {
            stop();
            return;
        }
        maxProgress = totalValue;
        //播放状态
        state = STATE_PLAYING;
        // The animation runs over fractions, not raw values: playTo(10000, 2500) goes from 0.25 to
        // 1. The duration is one millisecond per remaining unit at scale 1, so that call takes
        // 7500 ms, or 3750 ms at scale 0.5.
        animator = ValueAnimator.ofFloat(value / (0 + totalValue), 1.0f);
        //设置动画时长
        animator.setDuration((long) ((totalValue - value) * speedScale));
        //设置动画插值器
        animator.setInterpolator(new LinearInterpolator());
        //设置动画监听
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs both when the animation finishes and after a cancel. It clears the field
                // and resets to idle with progress 0, so the ring empties once playback reaches
                // the end.
                animator = null;
                stop();
            }
        });
        //设置值更新监听
        animator.addUpdateListener(animation -> onProgressUpdate(animation));
        animator.start();
    }

    /**
     * 是否在播放中
     *
     * @return true:播放中
     */
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        state = STATE_PAUSED;
        invalidate();
        if (animator != null && animator.isRunning()) {
            // Pausing keeps progress, so resume() can rebuild the animation from the same
            // fraction.
            animator.pause();
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        // The start value is computed from progress before animateProgress cancels the old
        // animator and its end listener zeroes progress, so playback continues from where it
        // stood. From idle, progress is 0, so playback starts over.
        animateProgress(maxProgress, progress * maxProgress);
    }

    /**
     * Stores the total from playTo so that restart() can replay from 0; while it is 0, restart()
     * only stops.
     */
    private int targetValue;

    public void playTo(int totalValue, int value) {
        targetValue = totalValue;
        animateProgress(totalValue, value);
    }

    public void restart() {
        animateProgress(targetValue, 0);
    }

    /**
     * 更新速度因子
     *
     * @param progress  进度拖动时的百分比
     * @param speedType 速度类型
     */
    public void updateSpeedScale(float progress, int speedType) {
        // Type 2 maps the drag position inversely onto 42..250 ms and divides by 250. So p = 0
        // gives 1.0, p = 0.5 gives (int) 104 + 42 = 146 ms and a scale of 0.584, and p = 1 gives
        // 0.168. Any type other than 1 or 2 scales linearly from 1 at p = 0 to 0.5 at p = 1.
        if (speedType == 2) {
            //拖动速度
            int startMs = speedRange[0];
            int endMs = speedRange[1];
            int speedMs = (int) ((endMs - startMs) * (1.0f - progress)) + startMs;
            speedScale = speedMs * 1.0f / endMs;
        } else if (speedType == 1) {
            //离散值
            if (progress >= 0.8) {
                // Type 1 snaps to three steps: at least 0.8 plays three times as fast, at least
                // 0.4 twice as fast, and anything lower at normal speed.
                speedScale = 0.33333334f;
            } else if (progress >= 0.4) {
                speedScale = 0.5f;
            } else {
                speedScale = 1.0f;
            }
        } else {
            //其他
            speedScale = 1 - 0.5f * progress;
        }
        // Only a playing view is restarted. lastSpeedScale records every change, so it matches
        // the speed that the next playback uses.
        if (state == STATE_PLAYING && speedScale != lastSpeedScale) {
            lastSpeedScale = speedScale;
            resume();
        }
        lastSpeedScale = speedScale;
    }

    /**
     * 停止
     */
    public void stop() {
        // Cancelling runs the end listener, which clears animator and calls stop() again. That
        // nested call finds animator null and just resets the same fields.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        state = STATE_IDLE;
        animator = null;
        progress = 0;
        invalidate();
    }

    /**
     * 切换
     */
    public void toggle() {
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    /**
     * 设置圆环颜色
     *
     * @param ringColor 颜色值
     */
    public void setColor(@ColorInt int ringColor) {
        paint.setColor(ringColor);
        invalidate();
    }

    /**
     * 播放或暂停
     */
    public void setPlay(boolean isPlay) {
        if (isPlay) {
            resume();
        } else {
            pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animator so it stops driving invalidate() on a detached view.
        stop();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcon(canvas);
        drawPlayPauseIcon(canvas);
        // Progress and the play/pause icon appear only while selected, so the arc sweep is forced
        // to 0 otherwise. The arc starts at -90 degrees, which is twelve o'clock, and runs
        // clockwise, so 0.25 ends at three o'clock.
        drawProgressRing(canvas, isSelected() ? progress : 0);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // onDraw depends on the selected flag, so every change requests a redraw.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec, (int) defaultSize);
        int height = measureSize(heightMeasureSpec, (int) defaultSize);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //计算内容区域矩形范围
        contentLeft = getPaddingLeft();
        contentTop = getPaddingTop();
        contentRight = getWidth() - getPaddingRight();
        contentBottom = getHeight() - getPaddingBottom();
        //圆环半径(取最小值)
        ringRadius = (int) (Math.min(contentRight - contentLeft, contentBottom - contentTop) - paint.getStrokeWidth());
        // A 100 x 100 content box with a 2 px stroke gives (100 - 2) / 2 = 49, and the play and
        // pause icons use half of that, 24.
        ringRadius /= 2;
        //中心坐标
        centerX = (contentRight + contentLeft) / 2;
        // Uses the centre of the padded content box, not of the whole view.
        centerY = (contentBottom + contentTop) / 2;
        //内部圆形半径
        iconRadius = (int) (ringRadius / 2f);
    }
}

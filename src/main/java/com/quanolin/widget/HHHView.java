/*
 * Draws a row of dots along the view's width that pulse in a wave, as a loading indicator. On each
 * size change, onSizeChanged works out how many dots fit and gives each one a staggered start
 * delay. It then builds one repeating animator per dot; each animator writes its dot's scale into
 * scales and requests a redraw, and onDraw reads those scales. Detaching ends the animators, and
 * attaching again rebuilds them only if a size pass has already created the list.
 */
package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * 加载动画
 *
 */
public class HHHView extends View {

    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 宽度
     */
    private final float dotsWidth = dpToPx(300);
    /**
     * 高度
     */
    private final float dotsHeight = dpToPx(30);
    /**
     * 半径
     */
    private float dotRadius = dpToPx(5);
    /**
     * 间隔
     */
    private float dotSpacing = dotRadius * 2;
    /**
     * 中心Y
     */
    private int centerY;
    /**
     * 数量
     */
    private int count;
    /**
     * 动画时间
     */
    private int duration = 150;
    /**
     * 延迟
     */
    private int[] delays;
    /**
     * 动画
     */
    private ArrayList<ValueAnimator> animators;
    /**
     * 缩放
     */
    private float[] scales;
    /**
     * 默认缩放
     */
    public static final float DEFAULT_SCALE = 1.0f;

    public HHHView(Context context) {
        this(context, null);
    }

    public HHHView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HHHView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * dp->px
     *
     * @return 像素
     */
    private float dpToPx(float dpValue) {
        // The field initializers call this method, and they run after the View constructor, so
        // resources are already available.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue, getResources().getDisplayMetrics());
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //抗锯齿效果
        paint.setAntiAlias(true);
    }

    /**
     * Only an EXACTLY spec is honoured; AT_MOST and UNSPECIFIED both fall back to the default, so
     * wrap_content gives 300dp by 30dp even inside a smaller parent.
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    /**
     * 创建动画
     */
    private void createAnimators() {
        for (int i = 0; i < count; i++) {
            // Each dot shrinks to half size and grows back over duration times count; with 15
            // dots, one cycle lasts 2250 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(DEFAULT_SCALE, DEFAULT_SCALE / 2, DEFAULT_SCALE);
            animator.setDuration(duration * count);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            // The loop index is copied because the anonymous listener can only capture an
            // effectively final local.
            int a = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //监听动画执行的过程中就会回调这个方法
                    scales[a] = (float) animation.getAnimatedValue();
                    //如果在子线程中重绘调用postInvalidate，否则调用invalidate重绘
                    postInvalidate();
                }
            });
            animators.add(animator);
        }
    }

    /**
     * 开始动画
     */
    public void startAnimations() {
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).start();
        }
    }

    /**
     * 取消动画
     */
    public void cancelAnimations() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    // Only animators that were started lose their listeners and are ended; the
                    // list itself is kept.
                    if (animator.isStarted()) {
                        //动画内部，监听会持有当前对象，使用结束移除监听，不然会发生内存泄露
                        animator.removeAllUpdateListeners();
                        animator.end();
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() { //绑定窗口
        super.onAttachedToWindow();
        cancelAnimations();
        // animators stays null until the first onSizeChanged, so the first attach leaves creation
        // to that call, while a later attach rebuilds the animators using the existing count and
        // delays.
        if (animators != null) {
            animators = new ArrayList<>();
            createAnimators();
            startAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() { //取消绑定窗口
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画：每个小点
        for (int i = 0; i < this.count; i++) {
            // Each dot gets a slot two radii plus one spacing wide, with half a spacing on each
            // side; with the default 5dp radius, slots are 20dp wide and centres fall at 10dp,
            // 30dp, 50dp and so on.
            float cx = dotRadius + dotSpacing / 2 + (dotRadius * 2 + dotSpacing) * i;
            canvas.drawCircle(cx, centerY, dotRadius * scales[i], this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec, (int) dotsWidth);
        int height = measureSize(heightMeasureSpec, (int) dotsHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // centerY uses the smaller side, so in the usual wide strip it is half the height, for
        // example 15dp for the default 30dp.
        centerY = Math.min(w, h) / 2;
        // Old animators are ended before the arrays they write into are replaced.
        cancelAnimations();
        //计算出，动画个数
        count = (int) (w / (dotRadius * 2 + dotSpacing));
        scales = new float[count];
        delays = new int[count];
        //当前动画集合
        animators = new ArrayList<>();
        //每个点的 缩放系数（默认设为1）
        for (int i = 0; i < count; i++) {
            scales[i] = DEFAULT_SCALE;
            // Each dot's delay is one duration longer than the previous one (150, 300, 450 ms and
            // so on), which makes the pulse travel from left to right.
            delays[i] = duration * (i + 1);
        }
        createAnimators();
        startAnimations();
    }

    /**
     * 设置颜色
     *
     * @param color 颜色
     */
    public void setColor(@ColorInt int color) {
        // The view redraws at once, so the new colour shows even while the animations are stopped.
        paint.setColor(color);
        invalidate();
    }
}

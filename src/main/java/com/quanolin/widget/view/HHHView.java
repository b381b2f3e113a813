/*
 * Draws a row of filled dots that pulse in a wave. Each dot's radius is scaled by its own looping
 * animator from 1 down to 0.5 and back, and each dot starts a little later than the one before it.
 * onSizeChanged derives the dot count from the width, fills the per-dot scales and delays, and
 * builds and starts the animators. Each animator writes its dot's entry in scales and posts a
 * redraw, and onDraw reads those entries. Detaching ends the animators and strips their listeners,
 * and re-attaching rebuilds them once a size is known.
 */
package com.quanolin.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

//水滴式加载动画
public class HHHView extends View {
    private final float defaultWidth = dpToPx(300);//自定义View控件默认的宽度
    private final float defaultHeight = dpToPx(30);//自定义View控件默认的高度

    private Paint paint;        //画笔

    private int centerY;        //Y中点

    private float dotRadius = dpToPx(5);    //圆点半径
    /**
     * The gap equals one diameter, so each dot occupies a slot of four radii, which is 20 dp with
     * the 5 dp default.
     */
    private float dotSpacing = dotRadius * 2; //圆点间距
    /**
     * Holds one entry per dot, rewritten by that dot's animator and multiplied into its radius in
     * onDraw.
     */
    private float[] scales;         //用于改变圆点半径大小的因子
    /**
     * Holds each dot's start delay in ms, set to duration * (i + 1), so dot 0 starts first and the
     * wave runs left to right.
     */
    private int[] delays;           //动画延迟播放时间

    private int dotCount;           //需要绘制的圆点数量
    public static final float DEFAULT_SCALE = 1.0f;
    private ArrayList<ValueAnimator> animators;
    private int duration = 150;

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
     * dp转px
     *
     * @param dp dp值
     * @return px
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        //实例化画笔
        paint = new Paint();
        //设置画笔的颜色
        paint.setColor(Color.BLUE);
        //设置画笔风格为实心
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //设置画笔抗锯齿
        paint.setAntiAlias(true);
    }


    /**
     * 测量View的宽和高
     *
     * @param measureSpec  测量模式
     * @param defaultValue 默认值
     * @return 宽和或者高
     */
    private int measureSize(int measureSpec, int defaultValue) {
        // Only EXACTLY takes the offered size; AT_MOST and UNSPECIFIED both return the default, so
        // wrap_content yields 300 x 30 dp even inside a smaller parent.
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            //精确,一般就是填写具体的值或者match_parent
            result = size;
        } else {
            //模糊,一般是wrap_content
            result = defaultValue;
        }
        return result;
    }


    /**
     * 创建动画
     */
    private void createAnimators() {

        for (int i = 0; i < dotCount; i++) {
            final int dotIndex = i;
            // The keyframes 1, 0.5, 1 shrink the dot to half its radius and grow it back. With 15
            // dots one cycle lasts 150 * 15 = 2250 ms.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(DEFAULT_SCALE, 0.5f, DEFAULT_SCALE);
            scaleAnim.setDuration(duration * dotCount);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[dotIndex] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
    }

    /**
     * 开启动画
     */
    public void startAnimators() {
        // Does nothing before onSizeChanged has created the list, while animators is still null.
        if (animators == null) {
            return;
        }
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).start();
        }
    }

    /**
     * 取消动画
     */
    public void cancelAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners are removed first so that end(), which jumps to the final value,
                    // cannot write into scales or post a redraw.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cancelAnimators();
        // Detaching stripped the old animators' listeners, so they are discarded and rebuilt here.
        // While animators is still null nothing is built, and onSizeChanged builds them instead.
        if (animators != null) {
            animators.clear();
            createAnimators();
            startAnimators();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimators();
    }

    /**
     * 绘制方法
     *
     * @param canvas 画板
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制圆点
        for (int i = 0; i < dotCount; i++) {
            // Dot i is centred in slot i at x = r + spacing / 2 + slot * i. With r = 5 px and
            // spacing 10 px this gives 10, 30, 50, and the drawn radius is r * scales[i].
            canvas.drawCircle(dotRadius + dotSpacing / 2 + ((2 * dotRadius) + dotSpacing) * i, centerY,
                    dotRadius * scales[i], paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //重新设置宽高的值
        int width = measureSize(widthMeasureSpec, (int) defaultWidth);
        int height = measureSize(heightMeasureSpec, (int) defaultHeight);
        //设置宽高
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Takes the vertical centre from the smaller side; for the 300 x 30 default that is half
        // the height.
        centerY = Math.min(width, height) / 2;
        // Counts whole slots only: a 300 px width with 20 px slots gives 15 dots, and any
        // remainder on the right stays empty.
        dotCount = (int) (width / ((2 * dotRadius) + dotSpacing));
        // The old animators are ended first, because their listeners index scales by the old dot
        // count, which may exceed the new array.
        cancelAnimators();
        scales = new float[dotCount];
        delays = new int[dotCount];
        animators = new ArrayList<>();
        for (int i = 0; i < dotCount; i++) {
            // Every dot starts at full radius until its delayed animator begins.
            scales[i] = DEFAULT_SCALE;
            delays[i] = duration * (i + 1);
        }
        createAnimators();
        startAnimators();
    }

    /**
     * 设置颜色
     *
     * @param color 颜色
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}

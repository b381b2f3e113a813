package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;

public class BBBBView extends View {

    // 颜色
    private static final int PINK_COLOR = Color.parseColor("#FD4F7E");   // 粉色
    private static final int YELLOW_COLOR = Color.parseColor("#FFD949");  // 淡黄色

    private final float defaultWidth = dpToPx(180);
    private final float defaultHeight =dpToPx(114);

    // 数据
    private float leftValue = 0.6f;  // 0-1范围
    private float rightValue = 0.7f; // 0-1范围
    /**
     * Pixels above the base line; stays 0 until a setter runs, so the 0.6 and 0.7 defaults above
     * are never drawn on their own.
     */
    private float leftLevel;         // 左臂液面高度（像素）
    private float rightLevel;        // 右臂液面高度（像素）

    // 波浪参数
    private int waveAmplitude = 15;  // 波浪振幅（像素）
    /**
     * Set to a quarter of the width in onSizeChanged; each half-wave of the path spans twice this.
     */
    private int waveLength ;        // 波浪长度（像素）
    /**
     * Horizontal shift from 0 up to the view width, written by waveAnimator on every frame.
     */
    private float wavePhase;         // 波浪相位偏移
    private ValueAnimator waveAnimator;

    // 视图尺寸
    private int viewWidth, viewHeight;
    private RectF waveBounds; // 波浪绘制的边界
    private RectF imageRect; // 图片绘制的边界
    private RectF leftRect; // 左臂矩形
    private RectF rightRect; // 右臂矩形

    // 画笔
    private Paint leftPaint;    // 左臂画笔
    private Paint rightPaint;   // 右臂画笔
    private Paint bitmapPaint;  // 图片画笔

    // 图片资源
    private Bitmap bgBitmap;
    private Bitmap deviceBitmap;

    // 路径
    private Path leftWavePath;  // 左边基本曲线
    private Path rightWavePath;  // 右边基本曲线
    private Path leftClipPath;  // 左边裁剪
    private Path rightClipPath; // 右边裁剪

    public BBBBView(Context context) {
        this(context, null);
    }

    public BBBBView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBBBView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initBitmapsAndPaints();
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 114 dp is 313.5 and becomes 314.
     */
    private int dpToPx(float dp) {
        // 获取屏幕的DPI
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initBitmapsAndPaints() {
        // 加载图片资源
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_3d_device_bg);
        deviceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_3d_device);

        // 初始化rect
        waveBounds = new RectF();
        imageRect = new RectF();
        leftRect = new RectF();
        rightRect = new RectF();

        // 初始化路径
        leftWavePath = new Path();
        rightWavePath = new Path();
        leftClipPath = new Path();
        rightClipPath = new Path();

        // 初始化画笔
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(false);

        // 左臂画笔（粉色）
        leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftPaint.setColor(PINK_COLOR);
        leftPaint.setStyle(Paint.Style.FILL);

        // 右臂画笔（淡黄色）
        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightPaint.setColor(YELLOW_COLOR);
        rightPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Cancels any earlier animator first, so repeated size changes never leave two running; the
     * phase sweeps the full width every 1500 ms and restarts at 0.
     */
    private void startWaveAnimation() {
        // 波浪移动动画
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        waveAnimator = ValueAnimator.ofFloat(0, viewWidth);
        waveAnimator.setDuration(1500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(this::onWaveUpdate);
        waveAnimator.start();
    }

    private void onWaveUpdate(ValueAnimator valueAnimator) {
        wavePhase = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animator cancelled in onDetachedFromWindow when the view comes back; before
        // the first size change there is none yet, so nothing happens.
        if (waveAnimator != null && !waveAnimator.isStarted()) {
            waveAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 处理wrap_content情况
        int width = measureSize(widthMeasureSpec, (int) defaultWidth);
        int height = measureSize(heightMeasureSpec, (int) defaultHeight);

        setMeasuredDimension(width, height);
    }

    /**
     * Only EXACTLY uses the given size; AT_MOST and UNSPECIFIED both get the default, even when
     * the AT_MOST limit is smaller.
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            return size; // 精确模式，使用实际尺寸
        } else {
            return defaultSize; // 非精确模式，使用默认尺寸
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
        this.viewWidth = w;

        // Integer division: a 495 px width gives a wave length of 123.
        this.waveLength = w / 4;
        // 设置波浪边界（底部区域）
        imageRect.set(0, 0, w, h);
        waveBounds.set(0, h - w, w, h);

        leftRect.set(0, h * 0.8F, w * 0.5F, h);
        rightRect.set(w * 0.5F, h * 0.8F, w, h);

        // 启动动画
        startWaveAnimation();
    }
    public void setValues(float left, float right){
        setLeftValue(left);
        setRightValue(right);
    }

    // 设置左臂值（0-100）
    public void setLeftValue(float value) {
        this.leftValue = value / 100;
        // Example: height 314 and value 60 give 0.6, so the level is 314 × 0.8 × 0.6 = 150.72 px.
        leftLevel = viewHeight * 0.8F * leftValue;  // 液面高度
        invalidate();
    }

    // 设置右臂值（0-100）
    public void setRightValue(float value) {
        this.rightValue = value / 100;
        rightLevel = viewHeight * 0.8F * rightValue;  // 液面高度
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Super first, so the liquid and bitmaps are painted over any background.
        super.draw(canvas);

        // 绘制左臂波浪
        canvas.save();
        // 裁剪左侧区域
        leftClipPath.reset();
        leftClipPath.addRect(0, 0, viewWidth / 2f, viewHeight, Path.Direction.CW);
        // The left wave path spans the full width; the clip keeps only its left half.
        canvas.clipPath(leftClipPath); // 裁剪左边
        leftWavePath.reset();
        // 绘制波浪路径
        leftWavePath.moveTo(-wavePhase, viewHeight * 0.8F - waveAmplitude - leftLevel);

        // 添加波浪点
        int count = viewWidth / waveLength;
        for (int i = 0; i < count; i++) {
            leftWavePath.rQuadTo(waveLength, -waveAmplitude, waveLength * 2, 0);
            leftWavePath.rQuadTo(waveLength, waveAmplitude, waveLength * 2, 0);
        }

        // 完成路径
        leftWavePath.lineTo(viewWidth, viewHeight);
        leftWavePath.lineTo(0, viewHeight);
        leftWavePath.close();

        canvas.drawPath(leftWavePath, leftPaint);

        canvas.restore();

        // 绘制右臂波浪
        canvas.save();
        // 裁剪右侧区域
        rightClipPath.reset();
        rightClipPath.addRect(viewWidth / 2f, 0, viewWidth, viewHeight, Path.Direction.CW);
        // Same wave and the same phase as the left side, clipped to the right half, so both
        // surfaces move in step and only the level differs.
        canvas.clipPath(rightClipPath);
        rightWavePath.reset();
        // 绘制波浪路径
        rightWavePath.moveTo(-wavePhase, viewHeight * 0.8F - waveAmplitude - rightLevel);

        // 添加波浪点
        int rightCount = viewWidth / waveLength;
        for (int i = 0; i < rightCount; i++) {
            rightWavePath.rQuadTo(waveLength, -waveAmplitude, waveLength * 2, 0);
            rightWavePath.rQuadTo(waveLength, waveAmplitude, waveLength * 2, 0);
        }

        // 完成路径
        rightWavePath.lineTo(viewWidth, viewHeight);
        rightWavePath.lineTo(0, viewHeight);
        rightWavePath.close();

        canvas.drawPath(rightWavePath, rightPaint);
        // After restoring the unclipped canvas, both bitmaps are stretched to the full view on top
        // of the liquid, which shows only where the images are transparent.
        canvas.restore();

        // 绘制背景图片
        canvas.drawBitmap(bgBitmap, null, imageRect, bitmapPaint);
        // 绘制3d设备
        canvas.drawBitmap(deviceBitmap, null, imageRect, bitmapPaint);
    }
}

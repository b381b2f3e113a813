/*
 * Draws a square view holding a rounded rectangle: a white background clipped to that shape, two
 * translucent waves that scroll and pulse, and a coloured progress track around the rectangle's
 * perimeter. Two infinite animators started from the constructor update waveOffset and the wave
 * heights, and the offset animator's postInvalidate drives every redraw. onMeasure and
 * onSizeChanged derive the wave baseline, rectangle bounds, corner radius and wave size from the
 * view size. onDraw paints background, waves and progress in that order. Callers append coloured
 * segments with addProgress, each growing in over 1000 ms, and clear them with clearProgress.
 */
package com.quanolin.drkegel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IntRange;
import androidx.core.content.ContextCompat;

import com.quanolin.drkegel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 凯格尔自定义圆进度条
 */
public class KegelRoundProgressBar extends View {
    private static final String LOG_TAG = "RoundProgressBar";
    /**
     * Strokes the whole track in backgroundColor, and arcPaint then strokes the coloured segments
     * over it with round caps.
     */
    private Paint progressPaint;
    private Paint arcPaint;
    /**
     * 进度条画笔的宽度
     */
    private float strokeWidth = 10;
    /**
     * 进度条当前进度
     */
    private float progress = 0;
    /**
     * 进度条最小值
     */
    private int min = 0;
    /**
     * 进度条最大值
     */
    private int max = 100;
    /**
     * 圆环的半径
     */
    private int radius;
    /**
     * 圆角半径
     */
    private float cornerRadius;

    /**
     * The track's bounds: outerRect inset by half the stroke width, so the stroke stays inside the
     * outer rectangle.
     */
    private RectF innerRect;
    /**
     * Horizontally centred, full-height rounded rectangle that clips the background and waves; set
     * in onSizeChanged.
     */
    private RectF outerRect;

    /**
     * 波浪画笔
     */
    private Paint waveFillPaint;
    /**
     * 裁切区域
     */
    private Path clipPath;
    /**
     * Both paths are rebuilt every frame; waveRPath starts half a wavelength left of wavePath, so
     * its crests sit over the first wave's troughs.
     */
    private Path wavePath, waveRPath;
    /**
     * 波浪高度
     */
    private int waveHeight;
    /**
     * 背景色画笔
     */
    private Paint backgroundPaint;

    /**
     * 起点位置
     */
    private float arcStartOffset = 125;
    /**
     * 进度条颜色数组
     */
    private int[] progressColors = {R.color.kegel_color_course_level_set_frame_one,
            R.color.kegel_color_course_level_set_frame_two,
            R.color.kegel_color_course_level_set_frame_three};
    /**
     * 进度条放松时颜色数组
     */
    private int[] relaxColors = {R.color.kegel_color_course_level_set_frame_one_relax,
            R.color.kegel_color_course_level_set_frame_two_relax,
            R.color.kegel_color_course_level_set_frame_three_relax};

    /**
     * 背景色
     */
    private int backgroundColor = Color.GRAY;
    /**
     * 波浪颜色
     */
    private int waveColor = Color.GRAY;
    /**
     * 波浪总宽度
     */
    private int waveWidth = 450;
    /**
     * 波浪最大的高度
     */
    private int waveAmplitude = 160;

    /**
     * 波浪偏移量
     */
    private int waveOffset;

    /**
     * Control-point heights of the two waves; updateWaveAmplitude moves them in opposite
     * directions, so one wave flattens while the other grows.
     */
    private float waveAmplitudeFirst = waveAmplitude;
    private float waveAmplitudeSecond = waveAmplitude;

    /**
     * 最近一段进度条的颜色记录
     */
    private class WaveSegment {
        /**
         * 进度条的起点
         */
        private float startAngle;
        /**
         * 进度条的大小
         */
        private float sweepAngle;

        private int color;

        public WaveSegment(float startAngle, float sweepAngle, int color) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.color = color;
        }
    }

    /**
     * 动画时长，单位毫秒
     */
    private final long animationDuration = 1500;
    /**
     * Kept in the order added; each startAngle is the sum of the earlier sweeps, so the segments
     * follow one another around the perimeter without overlap.
     */
    private List<WaveSegment> segments = new ArrayList<>();

    private int viewHeight;
    private int viewWidth;

    private ValueAnimator waveOffsetAnimator;
    private ValueAnimator waveAmplitudeAnimator;

    public KegelRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 绘制波浪时裁切背景区域
     *
     * @param canvas 画布
     */
    private void drawClippedBackground(Canvas canvas) {
        // The clip stays in force for the rest of the frame, so the waves and the progress track
        // are also trimmed to the rounded outer rectangle.
        clipPath.reset();
        clipPath.addRoundRect(outerRect,cornerRadius,cornerRadius,Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawRoundRect(outerRect,cornerRadius,cornerRadius, backgroundPaint);
    }

    private void init(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        // Replaces the field's resource ids with resolved colour ints; relaxColors still holds
        // ids, which addProgress resolves when used.
        progressColors = res.getIntArray(R.array.courseColors);

        innerRect = new RectF();
        outerRect = new RectF();

        // Each read passes the current field value as its fallback, so attributes missing from the
        // XML keep the defaults; recycle runs even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, 0, 0);
        try {
            strokeWidth = typedArray.getDimension(R.styleable.RoundProgressBar_progressBarStrokeWidth,
                    strokeWidth);
            progress = typedArray.getFloat(R.styleable.RoundProgressBar_progress, progress);
            backgroundColor = typedArray.getInt(R.styleable.RoundProgressBar_progressBarBackgroundColor,
                    backgroundColor);
            min = typedArray.getInt(R.styleable.RoundProgressBar_min, min);
            max = typedArray.getInt(R.styleable.RoundProgressBar_max, max);
            waveColor = typedArray.getInt(R.styleable.RoundProgressBar_waveColor, waveColor);
        } finally {
            typedArray.recycle();
        }
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(backgroundColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        wavePath = new Path();
        waveRPath = new Path();

        waveFillPaint = new Paint();
        // Both wave paths share this paint, filled at 30 percent of waveColor's own alpha.
        waveFillPaint.setColor(withAlpha(waveColor, 0.3f));
        waveFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        waveFillPaint.setAntiAlias(true);

        clipPath = new Path();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setAntiAlias(true);
        startAnimators();
    }

    private void startAnimators() {
        // waveWidth is read here, in init, before onSizeChanged resizes it. The offset itself is
        // taken from the animated fraction and the current waveWidth, so it repeats over one full wave.
        waveOffsetAnimator = ValueAnimator.ofInt(0, waveWidth / 2);
        waveOffsetAnimator.setDuration(animationDuration);
        waveOffsetAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveOffsetAnimator.setInterpolator(new LinearInterpolator());
        waveOffsetAnimator.addUpdateListener(this::updateWaveOffset);
        waveOffsetAnimator.start();

        // Range 0 to 64, because waveAmplitude is still 160 when this runs; each 1500 ms pass
        // reverses direction.
        waveAmplitudeAnimator = ValueAnimator.ofFloat(0, waveAmplitude * 0.4f);
        waveAmplitudeAnimator.setDuration(animationDuration);
        waveAmplitudeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveAmplitudeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAmplitudeAnimator.setInterpolator(new LinearInterpolator());
        waveAmplitudeAnimator.addUpdateListener(this::updateWaveAmplitude);
        waveAmplitudeAnimator.start();
    }

    private void updateWaveOffset(ValueAnimator valueAnimator) {
        // Fraction 0 to 1 times the current waveWidth: with w = 600 the offset runs from 0 to 300
        // and jumps back to 0. A shift of one wavelength leaves the pattern unchanged, so the jump
        // is not visible.
        waveOffset = (int) (valueAnimator.getAnimatedFraction() * waveWidth);
        // The only invalidation in the wave animation, so amplitude changes show on the frames
        // this schedules.
        postInvalidate();
    }
    private void updateWaveAmplitude(ValueAnimator valueAnimator) {
        waveAmplitudeSecond = (float) valueAnimator.getAnimatedValue();
        // Reads the live waveAmplitude: with waveAmplitude 100 and an animated value going from 0
        // to 64, the second height rises from 0 to 64 while the first falls from 80 to 16.
        waveAmplitudeFirst = Math.abs((float) valueAnimator.getAnimatedValue() - waveAmplitude * 0.8f);
    }

    /**
     * 绘制逻辑
     * @param canvas 画布
     */
    private void drawProgressArcs(Canvas canvas) {
        try {
            // Inset corner radius keeps the track's corners concentric with the outer rectangle.
            float radius = cornerRadius - strokeWidth / 2f;
            canvas.drawRoundRect(innerRect,radius,radius, progressPaint);

            Path clipArcPath = new Path();
            clipArcPath.addRoundRect(innerRect,radius,radius, Path.Direction.CW);

            PathMeasure pathMeasure = new PathMeasure(clipArcPath, false);
            // Degrees below are mapped to distance along this perimeter: 360 means one full lap of
            // the rounded rectangle, not a circular angle.
            float len = pathMeasure.getLength();

            float startProgress = arcStartOffset * 1/360.F * len;

            for (int i = 0; i < segments.size(); i++) {
                WaveSegment segment = segments.get(i);
                arcPaint.setColor(segment.color);
                // Example with len 1000: startAngle 200 maps to 555.6, and the 125-degree offset
                // (347.2) brings it to 902.8. A sweep of 90 ends at 1152.8, past len, so the else
                // branch draws 902.8 to 1000 and then 0 to 152.8.
                float start = (segment.startAngle * 1/360.F  * len +startProgress) % len;
                // Only the last segment reads the animated progress, so only the newest segment
                // grows; earlier ones use their final sweepAngle.
                float end = (i == segments.size() - 1 ? progress:segment.sweepAngle) * 1/360.F * len + start;
                Path progressPath = new Path();
                if (end <= len) {
                    pathMeasure.getSegment(start,end,progressPath,true);
                } else {
                    // 绘制起点到路径末尾的部分
                    pathMeasure.getSegment(start,len,progressPath,true);
                    // 绘制超出弧形起始点的部分
                    Path segment1 = new Path();
                    pathMeasure.getSegment(0,end - len ,segment1,true);
                    progressPath.addPath(segment1);
                }

                canvas.drawPath(progressPath,arcPaint);

            }
        } catch (Exception e) {
            // Any exception is logged, and the remaining segments are skipped for this frame only.
            Log.e(LOG_TAG,"onDrawProgress: " + e.getMessage());
        }

    }

    private void drawWaves(Canvas canvas) {
        canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, backgroundPaint);

        wavePath.reset();
        int halfWave = waveWidth / 2;
        // The baseline y is radius - waveHeight. radius is the square's side less 20 px, so
        // waveHeight 0 puts the wave 20 px above the bottom and larger values raise it.
        wavePath.moveTo(-waveWidth + waveOffset, radius - waveHeight);
        // Each pass appends one wavelength, a crest and a trough each halfWave wide. A quadratic
        // curve reaches half its control offset, so a crest rises waveAmplitudeFirst / 2 above the
        // baseline. With w = 600 there are five passes, spanning x = -300 + waveOffset to 1200 +
        // waveOffset.
        for (int i = -waveWidth; i <= viewWidth + waveWidth; i += waveWidth) {
            //i: start point x value
            //draw: wave top <--> bottom
            wavePath.rQuadTo(halfWave / 2f, -waveAmplitudeFirst, halfWave, 0);
            //draw: wave bottom <--> top
            wavePath.rQuadTo(halfWave / 2f, waveAmplitudeFirst, halfWave, 0);

        }
        // The lines to the bottom corners close the curve into a filled region below the wave.
        wavePath.lineTo(getWidth(), getHeight());
        wavePath.lineTo(0, getHeight());
        wavePath.close();
        canvas.drawPath(wavePath, waveFillPaint);

        waveRPath.reset();
        // For w = 600 the loop bound gives four passes, from -450 + waveOffset to 750 +
        // waveOffset, which still crosses the 600 px view at every offset.
        waveRPath.moveTo(-waveWidth*1.5f + waveOffset, radius - waveHeight);
        for (int i = -waveWidth; i <= getWidth() + waveWidth/2; i += waveWidth) {
            //i: start point x value
            //draw: wave top <--> bottom
            waveRPath.rQuadTo(halfWave / 2f, -waveAmplitudeSecond, halfWave, 0);
            //draw: wave bottom <--> top
            waveRPath.rQuadTo(halfWave / 2f, waveAmplitudeSecond, halfWave, 0);

        }
        waveRPath.lineTo(getWidth(), getHeight());
        waveRPath.lineTo(0, getHeight());
        waveRPath.close();
        canvas.drawPath(waveRPath, waveFillPaint);
    }

    /**
     * 设置色值透明度
     *
     * @param color 16进制色值
     * @param alpha 透明度：0.0~1.0
     * @return 包含透明度的色值
     */
    public int withAlpha(int color, float alpha) {
        // Scales the colour's existing alpha rather than replacing it: an opaque colour at 0.3
        // gets round(255 * 0.3) = 77.
        int alphaCompute = Math.round(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alphaCompute, red, green, blue);
    }

    /**
     * 获取进度条当前最大值
     *
     * @return 最大值
     */
    public int getMax() {
        return max;
    }

    /**
     * 获取进度条当前最小值
     *
     * @return 最小值
     */
    public int getMin() {
        return min;
    }

    /**
     * 获取进度条当前进度大小值
     *
     * @return 当前进度
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 获取当前进度条宽度
     *
     * @return 进度条宽度
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void clearProgress(){
        // Only the segments and the wave baseline are reset; progress keeps its value until the
        // next addProgress animates it from 0.
        segments.clear();
        // 波浪高度从0开始
        waveHeight = 0;
        postInvalidate();
    }

    public void addProgress(int index,float value,boolean isRelax){
        // value is cumulative: with max 100, adding 25 gives a 90-degree sweep. Adding 60 next
        // gives goal 216 and sweep 126, and a value at or below what is already covered gives a
        // sweep of 0.
        float startAngle = 0;
        for (WaveSegment segment : segments) {
            startAngle += segment.sweepAngle;
        }

        float goal = value / max * 360.0F;
        float sweepAngle = goal > startAngle ? goal - startAngle : 0;

        segments.add(new WaveSegment(startAngle,
                sweepAngle,
                isRelax ? withAlpha(ContextCompat.getColor(getContext(), relaxColors[index]), 0.4f) : progressColors[index]));

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,sweepAngle);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.start();

    }

    /**
     * 自定义View时重写该测绘方法，自定义建议的宽高
     * @param widthMeasureSpec 宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
        // The view is always square at the smaller of the two sizes; radius is that side less 20
        // px and sets the wave baseline here and in setWaveHeight.
        int min = Math.min(width,height);
        radius = min - 20;
        setMeasuredDimension(min, min);
    }

    /**
     * 尺寸变化时计算绘制区域
     * @param w 宽度
     * @param h 高度
     * @param oldw 老宽度
     * @param oldh 老高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Example with w = 600: cornerRadius 169.2 and margin 25.8, so outerRect spans x 105 to
        // 495 over the full height, with waveWidth 300 and waveAmplitude 100.
        cornerRadius = w * 0.282F;

        // Drawing uses these size-based values from here on. The running amplitude animator keeps
        // the range taken from the initial 160.
        waveWidth = w / 2;
        waveAmplitude = waveWidth / 3;

        float outerMargin = w * 0.043F;

        float left = w / 2f - outerMargin - cornerRadius;

        float top = 0;

        float right = w / 2f + outerMargin + cornerRadius;

        float bottom = h;

        outerRect.set(left, top, right, bottom);

        innerRect.set(outerRect.left + strokeWidth / 2, outerRect.top + strokeWidth / 2,
                outerRect.right - strokeWidth / 2, outerRect.bottom - strokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 裁切绘制波浪背景
        drawClippedBackground(canvas);
        drawWaves(canvas);

        drawProgressArcs(canvas);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animators that a detach cancelled; only the offset animator is checked, and
        // both were first started from the constructor.
        if (waveOffsetAnimator != null && !waveOffsetAnimator.isStarted()) {
            waveOffsetAnimator.start();
            waveAmplitudeAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animators so they no longer post redraws for a detached view.
        waveOffsetAnimator.cancel();
        waveAmplitudeAnimator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 设置进度条最大值
     * @param max 最大值
     */
    public void setMax(int max) {
        this.max = max;
        // Affects only segments added later, because addProgress converts value to degrees when
        // called.
        invalidate();
    }
    /**
     * 设置进度条最小值
     * @param min 最小值
     */
    public void setMin(int min) {
        this.min = min;
        invalidate();
    }
    /**
     * 设置进度条线宽
     * @param strokeWidth 线宽
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        progressPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeWidth(strokeWidth);
        this.invalidate();
        // innerRect is recomputed from strokeWidth only in onSizeChanged.
        requestLayout();
    }

    /**
     * 设置波浪起点高度占圆环高度比例
     * @param percent 比率
     */
    public void setWaveHeight(@IntRange(from = 0, to = 100) int percent) {
        // Reads radius and waveAmplitude from onMeasure and onSizeChanged, so call it after
        // layout. With radius 580, waveAmplitude 100 and 50 percent, round(530 * 0.5) = 265 lifts
        // the baseline from y = 580 to 315; the running offset animator redraws it.
        waveHeight = (Math.round((radius - waveAmplitude / 2f) * percent / 100));
    }

}

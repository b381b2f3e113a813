/*
 * Draws a gauge: a 300° ring that starts at the lower left, whose filled arc, glow colours,
 * highlight band and centre pointer all follow one progress value. setProgress, setMax and setMin
 * store the value and its range, then ask for a redraw. onSizeChanged turns the view width into
 * every radius, stroke width and bounds rectangle that the draw helpers share, so it must run
 * before onDraw. onDraw paints the layers from bottom to top. Each helper turns progress into an
 * angle through progressToAngle and then into a colour through colorForProgress, so the arc, glow,
 * ring edge, head and pointer all agree. The centre text is whatever setValueMessage last supplied
 * and does not depend on progress.
 */
package com.quanolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.v.magicmotion.R;

/**
 * @description 姿态传感器显示界面
 */
public class RoundProgressBarBySensor extends View {

    /**
     * 起始角度
     */
    private final float startAngle = 120F;
    /**
     * 扇形总度数角度
     */
    private final float sweepAngle = 300F;
    /**
     * 默认尺寸
     */
    private final int defaultSize = dpToPx(180);
    /**
     * 最大尺寸
     */
    private final int maxSize = defaultSize + dpToPx(35);
    /**
     * 扇形的宽度
     */
    private final int trackWidth = dpToPx(30);
    /**
     * 圆弧和指针的颜色配置
     */
    private final int[][] segmentColors;
    /**
     * 字体大小
     */
    private final float textSize = spToPx(20);
    /**
     * Splits the 300° sweep into five parts of 60° each; getSegmentGradient picks one colour pair
     * per part, and drawTicks marks the four borders between parts.
     */
    private final int segmentCount = 5;
    /**
     * Used in drawIndicator as both the length and the base width of the pointer triangle.
     */
    private final int indicatorWidth = dpToPx(15);

    /**
     * Outer radius of the track, 36% of the view width; the outer edge of the track's stroke lies
     * on this radius.
     */
    private float ringRadius;
    /**
     * 圆环光效的距离
     */
    private float glowWidth;
    /**
     * Derived from the width in onSizeChanged; applyStrokeWidth puts it on the track and progress
     * paints before each arc, replacing the fixed trackWidth set in initPaints.
     */
    private float strokeWidth;
    /**
     * 当前进度
     */
    private float progress = 0F;
    /**
     * Diameter of the filled centre disc, 40% of the ring's outer diameter; the glow circles and
     * the pointer are placed relative to it.
     */
    private float innerDiameter;
    private Typeface typeface;
    /**
     * Progress range; progressToAngle maps minValue to 0° and maxValue to the full 300°.
     */
    private int maxValue = 100;
    private int minValue = 0;

    private Paint tickPaint;
    private TextPaint textPaint;
    private Paint progressPaint;
    private Paint indicatorPaint;
    /**
     * 环形的背景画笔
     */
    private Paint trackPaint;
    /**
     * 光效画笔
     */
    private Paint glowPaint;
    /**
     * 进度条头部的光效
     */
    private Paint headPaint;

    /**
     * Fills the centre disc behind the pointer with the gradient from getSegmentGradient.
     */
    private Paint segmentPaint;
    private Paint ringPaint;
    /**
     * Both are set to half the width, so the gauge is laid out as a square and the height is never
     * read.
     */
    private float centerX;
    private float centerY;
    private float innerRadius;
    /**
     * arcBounds grown on every side by half the stroke plus glowWidth; createRingGradient runs
     * across its diagonal.
     */
    private RectF glowBounds;
    /**
     * Square that the track and progress arcs are drawn in; its radius is the centre line of the
     * stroke, so the stroke reaches out to ringRadius.
     */
    private RectF arcBounds;
    /**
     * 文字内容
     */
    private String valueMessage = "0";

    /**
     * 色环颜色，角度从小到大
     */
    private static final int[] sweepColors = {
            Color.parseColor("#FF87FFF2"),
            Color.parseColor("#FF4AE6DC"),
            Color.parseColor("#FFDBB551"),
            Color.parseColor("#FFF1B245"),
            Color.parseColor("#FFFF6060"),
            Color.parseColor("#FFFF3D3D"),
            //最后一个屏蔽
            Color.parseColor("#FFFF3D3D"),
            Color.parseColor("#FF87FFF2"),
    };

    public RoundProgressBarBySensor(Context context) {
        this(context, null);
    }

    public RoundProgressBarBySensor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBarBySensor(Context context, AttributeSet attrs, int defStyle) {
        // Java runs the field initialisers right after this call, and the ones that call dpToPx
        // and spToPx need getResources() to be ready.
        super(context, attrs, defStyle);
        final TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VerticalProgressBarBySensor, defStyle, 0);
        readAttributes(arr);
        arr.recycle();
        typeface = Typeface.createFromAsset(context.getAssets(), "font/hanti.ttf");
        //初始化颜色配置二位数组
        segmentColors = new int[segmentCount][2];
        //初始化梯度颜色，首尾拼接
        segmentColors[0] = new int[]{Color.parseColor("#FF87FFF2"), Color.parseColor("#FF4AE6DC")};
        segmentColors[1] = new int[]{Color.parseColor("#FF4AE6DC"), Color.parseColor("#FFDBB551")};
        segmentColors[2] = new int[]{Color.parseColor("#FFDBB551"), Color.parseColor("#FFF1B245")};
        segmentColors[3] = new int[]{Color.parseColor("#FFF1B245"), Color.parseColor("#FFFF6060")};
        segmentColors[4] = new int[]{Color.parseColor("#FFFF6060"), Color.parseColor("#FFFF3D3D")};
        // Must come last, because it reads typeface and trackWidth, which are set above.
        initPaints();
    }

    private void readAttributes(@NonNull TypedArray arr) {

    }

    /**
     * 按比例调整颜色的透明度
     *
     * @param color
     * @param progress 0-1.0
     * @return
     */
    private int withAlpha(int color, float progress) {
        // Only the alpha channel is scaled, and RGB passes through unchanged: alpha 255 at factor
        // 0.25 gives round(63.75) = 64.
        int alpha = Color.alpha(color);
        //四舍五入
        int newAlpha = Math.round(alpha * progress);
        //获取当前颜色的R配置
        int red = Color.red(color);
        //获取当前颜色的G配置
        int green = Color.green(color);
        //获取当前颜色的B配置
        int blue = Color.blue(color);
        return Color.argb(newAlpha, red, green, blue);
    }

    /**
     * 根据当前设置的进度大小来判断应该绘制的角度
     * <p>
     * 进度不大于最小值时角度为0，达到最大值时为整个扇形的角度
     * </p>
     *
     * @param progress
     * @return
     */
    private float progressToAngle(float progress) {
        // setProgress already clamps its input, so these guards matter when the range changes
        // after progress was stored.
        if (progress < minValue) {
            return 0F;
        }

        if (progress >= maxValue) {
            return sweepAngle;
        }

        // With the default range 0..100, progress 50 gives (50 - 0) / 100 * 300 = 150°.
        return (progress - minValue) / (maxValue - minValue) * sweepAngle;
    }

    /**
     * 将dp值转成px
     *
     * @param value
     * @return
     */
    private int dpToPx(float value) {
        // Example: 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75, which truncates to 41.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //乘以屏幕密度，然后四舍五入+0.5f
        return (int) (value * dm.density + 0.5F);
    }

    /**
     * 将sp值转成px
     *
     * @param value
     * @return
     */
    private float spToPx(float value) {
        //TYPE_SP=2
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * 绘制圆环的背景
     *
     * @param canvas
     */
    private void drawTrack(Canvas canvas) {
        // The stroke width is set before drawArc so the arc width follows the current view size.
        applyStrokeWidth();
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, trackPaint);
    }

    /**
     * 绘制圆弧进度
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        applyStrokeWidth();
        float angle = progressToAngle(progress);
        canvas.save();
        // Rotating by startAngle moves the sweep gradient's zero direction (three o'clock) onto
        // the arc's start, so the arc can be drawn from 0° with the gradient's first colour at its
        // start.
        canvas.rotate(startAngle, centerX, centerY);
        // With null positions the eight colours are spread evenly around the full circle, so a
        // full 300° arc ends 300/360 of the way through the list; colorForProgress uses the same
        // even spacing, so its colours match the arc.
        SweepGradient gradient = new SweepGradient(centerX, centerY, sweepColors, null);
        progressPaint.setShader(gradient);
        canvas.drawArc(arcBounds, 0F, angle, false, progressPaint);
        // Restoring keeps the rotation from reaching the later layers.
        canvas.restore();
    }

    /**
     * 绘制环形四周的刻度
     *
     * @param canvas 画布
     */
    private void drawTicks(Canvas canvas) {
        // 刻度线段起点
        float startX = centerX;
        // The line starts at the outer edge of the track stroke at twelve o'clock and is one
        // stroke width long, so it crosses the track radially.
        float startY = arcBounds.top - progressPaint.getStrokeWidth() / 2F;
        // 终点
        float endX = centerX;
        float endY = startY + progressPaint.getStrokeWidth();

        // 保存画布
        canvas.save();
        // 旋转
        canvas.rotate(-150F, centerX, centerY);

        // 绘制刻度线段
        for (int i = 0; i < 6; i++) {
            // The first rotation of -150° puts the line at the arc's start (270° - 150° = 120°),
            // and each later step of +60° moves it by one segment. So i = 0 and i = 5 fall on the
            // two ends of the arc and are skipped, which leaves four dividers at the segment
            // borders.
            if (i != 0 && i != 5) {
                tickPaint.setColor(Color.parseColor("#0E0E0E"));
                canvas.drawLine(startX, startY, endX, endY, tickPaint);
            }
            canvas.rotate(60F, centerX, centerX);
        }

        // 恢复画布
        canvas.restore();
    }

    /**
     * 绘制中心圆外围的三圈半透明光圈
     *
     * @param canvas
     */
    private void drawGlow(@NonNull Canvas canvas) {
        // 设置光圈画笔
        float currentAngle = progressToAngle(progress);
        // The colour follows the current progress angle, so the halo matches the colour at the end
        // of the arc.
        int color = colorForProgress(currentAngle);

        // The discs are drawn largest and faintest first: innerRadius + 13, 8 and 5 dp at 25%, 45%
        // and 55% of the colour's alpha. The overlapping fills therefore grow denser toward the
        // centre disc.
        glowPaint.setColor(withAlpha(color, 0.25F));
        canvas.drawCircle(centerX, centerY, innerDiameter / 2F + dpToPx(13F), glowPaint);
        glowPaint.setColor(withAlpha(color, 0.45F));
        canvas.drawCircle(centerX, centerY, innerDiameter / 2F + dpToPx(8F), glowPaint);
        glowPaint.setColor(withAlpha(color, 0.55F));
        canvas.drawCircle(centerX, centerY, innerDiameter / 2F + dpToPx(5F), glowPaint);
    }

    private LinearGradient getSegmentGradient() {
        float currentAngle = progressToAngle(progress);
        // Picks the 60° segment that holds the current angle, kept in the range 0..4. 150° gives
        // ceil(2.5) = 3, then 3 - 1 = 2; 0° gives max(0, 1) - 1 = 0; 300° gives 5 - 1 = 4. An
        // exact border such as 60° gives ceil(1) - 1 = 0, so it belongs to the lower segment.
        int segmentIndex = Math.max((int) Math.ceil(currentAngle / (sweepAngle / segmentCount)), 1) - 1;
        int[] colors = segmentColors[segmentIndex];
        // The coordinates are relative to the origin, so the gradient lies across the disc's
        // diagonal only after drawIndicator has translated the canvas to the centre, and it turns
        // with the pointer.
        return new LinearGradient(-innerRadius, innerRadius, innerRadius, -innerRadius, colors, null, Shader.TileMode.CLAMP);
    }

    /**
     * 绘制圆环的外层环形线条边框
     * <p>
     * 两圈边框，高亮区域由当前进度颜色渐变为透明
     * </p>
     *
     * @param canvas
     */
    private void drawRingHighlight(Canvas canvas) {
        canvas.save();
        // Rotating 45° turns the gradient's bottom-left to top-right axis horizontal. The coloured
        // ends of each outline therefore fall at the left and right sides and fade out toward the
        // top and bottom.
        canvas.rotate(45F, centerX, centerY);
        ringPaint.setShader(createRingGradient(false, canvas));
        // The outer outline is at ringRadius + 2 * glowWidth and the inner one at ringRadius +
        // glowWidth; at a width of 500 these are 210 and 195 px.
        canvas.drawCircle(centerX, centerY, ringRadius + glowWidth * 2F, ringPaint);
        ringPaint.setShader(createRingGradient(true, canvas));
        canvas.drawCircle(centerX, centerY, ringRadius + glowWidth, ringPaint);
        canvas.restore();
    }

    /**
     * 绘制进度条头部的光效，代表当前进度的末端
     *
     * @param canvas
     */
    private void drawHead(Canvas canvas) {
        float currentAngle = progressToAngle(progress);

        // Nothing is drawn at zero progress; the negated test also returns when the angle is NaN.
        if (!(currentAngle > 0)) {
            return;
        }

        canvas.save();
        canvas.rotate(-90F, centerX, centerY);
        //进度条角度旋转
        canvas.rotate(Math.min(Math.max(currentAngle - 60F, 0), 180F), centerX, centerY);
        int color = colorForProgress(currentAngle);
        int[] colors = {color, Color.TRANSPARENT};
        // The gradient runs vertically from the top edge (y = 0) down to 0.32 * centerX, which is
        // 80 px at a width of 500. CLAMP keeps everything below that transparent, so the circle
        // drawn next shows only a band at its top.
        LinearGradient gradient = new LinearGradient(
                centerX, 0, centerX, 2F * centerX * 0.16F,
                colors, null, Shader.TileMode.CLAMP
        );
        headPaint.setShader(gradient);
        // A radius of centerX makes the circle cover the whole view.
        canvas.drawCircle(centerX, centerY, centerX, headPaint);
        canvas.restore();
    }

    /**
     * 绘制圆环中间当前进度文案
     *
     * @param canvas
     */
    private void drawValueText(Canvas canvas) {
        float textHeight = measureTextHeight(textPaint, valueMessage);
        // Adding half the measured bounds height to centerY roughly centres the glyphs vertically,
        // and Align.CENTER handles the horizontal centring. valueMessage must not be null, because
        // measureTextHeight calls length() on it.
        float textY = centerY + textHeight / 2F;    // 计算基线
        canvas.drawText(valueMessage, centerX, textY, textPaint);

    }

    /**
     * 绘制指针
     *
     * @param canvas
     */
    private void drawIndicator(Canvas canvas) {
        float currentAngle = progressToAngle(progress);
        canvas.save();
        canvas.translate(centerX, centerY);
        //底部角度
        float baseAngle = -60F;
        // After the translate, the triangle's tip points along negative x, and rotating by -60° +
        // angle aims it at the arc. At 0° it points to 120° (startAngle), and at 300° it points to
        // 60° (the arc's end).
        canvas.rotate(baseAngle + currentAngle);
        int pointerColor = colorForProgress(currentAngle);
        segmentPaint.setShader(getSegmentGradient());
        // The disc has radius innerRadius and sits under the triangle, sharing its gradient.
        canvas.drawCircle(0, 0, innerDiameter / 2F, segmentPaint);
        // 绘制指针三角形
        Path trianglePath = new Path();
        float arrowLength = indicatorWidth;
        float arrowWidth = indicatorWidth;
        // The base sits 1 dp inside the disc's edge, so the triangle overlaps the disc and no gap
        // shows; the tip reaches indicatorWidth beyond the base.
        float gap = dpToPx(1F);
        trianglePath.moveTo(-(innerRadius - gap + arrowLength), 0);
        trianglePath.lineTo(-(innerRadius - gap), -arrowWidth / 2F);
        trianglePath.lineTo(-(innerRadius - gap), arrowWidth / 2F);
        trianglePath.close();
        indicatorPaint.setShader(getSegmentGradient());
        canvas.drawPath(trianglePath, indicatorPaint);
        canvas.restore();
    }

    /**
     * 根据当前进度角度获取环形的对应色彩
     *
     * @param currentAngle
     * @return
     */
    private int colorForProgress(float currentAngle) {
        // The angle becomes a fraction of a full turn. For example, 150° gives 0.4167, which lies
        // between 2/7 = 0.2857 and 3/7 = 0.4286. That gives segmentIndex 2 and a fraction of
        // (0.4167 - 0.2857) / 0.1429 ≈ 0.92 toward sweepColors[3].
        float angle = (currentAngle % 360F) / 360F;
        // 手动找到位置区间
        int segmentCount = sweepColors.length;
        float[] positions = new float[segmentCount];
        for (int i = 0; i < sweepColors.length; i++) {
            positions[i] = (float) i / (sweepColors.length - 1);
        }

        // The index stays 0 when no interval matches. Angles up to 300° give at most 0.833, which
        // falls between 5/7 and 6/7, so the last colour is never reached.
        int segmentIndex = 0;
        for (int i = 0; i < segmentCount - 1; i++) {
            if (angle >= positions[i] && angle <= positions[i + 1]) {
                segmentIndex = i;
                break;
            }
        }

        float start = positions[segmentIndex];
        float end = positions[segmentIndex + 1];
        int startColor = sweepColors[segmentIndex];
        int endColor = sweepColors[segmentIndex + 1];
        float fraction = (angle - start) / (end - start);
        //根据比例在相邻两色之间渐变
        return blendColor(startColor, endColor, fraction);
    }

    private int blendColor(int from, int to, float fraction) {
        int fromA = Color.alpha(from);
        int fromR = Color.red(from);
        int fromG = Color.green(from);
        int fromB = Color.blue(from);
        int toA = Color.alpha(to);
        int toR = Color.red(to);
        int toG = Color.green(to);
        int toB = Color.blue(to);
        // Each channel moves linearly and is truncated: from 255 to 0 at fraction 0.5 it gives
        // 127.
        int a = (int) (fromA + (toA - fromA) * fraction);
        int r = (int) (fromR + (toR - fromR) * fraction);
        int g = (int) (fromG + (toG - fromG) * fraction);
        int b = (int) (fromB + (toB - fromB) * fraction);
        return Color.argb(a, r, g, b);
    }

    /**
     * 创建圆环的水晶边框画笔配置
     *
     * @param isInner
     * @param canvas
     * @return
     */
    private LinearGradient createRingGradient(boolean isInner, Canvas canvas) {
        float currentAngle = progressToAngle(progress);
        int color = colorForProgress(currentAngle);
        // The colour sits at both ends with transparency in between, so only the two diagonal ends
        // of glowBounds are coloured.
        int[] colors = new int[]{color, Color.TRANSPARENT, Color.TRANSPARENT, color};
        float[] positions;
        float halfStroke = ringPaint.getStrokeWidth() / 2F;
        // The outer outline's gradient is pushed out by half the stroke plus half of glowWidth so
        // its ends reach the larger circle. The inner one uses glowBounds unchanged and fades a
        // little sooner (0.18 and 0.82 against 0.2 and 0.8).
        float offset = isInner ? 0 : halfStroke + glowWidth / 2F;

        if (isInner) {
            positions = new float[]{0F, 0.18F, 0.82F, 1F};
        } else {
            positions = new float[]{0F, 0.2F, 0.8F, 1F};
        }

        float x1 = glowBounds.left - offset;
        float y1 = glowBounds.bottom + offset;
        float x2 = glowBounds.right + offset;
        float y2 = glowBounds.top - offset;

        return new LinearGradient(
                x1, y1, x2, y2, colors, positions, Shader.TileMode.CLAMP
        );
    }

    /**
     * 计算文字高度
     *
     * @param paint
     * @param text
     * @return
     */
    private float measureTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * 将背景和进度画笔的宽度设为圆环宽度
     */
    private void applyStrokeWidth() {
        // Called before each arc is drawn, so both paints use the width that comes from the view
        // size.
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 初始化画笔配置
     */
    private void initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // applyStrokeWidth overwrites this before any arc is drawn.
        progressPaint.setStrokeWidth(trackWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.parseColor("#444749"));
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(dpToPx(5));
        tickPaint.setColor(Color.parseColor("#0E0E0E"));
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //是否开启抗锯齿
        glowPaint.setAntiAlias(true);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        // 边框画笔
        ringPaint.setStrokeWidth(dpToPx(1.5F));
        ringPaint.setColor(Color.YELLOW);
        headPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headPaint.setAntiAlias(true);
        segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        segmentPaint.setAntiAlias(true);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setAntiAlias(true);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);
    }

    /**
     * 设置最大值
     *
     * @param max 最大值
     */
    public void setMax(int max) {
        // Values of 0 or below are ignored, max is not checked against min, and the stored
        // progress is not clamped again.
        if (max > 0) {
            this.maxValue = max;
            postInvalidate();
        }
    }

    /**
     * 设置最小值
     *
     * @param min 最小值
     */
    public void setMin(int min) {
        // Only positive values are accepted, so once the minimum has been raised it cannot be set
        // back to 0 or below.
        if (min > 0) {
            this.minValue = min;
            postInvalidate();
        }
    }

    /**
     * 获取最大值
     *
     * @return
     */
    public int getMax() {
        return maxValue;
    }

    /**
     * 获取最小值
     *
     * @return
     */
    public int getMin() {
        return minValue;
    }

    /**
     * 设置进度
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // With a range of 0..100, 130 is stored as 100 and -5 as 0.
        if (progress > getMax()) {
            progress = getMax();
        }

        if (progress < getMin()) {
            progress = getMin();
        }

        this.progress = progress;
        postInvalidate();
    }

    /**
     * 设置显示文字
     *
     * @param message 显示的信息
     */
    public void setValueMessage(String message) {
        // Stored as given; it must be non-null, because drawValueText measures it.
        this.valueMessage = message;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制环形背景，底层
        drawTrack(canvas);
        //绘制的环形进度条，中间层
        drawProgress(canvas);
        //绘制的环形刻度,中间层
        drawTicks(canvas);
        //绘制环形圆形光圈，中间层
        drawGlow(canvas);
        //绘制环形，外层
        drawRingHighlight(canvas);
        //绘制进度末端头部，第一层
        drawHead(canvas);
        // 绘制进度条头部的指针，内部第3层
        drawIndicator(canvas);
        //绘制环形中进度文案，第3层
        drawValueText(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec is used as given. Any other mode, including AT_MOST, gets maxSize (215
        // dp), even when the parent's limit is smaller.
        int widthSize = measureDimension(widthMeasureSpec, maxSize);
        int heightSize = measureDimension(heightMeasureSpec, maxSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //连续赋值（xx = yy = zz）
        centerX = centerY = w / 2F;
        // Every value comes from w. At w = 500: the centre is 250, ringRadius 180, innerRadius 72,
        // strokeWidth 60, the arc radius 150 (bounds 100..400), glowWidth 15 and glowBounds
        // 55..445.
        float outerDiameter = w * 0.72F;
        ringRadius = outerDiameter / 2F;
        innerDiameter = outerDiameter * 0.4F;
        innerRadius = innerDiameter / 2F;
        // 宽度是控件宽度的12%
        strokeWidth = w * 0.12F;
        float radius = ringRadius - strokeWidth / 2F;
        // The vertical edges also use centerX, so in a view that is not square the gauge stays
        // square and sits against the top.
        arcBounds = new RectF(centerX - radius, centerX - radius, centerX + radius, centerX + radius);
        //圆环的外部光效
        glowWidth = w * 0.03F;
        float glowOffset = strokeWidth / 2F + glowWidth;
        glowBounds = new RectF(arcBounds.left - glowOffset, arcBounds.top - glowOffset, arcBounds.right + glowOffset, arcBounds.bottom + glowOffset);
    }

    private int measureDimension(int measureSpec, int defaultValue) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = defaultValue;
        }

        return result;
    }

}

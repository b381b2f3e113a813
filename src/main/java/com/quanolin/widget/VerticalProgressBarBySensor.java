/*
 * Draws a rounded vertical gauge whose fill rises from the bottom in proportion to progress over
 * max, with an icon and a centered text on top. Styled attributes are read in the constructor
 * before the paints are built, and the setters clamp or filter values and request a redraw. onDraw
 * clips everything to the rounded background. It then fills the progress rect, which drawIcons
 * reuses to show the low icon only inside the filled part. Finally it draws the text white and
 * redraws the part that overlaps the fill in the background color.
 */
package com.quanolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.v.magicmotion.R;

/**
 * description：传感器垂直进度条
 */

public class VerticalProgressBarBySensor extends View {
  private final int defaultMax = 100;
  private final int defaultMin = 0;
  /**
   * Field initializers run after the View constructor, so getResources is already usable here.
   */
  private final int defaultWidth = dpToPx(40);
  private final int defaultHeight = dpToPx(126);
  private final int defaultBgColor = Color.parseColor("#F1E0E5");
  private int bgColor;
  private int progressColor;
  private RectF progressRect;
  private float progress;
  private int max;
  private int min;
  private int viewWidth;
  private int viewHeight;
  private float cornerRadius;
  private Paint progressPaint;
  private Paint bgPaint;
  private Path clipPath;
  private Drawable lowIcon;
  private Drawable lightIcon;
  /**
   * When true, onDraw paints only the background and skips the fill, the icons and the text.
   */
  private boolean invalid;

  private TextPaint textPaint;
  private TextPaint clippedTextPaint;
  private float textSize = spToPx(14);
  /**
   * applyAttributes replaces this with an empty string through setProgress, so the gauge starts
   * with no text.
   */
  private String text = "0";

  public VerticalProgressBarBySensor(Context context) {
    this(context, null);
  }

  public VerticalProgressBarBySensor(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VerticalProgressBarBySensor(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.getTheme().obtainStyledAttributes
        (attrs, R.styleable.VerticalProgressBarBySensor, defStyleAttr, 0);
    // Must come before initPaints, because clippedTextPaint takes its color from the bgColor set
    // here.
    applyAttributes(typedArray);
    typedArray.recycle();
    initPaints();
  }

  private void initPaints() {
    // Draws through a software layer; the drawing below relies on Canvas.clipPath, which hardware
    // rendering does not support on older API levels.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setAntiAlias(true);

    bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    bgPaint.setAntiAlias(true);

    clipPath = new Path();

    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(textSize);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);

    clippedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    clippedTextPaint.setTextSize(textSize);
    // Overlapping text is drawn in the background color, so it stays readable over the progress
    // fill.
    clippedTextPaint.setColor(bgColor);
    clippedTextPaint.setTextAlign(Paint.Align.CENTER);
  }

  private int dpToPx(float value) {
    // Rounds to the nearest pixel: 13 dp at density 2.75 is 35.75, plus 0.5 gives 36.25, truncated
    // to 36.
    return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * 精确模式下使用给定尺寸，否则使用默认尺寸
   */
  private int resolveMeasuredSize(int measureSpec, int defaultSize) {
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);
    // Both AT_MOST and UNSPECIFIED fall back to the default, even when the default is larger than
    // an AT_MOST bound.
    return mode == MeasureSpec.EXACTLY ? size : defaultSize;
  }

  /**
   * 属性赋值
   */
  private void applyAttributes(@NonNull TypedArray attributes) {
    // Attributes are read by raw position in the styleable array, so each index here must match
    // the order of that array's entries.
    bgColor = attributes.getColor(0, defaultBgColor);
    cornerRadius = attributes.getDimension(5, dpToPx(13));
    progressColor = attributes.getColor(4, getResources().getColor(R.color.colorPrimary));
    lowIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_sensor_amplitude_low, null);
    lightIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_sensor_amplitude_light, null);
    // Max and min are set before progress, so the initial progress is clamped against the
    // configured bounds.
    setMax(attributes.getInt(1, defaultMax));
    setMin(attributes.getInt(2, defaultMin));
    setProgress(attributes.getInt(3, 0), "");
  }

  public void setSensorMode(SensorMode mode) {
    // Any other mode, null included, selects the amplitude icons.
    if (mode == SensorMode.Frequency) {
      lowIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_sensor_frequency_low, null);
      lightIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_sensor_frequency_light, null);
    } else {
      lowIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_sensor_amplitude_low, null);
      lightIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_sensor_amplitude_light, null);
    }
    this.postInvalidate();
  }

  /**
   * 获得进度条最大值
   */
  public int getMax() {
    return max;
  }

  /**
   * 获得进度条最小值
   */
  public int getMin() {
    return min;
  }

  /**
   * 设置进度
   */
  public void setProgress(float progress, String tmpText) {
    // Clamps into the min to max range; with max 100, 130 becomes 100, and with min 0, -5 becomes
    // 0.
    if (progress > getMax()) {
      progress = getMax();
    }
    if (progress < getMin()) {
      progress = getMin();
    }

    this.progress = progress;
    this.text = tmpText;
    this.postInvalidate();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawBackground(canvas);
    if (!invalid) {
      drawProgress(canvas);
      drawIcons(canvas);
      drawText(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The spec variables are reused to hold the resolved pixel sizes.
    widthMeasureSpec = resolveMeasuredSize(widthMeasureSpec, defaultWidth);
    heightMeasureSpec = resolveMeasuredSize(heightMeasureSpec, defaultHeight);
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.viewHeight = h;
    // Width follows the height at the default 40 to 126 ratio, ignoring w; at density 2 the
    // defaults are 80 and 252 px, so a height of 504 gives a width of 160.
    this.viewWidth = (int) ((float) h * 1.0f * defaultWidth / defaultHeight);
  }

  /**
   * 绘制背景
   */
  private void drawBackground(Canvas canvas) {
    bgPaint.setColor(bgColor);
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    RectF bgDrawRect = new RectF(0, 0, viewWidth, viewHeight);
    clipPath.reset();
    clipPath.addRoundRect(bgDrawRect, cornerRadius, cornerRadius, Path.Direction.CW);
    // The clip is never restored in onDraw, so the fill, the icons and the text are all cut to the
    // rounded rect.
    canvas.clipPath(clipPath);
    canvas.drawRoundRect(bgDrawRect, cornerRadius, cornerRadius, bgPaint);
  }

  /**
   * 绘制进度条
   */
  private void drawProgress(Canvas canvas) {
    progressPaint.setColor(progressColor);
    // Top edge sits at height times one minus progress over max; with height 200, progress 25 and
    // max 100 it is 150, filling the bottom 50 px. drawIcons reuses this rect, so drawProgress
    // must run first.
    progressRect = new RectF(0, viewHeight * (1 - progress / max), viewWidth, viewHeight);
    canvas.drawRect(progressRect, progressPaint);
  }

  /**
   * 绘制Icon
   */
  private void drawIcons(@NonNull Canvas canvas) {
    // The icon is half the view width, centered horizontally with its middle at three quarters of
    // the height; width 80 and height 252 give a 40 px square from y 169 to 209.
    int iconSize = (int) (viewWidth * 0.5f);
    Rect iconDrawRect = new Rect(
        (int) ((viewWidth - iconSize) / 2f),
        (int) (viewHeight * 3f / 4 - iconSize / 2f),
        (int) ((viewWidth + iconSize) / 2f),
        (int) (viewHeight * 3f / 4 + iconSize / 2f)
    );

    // The light icon is drawn whole, then the low icon is painted over it only where the clip to
    // the filled rect allows.
    lightIcon.setBounds(iconDrawRect);
    lightIcon.draw(canvas);

    canvas.save();
    canvas.clipRect(progressRect);
    progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    lowIcon.setBounds(iconDrawRect);
    lowIcon.draw(canvas);
    canvas.restore();
  }

  private void drawText(Canvas canvas) {
    // Half of the glyph bounds height, used to find the bottom of the text around its baseline.
    float textHeight = measureTextHeight(textPaint, text) / 2f;
    // With center alignment the baseline sits at the vertical middle and the text is centered
    // horizontally.
    canvas.drawText(text, viewWidth / 2f, viewHeight / 2f, textPaint);

    float viewCenterY = viewHeight / 2f + textHeight;
    float rate = (viewHeight - viewCenterY) / (viewHeight * 1.0f);
    // This threshold reads progress on a 0–max scale. For example, with height 200, a glyph
    // height of 20 and max 100, viewCenterY is 110, rate is 0.45 and the threshold is 45.
    if (progress > rate * max) {
      // Clips from the top of the fill down to viewCenterY; with height 200, max 100 and progress
      // 60 that is y 80 to 110, so only the text inside the fill is recolored.
      drawClippedText(canvas, clippedTextPaint, (int) ((max - progress) / max * viewHeight), (int) viewCenterY);
    }
  }

  private void drawClippedText(Canvas canvas, TextPaint tmpPaint, int clipUp, int clipBottom) {
    canvas.save();
    canvas.clipRect(new Rect(0, clipUp, viewWidth, clipBottom));
    canvas.drawText(text, viewWidth / 2f, viewHeight / 2f, tmpPaint);
    canvas.restore();
  }

  private float measureTextHeight(Paint paint, String text) {
    Rect bounds = new Rect();
    // An empty text yields empty bounds, so the measured height is 0.
    paint.getTextBounds(text, 0, text.length(), bounds);
    return bounds.height();
  }

  private float spToPx(float value) {
    // Scales by the display's font scale as well as its density, unlike dpToPx.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////// Exposed APIs //////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////////////

  public void setBgColor(int color) {
    this.bgColor = color;
    // Keeps the overlapped text in step with the new background color.
    clippedTextPaint.setColor(color);
    invalidate();
  }

  public void setInvalid(boolean invalid) {
    this.invalid = invalid;
    postInvalidate();
  }

  public void setMax(int max) {
    // Values of zero or below are ignored, which keeps the divisor in drawProgress and drawText
    // positive; the current progress is not clamped again.
    if (max > 0) {
      this.max = max;
      postInvalidate();
    }
  }

  public void setMin(int min) {
    // Only positive values are stored, so a minimum of 0 comes only from the field's initial
    // value.
    if (min > 0) {
      this.min = min;
      postInvalidate();
    }
  }

  public void setProgressColor(int color) {
    this.progressColor = color;
    invalidate();
  }

  public enum SensorMode {
    Amplitude, Frequency
  }
}

/*
 * Draws a rounded strip holding two traces of the last 20 samples, with centred text on top.
 * addValue clamps and appends each sample to two parallel lists, both capped at 20, then requests
 * a redraw. onSizeChanged derives the x step and y scale from the view size and refills the lists
 * with a flat baseline. onDraw clips and paints the background, flips the canvas so values rise
 * from the bottom, draws a stepped line from clampedValues and a curve from rawValues, then
 * restores and draws the text.
 */
package com.quanolin.secretTalk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.v.magicmotion.R;

import java.util.LinkedList;

public class SceneView extends View {
	private static final String TAG = "SceneView";
	private final Paint bgPaint;
	private final Paint linePaint;
	private final Paint curvePaint;
	private int bgColor = Color.parseColor("#FEEEEF");//背景色
	private int lineColor = Color.LTGRAY;//线条颜色
	private final int maxPoints = 20;

	private int highlightColor = Color.parseColor("#FF0000");
	private int viewWidth = 0;
	private int viewHeight = 0;

	// 使用LinkedList存储数据点，超出固定数量时移除最早的点
	private final LinkedList<Float> clampedValues = new LinkedList<>();
	/**
	 * Both lists gain and lose one entry per addValue, so index i is the same sample in each.
	 */
	private final LinkedList<Float> rawValues = new LinkedList<>();

	private final Path linePath = new Path();
	private final Path curvePath = new Path();

	// 背景裁剪路径
	private final Path clipPath = new Path();

	private float xStep = 0; // X轴步长
	private float yScale = 0; // Y轴缩放比例
	private float yOffset = 0;// Y轴偏移

	private final TextPaint textPaint = new TextPaint();
	private String content = "";

	private final float defaultWidth = dpToPx(246);  // 默认宽度

	private final float defaultHeight = dpToPx(28); // 默认高度

	private final float strokeWidth = dpToPx(3); // 线条宽度

	private final float minY = dpToPx(1.5f);

	private final float cornerRadius = dpToPx(12); // 圆角半径

	private int[] digest;

	private final RectF bounds = new RectF();


	public SceneView(Context context) {
		this(context, null);
	}

	// dp转px
	private float dpToPx(float dp) {
		return dp * getResources().getDisplayMetrics().density + 0.5f;
	}

	public SceneView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SceneView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (context != null && attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SceneView);
			// Styleable entries are read by index 0 and 2; without attrs the field initialisers
			// stay in effect.
			bgColor = a.getColor(0, 0xFFFFFFFF);
			lineColor = a.getColor(2, Color.parseColor("#64DC7B"));
			a.recycle();
		}
		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setColor(bgColor);
		bgPaint.setStyle(Paint.Style.FILL);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(lineColor);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(strokeWidth);


		// 波形线条画笔
		curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		curvePaint.setColor(highlightColor);
		curvePaint.setStyle(Paint.Style.STROKE);
		curvePaint.setStrokeWidth(strokeWidth*0.75f);

		// 文字画笔
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(spToPx(18));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
	}

	// sp转px
	private float spToPx(float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				sp, getResources().getDisplayMetrics());
	}

	/**
	 * 添加新数据点，超出数量时移除最早的点
	 */
	public void addValue(float volume, float x) {
		// Volume is clamped to 0..100 but x is not, so the stored max can exceed 100: volume 130
		// with x 20 stores 100, volume 30 with x 120 stores 120.
		volume = Math.max(0, Math.min(100, volume));
		float max = Math.max(volume, x);
		// 更新数据点
		clampedValues.add(max);
		if (clampedValues.size() > maxPoints) {
			clampedValues.removeFirst();
		}

		rawValues.add(x);
		if (rawValues.size() > maxPoints) {
			rawValues.removeFirst();
		}

		// 请求重绘
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		drawBackground(canvas);
		// restore undoes this before drawText, so only the traces are mirrored.
		canvas.scale(1, -1);
		// 垂直翻转后需要平移回来，使Y轴从底部向上
		canvas.translate(0, -getHeight());
		drawLines(canvas);
		drawCurve(canvas);
		// 恢复画布
		canvas.restore();
		drawText(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureSize(widthMeasureSpec, (int) defaultWidth);
		int height = measureSize(heightMeasureSpec, (int) defaultHeight);

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		bounds.set(0, 0, w, h);

		// Nineteen gaps for 20 points, so the last sample lands on the right edge.
		xStep = viewWidth / (float) (maxPoints - 1);
		// Equals half of cornerRadius plus strokeWidth, so 0..100 fits with equal margins: height
		// 100 and margin 40 give yScale 0.6 and yOffset 20, so value 50 plots at 50.
		yOffset = (viewHeight-(viewHeight-cornerRadius-strokeWidth))/2.0f;
		Log.d(TAG, "onSizeChanged:mHeight "+viewHeight);
		yScale = (viewHeight - cornerRadius - strokeWidth) / 100f;

		// The 20 appended samples of 50 replace all earlier history under the 20-point cap;
		// rawValues gets zeros because x is 0.
		digest = new int[maxPoints];
		for (int i = 0; i < maxPoints; i++) {
			digest[i] = 50;
		}
		setDigest(digest);
	}

	private int measureSize(int measureSpec, int defaultSize) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		// Only an exact spec is honoured; AT_MOST and UNSPECIFIED both fall back to the default
		// size.
		if (mode == MeasureSpec.EXACTLY) {
			return size;
		} else {
			return defaultSize;
		}
	}

	public void setBgColor(int color) {
		bgColor = color;
		bgPaint.setColor(color);
		invalidate();
	}

	private void setDigest(int[] digest) {
		this.digest = digest;
		for (int value : digest) {
			addValue(value, 0);
		}
	}

	public void setContent(String content) {
		this.content = content;
		invalidate();
	}

	public void setLineColor(int color) {
		lineColor = color;//线条颜色
		linePaint.setColor(lineColor);
		invalidate();
	}

	private void drawLines(Canvas canvas) {
		linePath.reset();

		// 绘制折线
		for (int i = 0; i < clampedValues.size(); i++) {
			float y = clampedValues.get(i);
			if (i == 0) {
				// 起始点
				float actualY = Math.max(y * yScale + yOffset, minY);
				linePath.moveTo(0, actualY); // 从左边缘开始
			} else {
				float prevX = xStep * (i - 1);
				float prevY = clampedValues.get(i - 1);
				float currentX = xStep * i;

				float actualPrevY = Math.max(prevY * yScale + yOffset, minY);
				float actualCurrentY = Math.max(y * yScale + yOffset, minY);

				// 从前一个点画到当前点
				float midX = (prevX + currentX) / 2;
				// Horizontal to the midpoint at the old height, vertical jump, then horizontal to
				// the new x, giving a step outline.
				linePath.lineTo(midX, actualPrevY);
				linePath.lineTo(midX, actualCurrentY);
				linePath.lineTo(currentX, actualCurrentY);
			}
		}

		if (!linePath.isEmpty()) {
			linePaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(linePath, linePaint);
		}
	}

	//波形图线条
	private void drawCurve(Canvas canvas) {
		curvePath.reset();
		int size = rawValues.size();
		// 绘制曲线
		for (int i = 0; i < size; i++) {
			float y = rawValues.get(i);
			if (i == 0) {
				// 起始点
				float actualY = Math.max(y * yScale + yOffset, minY);
				curvePath.moveTo(0, actualY); // 从左边缘开始
			} else {
				float prevRawValue = rawValues.get(i - 1);
				float prevY = clampedValues.get(i - 1);
				float currentX = xStep * i;

				float actualPrevY = Math.max(prevY * yScale + yOffset, minY);
				float actualCurrentY = Math.max(y * yScale + yOffset, minY);

				// 从前一个点画到当前点
				float prevX = (i - 1) * xStep;
				float midX = (prevX + currentX) / 2f;
				float prevRawY = prevRawValue * yScale + yOffset;
				// The control point sits at mid x and the previous raw height without the minY
				// floor, while the end point is floored.
				curvePath.quadTo(midX, prevRawY, currentX, actualCurrentY);
			}
		}

		if (!curvePath.isEmpty()) {
			curvePaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(curvePath, curvePaint);
		}
	}

	private void drawText(Canvas canvas) {
		//测量基线位置
		Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
		// top is negative and bottom positive, so this baseline centres the glyphs: height 100,
		// top -40, bottom 10 gives 65.
		float offset = (getHeight() - fontMetricsInt.top - fontMetricsInt.bottom) / 2.0f;

		canvas.drawText(content, getWidth() / 2f, offset, textPaint);
	}

	// 绘制圆角背景
	private void drawBackground(Canvas canvas) {
		float r = cornerRadius;
		clipPath.reset();
		clipPath.addRoundRect(bounds, r, r, Path.Direction.CW);
		// The clip lasts until onDraw's restore, so both traces are cut to the rounded corners.
		canvas.clipPath(clipPath);
		// 绘制背景颜色
		canvas.drawRoundRect(bounds, r, r, bgPaint);
	}
}

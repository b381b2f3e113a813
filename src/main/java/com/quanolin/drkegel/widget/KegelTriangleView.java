/*
 * Draws a filled triangular arrow that fills the view's bounds and points in one of four
 * directions. onMeasure uses a 10 by 6 dp default unless the parent gives an exact size, and
 * onSizeChanged stores the resulting size for onDraw, which rebuilds the triangle path on every
 * draw. The constructors chain to the three-argument one, which sets up a fill paint, the upward
 * direction and a translucent dark colour.
 */
package com.quanolin.drkegel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 描述   : Course页面进度条指示三角箭头
 */
public class KegelTriangleView extends View {

    /**
     * Codes matched by the switch in onDraw; any other value leaves the path empty, so nothing is
     * drawn.
     */
    private static final int DIRECTION_UP = 0x00;
    private static final int DIRECTION_DOWN = 0x01;
    private static final int DIRECTION_RIGHT = 0x02;
    private static final int DIRECTION_LEFT = 0x03;

    //箭头的宽度和高度
    private static final int ARROW_WIDTH_DP = 10;
    private static final int ARROW_HEIGHT_DP = 6;
    private Paint paint;
    private Path path;
    private int color;
    private int direction;
    private int width;
    private int height;

    public KegelTriangleView(Context context) {
        this(context, null);
    }

    public KegelTriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KegelTriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

        color = Color.parseColor("#82000000");

        paint.setColor(color);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 3, 10 dp becomes 30
        // px and 6 dp becomes 18 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        //设置填充模式
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        //设置为向上
        direction = DIRECTION_UP;
    }

    /**
     * 根据测量模式获取尺寸
     */
    private int measureDimension(int measureSpec, int defaultSize) {
        // 确定模式，一般只会用AT_MOST, EXACTLY
        int size;
        int mode = MeasureSpec.getMode(measureSpec);
        int requestSize = MeasureSpec.getSize(measureSpec);
        // Only an exact size from the parent is used; AT_MOST, as for wrap_content, and
        // UNSPECIFIED both fall back to the dp default.
        switch (mode) {
            case MeasureSpec.AT_MOST: {
                size = defaultSize;
            }
            break;

            case MeasureSpec.EXACTLY: {
                size = requestSize;
            }
            break;

            default:
                size = defaultSize;
        }
        return size;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        switch (direction) {
            case DIRECTION_UP:
                // Each case spans the full width and height; width / 2 and height / 2 are integer
                // divisions, so the tip lands on a whole pixel.
                path.moveTo(0, height);
                path.lineTo(width, height);
                path.lineTo(width / 2, 0);
                break;
            case DIRECTION_DOWN:
                path.moveTo(0, 0);
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);
                break;
            case DIRECTION_LEFT:
                path.moveTo(0, height / 2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
            case DIRECTION_RIGHT:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, height / 2);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but its result is replaced by the dp default or the exact
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int arrowWidth = dpToPx(ARROW_WIDTH_DP);
        int arrowHeight = dpToPx(ARROW_HEIGHT_DP);
        int widthSpecSize = measureDimension(widthMeasureSpec, arrowWidth);
        int heightSpecSize = measureDimension(heightMeasureSpec, arrowHeight);
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw, which builds the triangle from these values.
        width = w;
        height = h;
    }
}

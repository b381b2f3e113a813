package com.quanolin.drkegel.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 月日历
 *
 */
public class KegelHistoryMonthView extends MonthView {
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//小圆


    public KegelHistoryMonthView(Context context) {
        super(context);
        dotPaint.setStyle(Paint.Style.FILL);//填充
        dotPaint.setColor(Color.WHITE);//白色
    }

    private int dpToPx(float dp) {
        final float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 此方法用于项目中绘制自定义的标记
     * @param canvas     contains the draw instruments
     * @param calendar   calendar item 显示的日历
     * @param x          item position x, top-left is (0,0)
     * @param y          item position y, top-left is (0,0)
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + q / 2;
        // The scheme text baseline is 10 dp above the bottom edge y + p.
        int cy = y + p - dpToPx(10);
        j.setTextSize(dpToPx(11));
        j.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(calendar.getScheme(), cx, cy, j);
    }

    /**
     * 绘制背景
     * @param canvas     contains the draw instruments
     * @param calendar   calendar item 显示的日历
     * @param x          item position x, top-left is (0,0)
     * @param y          item position y, top-left is (0,0)
     * @param hasScheme  是否有标记
     * @return true if draw background custom
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        i.setStyle(Paint.Style.FILL);
        // Left and right are rounded separately, so the bar can be one pixel wider than rectWidth.
        // At density 3, q = 145 gives left x + 18 and right x + 127, which is 109 px instead of
        // 108. When q is below 36 dp the bar overhangs both sides of x to x + q.
        int rectWidth = dpToPx(36);
        int left = x + (q - rectWidth) / 2;
        int right = x + q - (q - rectWidth) / 2;
        canvas.drawRect(left, y, right, y + p, i);
        return false;
    }
    /**
     * 绘制日期
     * @param canvas       canvas
     * @param calendar      日历日历
     * @param x              日历Card x起点坐标
     * @param y              日历Card y起点坐标
     * @param hasScheme      是否有标记
     * @param isSelected          是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        // p / 6 is integer division, so p = 100 gives 16.
        int cy = y - p / 6;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, r + cy, k);


        if (isSelected) {
            // The dot has radius 3 dp and is centred 7 dp above y + p, so its bottom stays 4 dp
            // above that edge.
            canvas.drawCircle(cx, y + p - dpToPx(4) - dpToPx(3), dpToPx(3), dotPaint);
        }
    }

}

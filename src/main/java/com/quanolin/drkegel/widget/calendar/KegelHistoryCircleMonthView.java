package com.quanolin.drkegel.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.quanolin.drkegel.R;

/**
 * Month cell that marks a scheme day with a small dot and the selected day with a filled circle
 * behind its number.
 */
public class KegelHistoryCircleMonthView extends MonthView {
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//小圆


    public KegelHistoryCircleMonthView(Context context) {
        super(context);
        dotPaint.setStyle(Paint.Style.FILL);//填充
        dotPaint.setColor(Color.WHITE);//白色
    }

    /**
     * Rounds half up. At density 2.75, 11 dp gives 30.25 + 0.5, which truncates to 30 px. Only
     * non-negative dp values are passed here.
     */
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
        j.setTextSize(dpToPx(11));
        j.setTextAlign(Paint.Align.CENTER);
        float cx = x + q / 2f;
        // The dot centre sits 6 dp below y + p / 2. At density 3 its radius is 12 px.
        int cy = y + p / 2 + dpToPx(6);
        canvas.drawCircle(cx, cy, dpToPx(4), j);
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
        int cx = x + q / 2;
        // Same baseline as onDrawText (y - p / 6, with r added on the next line), raised by |p / 2
        // - r|.
        float cy = y - p / 6f - Math.abs(p / 2f - r);
        // Example at density 3 with p = 150 and q = 144: (144 - 48) / 2 = 48 px. If min(p, q) is
        // under 16 dp the radius is negative and nothing is drawn.
        float radius = (Math.min(p, q) - dpToPx(16)) / 2f;
        canvas.drawCircle(cx, cy + r, radius, i);
        return false;
    }
    /**
     * 绘制日期
     * @param canvas         canvas
     * @param calendar       日历日历
     * @param x              日历Card x起点坐标
     * @param y              日历Card y起点坐标
     * @param hasScheme      是否有标记
     * @param isSelected          是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int cy = y - p / 6;
        // Selected numbers are drawn in white over the filled selection circle.
        k.setColor(isSelected ? Color.WHITE : getResources().getColor(R.color.kegel_color_333));
        canvas.drawText(String.valueOf(calendar.getDay()), cx, r + cy, k);
    }


}

/*
 * Draws a ring split into three colored arcs over a full background circle. Colors, percentages
 * and stroke width come from XML attributes, with defaults, or from the setters. onDraw turns each
 * percentage into whole degrees with percentToAngle. It leaves a 2-percent gap before each arc and
 * lays the arcs end to end, starting near twelve o'clock.
 */
package com.quanolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.v.magicmotion.R;

public class CirclePercentView extends View {
    private int circleWidth;

    private int firstColor;
    private int secondColor;
    private int threeColor;
    //底色
    private int backgroundColor;


    /**
     * Each value is a share of the full circle in percent units; the defaults are 30, 35 and 35.
     */
    private double firstPercent;
    private double secondPercent;
    private double threePercent;

    private Paint paint;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CirclePercentView, defStyleAttr, 0);

        firstColor = a.getColor(R.styleable.CirclePercentView_firstColor, Color.parseColor("#FFD949"));
        secondColor = a.getColor(R.styleable.CirclePercentView_secondColor, Color.parseColor("#36D9EF"));
        threeColor = a.getColor(R.styleable.CirclePercentView_threeColor, Color.parseColor("#FD4F7E"));
        backgroundColor = a.getColor(R.styleable.CirclePercentView_backColor, Color.parseColor("#0A0A1E"));


        firstPercent = a.getInt(R.styleable.CirclePercentView_firstpercent, 30);
        secondPercent = a.getInt(R.styleable.CirclePercentView_secondpercent, 35);
        threePercent = a.getInt(R.styleable.CirclePercentView_threepercent, 35);


        // The default is given in COMPLEX_UNIT_PX, so it is 24 pixels with no density scaling.
        circleWidth = a.getDimensionPixelSize(R.styleable.CirclePercentView_circleWidth, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_PX, 24,
                        getResources().getDisplayMetrics()));

        a.recycle();
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The single-percent setters do not invalidate, so this method sets all three and redraws
     * once.
     */
    public void setPercents(double firstPercent,double secondPercent,double threePercent) {
        setmFirstPercent(firstPercent);
        setmSecondPercent(secondPercent);
        setmThreePercent(threePercent);
        invalidate();
    }

    public int getmBackgroundColor() {
        return backgroundColor;
    }

    public int getmCircleWidth() {
        return circleWidth;
    }

    public int getmFirstColor() {
        return firstColor;
    }

    public double getmFirstPercent() {
        return firstPercent;
    }

    public int getmSecondColor() {
        return secondColor;
    }

    public double getmSecondPercent() {
        return secondPercent;
    }

    public int getmThreeColor() {
        return threeColor;
    }

    public double getmThreePercent() {
        return threePercent;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The center comes from the width alone and is used for both x and y. The radius is inset
        // by half the stroke so the stroke stays inside the width. Example: width 200 and stroke
        // 24 give center 100 and radius 88.
        int center = getWidth() / 2;
        int radius = center - circleWidth / 2;
        paint.setStrokeWidth(circleWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(center - radius, center - radius, center + radius, center
                + radius);

        paint.setColor(backgroundColor);
        canvas.drawCircle(center, center, radius, paint);


        paint.setColor(firstColor);
        // With the defaults: the gap percentToAngle(2) = 7, so the first arc starts at -83 and
        // sweeps 100. The second starts at 24 and sweeps 118. The third starts at 149 and sweeps
        // 118 + 3 = 121, ending at 270, which is back at the top.
        canvas.drawArc(oval, percentToAngle(2) - 90, percentToAngle(firstPercent - 2), false,
                paint);

        paint.setColor(secondColor);
        canvas.drawArc(oval, percentToAngle(2) - 90 + percentToAngle(firstPercent - 2)
                        + percentToAngle(2),
                percentToAngle(secondPercent-2), false,
                paint);

        paint.setColor(threeColor);
        canvas.drawArc(oval, percentToAngle(2) - 90 + percentToAngle(firstPercent - 2)
                        + percentToAngle(2) + percentToAngle(secondPercent - 2) +
                        percentToAngle(2),
                percentToAngle(threePercent-2)+3, false,
                paint);
    }

    /**
     * The cast truncates toward zero; for example, 2 percent gives 7.2 degrees, which becomes 7.
     */
    private int percentToAngle(double percent) {
        return (int) (percent * 360 / 100);
    }

    /**
     * This setter and setmCircleWidth do not invalidate, so the change shows only at the next
     * redraw.
     */
    public void setmBackgroundColor(int mBackgroundColor) {
        this.backgroundColor = mBackgroundColor;
    }

    public void setmCircleWidth(int mCircleWidth) {
        this.circleWidth = mCircleWidth;
    }

    public void setmFirstColor(int mFirstColor) {
        this.firstColor = mFirstColor;
        invalidate();
    }

    public void setmFirstPercent(double mFirstPercent) {
        this.firstPercent = mFirstPercent;
    }

    public void setmSecondColor(int mSecondColor) {
        this.secondColor = mSecondColor;
        invalidate();
    }

    public void setmSecondPercent(double mSecondPercent) {
        this.secondPercent = mSecondPercent;
    }

    public void setmThreeColor(int mThreeColor) {
        this.threeColor = mThreeColor;
        invalidate();
    }

    public void setmThreePercent(double mThreePercent) {
        this.threePercent = mThreePercent;
    }
}

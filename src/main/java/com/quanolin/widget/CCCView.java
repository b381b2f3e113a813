/*
 * Draws a horizontal row of numbered circles joined by bars and lets a tap pick one, highlighting
 * it in the selected color with a round-cropped thumbnail on top. The constructor reads styled
 * attributes and builds the paints, and onSizeChanged spreads the circles across the width. Each
 * onDraw rebuilds the list of hit ranges that onTouchEvent searches, so taps resolve only after a
 * first draw. The selected color can come from a resource that applySkin reloads from the current
 * skin before each selection redraw.
 */
package com.quanolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class CCCView extends View implements SkinCompatSupportable {


    /**
     * Preferred size of 300 by 60 dp, used unless the parent gives an exact size.
     */
    private final float defaultWidth = dpToPx(300);
    private final float defaultHeight = dpToPx(60);
    private int imageResId;
    private int itemCount;
    private int circleColor;
    private int textColor;
    private int selectedColor;
    private Paint circlePaint;
    private Paint linePaint;
    private TextPaint labelPaint;
    private float circleRadius;
    private int maxValue;
    private int minValue;
    private float itemSpacing;
    private int viewWidth;
    private int viewHeight;
    private Bitmap thumbBitmap;
    /**
     * One horizontal hit range per circle, rebuilt on every draw.
     */
    private List<HitRange> itemBounds;
    private OnPositionSelectedListener listener;
    /**
     * -1 means no circle is selected.
     */
    private int selectedIndex = -1;
    private RectF thumbRect;

    public CCCView(Context context) {
        this(context, null);
    }

    public CCCView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Returns fractional pixels without rounding.
     */
    private float dpToPx(float value){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value,getResources().getDisplayMetrics());
    }

    /**
     * Center-crops to a square, scales it to a 2 * radius square, then keeps only the pixels
     * inside the inscribed circle; a 200 x 300 image is first cut at y 50 to 200 x 200.
     */
    private Bitmap circleCrop(Bitmap source, int radius) {
        int width = radius * 2;

        // 裁剪源图像使其变成正方形
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceHeight > sourceWidth) {
            source = Bitmap.createBitmap(source, 0, (sourceHeight - sourceWidth) / 2, sourceWidth, sourceWidth);
        } else if (sourceHeight < sourceWidth) {
            source = Bitmap.createBitmap(source, (sourceWidth - sourceHeight) / 2, 0, sourceHeight, sourceHeight);
        }

        // 缩放裁剪后的正方形图像
        if (source.getWidth() != width || source.getHeight() != width) {
            source = Bitmap.createScaledBitmap(source, width, width, true);
        }

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(source.getWidth() / 2, source.getHeight() / 2, source.getWidth() / 2, paint);

        // SRC_IN keeps the bitmap only where the circle was drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(source, rect, rect, paint);

        return output;
    }


    /**
     * Checks x only, against open intervals one circle radius either side of each center; x
     * exactly on an edge or in the gap between circles returns -1, and where ranges overlap the
     * last match wins.
     */
    private int findItemIndex(float x) {
        int result = -1;

        for (int i = 0; i < itemBounds.size(); i++) {
            HitRange bound = itemBounds.get(i);

            if (x > bound.center - bound.halfWidth && x < bound.center + bound.halfWidth) {
                result = i;
            }
        }

        return result;
    }

    /**
     * Thickness of the bars joining neighbouring circles.
     */
    float lineStrokeWidth = dpToPx(6);
    private void initPaints() {
        circleRadius = dpToPx(13);

        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(circleColor);
        linePaint.setAntiAlias(true);

        labelPaint = new TextPaint();
        labelPaint.setColor(textColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(spToPx(18));

        itemBounds = new ArrayList<>();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = (int) (circleRadius * 2);

        thumbBitmap = BitmapFactory.decodeResource(getResources(), imageResId, options);
    }

    /**
     * Only EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both return the preferred size.
     */
    private int measureDimension(int measureSpec, int preferred) {
        int result = preferred;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }

        return result;
    }


    private float spToPx(float value){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cleared and refilled each frame so the hit ranges follow the current spacing.
        itemBounds.clear();

        for (int i = 0; i < itemCount; i++) {
            itemBounds.add(new HitRange(circleRadius, circleRadius + i * itemSpacing));

            circlePaint.setColor(selectedIndex == i ? selectedColor : circleColor);

            // Circle i is centered at x = r + i * spacing, y = r, so the row hugs the top edge.
            canvas.drawCircle(circleRadius + i * itemSpacing, circleRadius, circleRadius, circlePaint);
            // Labels step by (max - min + 1) / count in integer math: with the defaults 0, 5 and 2
            // items the step is 3, giving 0 and 3; with 6 items it is 1, giving 0 to 5.
            int item = minValue + (maxValue - minValue+1) / itemCount * i;
            // The baseline sits 4 radii from the top, below the circles.
            canvas.drawText(item + "", circleRadius + i * itemSpacing, circleRadius * 4, labelPaint);

            // Bar from the right edge of circle i to x = (i + 1) * spacing, the left edge of
            // circle i + 1, vertically centered on the circle row.
            canvas.drawRect(circleRadius * 2 + i * itemSpacing, circleRadius - lineStrokeWidth / 2, (i + 1) * itemSpacing, circleRadius + lineStrokeWidth / 2, linePaint);

            if (selectedIndex==i) {
                thumbRect = new RectF(i * itemSpacing, 0, i * itemSpacing + circleRadius * 2, (int) (circleRadius * 2));
                // thumbBitmap is replaced by its cropped copy, so each later draw crops the
                // already round image again.
                thumbBitmap = circleCrop(thumbBitmap, (int) circleRadius);
                canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureDimension(widthMeasureSpec, (int) defaultWidth);
        int height = measureDimension(heightMeasureSpec, (int) defaultHeight);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // Spreads the centers so the first circle touches the left edge and the last the right: w
        // 900 px, r 39 px and 6 items give (900 - 78) / 5 = 164.4 px.
        itemSpacing = (w - circleRadius * 2) / (itemCount - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int index = findItemIndex(event.getX());

                // A tap outside every circle stores -1 but neither notifies nor redraws.
                selectedIndex = index;
                if(index!=-1){
                    if (listener != null) {
                        listener.onPositionSelected(index);
                    }
                    // Refreshes the selected color from the current skin before the redraw.
                    applySkin();
                    invalidate();
                }
            }
            break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }


    public interface OnPositionSelectedListener {
        void onPositionSelected(int index);
    }

    public void setOnSelectedPositionListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * @param position 设置初始化显示位置
     */
    public void setSelectPosition(int position) {
        applySkin();
        selectedIndex = position;
        invalidate();
    }

    /**
     * Horizontal hit interval for one circle: its center x and half its width.
     */
    class HitRange {
        private float halfWidth;
        private float center;

        public HitRange(float halfWidth, float center) {
            this.halfWidth = halfWidth;
            this.center = center;
        }
    }

    public CCCView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index in the styleable; the defaults are the icon_ddd image, 2
        // items, values 0..5 and the named color resources.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CCCView, 0, 0);
        imageResId = typedArray.getResourceId(4, R.mipmap.icon_ddd);
        itemCount = typedArray.getInteger(3, 2);
        circleColor = typedArray.getColor(0, getResources().getColor(R.color.color_F7F7));
        textColor =  typedArray.getColor(6, getResources().getColor(R.color.color_333));
        selectedColor = typedArray.getColor(5, getResources().getColor(R.color.colorPrimary));
        // Keeps the resource id behind the selected color so applySkin can reload it; 0 turns skin
        // lookup off and keeps the color read above.
        selectedColorResId = SkinCompatHelper.checkResourceId(selectedColorResId = typedArray.getResourceId(5, 0));
        maxValue = typedArray.getInteger(1,5);
        minValue = typedArray.getInteger(2,0);
        typedArray.recycle();
        initPaints();
    }

    private int selectedColorResId;
    @Override
    public void applySkin() {
        if (selectedColorResId != 0) {
            selectedColor = SkinCompatResources.getColor(getContext(), selectedColorResId);
        }
    }
}

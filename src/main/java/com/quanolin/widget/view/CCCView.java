/*
 * Draws a row of evenly spaced circles joined by bars, each labelled with a number from an
 * integer-stepped range, and lets the user pick one by tapping. onSizeChanged derives the spacing
 * from the width and item count. onDraw lays out the circles and rebuilds the hit zones that
 * onTouchEvent searches through indexAt, and draws the configured image, cropped to a circle, over
 * the selected circle. The selected index is written by touches and setSelectPosition and read by
 * onDraw, and applySkin refreshes the highlight colour from the skin before each redraw.
 */
package com.quanolin.widget.view;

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

// 横向排列的可选择圆点，选中项绘制图片
public class CCCView extends View implements SkinCompatSupportable{
    private TextPaint textPaint;
    private Bitmap avatarBitmap;
    private Paint circlePaint, linePaint;
    private int viewHeight, viewWidth;//View宽，高
    /**
     * -1 means nothing is selected; any value outside 0..itemCount-1 also matches no circle in
     * onDraw, so nothing is highlighted.
     */
    private int selectedIndex = -1;
    private float circleRadius, itemSpacing;
    /**
     * Thickness of the connector bars, which are centred on the circles' vertical midline at y =
     * circleRadius.
     */
    float lineWidth = dpToPx(6);
    /**
     * Rebuilt on every onDraw, one zone per item in index order, so indexAt finds nothing until
     * the view has drawn at least once.
     */
    private List<ClickZone> hotspots;
    private RectF selectedRect;
    // 控件默认长、宽
    private final float defaultWidth = dpToPx(300);
    private final float defaultHeight = dpToPx(60);

    private OnSelectedPositionListener selectionListener;

    //通过如下参数配置进行显示
    private int imageResId;
    private int minValue;
    private int maxValue;
    private int itemCount;
    private int normalColor;
    /**
     * selectedColorRes keeps the resource id behind the selected colour so applySkin can
     * re-resolve it when the skin changes; when it is 0, applySkin leaves selectedColor as read
     * here.
     */
    private int selectedColor,selectedColorRes;
    private int textColor;

    public CCCView(Context context) {
        this(context, null);
    }

    public CCCView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private float dpToPx(float dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    public CCCView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //读取配置
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CCCView, 0, 0);
        // Defaults when attributes are absent: two items, a range of 0 to 5, the bundled image and
        // the app colours.
        imageResId = t.getResourceId(4, R.mipmap.mm_ddd);
        itemCount = t.getInteger(3, 2);
        normalColor = t.getColor(0, getResources().getColor(R.color.color_F7F7));
        textColor = t.getColor(6, getResources().getColor(R.color.color_333));
        selectedColor = t.getColor(5, getResources().getColor(R.color.colorPrimary));
        // The assignment inside the call stores the raw id first, then checkResourceId's result
        // replaces it.
        selectedColorRes = SkinCompatHelper.checkResourceId(selectedColorRes = t.getResourceId(5, 0));
        maxValue = t.getInteger(1, 5);
        minValue = t.getInteger(2, 0);
        t.recycle();
        // Paints and the bitmap need the colours and image id read above, so this runs last.
        initPaints();
    }

    @Override
    public void applySkin(){
        // Only a colour given as a resource reference is re-resolved; onDraw reads selectedColor,
        // so callers invalidate after this.
        if(selectedColorRes != 0){
            selectedColor = SkinCompatResources.getColor(getContext(), selectedColorRes);
        }
    }
    private int measureDimension(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // AT_MOST and UNSPECIFIED both fall back to the default, so a wrap_content view is 300dp
        // by 60dp whatever space the parent offers.
        return specMode == MeasureSpec.EXACTLY ? specSize: defaultSize;
    }
    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private void initPaints() {
        // The radius fixes the whole layout: circles sit at y = r, labels have their baseline at y
        // = 4r, and indexAt tests x within r of each centre.
        circleRadius = dpToPx(13);
        circlePaint = new Paint();
        circlePaint.setColor(normalColor);
        circlePaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(normalColor);
        linePaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(spToPx(18));

        hotspots = new ArrayList<>();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = (int) (circleRadius * 2);
        // Decoded once here; toCircleBitmap later reshapes it to the circle's size when an item is
        // selected.
        avatarBitmap = BitmapFactory.decodeResource(getResources(), imageResId, options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //先绘制 圆、再绘制线
        hotspots.clear();
        for (int i=0; i< itemCount; i++) {
            // The zone for item i uses the same x centre as the circle drawn next, so taps map
            // onto what is on screen.
            hotspots.add(new ClickZone(circleRadius,circleRadius + (i * itemSpacing)));
            circlePaint.setColor(selectedIndex == i ? selectedColor : normalColor);
            canvas.drawCircle(circleRadius + (i * itemSpacing), circleRadius, circleRadius, circlePaint);

            // The step uses integer division before multiplying: with min 0, max 5 and count 2 it
            // is 6/2 = 3, giving labels 0 and 3; with count 4 it is 6/4 = 1, giving 0, 1, 2, 3.
            String strValue = String.valueOf(minValue +(maxValue -minValue+1)/ itemCount *i);
            canvas.drawText(strValue,circleRadius + (i * itemSpacing),circleRadius * 4,textPaint);
            // The bar runs from circle i's right edge (2r + i*spacing) to circle i+1's left edge
            // ((i+1)*spacing), vertically centred on the circles.
            canvas.drawRect(circleRadius * 2 + (i * itemSpacing),circleRadius - lineWidth / 2,(i + 1) * itemSpacing,circleRadius + lineWidth / 2,linePaint);

            //绘制在圆上层
            if (selectedIndex == i) {
                // Bounding box of circle i: x from i*spacing to i*spacing + 2r, y from 0 to 2r.
                selectedRect = new RectF((i * itemSpacing), 0,  (i * itemSpacing) + (circleRadius * 2), (int) (circleRadius * 2));
                // Drawn after the circle so the image covers it; the result is stored back into
                // avatarBitmap, so later draws start from the already cropped square.
                avatarBitmap = toCircleBitmap(avatarBitmap, (int) circleRadius);
                canvas.drawBitmap(avatarBitmap, null, selectedRect, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // indexAt uses the zones from the last onDraw, so the index matches the drawn
                // layout.
                int index = indexAt(event.getX());
                // A miss stores -1 with no callback or redraw, so the old highlight stays on
                // screen until something else invalidates.
                selectedIndex = index;
                if (selectedIndex!=-1){
                    if (selectionListener!=null){
                        selectionListener.onPositionSelected(selectedIndex);
                    }
                    // Refresh the selected colour from the skin before the redraw that uses it.
                    applySkin();
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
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
        this.viewWidth= w;
        this.viewHeight = h;
        // Places the first circle flush with the left edge and the last with the right: width
        // 600px, r 26px and 3 items give (600 - 52) / 2 = 274, so centres fall at 26, 300 and 574.
        itemSpacing = (viewWidth - 2 * circleRadius) / (itemCount - 1);
    }

    private int indexAt(float x) {
        int result = -1;
        for(int i=0;i< hotspots.size();i++){
            ClickZone zone = hotspots.get(i);
            // Only x is tested, inside the open interval (centre - r, centre + r); the loop does
            // not stop at a match, so if zones overlapped the last one would win.
            if (x>zone.center-zone.radius&&x<zone.center+zone.radius){
                result=i;
            }
        }
        return result;
    }

    public void setOnSelectedPositionListener(OnSelectedPositionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    //////////////////////////////////////////////////////////// Public Interface ////////////////////////////////////////////////////////////

    public void setSelectPosition(int position){
        // No range check: a position with no matching circle just leaves nothing highlighted.
        applySkin();
        selectedIndex=position;
        invalidate();
    }

    ///////////////////////////////////////////////////////////// Helper Method ////////////////////////////////////////////////////////////

    private Bitmap toCircleBitmap(Bitmap bitmap, int radius) {
        int width = radius * 2, height = radius * 2;

        Bitmap croppedImage;
        // Centre-crop to a square: a 200x300 bitmap becomes the 200x200 block starting at y = 50,
        // and a wide one is cropped the same way along x.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            croppedImage = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth());
        } else {
            if (bitmap.getHeight() < bitmap.getWidth()) {
                croppedImage = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight());
            } else {
                croppedImage = bitmap;
            }
        }

        // Scale the square to exactly 2*radius on each side so it fills selectedRect.
        if ((croppedImage.getWidth() != width) || (croppedImage.getHeight() != height)) {
            croppedImage = Bitmap.createScaledBitmap(croppedImage, width, height, true);
        }

        Bitmap targetBitmap = Bitmap.createBitmap(croppedImage.getWidth(), croppedImage.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, croppedImage.getWidth(), croppedImage.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Start fully transparent so pixels outside the circle stay see-through.
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);

        canvas.drawCircle(croppedImage.getWidth() / 2, croppedImage.getHeight() / 2, croppedImage.getWidth() / 2, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle just drawn is opaque, which gives
        // a round image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(croppedImage, rect, rect, paint);

        return targetBitmap;
    }
    ///////////////////////////////////////////////////////////// Helper Class ////////////////////////////////////////////////////////////

    class ClickZone {
        private float radius;
        private float center;

        /**
         * Argument order is radius then centre; onDraw passes circleRadius and the circle's x.
         */
        public ClickZone(float radius, float center) {
            this.radius = radius;
            this.center = center;
        }
    }

    ///////////////////////////////////////////////////////////// Listener / Callback / Interface ////////////////////////////////////////////////////////////

    public interface OnSelectedPositionListener {
        void onPositionSelected(int position);
    }

}

/*
 * Draws the image drawable clipped to a rounded rectangle, with an optional stroked border around
 * it, and otherwise falls back to normal ImageView drawing. The constructors call readAttributes,
 * which sets the oval background through setSelected and then calls initPaints; initPaints fills
 * in the corner radii through resolveRadii, builds both paints and decides whether clipping is on.
 * When clipping is on and the drawable has a size, onDraw turns the drawable into a bitmap. It
 * picks the source area with computeCropRect according to styleType and composites it into the
 * rounded shape on an offscreen layer. The radius, border and style setters store values without
 * calling invalidate, so they show on the next draw.
 */
package com.quanolin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.v.magicmotion.R;

/**
 * 自定义ImageView，支持圆形、圆角，通过设置不同radius实现平圆切换
 */
public class CircularImageView extends AppCompatImageView {

    /**
     * Values of styleType that choose which part of a bitmap computeCropRect keeps; STYLE_LEFT is
     * the attribute default.
     */
    public static final int STYLE_LEFT = 0;

    public static final int STYLE_CENTER = 1;

    public static final int STYLE_RIGHT = 2;

    public static final int STYLE_STRETCH = 3;

    /**
     * Used first as the shape mask and then, with SRC_IN set, to draw the bitmap; each initPaints
     * call replaces it.
     */
    private Paint paint;

    /**
     * Stroke paint for the border outline, its width and colour kept in step with borderWidth and
     * borderColor by the setters.
     */
    private Paint borderPaint;

    private Context context;

    /**
     * Fallback for any corner radius left at zero; resolveRadii reads it.
     */
    private float radius;

    private float topLeftRadius;

    private float topRightRadius;

    private float bottomLeftRadius;

    private float bottomRightRadius;

    /**
     * The per-axis corner radii that drawing actually uses; resolveRadii fills a zero here from
     * the corner radius.
     */
    private float topLeftRadius_x;

    private float topLeftRadius_y;

    private float topRightRadius_x;

    private float topRightRadius_y;

    private float bottomLeftRadius_x;

    private float bottomLeftRadius_y;

    private float bottomRightRadius_x;

    private float bottomRightRadius_y;

    /**
     * Any value other than the STYLE_ constants makes computeCropRect return an empty source
     * rectangle, unless the bitmap already has the target's aspect ratio.
     */
    private int styleType;

    private float borderWidth;

    /**
     * Gap between border and image; onDraw adds it to borderWidth when insetting the image
     * rectangle.
     */
    private float borderSpace;

    /**
     * When true and the drawable has a positive size, onDraw draws the clipped bitmap instead of
     * calling the ImageView drawing.
     */
    private boolean circle;

    private int borderColor;

    /**
     * Fill colours of the oval background for the selected and unselected states, applied by
     * setSelected.
     */
    protected int selectedBackgroundColor;
    protected int unselectedBackgroundColor;
    /**
     * Selected state read from attributes; it is only passed to setSelected during setup.
     */
    private boolean selected;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * setSize only fixes the intrinsic size; as a view background the oval is stretched to the
     * view bounds.
     */
    private GradientDrawable createCircleDrawable(int color, int size) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(size, size);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Converts a dp value to pixels with the display density, e.g. 36 at density 2 gives 72.
     */
    private float dpToPx(float px) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources()
                .getDisplayMetrics());
    }

    public void setRoundBackground(int color) {
        setBackgroundDrawable(createCircleDrawable(color, (int) dpToPx(36)));
    }

    /**
     * Shrinks every radius by halfStrokeSize, floored at 0, so the corners stay concentric with
     * the outer shape after the rectangle is inset; e.g. a 10 px corner with a 4 px border uses 8
     * px. The array order is top-left, top-right, bottom-right, bottom-left, each as an x,y pair.
     */
    private void drawRoundRectPath(Canvas canvas, RectF rect, Paint paint, float halfStrokeSize) {
        Path rectPath = new Path();
        float rx1 = clampedDifference(topLeftRadius_x, halfStrokeSize);
        float ry1 = clampedDifference(topLeftRadius_y, halfStrokeSize);
        float rx2 = clampedDifference(topRightRadius_x, halfStrokeSize);
        float ry2 = clampedDifference(topRightRadius_y, halfStrokeSize);
        float rx3 = clampedDifference(bottomRightRadius_x, halfStrokeSize);
        float ry3 = clampedDifference(bottomRightRadius_y, halfStrokeSize);
        float rx4 = clampedDifference(bottomLeftRadius_x, halfStrokeSize);
        float ry4 = clampedDifference(bottomLeftRadius_y, halfStrokeSize);
        rectPath.addRoundRect(rect, new float[]{rx1, ry1, rx2, ry2, rx3, ry3, rx4, ry4}, Path.Direction.CW);
        rectPath.close();
        canvas.drawPath(rectPath, paint);
    }

    /**
     * Needs positive intrinsic width and height because drawableToBitmap creates a bitmap of that
     * size; drawables without one, such as plain colours, go to the ImageView path instead.
     */
    private boolean isDrawableValid(Drawable drawable) {
        if (null != drawable && drawable.getIntrinsicWidth() > 0 &&
                drawable.getIntrinsicHeight() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Makes a new bitmap at the drawable's intrinsic size on every call, after setting the
     * drawable's bounds to that size; opaque drawables use RGB_565, any other ARGB_8888 so alpha
     * is kept.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取裁剪图片的矩形区域
     */
    @NonNull
    private Rect computeCropRect(@NonNull Bitmap bitmap, int width, int height) {

        // Finds the largest part of the bitmap with the target's aspect ratio, comparing cross
        // products so no division is needed to choose the case. Example: a 400x200 bitmap for a
        // 100x100 target gives 400*100 > 200*100, so the kept width becomes 200*100/100 = 200, in
        // integer division.
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int reWidth = width;
        int reHeight = height;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        float[] info = new float[]{bw, bh};

        // 等比例缩放BitmapRect宽高
        if (bw * reHeight == bh * reWidth) {
            // Same aspect ratio: the whole bitmap is used whatever the style.
            return new Rect(left, top, bw, bh);
        } else if (bw * reHeight > bh * reWidth) {
            // 等比宽度
            info[0] = bh * reWidth / reHeight;
        } else if (bw * reHeight < bh * reWidth) {
            // 等比高度
            info[1] = bw * reHeight / reWidth;
        }

        // True when the width was cut, false when the height was cut or nothing was.
        Boolean isHorizontal = bw > info[0];

        // Wide bitmaps are cut to their horizontal middle in the first three styles; the styles
        // differ only for tall bitmaps, where CENTER keeps the middle, LEFT the top and RIGHT the
        // bottom. Example: 200x400 into 100x100 keeps 200 rows, starting at row 100, 0 or 200.
        switch (styleType) {
            case STYLE_CENTER:
                left = isHorizontal ? (bw - ((int) info[0])) / 2 : 0;
                top = isHorizontal ? 0 : (bh - ((int) info[1])) / 2;
                right = isHorizontal ? (bw + ((int) info[0])) / 2 : bw;
                bottom = isHorizontal ? bh : (bh + ((int) info[1])) / 2;
                break;
            case STYLE_LEFT:
                left = isHorizontal ? (bw - ((int) info[0])) / 2 : 0;
                top = 0;
                right = isHorizontal ? (bw + ((int) info[0])) / 2 : bw;
                bottom = (int) info[1];
                break;
            case STYLE_RIGHT:
                left = isHorizontal ? (bw - ((int) info[0])) / 2 : 0;
                top = isHorizontal ? 0 : bh - ((int) info[1]);
                right = isHorizontal ? (bw + ((int) info[0])) / 2 : bw;
                bottom = isHorizontal ? (int) info[1] : bh;
                break;
            // The whole bitmap is drawn into the target, so its aspect ratio is not kept.
            case STYLE_STRETCH:
                right = bw;
                bottom = bh;
                break;
            default:
                break;
        }

        return new Rect(left, top, right, bottom);
    }

    /**
     * The numeric indexes address R.styleable.CircleImageView by position, so they must follow
     * that array's order.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);

        selected = a.getBoolean(9, false);
        radius = a.getDimension(11, 0);

        selectedBackgroundColor = a.getColor(13, getResources().getColor(R.color.colorPrimary));
        unselectedBackgroundColor = a.getColor(10, getResources().getColor(R.color.transparent));

        topLeftRadius = a.getDimension(14, 0);
        topRightRadius = a.getDimension(17, 0);
        bottomLeftRadius = a.getDimension(3, 0);
        bottomRightRadius = a.getDimension(6, 0);
        styleType = a.getInt(12, STYLE_LEFT);
        borderWidth = a.getDimension(2, 0);
        borderSpace = a.getDimension(1, 0);
        borderColor = a.getColor(0, -1);
        topLeftRadius_x = a.getDimension(15, 0);
        topLeftRadius_y = a.getDimension(16, 0);
        topRightRadius_x = a.getDimension(18, 0);
        topRightRadius_y = a.getDimension(19, 0);
        bottomLeftRadius_x = a.getDimension(4, 0);
        bottomLeftRadius_y = a.getDimension(5, 0);
        bottomRightRadius_x = a.getDimension(7, 0);
        bottomRightRadius_y = a.getDimension(8, 0);

        // Recycled once every value is read; later steps use only the fields.
        a.recycle();

        // Runs after the colours are read because setSelected picks one of them for the
        // background; initPaints then needs every radius and border value.
        setSelected(selected);
        initPaints();
    }

    /**
     * Fills zero radii in two levels: the shared radius fills zero corner radii, then each corner
     * fills its zero x and y values. Example: radius 8, top-left 0, top-left x 12 and y 0 resolve
     * to x 12 and y 8.
     */
    private void resolveRadii() {
        if (radius != 0) {
            topLeftRadius = topLeftRadius == 0 ? radius : topLeftRadius;
            topRightRadius = topRightRadius == 0 ? radius : topRightRadius;
            bottomRightRadius = bottomRightRadius == 0 ? radius : bottomRightRadius;
            bottomLeftRadius = bottomLeftRadius == 0 ? radius : bottomLeftRadius;
        }
        topLeftRadius_x = topLeftRadius_x == 0 ? topLeftRadius : topLeftRadius_x;
        topLeftRadius_y = topLeftRadius_y == 0 ? topLeftRadius : topLeftRadius_y;
        topRightRadius_x = topRightRadius_x == 0 ? topRightRadius : topRightRadius_x;
        topRightRadius_y = topRightRadius_y == 0 ? topRightRadius : topRightRadius_y;
        bottomLeftRadius_x = bottomLeftRadius_x == 0 ? bottomLeftRadius : bottomLeftRadius_x;
        bottomLeftRadius_y = bottomLeftRadius_y == 0 ? bottomLeftRadius : bottomLeftRadius_y;
        bottomRightRadius_x = bottomRightRadius_x == 0 ? bottomRightRadius : bottomRightRadius_x;
        bottomRightRadius_y = bottomRightRadius_y == 0 ? bottomRightRadius : bottomRightRadius_y;
    }

    private float clampedDifference(float x, float y) {
        return Math.max(x - y, 0);
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * Public and repeatable: it fills the radii again and replaces both Paint objects, so paints
     * obtained earlier from getPaint or getBorderPaint are no longer the ones drawn with.
     */
    public void initPaints() {
        resolveRadii();
        // Any border, gap or non-zero resolved radius turns clipping on; with all of them zero the
        // view draws like a plain ImageView.
        circle = borderWidth != 0 || borderSpace != 0 || topLeftRadius_x != 0 ||
                topLeftRadius_y != 0 || topRightRadius_x != 0 ||
                topRightRadius_y != 0 || bottomLeftRadius_x != 0 ||
                bottomLeftRadius_y != 0 || bottomRightRadius_x != 0 ||
                bottomRightRadius_y != 0;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        // Set only when clipping is on; the clipped path in onDraw scales the bitmap itself
        // through drawBitmap.
        if (circle) {
            setScaleType(ScaleType.MATRIX);
        }
    }

    /**
     * Draws the border first, then either the clipped bitmap or, when clipping is off or the
     * drawable has no size, the normal ImageView content; the border is drawn in both cases. The
     * area comes from the measured size minus padding.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int vWidth = getMeasuredWidth();
        int vHeight = getMeasuredHeight();
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pTop = getPaddingTop();
        int pBottom = getPaddingBottom();

        if (borderWidth != 0) {
            int dLeft = pLeft;
            int dTop = pTop;
            int dRight = vWidth - pRight;
            int dBottom = vHeight - pBottom;

            RectF rect = new RectF(dLeft, dTop, dRight, dBottom);
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the padding box; e.g. width 4 insets by 2.
            float dw = borderWidth / 2;
            rect.inset(dw, dw);
            drawRoundRectPath(canvas, rect, borderPaint, dw);
        }

        if (isDrawableValid(drawable) && circle) {
            int dLeft = pLeft;
            int dTop = pTop;
            int dRight = vWidth - pRight;
            int dBottom = vHeight - pBottom;
            RectF rect = new RectF(dLeft, dTop, dRight, dBottom);
            float dw = borderWidth + borderSpace;
            // The image starts 1 px closer than border plus gap; e.g. border 4 and gap 2 give an
            // inset of 5, and a total of 1 or less gives none.
            float bw = dw > 1 ? dw - 1 : 0f;
            rect.inset(bw, bw);

            // The offscreen layer limits SRC_IN to the shape drawn here, not the border or
            // anything already on the canvas.
            int layer = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);

            drawRoundRectPath(canvas, rect, paint, bw);
            // SRC_IN keeps bitmap pixels only where the mask has painted, taking the mask's alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            Bitmap bitmap = drawableToBitmap(drawable);

            // 根据不同样式获取裁剪图片的矩形区域
            canvas.drawBitmap(bitmap, computeCropRect(bitmap, (int) rect.width(), (int) rect.height()), rect, paint);
            // Must be cleared: otherwise the next frame would draw the mask in SRC_IN onto an
            // empty layer, leave it empty and show no image.
            paint.setXfermode(null);
            canvas.restoreToCount(layer);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 设置圆角边框颜色
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
    }

    /**
     * Stored only; it does not turn clipping on by itself and is read on the next onDraw.
     */
    public void setBorderSpace(float borderSpace) {
        this.borderSpace = borderSpace;
    }

    /**
     * 设置圆角边框线条宽度
     */
    public void setBorderWidth(float borderWidth) {
        // Does not change circle; only initPaints derives the clipping mode from the border width.
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * 设置圆角左下径
     */
    public void setBottomLeftRadius(float radius) {
        // Writes the x and y values directly without resolveRadii, so a 0 stays 0 until initPaints
        // runs again.
        setBottomLeftRadius_x(radius);
        setBottomLeftRadius_y(radius);
    }

    public void setBottomLeftRadius_x(float bottomLeftRadius_x) {
        this.bottomLeftRadius_x = bottomLeftRadius_x;
    }

    public void setBottomLeftRadius_y(float bottomLeftRadius_y) {
        this.bottomLeftRadius_y = bottomLeftRadius_y;
    }

    /**
     * 设置圆角右下径
     */
    public void setBottomRightRadius(float radius) {
        setBottomRightRadius_x(radius);
        setBottomRightRadius_y(radius);
    }

    public void setBottomRightRadius_x(float bottomRightRadius_x) {
        this.bottomRightRadius_x = bottomRightRadius_x;
    }

    public void setBottomRightRadius_y(float bottomRightRadius_y) {
        this.bottomRightRadius_y = bottomRightRadius_y;
    }

    /**
     * 设置是否圆角/平角切换
     */
    public void setCircle(boolean circle) {
        // Overrides the mode that initPaints derived; the scale type is left unchanged.
        this.circle = circle;
    }

    /**
     * 设置四角圆角径
     */
    public void setRadius(float radius) {
        setTopLeftRadius(radius);
        setTopRightRadius(radius);
        setBottomLeftRadius(radius);
        setBottomRightRadius(radius);
        // Can only turn clipping on; a radius of 0 leaves the current mode unchanged.
        circle = circle || radius > 0;
    }

    /**
     * Recolours the oval background on each selection change, reading isSelected so the value
     * comes from the view.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setRoundBackground(isSelected() ? selectedBackgroundColor : unselectedBackgroundColor);
    }

    /**
     * 设置布局样式
     */
    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    /**
     * 设置圆角左上径
     */
    public void setTopLeftRadius(float radius) {
        setTopLeftRadius_x(radius);
        setTopLeftRadius_y(radius);
    }

    public void setTopLeftRadius_x(float topLeftRadius_x) {
        this.topLeftRadius_x = topLeftRadius_x;
    }

    public void setTopLeftRadius_y(float topLeftRadius_y) {
        this.topLeftRadius_y = topLeftRadius_y;
    }

    /**
     * 设置圆角右上径
     */
    public void setTopRightRadius(float radius) {
        setTopRightRadius_x(radius);
        setTopRightRadius_y(radius);
    }

    public void setTopRightRadius_x(float topRightRadius_x) {
        this.topRightRadius_x = topRightRadius_x;
    }

    public void setTopRightRadius_y(float topRightRadius_y) {
        this.topRightRadius_y = topRightRadius_y;
    }
}

/*
 * Draws a horizontal slider: a thin track, a circle with an icon and a label at each end, and a
 * thumb whose x position maps linearly to an integer progress between minProgress and maxProgress.
 * The constructor reads colours, text size, range and resource arrays from attributes. onMeasure
 * caches the padding, onSizeChanged derives the track geometry from it, and onDraw only paints the
 * stored state. Dragging updates progress continuously and calls onProgressChanging; lifting the
 * finger sets the final value and calls onProgressChanged, while setProgress only redraws.
 */
package com.quanolin.dream.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

public class QQQSeekBarView extends View {

    private static final String tag = QQQSeekBarView.class.getSimpleName();
    private int paddingStart;
    private int paddingTop;
    private int paddingEnd;
    private int paddingBottom;
    private final float defaultWidth = dpToPx(330);
    private final float defaultHeight = dpToPx(70);
    private Paint trackPaint;
    private Paint thumbPaint;
    private Paint textPaint;
    private int trackColor;
    private int thumbColor;
    /**
     * Also insets both track ends, so the thumb centre stays within [paddingStart + thumbRadius,
     * width − paddingEnd − thumbRadius].
     */
    private float thumbRadius = dpToPx(17);
    private float levelRadius = dpToPx(15);
    /**
     * Set in initPaints to twice the gap between the thumb and level radii, (17 − 15) × 2 = 4 dp,
     * and used as the inset of the end labels from the padding edge.
     */
    private float textGap;
    private int viewWidth, viewHeight;
    /**
     * Pixel distance the thumb centre travels from minProgress to maxProgress; set in
     * onSizeChanged.
     */
    private float trackWidth;

    private int textColor;
    private float textSize = spToPx(14);
    private Rect trackRect;
    private Drawable[] levelIcons; // 图标
    private Drawable currentIcon;
    private Rect iconBounds;
    private int[] levelDescIds; // 文本ID
    private String levelText;
    private int noResId = 0;
    /**
     * Replaced by the icon array length when both resource arrays load.
     */
    private int levelCount = 2;
    private int progress;
    private int minProgress = 10;
    private int maxProgress = 30;

    private OnProgressListener listener;

    public QQQSeekBarView(Context context) {
        this(context, null);
    }

    public QQQSeekBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QQQSeekBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.QQQView, defStyleAttr, 0);
        thumbColor = a.getColor(0, Color.parseColor("#8E97FD"));
        trackColor = a.getColor(1, Color.parseColor("#1F2D74"));

        textSize = a.getDimensionPixelSize(7, (int) textSize);
        textColor = a.getColor(6, Color.parseColor("#A1A4B2"));
        minProgress = a.getInt(5, minProgress);
        // progress starts at the minimum read just above, before maxProgress is read.
        progress = minProgress;
        maxProgress = a.getInt(4, maxProgress);
        int iconsDepthId = a.getResourceId(3, R.array.icon_sleep_depth);
        int descDepthId = a.getResourceId(2, R.array.desc_sleep_depth);
        // If either resource id is 0, no arrays are loaded, levelIcons stays null and drawContent
        // skips ticks, labels and icons.
        loadLevelResources(iconsDepthId, descDepthId);
        a.recycle();
        initPaints();
    }


    private float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()
        );
    }

    /**
     * Paint order matters: track, then tick circles and labels, then the thumb over them, then
     * icons last, so an end icon stays visible when the thumb sits on it.
     */
    private void drawContent(@NonNull Canvas canvas) {
        // 1.画进度条
        canvas.drawRect(trackRect, trackPaint);

        // 2.计算文本位置
        float tickTextHeight = getTextHeight(textPaint) / 2;
        // Label baseline sits half a line height above the bottom padding.
        float levelTextY = viewHeight - paddingBottom - tickTextHeight;
        float levelTextX = 0f;
        float iconSize = thumbRadius * 0.58f;
        float textRadius = paddingTop + thumbRadius;

        // 3.绘制刻度
        if (levelIcons != null && levelDescIds != null) {
            for (int i = 0; i < getLevelCount(); i++) {
                levelText = getResources().getString(levelDescIds[i]);
                // Index 0 is placed at the left end and every other index at the right end; labels
                // are centred, so x is shifted by half the measured width to keep the text textGap
                // inside the padding.
                boolean isThumbLeft = i == 0; // 第一个刻度在左端，其余在右端
                if (isThumbLeft) {
                    levelTextX = paddingStart + textGap + (measureTextWidth(levelText, textPaint) / 2f);
                } else {
                    levelTextX = viewWidth - paddingEnd - textGap - (measureTextWidth(levelText, textPaint) / 2f);
                }
                // Tick circles are centred exactly where the thumb sits at minProgress or
                // maxProgress.
                float tickX = isThumbLeft ? (paddingStart + thumbRadius) : (viewWidth - paddingEnd - thumbRadius);
                canvas.drawCircle(tickX, textRadius, levelRadius, trackPaint);
                canvas.drawText(levelText, levelTextX, levelTextY, textPaint);
            }
        }
        float thumbX = progressToX(progress);
        canvas.drawCircle(thumbX, textRadius, thumbRadius, thumbPaint);

        // 5.刻度图标
        if (levelIcons != null && levelDescIds != null) {
            for (int i = 0; i < getLevelCount(); i++) {
                boolean isStart = (i == 0);
                float x = isStart ? (paddingStart + thumbRadius) : (viewWidth - paddingEnd - thumbRadius);
                // Square of half-side iconSize (0.58 × thumbRadius) centred on the tick and on the
                // track's vertical centre line; a new Rect is made per icon per frame.
                iconBounds = new Rect(
                        (int) (x - iconSize),
                        (int) (paddingTop + thumbRadius - iconSize),
                        (int) (x + iconSize),
                        (int) (paddingTop + thumbRadius + iconSize)
                );
                currentIcon = levelIcons[i];
                if (currentIcon != null) {
                    currentIcon.setBounds(iconBounds);
                    currentIcon.draw(canvas);
                }
            }
        }

    }


    private void finishTouch(@NonNull MotionEvent event) {
        // Clamps before converting, so a finger outside the track gives exactly min or max; e.g.
        // with paddingStart 0 and thumbRadius 50, x = 10 becomes 50.
        float constrainedX = Math.min(Math.max(event.getX(), paddingStart + thumbRadius), viewWidth - (paddingEnd + thumbRadius));
        progress = xToProgress(constrainedX);
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
        invalidate();
    }

    private float progressToX(int value) {
        // Linear map; e.g. min 10, max 30, trackWidth 600, paddingStart 0, thumbRadius 50:
        // progress 20 gives 10 × 600 / 20 + 50 = 350.
        return (value - minProgress) * 1f * trackWidth / (maxProgress - minProgress) + (paddingStart + thumbRadius);
    }

    private int xToProgress(float x) {
        float paddingX = x - (paddingStart + thumbRadius);
        // Inverse of progressToX with rounding; with the same numbers x = 200 gives 10 + round(20
        // × 150 / 600) = 10 + 5 = 15.
        return minProgress + Math.round((maxProgress - minProgress) * paddingX / trackWidth);
    }

    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    private int measureTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Width from the glyph bounds, rounded up to whole pixels.
        return (int) Math.ceil(bounds.right - bounds.left);
    }

    private int getLevelCount() {
        return levelCount;
    }

    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textGap = (thumbRadius - levelRadius) * 2;
    }

    /**
     * Only an EXACTLY spec is honoured; for AT_MOST and UNSPECIFIED the default size plus padding
     * is returned.
     */
    private int measureDimension(int spec, int defaultValue) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY) return size;
        return defaultValue;
    }

    /**
     * levelCount comes from the icon array length, so the description array must have at least as
     * many entries; both typed arrays are recycled after copying.
     */
    private void loadLevelResources(int iconsDepthId, int descDepthId) {
        if (iconsDepthId != noResId && descDepthId != noResId) {
            TypedArray iconsDepth = getResources().obtainTypedArray(iconsDepthId);
            TypedArray descDepth = getResources().obtainTypedArray(descDepthId);
            levelIcons = new Drawable[iconsDepth.length()];
            levelDescIds = new int[descDepth.length()];
            levelCount = iconsDepth.length();
            for (int i = 0; i < levelCount; i++) {
                levelIcons[i] = iconsDepth.getDrawable(i);
                levelDescIds[i] = descDepth.getResourceId(i, 0);
            }
            iconsDepth.recycle();
            descDepth.recycle();
        }
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()
        );
    }

    /**
     * Moves the thumb with the finger and reports the intermediate value without finishing the
     * gesture.
     */
    private void onDrag(@NonNull MotionEvent event) {
        // 1.根据手指位置更新 thumb 位置
        float constrainedX = Math.min(Math.max(event.getX(), paddingStart + thumbRadius), viewWidth - (paddingEnd + thumbRadius));
        progress = xToProgress(constrainedX);
        if (listener != null) {
            listener.onProgressChanging(progress);
        }

        // 2.刷新界面
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every event and stops scrolling parents from intercepting, so horizontal drags
        // reach this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 仅调用绘制方法 不处理任何逻辑 逻辑应该放到触摸处理方法和属性修改方法中
        drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is cached here because onSizeChanged and drawing read these fields; measuring
        // runs before the size change in a layout pass.
        paddingStart = getPaddingStart();
        paddingTop = getPaddingTop();
        paddingEnd = getPaddingEnd();
        paddingBottom = getPaddingBottom();
        int width = measureDimension(widthMeasureSpec, (int) defaultWidth + paddingStart + paddingEnd);
        int height = measureDimension(heightMeasureSpec, (int) defaultHeight + paddingTop + paddingBottom);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 根据视图尺寸和内边距计算出 trackRect 的布局
        this.viewWidth = w;
        this.viewHeight = h;
        // Track span between the two extreme thumb centres, e.g. w 990, no padding, thumbRadius 51
        // gives 990 − 102 = 888.
        trackWidth = w - (paddingStart + paddingEnd + thumbRadius * 2);
        // The track is 0.8 × levelRadius thick, centred on the thumb's vertical centre line.
        float trackDividing = levelRadius * 0.4f;
        trackRect = new Rect(
                (int) thumbRadius + paddingStart,
                (int) (paddingTop + thumbRadius - trackDividing),
                (int) (viewWidth - thumbRadius - paddingEnd),
                (int) (paddingTop + thumbRadius + trackDividing)
        );
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // ACTION_DOWN is claimed so later MOVE and UP events arrive, but it does not move the
        // thumb; a tap without movement changes progress only on UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                onDrag(event);
                return true;
            case MotionEvent.ACTION_UP:
                finishTouch(event);
                return true;
            default:
        }
        return super.onTouchEvent(event);
    }

    public void setOnSeekBarChangeListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the value as given, without clamping to the range and without calling the listener.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }


    public interface OnProgressListener {
        void onProgressChanging(int progress);

        void onProgressChanged(int progress);
    }
}

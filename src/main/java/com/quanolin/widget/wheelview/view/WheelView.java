package com.quanolin.widget.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.quanolin.widget.wheelview.adapter.WheelAdapter;
import com.quanolin.widget.wheelview.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.widget.wheel.WheelFlingTask;
import app.widget.wheel.WheelHandler;
import app.widget.wheel.WheelScrollTask;
import wheel.WheelFlingListener;

/**
 * A picker wheel: rows of text scroll vertically, the row in the middle band is the selection.
 * totalScrollY is the scroll in pixels away from the row set by setCurrentItem (initPosition).
 * Drags move it directly; flings and the final snap run as timer tasks that post redraws and the
 * settle message to {@link WheelHandler}, which then reports the row to the listener.
 */
public class WheelView extends View {

    public enum DividerType {
        /** Two lines across the view above and below the middle row. */
        STROKE
    }

    public enum Action {
        /** Snap after a fling has run out. */
        FLING,
        /** Snap after the finger is lifted from a drag. */
        DRAG
    }

    private final Handler handler = new WheelHandler(this);
    private final GestureDetector gestureDetector;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSmallText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean isLoop = true;
    private boolean alphaGradient;
    private int gravity = Gravity.CENTER;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType;
    private float lineSpacingMultiplier = 1.6F;
    private int itemsVisible = 5;
    private String smallText;

    private float itemHeight;
    private int initPosition;
    private volatile float totalScrollY;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintIndicator.setStyle(Paint.Style.STROKE);
        paintIndicator.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        setTextSize(16);
        setSmallTextSize(12);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Shows the given row without telling the listener. Out of range rows wrap on a cyclic wheel
     * and are clamped to the first or last row otherwise.
     */
    public void setCurrentItem(int currentItem) {
        cancelScroll();
        initPosition = normalize(currentItem);
        totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    /**
     * Number of whole rows in view; an even count is made odd so one row sits in the middle.
     */
    public void setItemsVisibleCount(int count) {
        itemsVisible = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    /** Rows fade out towards the top and bottom edges. */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    /** Horizontal placement of the row text (Gravity.LEFT, RIGHT or CENTER). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /** Text size in sp; it also sets the row height (with the line spacing). */
    public void setTextSize(float size) {
        if (size > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            paintOuterText.setTextSize(px);
            paintCenterText.setTextSize(px);
            updateItemHeight();
        }
    }

    /** Size in sp of the unit text drawn after the selected row. */
    public void setSmallTextSize(float size) {
        if (size > 0) {
            paintSmallText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
            invalidate();
        }
    }

    /** Unit text (such as an hour mark) drawn after the selected row; null for none. */
    public void setSmallText(String smallText) {
        this.smallText = smallText;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /** Row height as a multiple of the text height. */
    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            updateItemHeight();
        }
    }

    private void updateItemHeight() {
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        itemHeight = lineSpacingMultiplier * (fm.descent - fm.ascent);
        requestLayout();
        invalidate();
    }

    // ---- used by the scroll tasks, the handler and the fling listener ----

    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Starts a fling at the given vertical finger speed (pixels per second). */
    public void scrollBy(float velocityY) {
        schedule(new WheelFlingTask(this, velocityY), 5);
    }

    /** Snaps to the nearest row; the settle message then reports it. */
    public void smoothScroll(Action action) {
        float offset = itemHeight <= 0 ? 0 : ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        int distance = offset > itemHeight / 2 ? (int) (itemHeight - offset) : (int) -offset;
        schedule(new WheelScrollTask(this, distance), 10);
    }

    public void cancelScroll() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }

    /** Called on the UI thread when a scroll has come to rest. */
    public void onScrollFinished() {
        invalidate();
        if (onItemSelectedListener != null && getItemsCount() > 0) {
            onItemSelectedListener.onItemSelected(getSelectedIndex());
        }
    }

    private void schedule(Runnable task, long periodMs) {
        cancelScroll();
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        future = executor.scheduleWithFixedDelay(task, 0, periodMs, TimeUnit.MILLISECONDS);
    }

    private int getSelectedIndex() {
        int change = itemHeight <= 0 ? 0 : Math.round(totalScrollY / itemHeight);
        return normalize(initPosition + change);
    }

    private int normalize(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return Math.max(index, 0);
        }
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelScroll();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelScroll();
                previousY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                float scrollY = totalScrollY + dy;
                if (!isLoop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    scrollY = Math.max(top, Math.min(scrollY, bottom));
                }
                totalScrollY = scrollY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    smoothScroll(Action.DRAG);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2F;
        if (dividerType == DividerType.STROKE) {
            paintIndicator.setColor(dividerColor);
            float top = centerY - itemHeight / 2;
            float bottom = centerY + itemHeight / 2;
            canvas.drawLine(0, top, getWidth(), top, paintIndicator);
            canvas.drawLine(0, bottom, getWidth(), bottom, paintIndicator);
        }
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half + 1; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = normalize(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight - offset;
            float distance = Math.abs(rowCenter - centerY);
            boolean isCenter = distance < itemHeight / 2;
            Paint paint = isCenter ? paintCenterText : paintOuterText;
            int color = isCenter ? textColorCenter : textColorOut;
            paint.setColor(color);
            if (alphaGradient && centerY > 0) {
                float fade = Math.max(0F, 1F - distance / (centerY + itemHeight / 2));
                paint.setAlpha((int) (Color.alpha(color) * fade));
            }
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            drawRow(canvas, paint, text, rowCenter, isCenter);
        }
    }

    private void drawRow(Canvas canvas, Paint paint, String text, float rowCenter, boolean isCenter) {
        boolean withUnit = isCenter && smallText != null;
        float textWidth = paint.measureText(text);
        float rowWidth = textWidth + (withUnit ? paintSmallText.measureText(smallText) : 0);
        float x;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x = getPaddingLeft();
                break;
            case Gravity.RIGHT:
                x = getWidth() - getPaddingRight() - rowWidth;
                break;
            default:
                x = (getWidth() - rowWidth) / 2;
                break;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = rowCenter - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, x, baseline, paint);
        if (withUnit) {
            paintSmallText.setColor(paint.getColor());
            canvas.drawText(smallText, x + textWidth, baseline, paintSmallText);
        }
    }
}

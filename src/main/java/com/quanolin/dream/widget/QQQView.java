/*
 * Draws a stepped selector: a track with levelCount ticks, each with an icon and a label, and a
 * thumb that follows the finger and then snaps to the nearest tick. currentItem is 1-based;
 * levelToX turns it into thumbX, onDrag moves thumbX freely, and animateToNearest picks a tick,
 * animates thumbX there over 200 ms and reports the item when the animation ends. onSizeChanged
 * computes trackEnd and levelSpacing from the padding cached in onMeasure, and onDraw only paints
 * the stored state.
 */
package com.quanolin.dream.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

public class QQQView extends View {

    private static final String tag = QQQView.class.getSimpleName();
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
    private float thumbRadius = dpToPx(17);
    private float levelRadius = dpToPx(15);
    private float textGap;
    private ValueAnimator animator;
    /**
     * Pixel x of the thumb centre; drawing reads only this, and levelToX, onDrag and the snap
     * animation write it.
     */
    private float thumbX;
    private int viewWidth, viewHeight;
    /**
     * Integer pixel distance between ticks, measured from paddingStart.
     */
    private int levelSpacing;
    /**
     * x of the inner edge of the right padding.
     */
    private int trackEnd;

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
    private int levelCount = 3;
    /**
     * 1-based index of the selected tick; the default 2 is the middle of three.
     */
    private int currentItem = 2; // 当前默认选择

    private OnCurrentItemListener listener;

    public QQQView(Context context) {
        this(context, null);
    }

    public QQQView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QQQView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.QQQView, defStyleAttr, 0);
        thumbColor = a.getColor(0, Color.parseColor("#8E97FD"));
        trackColor = a.getColor(1, Color.parseColor("#1F2D74"));
        // 文字相关属性
        textSize = a.getDimensionPixelSize(5, (int) textSize);
        textColor = a.getColor(4, Color.parseColor("#A1A4B2"));
        // 图标数组和描述数组
        int iconsDepthId = a.getResourceId(3, R.array.icon_sleep_depth);
        int descDepthId = a.getResourceId(2, R.array.desc_sleep_depth);
        // If either id is 0, levelIcons stays null and no ticks, labels or icons are drawn.
        loadLevelResources(iconsDepthId, descDepthId);
        a.recycle();
        initPaints(); // 初始化画笔
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()
        );
    }

    /**
     * The first and last ticks are inset by thumbRadius so the thumb covers them exactly; middle
     * ticks sit at paddingStart + levelSpacing × i with no inset.
     */
    private void drawContent(Canvas canvas) {
        // 1.画进度条
        canvas.drawRect(trackRect, trackPaint);

        // 2.计算文本位置
        float tickTextHeight = getTextHeight(textPaint) / 2;
        float levelTextY = viewHeight - paddingBottom - tickTextHeight;
        float levelTextX = 0f;
        float iconSize = thumbRadius * 0.58f;
        float textRadius = paddingTop + thumbRadius;

        // 3.绘制刻度
        if (levelIcons != null && levelDescIds != null) {
            for (int i = 0; i < getLevelCount(); i++) {
                levelText = getResources().getString(levelDescIds[i]);
                boolean isThumbLeft = i == 0; // 首尾刻度贴住进度条两端
                boolean isThumbRight = i == getLevelCount() - 1;
                float tickX;
                if (isThumbLeft) {
                    tickX = paddingStart + thumbRadius;
                    levelTextX = paddingStart + textGap + (measureTextWidth(levelText, textPaint) / 2f);
                } else if (isThumbRight) {
                    // With trackEnd 660 and thumbRadius 50, the last tick is at 610 and its label
                    // is centred half its width plus textGap inside 660.
                    tickX = trackEnd - thumbRadius;
                    levelTextX = trackEnd - textGap - (measureTextWidth(levelText, textPaint) / 2f);
                } else {
                    // 默认-非左右才-让文字和icon对齐
                    tickX = paddingStart + (levelSpacing * i);
                    levelTextX = tickX;
                }
                canvas.drawCircle(tickX, textRadius, levelRadius, trackPaint);
                canvas.drawText(levelText, levelTextX, levelTextY, textPaint);
            }
        }
        // 4.绘制 thumb
        canvas.drawCircle(thumbX, textRadius, thumbRadius, thumbPaint);

        // 5.刻度图标
        if (levelIcons != null && levelDescIds != null) {
            for (int i = 0; i < getLevelCount(); i++) {
                boolean isStart = (i == 0);
                boolean isEnd = (i == getLevelCount() - 1);
                float x;
                if (isStart) {
                    x = paddingStart + thumbRadius;
                } else if (isEnd) {
                    x = trackEnd - thumbRadius;
                } else {
                    x = paddingStart + (levelSpacing * i);
                }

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

    /**
     * Snaps to a tick by rounding the thumb position in half-spacings, so the thumb joins the
     * nearer neighbour; with 3 levels the right snap starts at 3 half-spacings (1.5 spacings).
     */
    private void animateToNearest(MotionEvent event) {
        // 1.计算当前最近的百分之五十点
        float currentThumbX = thumbX;
        // Thumb position in half tick-spacings counted from paddingStart. Example: no padding,
        // spacing 300, thumbX 420 gives 2.8.
        float thumbXHalfPlaces = (currentThumbX - paddingStart) / (levelSpacing / 2f);
        float targetX = 0f;
        // Anything at or past half a spacing before the last tick snaps to the last tick.
        if (thumbXHalfPlaces >= 2 * getLevelCount() - 3) {
            // 自动吸附到右侧
            currentItem = getLevelCount();
            // currentItem is 1-based, so the last tick is levelCount itself.
            targetX = trackEnd - thumbRadius;
        } else if (thumbXHalfPlaces < 1f) {
            // 自动吸附到左侧
            currentItem = 1;
            // Less than half a spacing from paddingStart selects item 1 at the inset left
            // position.
            targetX = paddingStart + thumbRadius;
        } else {
            // 找到对应的区间自动吸附
            for (int i = 0; i < getLevelCount(); i++) {
                // Interval i is the half-open range [2i−1, 2i+1), within half a spacing of tick i.
                // Example: 2.8 gives i = 1, snapping to the second tick as item 2.
                if (thumbXHalfPlaces >= 2 * i - 1 && thumbXHalfPlaces < 2 * i + 1) {
                    // Uses the same uninset middle-tick x as drawContent and levelToX, so the
                    // thumb lands centred on the drawn tick.
                    targetX = paddingStart + (levelSpacing * i);
                    currentItem = i + 1;
                }
            }
        }

        // 2.指定动画范围并启动
        animator = ValueAnimator.ofFloat(currentThumbX, targetX);
        // A new animator is built for each snap; it moves linearly from the release position to
        // the target in 200 ms.
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onAnimationUpdate);
        // Animator.cancel also calls onAnimationEnd, so when a new touch cancels the snap, the
        // listener still receives the item chosen for it.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onCurrentItemChanged(currentItem);
                }
            }
        });
        animator.start();
    }

    /**
     * Inverse of the snap positions; e.g. spacing 330, no padding, thumbRadius 50, trackEnd 660:
     * level 1 → 50, 2 → 330, 3 → 610; levels outside 1..levelCount are not clamped.
     */
    private float levelToX(int level) {
        float x = 0f;
        if (level == 1) { // 起始页
            x = paddingStart + thumbRadius;
        } else {
            if (level == getLevelCount()) {
                x = trackEnd - thumbRadius;
            } else {
                x = paddingStart + (levelSpacing * (level - 1));
            }
        }
        return x;
    }

    private int getLevelCount() {
        return levelCount;
    }

    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    private int measureTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return (int) Math.ceil(bounds.right - bounds.left);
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
        // (17 − 15) × 2 = 4 dp, the inset of the end labels from the padding edges.
        textGap = (thumbRadius - levelRadius) * 2;
    }

    /**
     * Called once per animation frame; each new value becomes thumbX and triggers a redraw.
     */
    private void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // 1.拿到属性动画提供的 ... 值
        // 2.根据值更新动画相关的属性
        thumbX = (float) animation.getAnimatedValue();
        // 3.刷新界面
        invalidate();
    }

    private int measureDimension(int spec, int defaultValue) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        // Only EXACTLY is honoured; otherwise 330×70 dp plus padding is returned.
        if (mode == MeasureSpec.EXACTLY) return size;
        return defaultValue;
    }

    /**
     * levelCount is taken from the icon array, so the description array needs at least that many
     * entries.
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
     * Clamps the thumb to the extreme tick positions; currentItem and the listener are left
     * unchanged until release.
     */
    private void onDrag(MotionEvent event) {
        // 1.根据手指位置更新 thumb 位置
        thumbX = Math.min(Math.max(event.getX(), paddingStart + thumbRadius), trackEnd - thumbRadius);
        // 2.刷新界面
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Prevents scrolling parents from intercepting, so the drag keeps reaching this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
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
        // Cached for onSizeChanged and drawing, which run after measuring.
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
        float trackDividing = levelRadius * 0.4f;
        trackRect = new Rect(
                (int) thumbRadius + paddingStart,
                (int) (paddingTop + thumbRadius - trackDividing),
                (int) (viewWidth - thumbRadius - paddingEnd),
                (int) (paddingTop + thumbRadius + trackDividing)
        );

        // 刻度间隔由可用宽度和刻度个数共同决定
        trackEnd = viewWidth - paddingEnd;
        // Needs at least two levels; integer division drops the remainder, e.g. 661 px over 2 gaps
        // gives 330.
        levelSpacing = (trackEnd - paddingStart) / (getLevelCount() - 1);
        // Each size change puts the thumb back on currentItem, dropping any free drag position.
        thumbX = levelToX(currentItem);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN cancels a running snap so the finger takes over; UP and CANCEL both snap, so an
        // interrupted gesture still ends on a tick.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onDrag(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateToNearest(event);
                return true;
            default:
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置默认选择那个
     *
     * @param currentItem 从1开始
     */
    public void setCurrentItem(int currentItem) {
        // Jumps at once without animation and without calling the listener.
        thumbX = levelToX(currentItem);
        this.currentItem = currentItem;
        invalidate();
    }

    public void setOnCurrentItemListener(OnCurrentItemListener listener) {
        this.listener = listener;
    }

    public interface OnCurrentItemListener {
        void onCurrentItemChanged(int currentItem);

    }
}

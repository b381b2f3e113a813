/*
 * EditText that draws a row of maxLength boxes in place of the normal text field: onDraw never
 * calls super, so only the boxes, characters or dots, and cursor painted here appear. The
 * constructor reads attributes that fix the sizes, colors and length, then initPaints builds
 * paints from them and caps input with a length filter. onTextChanged reports partial trimmed
 * input to the listener at once and full input after a 300 ms delay. A self-posting task blinks
 * the cursor while the view is attached. Every box position comes from one item width computed
 * from the view width.
 */
package com.quanolin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.v.magicmotion.R;

import java.lang.reflect.Field;

/**
 *
 * 一个输入密码的自定义控件
 *
 */
public class PasswordInputView extends AppCompatEditText {
    /* dot radius, when used. */
    private final float dotRadius = 35f;
    private float borderWidth;
    private int borderFocusColor;
    private int borderColor;
    private float cornerRadius;
    /**
     * Number of boxes, which is also the input length limit and the length that counts as
     * complete.
     */
    private int maxLength;
    private float itemSpacing;
    private float textSize;
    private int contentTextColor;
    private int cursorColor;
    private float cursorWidth;
    /**
     * 0 means half the view height, filled in on the first cursor draw.
     */
    private int cursorHeight;
    private boolean implicitPassword;
    /**
     * When true, drawBoxes stops highlighting and drawCursor draws nothing.
     */
    private boolean clearFocusable;
    /* view width and height. */
    private float viewWidth;
    private float viewHeight;
    private Paint cursorPaint;
    private Paint textPaint;
    private RectF itemRect;
    private Paint borderPaint;
    private OnInputListener listener;
    /**
     * A new task is created on each attach, and detaching removes its pending run.
     */
    private CursorBlinkTask cursorBlinkTask;
    /* pending completion notification. */
    private Runnable completeTask;
    /* cursor blink interval .*/
    private int blinkInterval = 500;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Software rendering for the view; box strokes get a shadow layer in drawBoxes, and on
        // older API levels hardware acceleration draws shadow layers only for text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Attributes must be read before the paints are built, so readAttributes calls initPaints
        // at its end.
        readAttributes(context, attrs);
    }

    private void initPaints() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setStrokeWidth(cursorWidth);
        cursorPaint.setColor(cursorColor);
        itemRect = new RectF();
        this.setSingleLine();
        this.setFocusableInTouchMode(true);

        // Reflection sets the private TextView field that holds the selection-handle drawable to a
        // transparent color; any failure is ignored and the default handle stays.
        try {
            Field field = TextView.class.getDeclaredField("mTextSelectHandleRes");
            field.setAccessible(true);
            field.set(this, android.R.color.transparent);
        }catch (Exception ignore){}

        InputFilter[] filters = new InputFilter[1];
        // Typing is capped at maxLength characters, so the content never has more characters than
        // there are boxes.
        filters[0] = new InputFilter.LengthFilter(maxLength);
        setFilters(filters);
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);
        // Indices are positions in the styleable. The defaults are a 1 dp border, black colors, no
        // corner radius, 6 boxes, 10 dp spacing, 16 sp text and a 2 dp wide cursor.
        borderWidth = ta.getDimension(4, dpToPx(1f));
        borderFocusColor = ta.getColor(2, 0xFF000000);
        borderColor = ta.getColor(3, 0xFF000000);
        cornerRadius = ta.getDimension(6, 0);
        maxLength = ta.getInt(5, 6);
        itemSpacing = ta.getDimension(11, dpToPx(10f));
        textSize = ta.getDimension(0, spToPx(16f));
        contentTextColor = ta.getColor(1, 0xFF000000);
        cursorColor = ta.getColor(7, 0xFF000000);
        cursorWidth = ta.getDimension(9, dpToPx(2f));
        cursorHeight = (int) ta.getDimension(8, 0);
        // Without the attribute, the field's initial value of false is kept.
        implicitPassword = ta.getBoolean(10, implicitPassword);
        ta.recycle();
        initPaints();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cursorBlinkTask = new CursorBlinkTask();
        // The first blink toggle comes one interval after attaching.
        postDelayed(cursorBlinkTask, blinkInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cursorBlinkTask);
        removeCallbacks(completeTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is one item width plus both border strokes, which makes each box square. Width
        // 600, spacing 30, border 3 and 6 boxes give items of (600 - 150 - 36) / 6 = 69 px and a
        // height of 75.
        int height = (int) (computeItemWidth(width) + borderWidth * 2);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The content is trimmed, so leading or trailing spaces don't count toward completion.
        String content = text.toString().trim();
        // Any pending completion is dropped, so a change made before it fires cancels the earlier
        // report.
        removeCallbacks(completeTask);
        if (this.listener != null) {
            if (content.length() == maxLength) {
                completeTask = () -> notifyComplete(content);
                // Reported 300 ms later, unless another text change cancels it first.
                postDelayed(completeTask, 300);
            } else {
                listener.onInputChanged(content);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBoxes(canvas);

        if (implicitPassword) {
            drawDots(canvas);
        } else {
            drawCharacters(canvas);
        }

        drawCursor(canvas);
    }

    public void setImplicitPassword(boolean implicitPassword) {
        this.implicitPassword = implicitPassword;
        invalidate();
    }

    public void setBorderFocusColor(int color) {
        borderFocusColor = color;
        invalidate();
    }

    public void setContentTextColor(int color) {
        this.contentTextColor = color;
        invalidate();
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void setClearFocusable(boolean clearFocusable) {
        this.clearFocusable = clearFocusable;
        invalidate();
    }

    /**
     * setColor also takes the alpha from the new color, so a cursor hidden by the blink shows
     * again until the next toggle.
     */
    public void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
        cursorPaint.setColor(cursorColor);
        invalidate();
    }

    private float computeItemWidth(int width) {
        // Removes the spacing between boxes and two border widths per box, then splits the rest
        // evenly; it takes the measure width because the view has no laid-out size yet during
        // measuring.
        return (width - (itemSpacing * (maxLength - 1)) - (borderWidth * 2 * maxLength)) / maxLength;
    }

    /** Calculate the item width. */
    private float getContentItemWidth() {
        // Same split as computeItemWidth, but using the laid-out width.
        return (getWidth() - (itemSpacing * (maxLength - 1)) - (borderWidth * 2 * maxLength)) / maxLength;
    }

    /** Notify the listener onInputComplete() method. */
    private void notifyComplete(String content) {
        listener.onInputComplete(content);
    }

    /**
     * Draw box in password input view.
     */
    private void drawBoxes(Canvas canvas) {
        String content = getText().toString().trim();
        for (int i = 0; i < maxLength; i++) {
            itemRect.setEmpty();

            // Each box before this one takes one item width, one spacing and two border widths,
            // and the half-border inset keeps the stroke inside the box; with the numbers above,
            // box 1 runs from 106.5 to 178.5.
            float left = getContentItemWidth() * i + itemSpacing * i + borderWidth * i * 2
                    + borderWidth / 2;

            float right = getContentItemWidth() * (i + 1) + itemSpacing * i + borderWidth * (i + 1) * 2
                    - borderWidth / 2;
            itemRect.set(left, borderWidth / 2, right, getHeight() - borderWidth / 2);
            // With a focus color of 0, the paint keeps the color it already has.
            if (borderFocusColor != 0) {
                // focus
                if ((content.length() >= i) && !clearFocusable) {
                    borderPaint.setShadowLayer(2, 1, 1, withAlpha(borderFocusColor, 0.5f));
                    borderPaint.setColor(borderFocusColor);
                } else {
                    borderPaint.clearShadowLayer();
                    borderPaint.setColor(borderColor);
                }
            }
            canvas.drawRoundRect(itemRect, cornerRadius, cornerRadius, borderPaint);
        }
    }

    private int withAlpha(int color, float alphaValue) {
        // Only alpha is scaled, so an opaque 255 times 0.5 rounds to 128.
        int a = Math.round(Color.alpha(color) * alphaValue);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    /**
     * Draw dot in password box.
     */
    private void drawDots(Canvas canvas) {
        String content = getText().toString().trim();
        textPaint.setColor(contentTextColor);
        for (int i = 0; i < content.length(); i++) {
            float cx = itemCenterX(i);
            float cy = viewHeight / 2;
            // The dot radius is a fixed 35 px, not scaled by density or box size, and the y
            // position uses the height saved in onSizeChanged.
            canvas.drawCircle(cx, cy, dotRadius, textPaint);
        }
    }

    /**
     * Draw char in password box.
     */
    private void drawCharacters(Canvas canvas) {
        float h = getHeight() / 2;
        String content = getText().toString().trim();
        textPaint.setColor(contentTextColor);

        // This baseline centers the font's top-to-bottom box on h, so top -20 and bottom 5 put the
        // baseline 7.5 px below h.
        float baseline = textBaseline(textPaint, h);
        for (int i = 0; i < content.length(); i++) {
            float cx = itemCenterX(i);
            String txt = String.valueOf(content.charAt(i));
            // Each character is centered horizontally in its box by its measured width.
            float tx = cx - textPaint.measureText(txt) / 2;
            canvas.drawText(txt, tx, baseline, textPaint);
        }
    }

    /**
     * Draw cursor in password box.
     */
    private void drawCursor(Canvas canvas) {
        if (clearFocusable) {
            return;
        }
        // A cursor taller than the view throws during drawing.
        if (cursorHeight > getHeight()) {
            throw new InflateException("cursor height must smaller than view height");
        }

        String content = getText().toString().trim();
        // The cursor sits in the box after the last character, which is the next one to fill.
        float cx = itemCenterX(content.length());
        if (cursorHeight == 0) {
            // The fallback is written back to the field, so later draws keep half of the height
            // measured at this moment.
            cursorHeight = getHeight() / 2;
        }
        // The vertical span is centered, then shortened by one border width at each end, so height
        // 75, cursor 37 and border 3 give a line from 22 to 53.
        int maxYPadding = (getHeight() - cursorHeight) / 2;
        float startX = cx;
        float startY = maxYPadding + borderWidth;
        float stopX = cx;
        float stopY = getHeight() - maxYPadding - borderWidth;
        canvas.drawLine(startX, startY, stopX, stopY, cursorPaint);
    }

    /** Get the center of item. */
    private float itemCenterX(int index) {
        float centerX = getContentItemWidth() / 2;
        // Each earlier box adds an item width, a spacing and two borders, plus one border for this
        // box; index 1 with the numbers above gives 34.5 + 69 + 30 + 9 = 142.5, the middle of box
        // 1.
        return centerX + getContentItemWidth() * index + itemSpacing * index + borderWidth * (index * 2 + 1);
    }

    private float textBaseline(Paint textPaint, float cy) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return cy + ((metrics.bottom - metrics.top) / 2 - metrics.bottom);
    }

    /**
     * Converts dp to px.
     */
    private float dpToPx(float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
        return px;
    }

    /**
     * Converts sp to px.
     */
    private float spToPx(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
        return px;
    }

    /**
     * Cursor blink task.
     */
    private class CursorBlinkTask implements Runnable {

        @Override
        public void run() {
            // Switches the cursor between fully hidden and fully opaque every blinkInterval, and
            // reposts itself until it is removed on detach.
            int alpha = cursorPaint.getAlpha();
            cursorPaint.setAlpha(alpha == 0 ? 0xFF : 0);
            invalidate();
            postDelayed(this, blinkInterval);
        }
    }

    /**
     * When the input is completed or incomplete, it can listen to the entered content.
     */
    public interface OnInputListener {
        /**
         * When the input is complete, the method is called back.
         *
         * @param content password.
         */
        void onInputComplete(String content);

        /**
         * When the input is not complete, the method is called back.
         *
         * @param content password.
         */
        void onInputChanged(String content);
    }

}

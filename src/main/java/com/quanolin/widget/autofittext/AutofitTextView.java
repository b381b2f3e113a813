/*
 * Fits text to the view's width by binary-searching a text size between minTextSize and
 * maxTextSize whenever the text, the width, the minimum or the requested size changes. refit picks
 * the size and applies it through super.setTextSize, while the overridden setTextSize records a
 * caller's size as the new maximum. The ready and fitting flags keep these two paths apart.
 */
package com.quanolin.widget.autofittext;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text until it fits its width (on one line, or within maxLines when
 * more than one line is allowed), never below the minimum text size. The size set in the layout or
 * by setTextSize is the largest it uses.
 */
public class AutofitTextView extends AppCompatTextView {

    private static final int DEFAULT_MIN_TEXT_SIZE_SP = 8;
    private static final float PRECISION_PX = 0.5F;

    private float minTextSize;
    private float maxTextSize;
    /**
     * False while the TextView constructor runs, since it may set the text or size before
     * maxTextSize is read; refit and the setTextSize override do nothing until then.
     */
    private boolean ready;
    /**
     * True while refit applies its own size, so that size is neither taken as a new maximum nor
     * the start of another refit.
     */
    private boolean fitting;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        maxTextSize = getTextSize();
        ready = true;
    }

    /** Smallest size, in sp, the text may shrink to. */
    public void setMinTextSize(int minSizeSp) {
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minSizeSp,
                getResources().getDisplayMetrics());
        refit();
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (ready && !fitting) {
            maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        }
        super.setTextSize(unit, size);
        if (ready && !fitting) {
            refit();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit();
        }
    }

    private void refit() {
        if (!ready || fitting) {
            return;
        }
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before layout the width is 0; onSizeChanged refits once a width is known.
        if (width <= 0) {
            return;
        }
        CharSequence text = getText();
        // A copy, so trial sizes do not change the paint that draws the text.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        if (!fits(text, paint, size, width)) {
            // Binary search for the largest size that fits, within PRECISION_PX.
            float low = minTextSize;
            float high = maxTextSize;
            // Each step halves the range: from 16 to 48 px, six steps bring it within 0.5 px. low
            // always holds a size that fits or the minimum, so text that is too long even at the
            // minimum gets the minimum.
            while (high - low > PRECISION_PX) {
                float mid = (low + high) / 2;
                if (fits(text, paint, mid, width)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            size = low;
        }
        // Applying only on a change avoids a needless relayout.
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width) {
        paint.setTextSize(size);
        int maxLines = getMaxLines();
        // A limit of one line or fewer is checked as a single unwrapped line against the width.
        if (maxLines <= 1) {
            return paint.measureText(text, 0, text.length()) <= width;
        }
        // With more lines allowed, the text is wrapped at this width with the view's padding and
        // line spacing, and the lines are counted.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(getIncludeFontPadding())
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .build();
        return layout.getLineCount() <= maxLines;
    }
}

/*
 * Builds styled text by appending pieces to one SpannableStringBuilder and remembering where the
 * last piece began. Each styling call spans from that start to the current end, so it covers only
 * the last appended piece, plus the newline that appendLine(text) adds after it. create() then
 * puts the result into the TextView given to with(), and turns on link taps only if a click span
 * was set.
 */
package com.quanolin.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

/**
 * Builds styled text for a TextView: with(view).append(text).setForegroundColor(..)...create().
 * Each set* call styles the text added by the last append.
 */
public class SpanUtils {
    private final TextView view;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Offset in builder where the text of the last append begins; every span runs from here to the
     * end.
     */
    private int start;
    /**
     * Set by setClickSpan; create() reads it to decide whether the view needs link movement.
     */
    private boolean clickable;

    private SpanUtils(TextView view) {
        this.view = view;
    }

    public static SpanUtils with(TextView view) {
        return new SpanUtils(view);
    }

    public SpanUtils append(CharSequence text) {
        // Taken before appending. For example, "ab" then "cd" gives start 2, so a colour set next
        // covers only "cd".
        start = builder.length();
        builder.append(text);
        return this;
    }

    /** Ends the line. */
    public SpanUtils appendLine() {
        return append("\n");
    }

    /** Appends text, then ends the line. */
    public SpanUtils appendLine(CharSequence text) {
        append(text);
        // Appended directly rather than through append, so start stays on the text and a following
        // set* call also covers the newline.
        builder.append("\n");
        return this;
    }

    /** A blank gap of the given width in pixels. */
    public SpanUtils appendSpace(int width) {
        append(" ");
        // The span replaces the single space, so the gap is exactly width pixels whatever the
        // font.
        return span(new GapSpan(width));
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setTypeface(Typeface typeface) {
        return span(new TypefaceSpan(typeface));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        clickable = true;
        return span(clickSpan);
    }

    /** Puts the text in the view; links become tappable. */
    public SpannableStringBuilder create() {
        if (clickable) {
            // Without LinkMovementMethod a ClickableSpan gets no taps; the transparent highlight
            // hides the tint shown while a link is pressed.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setHighlightColor(Color.TRANSPARENT);
        }
        view.setText(builder);
        return builder;
    }

    private SpanUtils span(Object span) {
        // The last appended text must not be empty, because an exclusive-exclusive span of zero
        // length is refused with an IllegalArgumentException. Exclusive ends also keep text
        // appended later out of this span.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    private static class GapSpan extends ReplacementSpan {
        private final int width;

        GapSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The reserved width ignores paint and font metrics.
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        }
    }
}

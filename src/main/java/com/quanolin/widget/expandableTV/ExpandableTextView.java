/*
 * Truncates text to a line count and appends a clickable "more" link. setCloseText lays the text
 * out at textWidth, or the view width, and when it takes more than maxLinesClosed lines cuts it
 * one character at a time until the text plus the suffix fits, then makes the "more" word a link
 * to the open listener. setMaxLines keeps maxLinesClosed in step with the TextView's own limit.
 */
package com.quanolin.widget.expandableTV;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.v.magicmotion.R;

/**
 * Shows a text cut to maxLines at textWidth, ending in "… more" when it is longer; tapping "more"
 * calls the open listener (the full text is shown elsewhere).
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface OnOpenClickListener {
        void onOpenClick();
    }

    private int textWidth;
    /**
     * Integer.MAX_VALUE means no limit, so setCloseText shows any text whole.
     */
    private int maxLinesClosed = Integer.MAX_VALUE;
    private OnOpenClickListener openClickListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run after the superclass constructor, so the maxLines from the layout
        // is read back here; a negative value leaves the field unlimited.
        int inflatedMaxLines = getMaxLines();
        if (inflatedMaxLines >= 0) {
            maxLinesClosed = inflatedMaxLines;
        }
    }

    public int getTextWidth() {
        return textWidth;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    @Override
    public void setMaxLines(int maxLines) {
        maxLinesClosed = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setOnOpenClick(OnOpenClickListener listener) {
        this.openClickListener = listener;
    }

    public void setCloseText(CharSequence text) {
        CharSequence full = text == null ? "" : text;
        // Before layout the view width is 0, so at least 1 is used for the layout.
        int width = textWidth > 0 ? textWidth : Math.max(getWidth(), 1);
        StaticLayout layout = StaticLayout.Builder.obtain(full, 0, full.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        if (layout.getLineCount() <= maxLinesClosed) {
            setText(full);
            return;
        }
        String more = getContext().getString(R.string.expandable_text_more);
        String suffix = "… " + more;
        // End of the last allowed line; the loop cuts from here. With maxLinesClosed 2 and the
        // second line ending at 80, it tries 79 characters plus the suffix, then 78, until the
        // result fits in 2 lines.
        int end = layout.getLineEnd(maxLinesClosed - 1);
        // Shorten the last line until the suffix fits in maxLines.
        SpannableStringBuilder shown;
        // Stops at 0 characters as well, so a suffix that never fits still ends the loop.
        do {
            end = Math.max(end - 1, 0);
            shown = new SpannableStringBuilder(full.subSequence(0, end)).append(suffix);
        } while (end > 0 && StaticLayout.Builder.obtain(shown, 0, shown.length(), getPaint(), width)
                .build().getLineCount() > maxLinesClosed);
        // The span covers only the "more" word, not the ellipsis before it.
        shown.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (openClickListener != null) {
                    openClickListener.onOpenClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Link colour without the underline the default ClickableSpan draws.
                ds.setColor(ds.linkColor);
            }
        }, shown.length() - more.length(), shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(shown);
    }
}

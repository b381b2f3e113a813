/*
 * Text view that appends a clickable policy string, taken from an XML attribute, to its initial
 * text. The link gets the configured colour and underline, and taps on it are forwarded to a
 * ClickCallback set later through setOnClickCallBack. The link is built once, in the constructor.
 */
package com.quanolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.v.magicmotion.R;

public class PrivatePolicyTextView extends AppCompatTextView {

    private ClickCallback clickCallback;

    private int linkColor;

    private String policyText;
    private boolean underlined;


    public PrivatePolicyTextView(Context context) {
        this(context, null);
    }

    public PrivatePolicyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivatePolicyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute index 2 supplies the link text, 1 its colour (blue by default) and 0 whether
        // it is underlined (true by default).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PrivatePolicyTextView, defStyleAttr, 0);
        policyText = a.getString(2);
        linkColor = a.getColor(1, Color.BLUE);
        underlined = a.getBoolean(0, true);
        a.recycle();
        applyPolicyLink();
    }

    // Appends the clickable policy text to the current text
    private void applyPolicyLink() {
        // Building from toString() drops any spans already on the text.
        SpannableStringBuilder spannableStringBulder = new SpannableStringBuilder(getText().toString());

        if (!TextUtils.isEmpty(policyText)) {
            SpannableString spanString = new SpannableString(policyText);
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The callback is looked up at tap time, so one set after construction still
                    // works; taps before that do nothing.
                    if (clickCallback != null) {
                        clickCallback.onClick2();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The super call applies the default link style, which the colour and
                    // underline settings then override.
                    super.updateDrawState(ds);
                    ds.setColor(linkColor);
                    ds.setUnderlineText(underlined);
                }
            }, 0, policyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBulder.append(spanString);
        }

        setText(spannableStringBulder);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnClickCallBack(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback {
        void onClick2();
    }
}

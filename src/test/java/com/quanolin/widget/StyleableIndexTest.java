/*
 * Builds PrivatePolicyTextView and SwitchButton from attribute sets made in code and checks from
 * visible behaviour that each attr took effect, which shows it was read at the index the widget
 * uses. The policy view is checked through its joined text and the colour and underline of its
 * link span. The switch is checked through its measured width, expected to equal the width of the
 * bitmap for its current state.
 */
package com.quanolin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.v.magicmotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Widgets that read their styleable by index get each attr at the index they read. */
@RunWith(RobolectricTestRunner.class)
public class StyleableIndexTest {

    /**
     * A set-up Activity supplies the themed context and the drawables measured below.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void indexReadWidgetsGetTheirAttrs() {
        // PrivatePolicyTextView: [0] underline, [1] link colour, [2] policy text.
        AttributeSet policyAttrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "Read ")
                .addAttribute(R.attr.ppt_underlined, "false")
                .addAttribute(R.attr.ppt_linkColor, "#FF0000")
                .addAttribute(R.attr.ppt_policyText, "the policy")
                .build();
        PrivatePolicyTextView policy = new PrivatePolicyTextView(activity, policyAttrs);
        // The plain text and the policy text are joined with nothing between them.
        assertEquals("Read the policy", policy.getText().toString());
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        TextPaint paint = new TextPaint();
        // updateDrawState writes the span's colour and underline setting into the paint, which is
        // how they are read back.
        links[0].updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        assertFalse(paint.isUnderlineText());

        // SwitchButton: bitmaps at [0], [1], [2] and [23], [24], [25]; an attr at any other index
        // would leave a null drawable and the constructor would throw.
        AttributeSet switchAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sb_background, "@android:drawable/presence_online")
                .addAttribute(R.attr.sb_onBackground, "@android:drawable/star_big_on")
                .addAttribute(R.attr.sb_offBackground, "@android:drawable/star_on")
                .addAttribute(R.attr.sb_thumb, "@android:drawable/star_on")
                .addAttribute(R.attr.sb_thumbPressed, "@android:drawable/star_on")
                .addAttribute(R.attr.sb_thumbDisabled, "@android:drawable/star_off")
                .build();
        SwitchButton button = new SwitchButton(activity, switchAttrs);
        // Before any click, unchecked, the width is that of sb_background.
        assertEquals(widthOf(android.R.drawable.presence_online), measuredWidth(button));
        button.performClick();
        assertTrue(button.isChecked());
        // After one click, checked, the width follows sb_onBackground.
        assertEquals(widthOf(android.R.drawable.star_big_on), measuredWidth(button));
        button.performClick();
        // A second click unchecks it and the width follows sb_offBackground rather than
        // sb_background.
        assertEquals(widthOf(android.R.drawable.star_on), measuredWidth(button));
    }

    private int widthOf(int drawable) {
        // The cast expects a bitmap drawable, as all of the drawables used above must be.
        return ((BitmapDrawable) activity.getDrawable(drawable)).getBitmap().getWidth();
    }

    private static int measuredWidth(View view) {
        // forceLayout drops the cached measurement, so a changed background changes the result.
        view.forceLayout();
        // UNSPECIFIED passed as the whole spec means no size limit, so the view reports its own
        // preferred width.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }
}

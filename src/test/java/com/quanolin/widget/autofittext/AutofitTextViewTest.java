/*
 * Runs one AutofitTextView through a series of texts in a single test and reads its text size
 * after each setText. layOut gives the view an exact 200 px width once, and the later texts are
 * read back without laying it out again. textWidth measures the text with the view's own paint at
 * its current size. textWidthAt measures it on a copy of that paint at a size the test chooses.
 * Both are compared with the width left after the compound padding.
 */
package com.quanolin.widget.autofittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The text shrinks to the view's width, no further than the minimum size, and grows back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutofitTextViewTest {

    private static final int WIDTH = 200;

    private static AutofitTextView layOut(AutofitTextView view) {
        // The height is unspecified, so the view picks its own height and only the width limits
        // the text.
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, WIDTH, view.getMeasuredHeight());
        return view;
    }

    private static float textWidth(AutofitTextView view) {
        return view.getPaint().measureText(view.getText().toString());
    }

    @Test
    public void longTextShrinksToWidthDownToMinimumAndShortTextKeepsItsSize() {
        Context context = RuntimeEnvironment.getApplication();
        AutofitTextView view = new AutofitTextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMaxLines(1);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setText("Agree");
        layOut(view);
        assertEquals(40F, view.getTextSize(), 0.01F);

        view.setText("I agree to the privacy policy and the terms");
        float shrunk = view.getTextSize();
        // Compound padding covers the padding and any drawables, so this is the width the text
        // actually has to fit in.
        int available = WIDTH - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        assertTrue(shrunk < 40F);
        assertTrue(textWidth(view) <= available);
        // The largest size that fits, not just any smaller one (text width grows about linearly with size).
        assertTrue(shrunk > 0.9F * 40F * available / textWidthAt(view, 40F));

        // The expected minimum is 20 sp converted to pixels with the display metrics. This longest
        // text must stop at that size rather than shrink further to fit.
        view.setMinTextSize(20);
        view.setText("I agree to the privacy policy and the terms of use of this application");
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        assertEquals(min, view.getTextSize(), 0.01F);

        // The size must come back to 40 px, not stay at 20. So the view has to fit from its
        // original size, not from the shrunk one.
        view.setText("Agree");
        assertEquals(40F, view.getTextSize(), 0.01F);
    }

    private static float textWidthAt(AutofitTextView view, float size) {
        // The paint is copied so that measuring at 40 px leaves the view's own paint at its
        // current size.
        TextPaint paint = new TextPaint(view.getPaint());
        paint.setTextSize(size);
        return paint.measureText(view.getText().toString());
    }
}

/*
 * A clickable span that passes clicks to an optional listener and draws its text in a colour
 * resource at 16 dp with no underline. The colour defaults to white.
 */
package com.quanolin.widget.expandableTV;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.v.magicmotion.R;

public class ClickableLinkSpan extends ClickableSpan {

    private int colorRes;

    public ClickableLinkSpan(Context context, View.OnClickListener listener) {
        this(context, listener, R.color.white);
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 3, 16 dp gives 48.5, which truncates to 48.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    private Context context;

    public ClickableLinkSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    View.OnClickListener listener;

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour resource is resolved through the stored context each time the draw state is
        // updated.
        ds.setColor(context.getResources().getColor(colorRes));
        ds.setTextSize(dpToPx(16f));
        ds.setUnderlineText(false);
    }


}

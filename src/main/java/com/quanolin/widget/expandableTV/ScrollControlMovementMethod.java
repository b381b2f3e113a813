/*
 * A link movement method that can swallow drag events, so a TextView's text does not scroll while
 * its links stay tappable. A single static flag, shared by every user of the singleton, turns
 * scrolling on or off.
 */
package com.quanolin.widget.expandableTV;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScrollControlMovementMethod extends LinkMovementMethod {
    public static boolean IS_SCROLL_ENABLED = false;

    private static ScrollControlMovementMethod instance;
    private static Object NOCOPY_TOKEN = new NoCopySpan.Concrete();

    public static MovementMethod getInstance() {

        // The instance is created lazily on the first call and reused after that.
        if (instance == null) {
            instance = new ScrollControlMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        // Returning true consumes the move, while down and up events still reach
        // LinkMovementMethod, so link clicks keep working.
        if (action == MotionEvent.ACTION_MOVE && !IS_SCROLL_ENABLED) {
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}

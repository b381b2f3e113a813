/*
 * Turns a fling gesture on the wheel into a scroll driven by the vertical release velocity.
 */
package wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quanolin.widget.wheelview.view.WheelView;

/**
 *  滚轮控件 手指离开时 其应该的快速移动效果
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        // Returning true reports the fling as handled; horizontal velocity and both motion events
        // play no part.
        return true;
    }
}

/*
 * Timer step that animates a fling on a WheelView. The first tick clamps the start velocity to
 * ±2000; each tick then moves the scroll by velocity/100 and brings the velocity 20 closer to
 * zero. Once the speed is 20 or less, the timer scroll is cancelled and code 2000 is sent. Code
 * 1000 is sent after every other tick to request a redraw.
 */
package app.widget.wheel;

import com.quanolin.widget.wheelview.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {

    private final WheelView wheelView;
    private final float velocity;
    /**
     * Integer.MAX_VALUE marks that the first tick has not yet set the working velocity.
     */
    private float currentVelocity = Integer.MAX_VALUE;

    public WheelFlingTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.velocity = velocity;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocity) > 2000F) {
                if (velocity > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocity;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            wheelView.cancelScroll();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Worked example: a start velocity of 5000 is clamped to 2000, which moves 20 px on the
        // first tick. The integer cast means speeds under 100 move 0 px while still decaying.
        int currentY = (int) (currentVelocity / 100.0F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - currentY);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            // Without looping, the bounds gain a quarter-item margin. When crossing a bound,
            // velocity is set to ±40 and the scroll is pinned to the bound, which pushes the wheel
            // back inward.
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + currentY;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + currentY;
            }
            if (wheelView.getTotalScrollY() <= top) {
                currentVelocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity += 20F;
        } else {
            currentVelocity -= 20F;
        }
        wheelView.getHandler().sendEmptyMessage(1000);
    }
}

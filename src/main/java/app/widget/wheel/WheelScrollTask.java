/*
 * Timer step that eases the wheel toward a target offset. Each tick moves a tenth of the remaining
 * distance, at least 1 px, and sends code 1000 to redraw. It stops with code 3000 once at most 1
 * px remains or, when not looping, once the next step would reach the first or last item.
 */
package app.widget.wheel;

import com.quanolin.widget.wheelview.view.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {

    private final WheelView wheelView;
    private int initialVelocity;
    private int remaining = Integer.MAX_VALUE;
    private int currentStep = 0;

    public WheelScrollTask(WheelView wheelView, int initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
    }

    @Override
    public final void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = initialVelocity;
        }
        // Worked example: remaining 50 gives step 5, leaving 45; step 4 then leaves 41. Near the
        // end, remaining -5 truncates to 0 and is forced to -1.
        currentStep = (int) ((float) remaining * 0.1F);
        if (currentStep == 0) {
            if (remaining < 0) {
                currentStep = -1;
            } else {
                currentStep = 1;
            }
        }
        if (Math.abs(remaining) > 1) {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + currentStep);

            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float top = -wheelView.getInitPosition() * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                // A step that lands on or past a bound is undone before stopping, so the offset
                // stays inside the item range.
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - currentStep);
                    wheelView.cancelScroll();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(1000);
            remaining -= currentStep;
        } else {
            wheelView.cancelScroll();
            wheelView.getHandler().sendEmptyMessage(3000);
        }
    }
}

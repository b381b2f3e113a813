/*
 * Executes wheel work on the looper thread this handler belongs to. Timer tasks send these codes
 * so that redraws, fling smoothing and scroll-finish handling run there rather than on the timer
 * thread. Unknown codes are ignored.
 */
package app.widget.wheel;

import android.os.Handler;
import android.os.Message;

import com.quanolin.widget.wheelview.view.WheelView;

public final class WheelHandler extends Handler {

    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_FLING = 2000;
    public static final int MSG_SETTLE = 3000;

    private final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVALIDATE:
                wheelView.invalidate();
                break;
            case MSG_FLING:
                wheelView.smoothScroll(WheelView.Action.FLING);
                break;
            case MSG_SETTLE:
                wheelView.onScrollFinished();
                break;
        }
    }
}

/*
 * Bottom sheet that asks the user to pick one of two device boxes. onInitView makes it
 * non-cancelable, finds both boxes and attaches throttled clicks. A click marks its box selected,
 * notifies the listener if one is set, posts a ChooseDeviceEvent on the RxBus and dismisses half a
 * second later.
 */
package com.quanolin.widget.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;

import com.v.magicmotion.R;
import com.quanolin.rx.ChooseDeviceEvent;
import com.quanolin.rx.RxBus;
import com.quanolin.drkegel.utils.ViewClickThrottle;

public class ChooseDeviceDialog extends BaseBottomSheetDialog {
    private static final String TAG = ChooseDeviceDialog.class.getSimpleName();
    private LinearLayout danteBox;
    private LinearLayout candyBox;
    private OnDeviceChooseListener listener;
    
    private void postDismiss() {
        RxBus.getInstance().post(new ChooseDeviceEvent());
        // The dismiss is posted on a view with a 500 ms delay, so the selected state stays on
        // screen before the dialog closes.
        danteBox.postDelayed(this::dismissDialog, 500);
    }
    
    
    private void bindClicks() {
        ViewClickThrottle.setDefaultThrottledClick(danteBox, this::onDanteClicked);
        ViewClickThrottle.setDefaultThrottledClick(candyBox, this::onCandyClicked);
    }
    
    private void dismissDialog() {
        dismiss();
    }
    
    private void onDanteClicked(View v) {
        danteBox.setSelected(true);
        if (null != listener) {
            listener.onCandyChosen();
        }
        postDismiss();
    }
    
    private void onCandyClicked(View v) {
        candyBox.setSelected(true);
        if (null != listener) {
            listener.onDanteChosen();
        }
        
        postDismiss();
    }
    
    @Override
    public void onInitView(View view) {
        // Back presses and outside touches do not close this sheet, even though the base enables
        // outside-touch cancelling.
        setCancelable(false);
        danteBox = view.findViewById(R.id.dante_device_box);
        candyBox = view.findViewById(R.id.candy_device_box);
        bindClicks();
    }
    
    public interface OnDeviceChooseListener {
        void onDanteChosen();
        
        void onCandyChosen();
    }
    
    public void setOnChooseDeviceListener(OnDeviceChooseListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getLayoutRes() {
        
        return R.layout.choose_cell_device_layout;
    }
    
}

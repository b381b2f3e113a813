/*
 * A bottom sheet for choosing the device's smart key mode, heat or vibrate, and, in heat mode, a
 * temperature level picked from a wheel. Each choice is written to the DeviceController singleton
 * as soon as it is made; the enter button only dismisses. onInitView reads the current mode and
 * limit from the controller, binds the views and listeners, and then selects the wheel position
 * that matches the stored limit. Dismissal notifies the optional close listener before the base
 * handles it.
 */
package com.quanolin.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.v.magicmotion.R;
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.OnCloseListener;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.dialogfragment.BaseBottomSheetDialog;
import com.quanolin.widget.floatview.BaymanItemView;
import com.quanolin.widget.view.CCCView;

@SuppressLint("ValidFragment")
public class TemperatureDialogFragment extends BaseBottomSheetDialog {

    private static final String TAG = TemperatureDialogFragment.class.getSimpleName();
    /**
     * Stored as the level times ten, so 380 matches wheel level 38.
     */
    private static final int DEFAULT_TEMPERATURE = 380;
    private static final byte MODE_HEAT = 0;
    private static final byte MODE_VIBRATE = 1;
    /**
     * 0 is heat and 1 is vibrate; the click handlers and updateModeViews use these literal values.
     */
    private byte mode = MODE_HEAT;
    private int temperature = DEFAULT_TEMPERATURE;
    /**
     * Wheel positions map to these levels by index. A position outside 0 to 4 would throw
     * ArrayIndexOutOfBoundsException in onWheelSelected.
     */
    private int[] temperatureLevels = new int[]{38, 39, 40, 41, 42};
    private Group tempGroup;
    private TextView enterButton;
    private TextView curTemperatureView;
    private BaymanItemView heatItem;
    private BaymanItemView vibrateItem;
    private CCCView temperatureWheel;
    private OnCloseListener closeListener;

    private void bindClicks() {
        // Clicks are throttled through ViewClickThrottle's default setting.
        ViewClickThrottle.setDefaultThrottledClick(vibrateItem, this::onVibrateClick);
        ViewClickThrottle.setDefaultThrottledClick(heatItem, this::onHeatClick);
        ViewClickThrottle.setDefaultThrottledClick(enterButton, this::onEnterClick);
        temperatureWheel.setOnSelectedPositionListener(this::onWheelSelected);
    }

    private void onVibrateClick(View v) {
        mode = 1;
        // The new mode is sent to the device before the views update.
        DeviceController.getInstance().setSmartKeyMode(mode);
        updateModeViews();
    }

    private void onHeatClick(View v) {
        mode = 0;
        DeviceController.getInstance().setSmartKeyMode(mode);
        updateModeViews();
    }

    private void onEnterClick(View v) {
        dismiss();
    }

    private void onWheelSelected(int idx) {
        // For example, position 2 gives level 40, which is stored and sent as 400.
        setTemperature(temperatureLevels[idx]);
    }

    private void updateModeViews() {
        vibrateItem.setSelected(mode == 1);
        heatItem.setSelected(mode == 0);
        // The temperature controls show only in heat mode; INVISIBLE keeps their layout space.
        tempGroup.setVisibility(mode == 0 ? View.VISIBLE : View.INVISIBLE);
    }


    public void setCurrentTemperatureText(String text) {
        // Does nothing until onInitView has bound the view.
        if (curTemperatureView != null) {
            curTemperatureView.setText(text);
        }
    }

    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setTemperature(int temperature) {
        // For example, 41 becomes 410 and is sent as a short. updateModeViews then needs the
        // views, so this must not run before onInitView binds them.
        this.temperature = temperature * 10;
        DeviceController.getInstance().setTemperatureLimit((short) this.temperature);
        updateModeViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (closeListener != null) {
            // The listener runs before the base dismissal.
            closeListener.onClose();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onInitView(View rootView) {
        // The device's current mode replaces the default.
        mode = DeviceController.getInstance().getSmartKeyMode();
        temperature = DeviceController.getInstance().getTemperatureLimit();
        curTemperatureView = rootView.findViewById(R.id.cur_temperature);
        vibrateItem = rootView.findViewById(R.id.vibrate);
        heatItem = rootView.findViewById(R.id.heat);
        temperatureWheel = rootView.findViewById(R.id.temperature);
        tempGroup = rootView.findViewById(R.id.groupTemp);
        enterButton = rootView.findViewById(R.id.dialog_enter_bt);
        bindClicks();
        // Rounds the device limit down to a whole level and sends it back. For example, 385 gives
        // 38, so 380 is stored and sent.
        setTemperature(temperature / 10);
        int position = 0;
        // Compares against the rewritten value. If no level matches, position stays 0, which is
        // level 38.
        for (int i = 0; i < temperatureLevels.length; i++) {
            if (temperatureLevels[i] == temperature / 10) {
                position = i;
            }
        }
        temperatureWheel.setSelectPosition(position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bayman_layout;
    }
}

package com.quanolin.drkegel.widget.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.utils.BleDeviceHelper;
import com.quanolin.utils.SpanUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import app.binding.DeviceConnectedBinding;

/**
 * Walks the user through starting a Bluetooth device connection. The dialog opens in the scanning
 * state. Tapping the action text moves it to the connected state, starts a sliding icon animation
 * and a 20-second countdown driven by handler messages, and tells the listener to start scanning.
 * Tapping again in that state tells the listener to cancel and closes the dialog. If the countdown
 * runs out, the dialog switches to the timeout state with help text and a close button.
 * updateViewForState maps currentState to the layouts, texts and cancel behaviour that are shown.
 */
public class DeviceConnectedDialog extends DialogFragment {
    private static final String TAG = "DeviceConnectedDialog";
    private DeviceConnectedBinding binding;

    // States
    private static final int STATE_SCANNING = 0;
    private static final int STATE_CONNECTED = 1;
    private static final int STATE_PENDING = 2;
    private static final int STATE_TIMEOUT = 3;
    /**
     * Static, so one value is shared by every instance of this dialog; initView resets it to
     * scanning each time a view is built.
     */
    private static int currentState;

    private static final int MSG_COUNTDOWN = 0x111;
    private int countdownSeconds = 20;
    private int animationDuration = 2000;
    private int slideDistance;
    private ObjectAnimator slideAnimator;
    private ConnectionListener listener;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                // Each tick lowers the count by one and schedules the next. Starting from 20, the
                // text shows 20, then 19 down to 0 over 20 seconds. The tick after the one that
                // shows 0 switches to timeout, about 21 seconds after the start.
                if (countdownSeconds > 0) {
                    countdownSeconds--;
                    binding.deviceConnectTime.setText(String.valueOf(countdownSeconds));
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    // Timeout
                    currentState = STATE_TIMEOUT;
                    updateViewForState();
                    // Drops any pending tick so the countdown stays stopped once the timeout state
                    // is shown.
                    handler.removeMessages(MSG_COUNTDOWN);
                }
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setupClickableText();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DeviceConnectedBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Pending ticks and the endlessly repeating animation are stopped along with the view,
            // so that neither of them touches the binding or the icon after the view is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
    }

    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width changes, to 80% of the display; for example, 1080 px gives 864 px.
            layoutParams.width = (int) (dm.widthPixels * 0.8f);
            dialog.getWindow().setAttributes(layoutParams);
        }
        super.onResume();
    }



    private void setupClickableText() {
        ViewClickThrottle.setDefaultThrottledClick(binding.connectText, this::onActionClicked);
        ViewClickThrottle.setDefaultThrottledClick(binding.closeButton, this::onCloseClicked);

        // The vendor name goes into the second tip line; the closing tip part gets the theme
        // colour and a click span that opens /app/WebViewActivity through ARouter.
        String vendorName = BleDeviceHelper.getVendorName();
        SpanUtils.with(binding.methodOne)
                .append(getString(R.string.kegelConnectTimeOutTip1))
                .appendLine("\n")
                .append(String.format(getString(R.string.kegelConnectTimeOutTip2), vendorName))
                .appendLine("\n")
                .append(getText(R.string.kegelConnectTimeOutTip3))
                .append(getText(R.string.kegelConnectTimeOutTip4))
                .setForegroundColor(getResources().getColor(R.color.kegel_themeColor))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        ARouter.getInstance()
                                .build("/app/WebViewActivity")
                                .navigation();
                    }
                }).create();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onActionClicked(View v) {
        // The connected state is the one whose button reads stop-connect, so a tap here cancels
        // through the listener, drops all pending ticks and closes the dialog.
        if (currentState == STATE_CONNECTED) {
            // Cancel connection
            if (listener != null) {
                listener.onCancelConnect();
            }
            handler.removeCallbacksAndMessages(null);
            dismiss();
        } else if (currentState == STATE_SCANNING) {
            currentState = STATE_CONNECTED;
            updateViewForState();
            startCountdown();
            if (listener != null) {
                listener.onStartScan();
            }
        }
    }

    private void updateViewForState() {
        switch (currentState) {
            case STATE_SCANNING:
                // Scanning is the only state in which a back press or an outside tap can close the
                // dialog.
                setCancelable(true);
                binding.connectStatus.setText(R.string.kegelDeviceConnection);
                binding.initLayout.setVisibility(View.VISIBLE);
                binding.connectedLayout.setVisibility(View.GONE);
                binding.failLayout.setVisibility(View.GONE);
                binding.connectingIcon.setImageResource(BleDeviceHelper.getDefaultConnectingIcon());
                binding.connectText.setVisibility(View.VISIBLE);
                binding.connectText.setText(R.string.kegelScanningBegan);
                break;
            case STATE_CONNECTED:
                setCancelable(false);
                binding.initLayout.setVisibility(View.GONE);
                binding.failLayout.setVisibility(View.GONE);
                binding.connectedLayout.setVisibility(View.VISIBLE);
                binding.connectStatus.setText(R.string.kegelSwitchdevice);
                binding.ballImage.setImageResource(BleDeviceHelper.getConnectingIcon());
                binding.connectText.setVisibility(View.VISIBLE);
                binding.connectText.setText(R.string.kegelStopConnect);
                break;
            case STATE_TIMEOUT:
                setCancelable(false);
                // Only this branch uses slideAnimator, which is why initView can call this method
                // before the animator has been built.
                slideAnimator.cancel();
                binding.connectStatus.setText(R.string.kegelConnectTimeout);
                binding.initLayout.setVisibility(View.GONE);
                binding.connectedLayout.setVisibility(View.GONE);
                binding.failLayout.setVisibility(View.VISIBLE);
                binding.connectText.setVisibility(View.GONE);
                binding.closeButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void startCountdown() {
        binding.deviceConnectTime.setText(String.valueOf(countdownSeconds));
        // The animator repeats forever, so it runs until the timeout branch or onDestroyView
        // cancels it.
        slideAnimator.start();
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
    }

    private void initView() {
        // The state and view are set up before the animator exists; the scanning branch does not
        // need it.
        currentState = STATE_SCANNING;
        updateViewForState();

        // Calculate animation distance
        slideDistance = (int) (ScreenUtils.getScreenWidth() * 0.80 -
                ScreenUtils.dp2px(getContext(), 125));


        // Setup animator
        slideAnimator = ObjectAnimator.ofFloat(
                binding.bluetoothIcon, "translationX", 0f, slideDistance);
        slideAnimator.setDuration(animationDuration);
        // Each pass lasts 2000 ms and the next runs in reverse, so the icon slides out and back
        // continuously.
        slideAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        slideAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public DeviceConnectedDialog setListener(ConnectionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConnectionListener {
        void onCancelConnect();
        void onStartScan();
    }

}

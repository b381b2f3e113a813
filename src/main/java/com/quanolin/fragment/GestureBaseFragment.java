/*
 * Turns broadcast gesture, button and sensor events into calls on hooks that subclasses override,
 * and shows a tip for the last gesture. An instance initializer builds the receiver. onAttach
 * registers it on the host activity and onDetach unregisters it; while isViewActive is false,
 * every broadcast is dropped. The shared gestureType field is written by the receiver. It is read
 * by the delayed pick-up message and by showGestureTip, which uses it to choose the animation or
 * the toast text. The base hooks do nothing, report not playing, or block gestures, so subclasses
 * decide what each event does. The class also keeps one loading dialog and checks the permissions
 * array before running a callback.
 */
package com.quanolin.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.tbruyelle.rxpermissions2.Permission;
import com.v.magicmotion.R;
import com.quanolin.bean.Constants;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.LogUtils;
import com.quanolin.widget.floatview.FloatViewManager;
import com.quanolin.widget.loading.LoadingDialogBuilder;

import callback.PermissionCallback;
import callback.PlayStateListener;
import app.context.LocaleHelper;

import java.util.Objects;

public class GestureBaseFragment extends Fragment implements
        PlayStateListener, DialogInterface.OnCancelListener {

    /**
     * Sent by showGestureTip, so the dialog-style tip hides TIP_DURATION_MS after it appears.
     */
    private static final int MSG_HIDE_TIP = 3;
    private static final int TIP_DURATION_MS = 1200;
    /**
     * Posted PICK_UP_DELAY_MS after an "x_up_2" broadcast. The handler acts only if gestureType is
     * still 1 when the message arrives, so any other event within that second cancels the start.
     */
    private static final int MSG_PICK_UP = 4;
    private static final int PICK_UP_DELAY_MS = 1000;
    /**
     * Set in onAttach by casting the host, which throws ClassCastException if the host is not a
     * BaseActivity; cleared in onDetach.
     */
    protected BaseActivity activity;
    /**
     * Captured only by this class's onCreateView; subclasses that override it without calling
     * super leave it null.
     */
    protected LayoutInflater inflater;
    protected String tag = getClass().getSimpleName();
    private Handler tipHandler;
    private LoadingDialogBuilder loadingDialog;
    /**
     * Set by onSuspend and cleared by onRestore.
     */
    protected boolean paused = false;
    /**
     * Starts at -1 before any event; the receiver writes 0 to 5. showGestureTip shows the animated
     * dialog for values below 3 and the toast for 3 to 5.
     */
    protected int gestureType = -1;
    private BroadcastReceiver gestureReceiver;
    /**
     * Read by the receiver through isViewActive. Because it starts true, broadcasts that arrive
     * after attach but before the view exists still get through.
     */
    protected boolean viewActive = true;
    /**
     * The array that hasPermissions tests in checkPermissionThen; subclasses may assign another
     * array.
     */
    protected String[] permissions = PermissionGroups.INSTANCE.getAudioPermissions();
    /**
     * Latch for "z_up_2": once set, further "z_up_2" broadcasts are ignored until an "x_lay_2"
     * broadcast clears it. As a result, one upright event triggers next only once.
     */
    private boolean gestureActive = false;

    public GestureBaseFragment() {
        // The handler uses the looper of the thread that constructs the fragment; requireNonNull
        // throws NullPointerException if that thread has none.
        tipHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HIDE_TIP:
                        hideGestureTip();
                        break;
                    case MSG_PICK_UP:
                        // gestureType is checked when the message is delivered, not when it was
                        // sent.
                        if (gestureType == 1) {
                            playFloatView();
                            onPlayStart();
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onSuspendPlay() {

    }

    /** The skin changed; pages redraw their coloured controls. */
    public void applySkin() {
    }

    /** The side menu covers the page. */
    public void onMenuOpened() {
        // Opening and closing the menu reuse the page hidden and page shown hooks.
        onPageHidden();
    }

    public void onMenuClosed() {
        onPageShown();
    }

    /** The page is covered: its output stops, its playing state is kept for onPageShown. */
    public void onPageHidden() {
    }

    /** The page is back: what played before onPageHidden plays again. */
    public void onPageShown() {
    }

    /** Gestures move the page unless the user hid them. */
    protected boolean isGestureEnabled() {
        // Gestures count as hidden only when the "style_gesture_show" preference is 3; it defaults
        // to 1.
        return !isGestureHidden();
    }

    /**
     * Called from onAttach. Each action added here needs a matching branch in gestureReceiver, or
     * its broadcasts are received and ignored.
     */
    private void registerGestureReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_SENSOR_DATA_DUMP_RECEIVED);
        filter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
        filter.addAction(Constants.ACTION_DEVICE_DISCONNECTED);
        filter.addAction(Constants.ACTION_DTOS_BUTTON1_CLICK);
        filter.addAction(Constants.ACTION_DTOS_BUTTON1_DOUBLE_CLICK);
        filter.addAction("x_lay_2");
        filter.addAction("x_up_2");
        filter.addAction("z_up_2");
        // Uses this class's registerReceiver, which adds the not-exported flag on API 33 and
        // above.
        registerReceiver(gestureReceiver, filter);
    }

    private boolean isGestureHidden() {
        // The same preference picks the tip style in showGestureTip: 2 uses the big animation, 1
        // the small one.
        int pref = (int) PreferenceUtils.getValue("style_gesture_show", 1);
        return pref == 3;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    protected void onPlayStop() {

    }

    protected boolean isPlaying() {
        // Because the base reports not playing, a single button click here always takes the start
        // path.
        return false;
    }

    protected void onPlayStart() {

    }

    protected void nextFloatView() {
        LogUtils.d(tag, "floatViewNext: " + isFloatViewEnabled());
        // isFloatViewEnabled returns true in the base; subclasses can return false to suppress the
        // float view.
        if (isFloatViewEnabled()){
            FloatViewManager.obtain().openEidolonSettings();
        }
    }

    protected void playFloatView() {
        LogUtils.d(tag, "floatViewPlay: " + isFloatViewEnabled());
        if (isFloatViewEnabled()){
            FloatViewManager.obtain().enableEidolonSwitch();
        }
    }

    /**
     * Unlike next and play, stop is not gated by isFloatViewEnabled.
     */
    protected void stopFloatView() {
        LogUtils.d(tag, "floatViewStop: ");
        FloatViewManager.obtain().disableEidolonSwitch();
    }

    protected boolean isFloatViewEnabled() {
        return true;
    }

    protected void onGestureNext() {

    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // The dialog is dismissed only if it is showing and the host is still alive. The
            // reference is dropped in every case, so the next showLoadingWithMessage builds a new
            // builder.
            if (loadingDialog.isShowing() && !isDetached() && activity != null && !activity.isFinishing()
                    && !activity.isDestroyed()) {
                // dismissSafely swallows any exception that dismiss throws.
                dismissSafely(loadingDialog);
            }
            loadingDialog = null;
        }
    }

    protected boolean isViewActive() {
        return viewActive;
    }

    /**
     * The base blocks the lay, pick-up and upright broadcasts; button clicks and double clicks are
     * not checked against this. A subclass returns false to enable them.
     */
    protected boolean isGestureBlocked() {
        return true;
    }

    public boolean isLoadingShowing() {
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        }
        return false;
    }

    protected void registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 and above, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this
        // app. activity must be non-null, which holds only while attached.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    protected void hideGestureTip() {

    }

    private static void notifyPermissionResult(PermissionCallback callback, Permission p) {
        // Passes only the granted flag of the dialog's result to the callback.
        callback.onResult(p.granted);
    }

    protected void showGestureTip(LinearLayout gesturesDialog,
                                  LinearLayout gesturesToast) {
        // If either layout is null, nothing is shown and no hide message is queued.
        if (gesturesDialog == null || gesturesToast == null) return;
        int pref = (int) PreferenceUtils.getValue("style_gesture_show", 1);
        LottieAnimationView big = gesturesDialog.findViewById(R.id.gestures_big);
        LottieAnimationView gestureView = gesturesDialog.findViewById(R.id.gestures_small);
        TextView gestureText = gesturesDialog.findViewById(R.id.gestures_tip);

        ImageView toast = gesturesToast.findViewById(R.id.toast_icon);
        TextView toastText = gesturesToast.findViewById(R.id.toast_text);

        // Types below 3 (including the initial -1) get the animated dialog; 3 and above get the
        // toast.
        if (gestureType < 3) {
            // These defaults apply to -1: the next animation with the pause text.
            int idxAni = 0;
            int drawableId = R.string.tip_gestures_pause;
            if (gestureType == 0) {
                idxAni = 1;
                drawableId = R.string.tip_gestures_pause;
            }
            if (gestureType == 1) {
                idxAni = 2;
                drawableId = R.string.tip_gestures_play;
            }
            if (gestureType == 2) {
                idxAni = 0;
                drawableId = R.string.tip_gestures_next;
            }
            // Indexed by idxAni. For example, gestureType 1 gives idxAni 2, so play.json plays
            // with the play text.
            String[] ani = {
                    "gesture/next.json",
                    "gesture/pause.json",
                    "gesture/play.json",
            };
            // Preference 2 shows the big view and 1 the small one. Any other value changes neither
            // animation, but the text and the dialog are still shown.
            if (pref == 2) {
                big.setVisibility(View.VISIBLE);
                big.clearAnimation();
                // The running animation is cancelled before the new asset is set, so the replay
                // starts from progress 0.
                big.cancelAnimation();
                big.setAnimation(ani[idxAni]);
                big.setProgress(0f);
                big.playAnimation();

                gestureView.setVisibility(View.GONE);
            }
            if (pref == 1) {
                gestureView.setVisibility(View.VISIBLE);
                gestureView.clearAnimation();
                gestureView.cancelAnimation();
                gestureView.setAnimation(ani[idxAni]);
                gestureView.setProgress(0f);
                gestureView.playAnimation();

                big.setVisibility(View.GONE);
            }
            gestureText.setText(drawableId);
            gesturesDialog.setVisibility(View.VISIBLE);
            // Earlier pending hide messages are not removed, so the earliest one hides the tip.
            tipHandler.sendEmptyMessageDelayed(MSG_HIDE_TIP, TIP_DURATION_MS);
        } else {
            if (gestureType == 3) {
                toastText.setText(R.string.button_click_next);
            }
            if (gestureType == 4) {
                // isPlaying is read at the moment of the call, so the order in which the caller
                // updates its playing state decides whether the stop or the play text appears.
                if (isPlaying()) {
                    toastText.setText(R.string.button_click_stop);
                } else {
                    toastText.setText(R.string.button_click_play);
                }
            }
            if (gestureType == 5) {
                toastText.setText(R.string.button_play);
            }
            toast.setImageResource(R.mipmap.gestures_common);
            gesturesToast.setVisibility(View.VISIBLE);
            // The toast hides after 500 ms through its own posted runnable, not through
            // MSG_HIDE_TIP, so hideGestureTip does not affect it.
            tipHandler.postDelayed(() -> gesturesToast.setVisibility(View.GONE), 500);
        }
    }

    public void showLoadingWithMessage(String msg) {
        // One builder is reused until dismissLoading drops it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogBuilder(activity);
        }
        // Cancelling reports to this fragment's onCancel, which the base leaves empty.
        loadingDialog.setMessage(msg)
                .setOnCancelListener2(this)
                .setCancelable(true)
                .show2();
    }


    protected void onSensorDump(int speed) {

    }

    @Override
    public void onSuspend() {
        this.paused = true;
        // The float view is stopped on every suspend, whatever isFloatViewEnabled returns.
        stopFloatView();
    }

    protected void openActivity(Class<?> clazz) {
        // setPackage keeps the explicit intent inside this app's package.
        Intent intent = new Intent(activity, clazz).setPackage(activity.getPackageName());
        startActivity(intent);
    }

    @Override
    public void onRestore() {
        paused = false;
    }

    @Override
    public void onAttach(@NonNull Activity ctx) {
        super.onAttach(ctx);
        this.activity = (BaseActivity) ctx;
        // The saved locale is applied to the host on every attach, before the receiver starts
        // delivering events.
        LocaleHelper.applySavedLocale(ctx, false);
        // Paired with the unregister in onDetach.
        registerGestureReceiver();
        LogUtils.i("BaseFragment", tag + "->onAttach");

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtils.i("BaseFragment", tag + "->onCreateView");
        this.inflater = inflater;
        // Subclasses that build their own view return it instead of this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the receiver from dispatching once the view is gone.
        viewActive = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        // Removes the receiver that onAttach registered.
        getActivity().unregisterReceiver(gestureReceiver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets dispatch resume when a view is created again.
        viewActive = true;
    }

    public void refreshAlarmState() {
    }

    protected void onDeviceDisconnected() {

    }

    protected void onSensorData(float v) {

    }

    {
        // The instance initializer runs before the constructor body, so the receiver exists before
        // any onAttach registers it.
        gestureReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every action is dropped while inactive, including sensor data and disconnects.
                if (!isViewActive()) return;
                String action = intent.getAction();

                if (Constants.ACTION_SENSOR_DATA_DUMP_RECEIVED.equals(action)) {
                    // A missing extra reads as 0.
                    int v = intent.getIntExtra(Constants.EXTRA_DATA, 0);
                    onSensorDump(v);
                } else if (Constants.ACTION_DEVICE_DISCONNECTED.equals(action)) {
                    onDeviceDisconnected();
                } else if (Constants.ACTION_SENSOR_DATA_RECEIVED.equals(action)) {
                    float v = intent.getFloatExtra(Constants.EXTRA_DATA, 0);
                    onSensorData(v);
                } else if ("x_lay_2".equalsIgnoreCase(action)) {
                    // gestureType is set before the gating checks. Even a blocked lay event
                    // therefore changes it, which voids a pending pick-up message.
                    gestureType = 0;
                    LogUtils.d(tag, "onReceive gesture:666666躺平 ");
                    // Clears the upright latch whether or not gestures are blocked.
                    gestureActive = false;
                    if (!isGestureEnabled() || isGestureBlocked()) return;
                    onPlayStop();
                    stopFloatView();
                } else if ("x_up_2".equalsIgnoreCase(action)) {
                    gestureType = 1;
                    if (!isGestureEnabled() || isGestureBlocked()) return;
                    LogUtils.d(tag, "onReceive gesture:拿起 ");
                    // The start happens later in the handler, only if no other event has changed
                    // gestureType by then.
                    tipHandler.sendEmptyMessageDelayed(MSG_PICK_UP, PICK_UP_DELAY_MS);
                } else if ("z_up_2".equalsIgnoreCase(action)) {
                    LogUtils.d(tag, "onReceive gesture:竖直 ");
                    // The upright branch checks isSwipeBlocked instead of isGestureEnabled. The
                    // hidden check comes after the latch is set, so a hidden setting still
                    // latches.
                    if (isSwipeBlocked() || isGestureBlocked()) return;
                    if (gestureActive) return;
                    gestureType = 2;
                    gestureActive = true;
                    if (isGestureHidden()) return;
                    onGestureNext();
                    nextFloatView();
                } else if (Constants.ACTION_DTOS_BUTTON1_CLICK.equalsIgnoreCase(action)) {
                    LogUtils.d(tag, "onReceive: btn click");
                    boolean isRecord = intent.getBooleanExtra(Constants.EXTRA_DATA, false);
                    // A true extra makes the click do nothing, and gestureType is left unchanged.
                    if (isRecord) return;
                    // 3 marks next. It becomes 5 when not playing, so showGestureTip shows the
                    // button_play text instead.
                    gestureType = 3;
                    if (isPlaying()) {
                        onGestureNext();
                        nextFloatView();
                    } else {
                        gestureType = 5;
                        playFloatView();
                        onPlayStart();
                    }

                } else if (Constants.ACTION_DTOS_BUTTON1_DOUBLE_CLICK.equalsIgnoreCase(action)) {
                    // A double click toggles between stop and start based on isPlaying.
                    gestureType = 4;
                    LogUtils.d(tag, "onReceive: btn double click");
                    if (isPlaying()) {
                        onPlayStop();
                        stopFloatView();
                    } else {
                        playFloatView();
                        onPlayStart();
                    }
                }
            }
        };
    }

    /**
     * The base does not block the upright broadcast here, but the default isGestureBlocked still
     * does.
     */
    protected boolean isSwipeBlocked() {
    return false;
    }

    protected boolean hasPermissions(String[] permissions) {
        boolean has = true;
        for (String permission : permissions) {
            // The result is true only if every permission is granted; an empty array gives true.
            // After the first denial, && skips the remaining checks.
            has = has && activity.checkCallingOrSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return has;
    }


    public void showLoading() {
        // getString needs an attached fragment, so nothing is shown when not added.
        if (this.isAdded()) {
            String text = getString(R.string.paint_gesture_loading);
            showLoadingWithMessage(text);
        }
    }

    protected void checkPermissionThen(PermissionCallback callback) {
        if (hasPermissions(permissions)) {
            // When all permissions are already granted, the callback runs at once, on the calling
            // thread.
            callback.onResult(true);
        } else {
            // The dialog text always uses the record-audio strings, whatever the permissions array
            // holds. Its result reaches the callback through notifyPermissionResult.
            new PermissionDialogFragment()
                    .setPermission(new VTPermission(getString(R.string.ps_title_record_audio),
                            getString(R.string.ps_desc_record_audio),
                            getString(R.string.ps_reject_record_audio),
                            permissions))
                    .setCallback(p -> notifyPermissionResult(callback, p))
                    .show(requireFragmentManager(), "");
        }
    }

    public void dismissSafely(LoadingDialogBuilder loadingDialog) {
        // Any exception from dismiss is ignored.
        try {
            loadingDialog.dismiss();
        } catch (Exception ignore) {
        }
    }
}

/*
 * Runs a passcode screen for private mode in one of three modes chosen by the launching intent.
 * Set asks for a new passcode twice and stores it with the enabled flag. Close checks the stored
 * passcode, then clears it and the flag. Open only checks it. onInputComplete holds the decision
 * logic, ConfigStore holds the passcode and flag, and each mode ends through finishWithResult. In
 * the two checking modes, five wrong entries start a 300-second Handler countdown. In open mode,
 * onStop and onResume save and restore the error count and lock time through UserPreferences.
 */
package com.quanolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.vt.magicmotion.R;
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.UserPreferences;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.PasswordInputView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrivateActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.tv_type_tip)
    TextView mTvTypeTip;
    @BindView(com.v.magicmotion.R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(com.v.magicmotion.R.id.password_input_view)
    PasswordInputView mPasswordInputView;

    @IntDef({TYPE_SET, TYPE_CLOSE, TYPE_OPEN})
    @Retention(RetentionPolicy.SOURCE)
    private @interface PassCodeType {
    }

    /**
     * The mode value travels in the EXTRA_TYPE intent extra and is read into passcodeType.
     */
    public static final int TYPE_SET = 0;  // 设置隐私模式
    public static final int TYPE_CLOSE = 1; // 关闭私隐模式
    public static final int TYPE_OPEN = 2; // 开启私密模式
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Read in initData and branched on in initView. If initView ran first, the field would still
     * be 0 and take the TYPE_SET branch.
     */
    private int passcodeType;

    /**
     * The first entry in set mode is kept here until a matching confirmation arrives. isFirstInput
     * then stays false, so each retry is checked against this value.
     */
    private String firstPassword;
    private boolean isFirstInput = true;
    /**
     * Wrong entries allowed before locking, and the lock length in seconds (300 s, shown as 5
     * minutes).
     */
    private final int maxAttempts = 5;
    private final int lockSeconds = 300;
    /**
     * Wrong entries since the last lock or success. In open mode it is restored from
     * UserPreferences by refreshErrorState.
     */
    private int errorCount = 0;
    /**
     * Seconds left in the lock. The countdown handler lowers it by one per tick.
     */
    private int remainingSeconds = 0;
    private final int MSG_COUNTDOWN = 0x123;
    /**
     * True from startLockCountdown until refreshErrorState. onStop records a quit time only while
     * this is set.
     */
    private boolean isLocked = false;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Set and close modes show the keyboard after 500 ms, posted on the input view. Open mode
        // gets its focus later, from refreshErrorState via onResume.
        if (passcodeType == TYPE_SET) {
            mPasswordInputView.postDelayed(this::showKeyboardForSet, 500);
            mTitle.setText(com.v.magicmotion.R.string.pwd_set);
            mTvTypeTip.setText(com.v.magicmotion.R.string.pwd_create);
        } else if (passcodeType == TYPE_CLOSE) {
            mPasswordInputView.postDelayed(this::showKeyboardForClose, 500);
            mTitle.setText(com.v.magicmotion.R.string.pwd_close);
            mTvTypeTip.setText(com.v.magicmotion.R.string.pwd_close);
        } else if (passcodeType == TYPE_OPEN) {
            mTitle.setText(com.v.magicmotion.R.string.pwd_open);
            mTvTypeTip.setText(com.v.magicmotion.R.string.pwd_input);
            mPasswordInputView.setImplicitPassword(true);
        }

    }

    @Override
    protected void initData() {
        // A missing extra falls back to TYPE_SET.
        passcodeType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_SET);

    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, view -> onBackClicked(view));
        mPasswordInputView.setOnInputListener(new PasswordInputView.OnInputListener() {
            @Override
            public void onInputChanged(String input) {
            }

            @Override
            public void onInputComplete(String input) {
                if (passcodeType == TYPE_SET) {
                    if (isFirstInput) {
                        // Clears the field so the same view can take the confirmation entry.
                        mPasswordInputView.setText("");
                        firstPassword = input;
                        mTvTypeTip.setText(com.v.magicmotion.R.string.pwd_confirm);
                        isFirstInput = false;
                    } else {
                        // On a mismatch, firstPassword is kept and only the confirmation has to be
                        // retyped.
                        if (!firstPassword.equals(input)) {
                            mPasswordInputView.setText("");
                            mTvErrorTip.setVisibility(View.VISIBLE);
                            mTvErrorTip.setText(com.v.magicmotion.R.string.pwd_try);
                        } else {
                            // The flag is stored as the string "true" next to the passcode before
                            // the screen returns RESULT_OK.
                            savePassword(input);
                            savePrivateEnabled(true);
                            finishWithResult(true);
                        }
                    }
                } else {
                    // Both close and open modes compare the input with the passcode stored in
                    // ConfigStore.
                    String psw = getStoredPassword();
                    if (psw.equals(input)) {
                        if (passcodeType == TYPE_CLOSE) {
                            // Closing stores an empty passcode and the string "false" as the flag.
                            savePassword("");
                            savePrivateEnabled(false);
                        }
                        errorCount = 0;
                        finishWithResult(true);
                    } else {
                        errorCount++;
                        mPasswordInputView.setText("");
                        mTvErrorTip.setVisibility(View.VISIBLE);
                        // The check is for equality: after entry 4 the tip shows 1 try left, and
                        // entry 5 sets remainingSeconds to 300 and locks. startLockCountdown sets
                        // errorCount back to 0.
                        if (errorCount == maxAttempts) {
                            remainingSeconds = lockSeconds;
                            startLockCountdown();
                        } else {
                            // Example: after 2 wrong entries, times is 5 - 2 = 3, which picks the
                            // plural form and fills in 3.
                            int times = maxAttempts - errorCount;
                            mTvErrorTip.setText(getResources().getQuantityString(com.v.magicmotion.R.plurals.pwd_input_error, times, times));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initAfterView() {


    }

    private void onBackClicked(View view) {
        finishWithResult(false);
    }

    private void showKeyboardForSet() {
        ScreenUtils.showSoftInput(mPasswordInputView);
    }

    private void showKeyboardForClose() {
        ScreenUtils.showSoftInput(mPasswordInputView);
    }

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.private_layout;
    }

    private void enableInputFocus() {
        requestInputFocus();
    }

    /**
     * Each helper builds a new ConfigStore and writes or reads a single key.
     */
    private void savePassword(String password) {
        ConfigStore configStore = new ConfigStore();
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_PRIVATE_PWD, password);
    }

    private void savePrivateEnabled(boolean enabled) {
        ConfigStore configStore = new ConfigStore();
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_PRIVATE, String.valueOf(enabled));
    }

    private String getStoredPassword() {
        ConfigStore configStore = new ConfigStore();
        String psw = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_PRIVATE_PWD);
        return psw;
    }

    private void requestInputFocus() {
        ScreenUtils.showSoftInput(mPasswordInputView);
        mPasswordInputView.setClearFocusable(false);
        mPasswordInputView.setFocusable(true);
        mPasswordInputView.setFocusableInTouchMode(true);
        mPasswordInputView.requestFocus();
    }

    private void hideKeyboardAndDisableInput() {
        ScreenUtils.hideSoftInput(mPasswordInputView);
        mPasswordInputView.setFocusable(false);
        mPasswordInputView.setFocusableInTouchMode(false);
    }

    /**
     * Hides the keyboard and blocks focus first, then waits 300 ms before setting the result and
     * finishing. When open mode ends without success, it also calls release on the
     * DeviceController instance.
     */
    private void finishWithResult(boolean ok) {
        hideKeyboardAndDisableInput();
        mTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent();
                setResult(ok ? RESULT_OK : RESULT_CANCELED, i);
                finish();
                if (passcodeType == TYPE_OPEN && !ok) {
                    DeviceController.getInstance().release();
                }
            }
        }, 300);

    }

    @Override
    public void onBackPressed() {
        // Queues the same delayed cancel path as the back button, then runs the default back
        // handling.
        finishWithResult(false);
        super.onBackPressed();
    }

    /**
     * The caller gets the outcome in onActivityResult under requestCode, as RESULT_OK or
     * RESULT_CANCELED.
     */
    public static void start(Activity activity, int type, int requestCode) {
        Intent starter = new Intent(activity, PrivateActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Ends a lock, or prepares a fresh screen. It resets the lock time and quit time, and restores
     * the saved error count. For example, a saved count of 3 shows 2 tries left. Input focus comes
     * back after 500 ms.
     */
    private void refreshErrorState() {
        remainingSeconds = lockSeconds;
        isLocked = false;
        UserPreferences.getInstance().setQuitTime(0);
        errorCount = UserPreferences.getInstance().getInputErrorCount();
        if (errorCount != 0) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            int times = maxAttempts - errorCount;
            mTvErrorTip.setText(getResources().getQuantityString(com.v.magicmotion.R.plurals.pwd_input_error, times, times));
        } else {
            mTvErrorTip.setVisibility(View.INVISIBLE);
        }
        mPasswordInputView.postDelayed(() -> enableInputFocus(), 500);
    }

    /**
     * The caller must set remainingSeconds first. Both the in-memory and the saved error counts
     * return to 0. The hasMessages check keeps a second call from starting a second chain of
     * ticks.
     */
    private void startLockCountdown() {
        hideKeyboardAndDisableInput();
        isLocked = true;
        mTvErrorTip.setVisibility(View.VISIBLE);
        mPasswordInputView.setClearFocusable(true);
        UserPreferences.getInstance().setInputErrorCount(0);
        errorCount = 0;
        if (!countdownHandler.hasMessages(MSG_COUNTDOWN)) {
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    }

    /**
     * Each tick lowers the count and then shows it. Minutes round up above 60: 299 gives m = 4 and
     * shows 5, 61 shows 2, exactly 60 shows 1, and lower values show seconds. The first tick runs
     * at once, so the display starts at 299. At 0 no further tick is scheduled, and
     * refreshErrorState unlocks.
     */
    private Handler countdownHandler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNTDOWN) {
                remainingSeconds--;
                if (remainingSeconds > 0) {
                    int m = remainingSeconds / 60;
                    if (remainingSeconds == 60) {
                        mTvErrorTip.setText(String.format(getString(com.v.magicmotion.R.string.pwd_try_min), m));
                    } else if (remainingSeconds > 60) {
                        mTvErrorTip.setText(String.format(getString(com.v.magicmotion.R.string.pwd_try_min), m + 1));
                    } else {
                        mTvErrorTip.setText(String.format(getString(com.v.magicmotion.R.string.pwd_try_second), remainingSeconds));
                    }
                    countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    refreshErrorState();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks keeps the handler from updating views after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (passcodeType == TYPE_OPEN) {
            long quit = UserPreferences.getInstance().getQuitTime();
            long cur = System.currentTimeMillis();
            int sec = (int) ((cur - quit) / 1000); //秒数
            // A quit time of 0 means no lock was pending, so input is enabled. Otherwise the lock
            // runs from when the screen was stopped. For example, returning 100 s later resumes
            // with 200 seconds left.
            if (quit == 0 || sec >= lockSeconds) {
                refreshErrorState();
            } else {
                remainingSeconds = lockSeconds - sec;
                startLockCountdown();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (passcodeType == TYPE_OPEN) {
            // Saves the count so a new visit in open mode shows the same number of tries left.
            UserPreferences.getInstance().setInputErrorCount(errorCount);
            // Only the first stop during a lock is recorded, because later stops see a nonzero
            // quit time.
            if (UserPreferences.getInstance().getQuitTime() == 0 && isLocked) {
                UserPreferences.getInstance().setQuitTime(System.currentTimeMillis());
            }
        }
    }
}

/*
 * Shows a dialog-styled screen that mirrors a shared countdown and closes itself when the
 * countdown ends, the user taps, or another party leaves. Opening it starts the clock image's
 * frame animation and adds a listener to the SimpleCountdownTimer singleton. Each tick is written
 * as two-digit minutes and seconds, and the finish callback returns RESULT_OK to the caller. A
 * receiver for the SOMEONE_LEFT broadcast is registered in initView. The timer listener and the
 * receiver are both removed in onDestroy, so ticks and broadcasts stop reaching a destroyed
 * activity.
 */
package com.quanolin.secretTalk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.secretTalk.SimpleCountdownTimer;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.ActivityUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import java.util.Locale;

public class RemoteClockDialog extends BaseActivity {

    @BindView(R.id.root)
    ConstraintLayout mRoot;
    @BindView(R.id.iv_remote_clock)
    ImageView mIvRemoteClock;
    @BindView(R.id.agree)
    TextView mAgree;
    @BindView(R.id.tv_clock_min)
    TextView mTvClockMin;
    @BindView(R.id.tv_clock_sec)
    TextView mTvClockSec;

    private AnimationDrawable clockAnimation;
    private SimpleCountdownTimer countdownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_clock_dialog;
    }

    private void onRootClick(View v) {
        finish();
    }

    private void onAgreeClick(View v) {
        finish();
    }

    @Override
    protected void initAfterView() {
        // The cast requires the ImageView's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        clockAnimation = (AnimationDrawable) mIvRemoteClock.getDrawable();
        clockAnimation.start();
        countdownTimer = SimpleCountdownTimer.getInstance();
        // countdownTimer is only assigned here, and onDestroy dereferences it, so this method must
        // have run before the activity is destroyed.
        countdownTimer.addTimerChangeListener(timerListener);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.v.magicmotion.SOMEONE_LEFT");
        registerReceiverCompat(someoneLeftReceiver, intentFilter);
    }

    @Override
    protected void initPresenter() {
        ActivityUtils.setStatusBar(this,Color.TRANSPARENT,null);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the dialog enter and exit animations replace the default
        // transition. Every close path goes through finish, so all of them animate the same way.
        overridePendingTransition(R.anim.dialog_enter,R.anim.dialog_exit);
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mRoot, this::onRootClick);
        ViewClickThrottle.setDefaultThrottledClick(mAgree, this::onAgreeClick);
    }

    @Override
    protected void onDestroy() {
        countdownTimer.removeTimerChangeListener(timerListener);
        // Unregisters unconditionally, which relies on initView having registered the receiver.
        unregisterReceiver(someoneLeftReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Guards against onStop arriving before initAfterView has assigned the animation.
        if (null != clockAnimation) {
            clockAnimation.stop();
        }
    }

    SimpleCountdownTimer.SimpleTimerListener timerListener = new SimpleCountdownTimer.SimpleTimerListener() {
        @Override
        public void onTick(int countLeft) {
            // remaining seconds split into minutes and seconds
            int m = countLeft % 3600 / 60;
            // Hours are discarded by the modulo. For example, 3725 gives 3725 % 3600 = 125, so m =
            // 2 and s = 5, shown as "02" and "05".
            int s = countLeft % 60;
            // A fixed locale keeps the digits ASCII whatever the device locale is.
            mTvClockMin.setText(String.format(Locale.CHINA, "%02d", m));
            mTvClockSec.setText(String.format(Locale.CHINA, "%02d", s));
        }

        @Override
        public void onFinish() {
            // The result intent carries no extras. Only this path sets RESULT_OK; closing by tap
            // or broadcast leaves Android's default RESULT_CANCELED.
            Intent intent = new Intent().setPackage(RemoteClockDialog.this.getPackageName());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onReset() {

        }
    };

    BroadcastReceiver someoneLeftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.v.magicmotion.SOMEONE_LEFT".equals(action)) {
                finish();
            }
        }
    };
}

/*
 * Hosts the gesture-painting screen. The launch helpers pass a gesture position and, for result
 * launches, a from_where mode; initData reads them back. initAfterView switches the shared
 * PlayerManager to its hand-paint player and either binds its service or reuses an existing
 * binder. Once bound, onServiceBound attaches the paint view to the service, installs a
 * PlayStateListener that mirrors name, time and wave level onto the views, and starts playback.
 * Back and the close button both go through showExitDialog, which in the two result modes writes a
 * TYPE into the result intent and into resultType. exitActivity then detaches the view and, except
 * in one case, stops painting.
 */
package com.quanolin.handPaint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.vt.magicmotion.R;
import com.quanolin.secretTalk.player.PlayerManager;
import com.quanolin.service.HandPaintCallback;
import com.quanolin.service.HandPaintService;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.dialog.CommonDialog;
import com.quanolin.widget.MusicWaveView;

/**
 * 手势绘制
 */
public class HandPaintActivity extends BaseActivity implements PlayerManager.Callback {

    private static final String TAG = "HandPaintActivity";

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.tv_play_time)
    TextView mTvPlayTime;
    @BindView(com.v.magicmotion.R.id.paintView)
    HandPaintView mPaintView;
    @BindView(com.v.magicmotion.R.id.hand_wave_bottom)
    MusicWaveView mHandWaveView;

    /**
     * Index passed to playCustomPosture; it stays -1 when the intent carries no gesture_position
     * extra.
     */
    private int gesturePosition = -1;
    /**
     * Launch mode: TYPE_CHAT from startForResultFromRecord, TYPE_RHYTHM from
     * startForResultFromPlayback, and -1 from start or when the extra is missing.
     */
    private int fromWhere = -1;
    /**
     * Button the user picked in the exit dialog. It is 0 until then, and exitActivity compares it
     * with fromWhere to decide whether to stop painting.
     */
    private int resultType = 0;
    private HandPaintService.PaintBinder service;
    private PlayerManager.HandPaintPlayer player;
    public static final int TYPE_RHYTHM = 1;
    public static final int TYPE_CHAT = 2;

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.activity_hand_paint;
    }

    private void showExitDialog() {
        if (isRecordedMode()) {
            // Separator between the two joined strings: empty for Chinese, a single space
            // otherwise.
            String papper = ScreenUtils.isChinese(this) ? "" : " ";
            String strBackRhyth = getString(com.v.magicmotion.R.string.talk_back) + papper
                    + getString(com.v.magicmotion.R.string.myRhythm);
            String strBackChat = getString(com.v.magicmotion.R.string.talk_back) + papper
                    + getString(com.v.magicmotion.R.string.talk_back_chat);
            // One result intent is shared by both buttons; only its TYPE extra differs.
            Intent intent = new Intent().setPackage(getPackageName());
            new CommonDialog.CommonDialogBuilder(this).setMessage(getString(com.v.magicmotion.R.string.talk_close_rhythm))
                    .setCancelable(true)
                    .setPositiveButton(getString(com.v.magicmotion.R.string.talk_re_record), (dialog, which) -> {
                        resultType = TYPE_RHYTHM;
                        intent.putExtra("TYPE", TYPE_RHYTHM);
                        setResult(RESULT_OK, intent);
                        dialog.dismiss();
                        exitActivity();
                    })
                    .setNegativeButton(fromWhere == TYPE_CHAT ? strBackRhyth : strBackChat, (dialog, which1) -> {
                        resultType = TYPE_CHAT;
                        intent.putExtra("TYPE", TYPE_CHAT);
                        setResult(RESULT_OK, intent);
                        dialog.dismiss();
                        exitActivity();
                    }).create().show();
        } else {
            // A plain start launch has no caller waiting for a result, so it closes without
            // asking.
            exitActivity();
        }
    }

    private boolean isRecordedMode() {
        return fromWhere == TYPE_RHYTHM || fromWhere == TYPE_CHAT;
    }

    /**
     * Launch without a result; from_where is left unset, so isRecordedMode is false and the exit
     * dialog is skipped.
     */
    public static void start(Context context, int position) {
        Intent intent1 = new Intent(context, HandPaintActivity.class).setPackage(context.getPackageName());
        intent1.putExtra("gesture_position", position);
        context.startActivity(intent1);
    }

    public static void startForResultFromRecord(Activity activity, int position, int reqCode) {
        Intent intent = new Intent(activity, HandPaintActivity.class).setPackage(activity.getPackageName());
        intent.putExtra("gesture_position", position);
        intent.putExtra("from_where", TYPE_CHAT);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void startForResultFromPlayback(Activity activity, int position, int reqCode) {
        Intent intent = new Intent(activity, HandPaintActivity.class).setPackage(activity.getPackageName());
        intent.putExtra("gesture_position", position);
        intent.putExtra("from_where", TYPE_RHYTHM);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void initAfterView() {
        PlayerManager.getInstance().setMode(1);
        // The cast throws ClassCastException unless getPlayer returns a HandPaintPlayer after
        // setMode(1).
        player = (PlayerManager.HandPaintPlayer) PlayerManager.getInstance().getPlayer();
        // An existing binding is reused by calling onServiceBound() directly instead of
        // binding a second time.
        if (player.getBinder() == null) {
            player.bindService(this);
        } else {
            onServiceBound(player.getBinder());
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setTextColor(Color.WHITE);
        mBack.setImageResource(com.v.magicmotion.R.mipmap.close_normal);
        // Starts the bottom wave flat at level 0; PlayStateListener later feeds it real levels.
        mHandWaveView.setWave(0);
        mHandWaveView.start();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            gesturePosition = intent.getIntExtra("gesture_position", -1);
            fromWhere = intent.getIntExtra("from_where", -1);
        }
    }

    @Override
    protected void initListener() {
        // The close tap takes the same exit path as the back key.
        ViewClickThrottle.setDefaultThrottledClick(mBack, view -> {
            showExitDialog();
        });
    }

    /**
     * Each callback null-checks its view because the ViewBinding's unbind sets these fields to
     * null, so a call arriving after unbind does not throw.
     */
    public class PlayStateListener extends HandPaintCallback {

        @Override
        public void onNameChanged(String gestureName, boolean showMsg) {
            if (mTitle != null)
                mTitle.setText(gestureName);
        }

        @Override
        public void onTimeChanged(int sec) {
            if (mTvPlayTime != null)
                mTvPlayTime.setText(ScreenUtils.formatTime(sec));
        }

        @Override
        public void onWaveChanged(int level) {
            super.onWaveChanged(level);
            if (mHandWaveView != null)
                mHandWaveView.setWave(level);
        }

        @Override
        public void onStateChanged(int level) {
            super.onStateChanged(level);
            // Only level 0 is mirrored here, flattening the wave; other state levels leave it
            // unchanged.
            if (level == 0) {
                if (mHandWaveView != null)
                    mHandWaveView.setWave(level);
            }
        }
    }

    /**
     * Pauses the view's sampling, then unregisters it from the service by its id. The view
     * reference is checked first because unbind may have cleared it.
     */
    protected void exitActivity() {
        if (mPaintView != null) {
            mPaintView.pause();
            if (service != null) {
                service.removeView(com.v.magicmotion.R.id.paintView);
            }
        }
        // Painting keeps running in exactly one case: a playback launch (TYPE_RHYTHM) where the
        // user picked the chat button. A plain launch has resultType 0 and always stops.
        if (!(resultType == TYPE_CHAT && fromWhere == TYPE_RHYTHM)) {
            if (service != null) service.stopPaint(false);
        }
        if (mHandWaveView != null) {
            mHandWaveView.stop();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish so the back key also shows the dialog in result modes.
        showExitDialog();
    }

    @Override
    public void onServiceUnbound() {
    }

    @Override
    public void onServiceBound(Object object) {
        // The binder comes either from player.bindService or from the existing binder reused in
        // initAfterView.
        service = (HandPaintService.PaintBinder) object;
        service.registerView(mPaintView);
        service.getService().setCallback(new PlayStateListener());
        // A modified posture is replayed as it is; otherwise the gesture at gesturePosition,
        // filled in by initData, is played, and that value may be -1 if no extra was sent.
        if (service.isModified()) {
            service.playCurrentPosture();
        } else {
            service.playCustomPosture(gesturePosition);
        }
    }

}

/*
 * Runs a drawing screen that records finger strokes on a FingerView, names them and stores them as
 * gesture data, while a PlayerManager gesture mode plays preset or saved patterns. Button taps and
 * base-class gesture hooks go through playPosition and selectRhythm, which share currentPosition
 * so the same pattern is not restarted; resetPlayback sets it back to -1. A finger press starts
 * recording, each release decides again whether the save button shows, and a save tap opens
 * EditNameDialog, whose listener runs SaveRhythmTask to prune the record and write it off the UI
 * thread. The FingerService binder arrives either at once in initView or later through
 * onServiceBound, and several handlers return early until it exists.
 */
package com.quanolin.secretTalk.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.v.magicmotion.R;
import com.quanolin.database.DatabaseHelper;
import com.quanolin.database.table.EntityBase;
import com.quanolin.database.table.FingerChannel;
import com.quanolin.database.table.FingerPoint;
import com.quanolin.database.table.GestureData;
import com.quanolin.handPaint.FingerRhythmController;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.handPaint.finger.FingerStatusListener;
import com.quanolin.handPaint.finger.FingerView;
import com.quanolin.handPaint.finger.PaintPatternList;
import com.quanolin.manager.AccountManager;
import com.quanolin.secretTalk.BaseScanActivity;
import com.quanolin.secretTalk.TalkPreferences;
import com.quanolin.secretTalk.player.PlayerManager;
import com.quanolin.service.FingerService;
import com.quanolin.service.FingerServiceListener;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.autofittext.AutofitTextView;
import com.quanolin.widget.dialogfragment.EditNameDialog;
import com.quanolin.widget.dialogfragment.RhythmDialog;

import java.util.ArrayList;
import java.util.List;

public class TalkPaintFragment extends BaseTalkFragment implements PlayerManager.Callback,
        FingerStatusListener {


    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    /**
     * Package-private so NameDialogListener can set it before SaveRhythmTask stores it as the
     * gesture name.
     */
    String gestureName;
    /**
     * True from startRecording until the next save tap; onPlaySaveClick does nothing while it is
     * false.
     */
    private boolean isRecording;
    private Animation postureAnimation;
    /**
     * Set in initView by casting the player's current mode, so it is only valid after initView has
     * run.
     */
    private PlayerManager.GestureMode playController;
    /**
     * Null until onServiceBound runs, which is why the gesture handlers and isPlaying check it
     * first.
     */
    private FingerService.FingerBinder serviceBinder;
    /**
     * Kept as a field so SaveRhythmTask can dismiss the dialog once the record is written.
     */
    private EditNameDialog saveDialog;

    @BindView(R.id.iv_rhythm_start)
    ImageView mIvRhythmStart;
    @BindView(R.id.iv_rhythm_round)
    ImageView mIvRhythmRound;
    @BindView(R.id.iv_rhythm_hart)
    ImageView mIvRhythmHart;
    @BindView(R.id.iv_rhythm_flower)
    ImageView mIvRhythmFlower;
    @BindView(R.id.iv_record_cancel)
    ImageView mIvRecordCancel;
    @BindView(R.id.iv_rhythm_cancel)
    ImageView mIvRhythmCancel;
    @BindView(R.id.tv_play_time)
    TextView mTvPlayTime;
    @BindView(R.id.talkPaintView)
    FingerView mPaintView;
    @BindView(R.id.play_save)
    AutofitTextView mPlaySave;
    @BindView(R.id.posture_all_box)
    ConstraintLayout mPostureAllBox;
    @BindView(R.id.iv_my_rhythm)
    ImageView mIvMyRhythm;
    @BindView(R.id.iv_posture_all)
    ImageView mIvPostureAll;
    @BindView(R.id.gestures_dialog)
    LinearLayout mGesturesDialog;
    @BindView(R.id.gestures_toast)
    LinearLayout mGesturesToast;


    /**
     * Preset posture count
     */
    public static int posturePresetCount = PaintPatternList.postures.length;

    /**
     * Default posture
     */
    public static int defaultPosture = PaintPatternList.defaultPostureIndex;

    /**
     * 绘制的点的总次数
     */
    private int pointCount = 0;

    /**
     * 绘制时间少于多长不允许保存
     */
    private int minMinutes = 5;

    /**
     * 菜单槽位
     */
    private int slot = 1;

    /**
     * 实际运行的节奏
     */
    private int currentPosition = -1;

    /**
     * 连续空值的次数
     */
    private int repeatCount = 0;

    /**
     * Longest run of "-10000" entries in gestureDistances that SaveRhythmTask keeps; indices
     * beyond that run length are dropped from every channel.
     */
    private int maxRepeatCount = 300;


    /**
     * paint state
     */
    private PlayState state = PlayState.IDLE;
    /**
     * Starts empty, so until a track name arrives the time label shows two spaces followed by the
     * time.
     */
    private String currentTrackName = "";
    /**
     * Bound views are null after unbind, so the time label is null-checked. The last track name
     * from onGestureSelected prefixes the time text, separated by two spaces.
     */
    private FingerServiceListener serviceListener = new FingerServiceListener() {
        @Override
        public void onGestureSelected(String s, boolean b) {
            currentTrackName = s;
        }

        @Override
        public void onRemainingChanged(int time) {
            if (mTvPlayTime != null) {
                if (mTvPlayTime.getVisibility() != View.VISIBLE) {
                    mTvPlayTime.setVisibility(View.VISIBLE);
                }
                mTvPlayTime.setText(String.format("%s  %s", currentTrackName, ScreenUtils.formatTime(time)));
            }

        }

        @Override
        public void onProgress(int step) {
            super.onProgress(step);
            // Each progress step from the service is passed on as the activity's output level.
            updateActivityProgress(step);
        }

        @Override
        public void onModeChanged(int status) {
            super.onModeChanged(status);
        }

        @Override
        public void onStopped(String name) {
            super.onStopped(name);
            // A stop resets the activity's output level to zero before step updates arrive.
            updateActivityProgress(0);
        }
    };


    /**
     * 关闭按钮弹窗
     */
    private void resetPlayback() {
        mIvPostureAll.setVisibility(View.VISIBLE);
        mIvMyRhythm.setVisibility(View.VISIBLE);
        mPostureAllBox.setVisibility(View.GONE);
        mTvPlayTime.setVisibility(View.GONE);
        mIvRecordCancel.setVisibility(View.GONE);

        // With -1 stored, the next playPosition call with any real index reaches play, because no
        // index matches -1.
        currentPosition = -1;
        mTvPlayTime.setText("");

        // Pauses only when something is playing, so a reset while idle leaves the player alone.
        if (playController.isPlaying()) {
            playController.pause();

        }
    }

    private void hidePlaySave() {
        mPlaySave.setVisibility(View.INVISIBLE);
    }

    /**
     * Every clickable view is wrapped by ViewClickThrottle so taps are throttled. This needs the
     * bound views, so onActivityCreated calls it after initView.
     */
    private void bindClickListeners() {
        ViewClickThrottle.setDefaultThrottledClick(mIvPostureAll, this::onPostureClick);
        ViewClickThrottle.setDefaultThrottledClick(mIvRhythmCancel, this::onRhythmCancelClick);
        ViewClickThrottle.setDefaultThrottledClick(mIvMyRhythm, this::openPostureDialog);
        ViewClickThrottle.setDefaultThrottledClick(mIvRecordCancel, this::onRecordCancelClick);
        ViewClickThrottle.setDefaultThrottledClick(mIvRhythmStart, this::onStartClick);
        ViewClickThrottle.setDefaultThrottledClick(mIvRhythmRound, this::onRoundClick);
        ViewClickThrottle.setDefaultThrottledClick(mIvRhythmHart, this::onHeartClick);
        ViewClickThrottle.setDefaultThrottledClick(mIvRhythmFlower, this::onFlowerClick);
        ViewClickThrottle.setDefaultThrottledClick(mPlaySave, this::onPlaySaveClick);
    }

    private void onPostureClick(android.view.View view) {
        // A stored index at or past posturePresetCount, such as a saved-pattern index, falls back
        // to preset 0.
        int index = (int) PreferenceUtils.getValue("SP_TAG_POSTURE_POSITION", 0);
        if (index >= TalkPaintFragment.posturePresetCount) {
            index = 0;
        }
        playPosition(index);
        showPosturePlaying(index);
    }

    private void onRhythmCancelClick(android.view.View view) {
        resetPlayback();
    }

    private void onPostureDialogSelect(RhythmDialog dialog, int index) {
        dialog.dismiss();
        // Dialog items count saved patterns from 0, so they are offset past the presets. For
        // example, if posturePresetCount were 4, item 2 would play position 6. selectRhythm is not
        // called here, so currentPosition keeps its previous value.
        playPosition(TalkPaintFragment.posturePresetCount + index);
        showRecordingView();
    }

    private void openPostureDialog(android.view.View view) {
        RhythmDialog dialog = new RhythmDialog();
        dialog.show(getFragmentManager());
        dialog.setListener(index -> onPostureDialogSelect(dialog, index));
    }

    private void onRecordCancelClick(android.view.View view) {
        resetPlayback();
    }

    private void onStartClick(android.view.View view) {
        // playPosition must run before selectRhythm because it compares against the old
        // currentPosition. Swapping the two would update the value first and skip play. The preset
        // is then stored for this slot, so initView can restore it.
        playPosition(0);
        selectRhythm(0);
        TalkPreferences.getInstance().setMenuKey(slot, 0);
    }

    private void onRoundClick(android.view.View view) {
        playPosition(1);
        selectRhythm(1);
        TalkPreferences.getInstance().setMenuKey(slot, 1);
    }

    private void onHeartClick(android.view.View view) {
        playPosition(2);
        selectRhythm(2);
        TalkPreferences.getInstance().setMenuKey(slot, 2);
    }

    private void onFlowerClick(android.view.View view) {
        playPosition(3);
        selectRhythm(3);
        TalkPreferences.getInstance().setMenuKey(slot, 3);
    }

    private void onPlaySaveClick(android.view.View view) {
        if (isRecording) {
            mPaintView.markEnd();
            // pointCount restarts, so the next drawing must reach the minimum again before the
            // save button reappears.
            pointCount = 0;
            isRecording = false;
            hidePlaySave();

            // An end index of 0 or less means nothing was drawn between markStart and markEnd.
            // Recording has already stopped and the button is hidden, so the method just returns.
            if (mPaintView.getEndIndex() <= 0) {
                LogUtils.warn(tag, "-->: 你还没有绘制");
                return;
            }

            List<GestureData> mRecordedGestures = DatabaseHelper.getInstance().getAllGestureData();
            // Builds the default name suffix. With 6 stored records and rhythms.length of 4, count
            // is 6 - 4 + 1 = 3; a null list gives 1.
            int count = mRecordedGestures != null ? (mRecordedGestures.size()
                    - PaintPatternList.rhythms.length + 1) : 1;
            String defaultName = getString(R.string.paint_my_rhythm) + (count);

            saveDialog = EditNameDialog.newInstance(1);
            saveDialog.setCurrentName(defaultName);
            saveDialog.setOnClickListener(new NameDialogListener(this));
            // The isAdded check keeps a dialog that is already attached from being shown a second
            // time.
            if (!saveDialog.isAdded()) {
                saveDialog.show(getFragmentManager(), "EditNameDialog");
            }

            //获取绘制出来的数据
            recordData = mPaintView.getRecordData();
            // The data is captured after show() returns, but onSave only comes from a later user
            // tap on the UI thread. So recordData and gestureDistances are filled before
            // NameDialogListener checks them.
            gestureDistances = FingerRhythmController.getInstance().getValues();

            // The service is stopped only after the recorded values have been read.
            serviceBinder.stop(true);
        }
    }

    /**
     * Calls play only when the position differs from currentPosition, so tapping the selected
     * preset again does not restart it. Only selectRhythm and resetPlayback change
     * currentPosition.
     */
    private void playPosition(int position) {
        Log.d(tag, "play:mInnerPosition " + currentPosition + " " + position);
        if (currentPosition != position) {
            playController.play(position);
        }
    }

    private void updateActivityProgress(int progress) {
        // The host activity must be a BaseScanActivity or this cast throws. A stop passes 0 here.
        BaseScanActivity activity = (BaseScanActivity) this.activity;
        activity.setMaxOutput(progress);
    }

    private void selectRhythm(int i) {

        // Returns early when i is already current, leaving the highlights as they are. Otherwise
        // it clears all four buttons and highlights one. An index outside 0–3 still updates
        // currentPosition but leaves no button selected.
        if (this.currentPosition != i) {
            this.currentPosition = i;
        } else {
            LogUtils.debug(tag, "mCurrentPosition == position-->" + i);
            return;
        }

        mIvRhythmStart.setSelected(false);
        mIvRhythmRound.setSelected(false);
        mIvRhythmHart.setSelected(false);
        mIvRhythmFlower.setSelected(false);

        switch (i) {
            case 0:
                mIvRhythmStart.setSelected(true);
                break;
            case 1:
                mIvRhythmRound.setSelected(true);
                break;
            case 2:
                mIvRhythmHart.setSelected(true);
                break;
            case 3:
                mIvRhythmFlower.setSelected(true);
                break;
        }
    }

    /**
     * Adds the size of channel 0 to pointCount on every call, so the total grows across all
     * releases of one recording until a save resets it. With integer division, 239 points give 239
     * / 60 + 1 = 4, below minMinutes of 5, while 240 give 5 and pass. Saving also needs state
     * IDLE, and temp.get(0) needs at least one channel list.
     */
    public boolean isSaveAllowed() {
        List<List<FingerPoint>> temp = mPaintView.getRecordData();
        pointCount += temp.get(0).size();
        int currentMinute = (int) (pointCount / 60 + 1);

        return currentMinute >= minMinutes && state == PlayState.IDLE;
    }


    /**
     * Switches to the preset box and starts the shared animation on each preset button.
     * selectRhythm runs last so the highlight follows the new index.
     */
    private void showPosturePlaying(int index) {
        mIvPostureAll.setVisibility(android.view.View.INVISIBLE);
        mPostureAllBox.setVisibility(android.view.View.VISIBLE);
        mIvRhythmStart.startAnimation(postureAnimation);
        mIvRhythmRound.startAnimation(postureAnimation);
        mIvRhythmHart.startAnimation(postureAnimation);
        mIvRhythmFlower.startAnimation(postureAnimation);
        mTvPlayTime.setVisibility(android.view.View.VISIBLE);
        mIvRecordCancel.setVisibility(android.view.View.GONE);
        selectRhythm(index);
    }

    /**
     * Shows only the record-cancel button; used when a saved pattern past the presets is playing.
     */
    private void showRecordingView() {
        mIvRecordCancel.setVisibility(android.view.View.VISIBLE);
        mIvMyRhythm.setVisibility(android.view.View.INVISIBLE);
        mIvPostureAll.setVisibility(android.view.View.INVISIBLE);
        mPostureAllBox.setVisibility(android.view.View.INVISIBLE);
    }

    private void startRecording() {
        // Posts the default posture for this slot before marking the start. The save button stays
        // hidden until the next release decides again.
        postMenuInfo(slot, defaultPosture, tag);
        mPaintView.markStart();
        isRecording = true;
        hidePlaySave();
    }

    private enum PlayState {
        IDLE, PLAY
    }

    List<List<FingerPoint>> recordData;

    private List<String> gestureDistances;

    private List<GestureData> recordedGestures;

    private void initView() {
        int index = TalkPreferences.getInstance().getMenuModeIndex(slot);
        // Switches the player to mode 1 when its mode is not a GestureMode; the cast below relies
        // on that switch.
        if (!(PlayerManager.getInstance().getMode() instanceof PlayerManager.GestureMode)) {
            PlayerManager.getInstance().setModeId(1);
        }
        playController = (PlayerManager.GestureMode) PlayerManager.getInstance().getMode();
        // If the service is not ready, this fragment registers as the callback so onServiceBound
        // arrives later; otherwise it binds at once.
        if (playController.getService() == null) {
            playController.setCallback(this);
        } else {
            onServiceBound(playController.getService());
        }
        mPaintView.setOnFingerStatusChangerListener(this);

        progressDialog = new ProgressDialog(activity);
        postureAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.posture_item_anim);

        // On first setup currentPosition is still -1, so the stored index is played.
        playPosition(index);
        if (playController.isPlaying()) {
            // Indices at or past posturePresetCount are saved patterns and get the recording view;
            // lower ones show the preset box.
            if (index >= posturePresetCount) {
                showRecordingView();
            } else {
                showPosturePlaying(index);
            }
        }

        // When nothing is playing, the menu gets defaultPosture instead of the stored index.
        if (!playController.isPlaying()) {
            index = defaultPosture;
        }
        postMenuInfo(slot, index, tag);
    }

    @Override
    protected boolean isGestureBlocked() {
        return false;
    }

    @Override
    protected void hideGestureTip() {
        super.hideGestureTip();
        if (mGesturesDialog != null) {
            mGesturesDialog.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onGestureNext() {
        // Returns until both the bound views, which unbind clears, and the service binder exist.
        if (mGesturesDialog == null) {
            return;
        }

        if (serviceBinder == null) {
            return;
        }

        showGestureTip(mGesturesDialog, mGesturesToast);
        playController.next();
        final int index = playController.getIndex();
        // Indices below 4 map to the four preset buttons that selectRhythm highlights; anything
        // higher is treated as a saved pattern. The new index is then stored for the slot.
        if (index < 4) {
            showPosturePlaying(index);
        } else {
            showRecordingView();
        }
        TalkPreferences.getInstance().setMenuKey(slot, index);
    }

    @Override
    protected void onPlayStart() {
        if (mGesturesDialog == null) {
            return;
        }

        if (serviceBinder == null) {
            return;
        }
        // Resumes first, so the index read next is the one that resumes playing.
        playController.resume();
        final int index = playController.getIndex();
        showGestureTip(mGesturesDialog, mGesturesToast);
        if (index < 4) {
            showPosturePlaying(index);
        } else {
            showRecordingView();
        }
        TalkPreferences.getInstance().setMenuKey(slot, index);
    }

    @Override
    protected void onPlayStop() {
        if (mGesturesDialog == null) {
            return;
        }

        if (serviceBinder == null) {
            return;
        }

        playController.pause();
        showGestureTip(mGesturesDialog, mGesturesToast);

        // resetPlayback pauses again only if playback is still reported as playing after the pause
        // above.
        resetPlayback();
    }


    @Override
    public void onFingerReleased() {
        // Runs on every release; isSaveAllowed also adds to pointCount here.
        mPlaySave.setVisibility(isSaveAllowed() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void pauseTalk() {
        super.pauseTalk();
        // Ends any open stroke mark before the play UI is reset.
        mPaintView.markEnd();

        resetPlayback();
    }

    @Override
    public void onFingerPressed() {
        // Only IDLE starts a recording; in PLAY a press is ignored.
        switch (state) {
            case IDLE:
                startRecording();
                break;
        }
    }

    @Override
    protected void resumeTalk() {
        try {
            // Any exception from postMenuInfo is caught and dropped, so this method cannot fail on
            // it.
            postMenuInfo(slot, defaultPosture, tag + ",onFragmentShow");
        } catch (Exception e) {
        }
    }

    @Override
    public void onServiceBound(Object binder) {
        // The binder must be a FingerService.FingerBinder. The listener and the paint view
        // attached here are both removed again in onDestroyView.
        serviceBinder = (FingerService.FingerBinder) binder;
        serviceBinder.getService().addListener(serviceListener);
        serviceBinder.attachViewTo(mPaintView);
    }

    @Override
    public void onServiceUnbound() {
    }

    @Override
    protected boolean isPlaying() {
        // Reports false before binding; after that it returns the binder's active flag.
        if (serviceBinder == null) {
            return false;
        }
        return serviceBinder.isActive();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView needs the views bound in onCreateView and the host activity; bindClickListeners
        // must come after initView.
        super.onActivityCreated(savedInstanceState);
        initView();
        bindClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound with ButterKnife, and the current account's recorded gestures are
        // loaded. getCurrentAccount must return an account here, or getUuuId throws a
        // NullPointerException.
        final View view = inflater.inflate(R.layout.fragment_talk_paint, container, false);
        unbinder = ButterKnife.bind(this, view);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        EntityBase ab = AccountManager.getInstance().getCurrentAccount();
        recordedGestures = databaseHelper.getRecordGestureData(ab.getUuuId());
        return view;
    }


    @Override
    public void onDestroyView() {
        // Views are unbound first; the later calls only use the binder and a view id, not the
        // bound fields. An active service gets replay before the listener is removed.
        unbinder.unbind();
        if (serviceBinder != null) {
            if (serviceBinder.isActive()) {
                serviceBinder.replay();
            }
            serviceBinder.getService().removeListener(serviceListener);
            serviceBinder.removeViewAt(R.id.talkPaintView);
        }
        super.onDestroyView();
    }


    /**
     * Inner task that reads recordData, gestureDistances and gestureName from the fragment.
     * onPreExecute and onPostExecute run on the UI thread and touch the dialogs and paint view;
     * doInBackground only builds and writes the record.
     */
    public class SaveRhythmTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle(R.string.paint_gesture_loading);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GestureData gestureData = new GestureData();
            FingerChannel record = new FingerChannel();
            // fixme 这里有大量的拷贝逻辑！！！
            for (int i = 0; i < recordData.size(); i++) {
                // Each point is rebuilt from its cx and cy only, so the stored lists are new
                // objects. Channel lists after the third fall through the switch and are not kept.
                List<FingerPoint> coordinates = new ArrayList<>();
                for (int j = 0; j < recordData.get(i).size(); j++) {
                    coordinates.add(new FingerPoint(recordData.get(i).get(j).getCx(), recordData.get(i).get(j).getCy()));
                }

                switch (i) {
                    case 0:
                        record.setChannel0(coordinates);
                        break;
                    case 1:
                        record.setChannel1(coordinates);
                        break;
                    case 2:
                        record.setChannel2(coordinates);
                        break;
                }
            }

            List<FingerPoint> channel0 = record.getChannel0();
            List<FingerPoint> channel1 = record.getChannel1();
            List<FingerPoint> channel2 = record.getChannel2();
            List<FingerPoint> saveChannel0 = new ArrayList<>();
            List<FingerPoint> saveChannel1 = new ArrayList<>();
            List<FingerPoint> saveChannel2 = new ArrayList<>();

            List<Integer> removePoints = new ArrayList<>();
            // Reset before the scan so a run from an earlier save does not carry over.
            repeatCount = 0;
            // An entry equal to "-10000" extends the current run, and any other entry ends it.
            // Once a run passes maxRepeatCount, each further index is marked. For example, a run
            // at indices 10 to 314 counts 1 to 305, so indices 310 to 314 are marked.
            for (int p = 0; p < gestureDistances.size(); p++) {
                if (!"-10000".equals(gestureDistances.get(p))) {
                    repeatCount = 0;
                } else {
                    repeatCount++;
                    if (repeatCount > maxRepeatCount) {
                        removePoints.add(p);
                    }
                }
            }

            // The marked indices come from gestureDistances and are applied by position to each
            // channel. Each point index is compared with the whole removePoints list.
            for (int i = 0; i < channel0.size(); i++) {
                boolean isRemove = false;
                for (int p : removePoints) {
                    if (i == p) {

                        isRemove = true;
                        break;
                    }
                }
                if (!isRemove) {
                    saveChannel0.add(channel0.get(i));
                }
            }
            record.setChannel0(saveChannel0);

            for (int i = 0; i < channel1.size(); i++) {
                boolean isRemove = false;
                for (int p : removePoints) {
                    if (i == p) {

                        isRemove = true;
                        break;
                    }
                }
                if (!isRemove) {
                    saveChannel1.add(channel1.get(i));
                }
            }
            record.setChannel1(saveChannel1);


            for (int i = 0; i < channel2.size(); i++) {
                boolean isRemove = false;
                for (int p : removePoints) {
                    if (i == p) {

                        isRemove = true;
                        break;
                    }
                }
                if (!isRemove) {
                    saveChannel2.add(channel2.get(i));
                }
            }
            record.setChannel2(saveChannel2);


            EntityBase ab = AccountManager.getInstance().getCurrentAccount();
            gestureData.setGestureDistance(gestureDistances);
            gestureData.setData(record);
            gestureData.setUuuId(ab.getUuuId());
            gestureData.setName(gestureName);
            // The data ID is the account UUID string followed by the current time in milliseconds.
            gestureData.setDataID(ab.getUuuId() + System.currentTimeMillis());
            gestureData.setCreatTime(ScreenUtils.getCurrentTime());
            //保存当前手势到数据库
            DatabaseHelper.getInstance().saveGestureData(gestureData, true);
            //重新读取已保存的手势
            recordedGestures = DatabaseHelper.getInstance().getRecordGestureData(AccountManager.getInstance().getCurrentAccount().getUuuId());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After the write on the UI thread, this stops the rhythm controller, clears the drawn
            // points, then closes the progress and name dialogs.
            FingerRhythmController.getInstance().stop();
            Toast.makeText(activity, R.string.paint_rhythm_save_success, Toast.LENGTH_SHORT).show();
            //清除已经绘制的点
            mPaintView.clearRecordPoints();
            progressDialog.dismiss();
            if (saveDialog != null) {
                saveDialog.dismiss();
            }
        }
    }

}

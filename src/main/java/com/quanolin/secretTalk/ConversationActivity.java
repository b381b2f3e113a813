/*
 * Runs a one-to-one chat screen where two paired users share control of their devices through a
 * socket room, with chat notices inserted through the RongIM client. The room owner drives its
 * device from the larger of a local and a remote motor level. The joiner runs a local player in
 * mode 0, 1 or 2 (music, paint or scene per the code's comments) and reports every state change
 * back to the room. One broadcast receiver acts as the hub: room join and leave, PWM and mode
 * changes, sensor data, alarm callbacks, device info, and hand gestures or button clicks all
 * arrive as intents and are routed to the private methods below. The role read in initData decides
 * which half of initView runs and which timers exist: the joiner gets the gift countdown and the
 * player, the owner gets the 60-second ring timer. onDestroy undoes the receiver, listener and
 * subscription registrations and persists the joiner's player state.
 */
package com.quanolin.secretTalk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.alarm.bean.AlarmData;
import com.quanolin.alarm.ui.IMAlarmActivity;
import com.quanolin.alarmdtos.AlarmDtosCallBackBean;
import com.quanolin.bean.Constants;
import com.quanolin.bean.Friend;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.database.DatabaseHelper;
import com.quanolin.database.table.Account;
import com.quanolin.database.table.FingerChannel;
import com.quanolin.database.table.GestureData;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.handPaint.finger.PaintPattern;
import com.quanolin.handPaint.finger.PaintPatternList;
import com.quanolin.manager.AccountManager;
import com.quanolin.manager.DeviceController;
import com.quanolin.music2.loader.SongQuery;
import com.quanolin.music2.misc.AsyncSongLoader;
import com.quanolin.music2.model.Song;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.rx.RxBus;
import com.quanolin.secretTalk.event.TalkMenuInfoEvent;
import com.quanolin.secretTalk.msg.AlarmCardMessage;
import com.quanolin.secretTalk.player.PlayerListener;
import com.quanolin.secretTalk.player.PlayerManager;
import com.quanolin.secretTalk.ui.RemoteClockDialog;
import com.quanolin.secretTalk.ui.TalkExtensionActivity;
import com.quanolin.secretTalk.widget.PlayerListBottomDialog;
import com.quanolin.secretTalk.widget.WaveView;
import com.quanolin.skin.SkinHelper;
import com.quanolin.socket.SocketConstants;
import com.quanolin.socket.SocketManager;
import com.quanolin.ui.MainActivity2;
import com.quanolin.ui.OtherProfileActivity;
import com.quanolin.utils.ActivityStack;
import com.quanolin.utils.ActivityUtils;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.VTAlarm;
import com.quanolin.widget.ArrayWheelAdapter;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.SceneWaveView;
import com.quanolin.widget.VerticalProgressBarBySensor;
import com.quanolin.widget.dialog.CommonDialog;
import com.quanolin.widget.dialog.CustomDialog;
import com.quanolin.widget.view.JJJView;
import com.quanolin.widget.wheelview.view.WheelView;

import app.context.LocaleHelper;
import callback.PermissionCallback;
import music.DeviceStateHelper;
import app.pattern.PatternTable;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import v2.AlarmSettings;
import v2.RingListLoader;

/**
 * 单聊
 */
public class ConversationActivity extends BaseScanActivity implements PlayerListener,
        UserDataProvider.UserInfoProvider,
        androidx.loader.app.LoaderManager.LoaderCallbacks<List<Song>>,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "ConversationActivity";
    /**
     * 时间单位
     */
    public final static String HOUR_UNIT = "Hour";
    /**
     * Together with HOUR_UNIT, passed as the unit key to setupWheel and onTimeSelected; both
     * compare it with equals, so any string other than HOUR_UNIT is treated as the minute wheel.
     */
    public final static String MINUTE_UNIT = "Minute";
    private static final int GESTURE_HIDE_DELAY = 1200;       // ms：手势动画隐藏延迟
    /**
     * Used only for the x_up_2 gesture: the play action is posted this long after the hand is
     * raised, so a quick lay gesture inside that second can change gestureType first and cancel
     * it.
     */
    private static final int GESTURE_TOAST_DELAY = 1000;      // ms：抬手手势延迟执行
    /**
     * Besides driving the loop, a pending MSG_VIBRATE in vibrationHandler is what mergeMotorLevels
     * checks to tell that an alarm vibration is running, and it then leaves the motor alone.
     */
    private static final int MSG_VIBRATE = 2;                 // 闹钟震动循环消息
    private static final int MSG_HIDE_GESTURE = 3;             // 隐藏手势浮层
    private static final int MSG_GESTURE_ACTION = 4;           // 延迟执行手势
    /**
     * Posted by onStateChanged 260 ms after playback stops, so a zero PWM reaches the room after
     * the stop has been handled locally.
     */
    private static final int MSG_RESET_PWM = 5;                // 发送PWM归零
    /**
     * One pattern byte is sent per interval, so a pattern of n bytes repeats every n × 250 ms; for
     * example, 8 bytes give a 2-second cycle.
     */
    private static final int VIBRATE_INTERVAL = 250;          // ms：闹钟震动间隔
    /**
     * Set in initView on a normal start and cleared in onDestroy only if it still points to this
     * activity, so a newer instance is not wiped by an older one's teardown.
     */
    public static ConversationActivity instance = null;
    /**
     * Assigned only in initData from SocketManager and compared against STATE_OWNER or
     * STATE_JOINER throughout; the live SocketManager state is read separately in a few handlers.
     */
    private SocketConstants.RoomState role;                    // 当前用户在房间中的角色（主控/被控）
    private Account account;                                    // 本方用户登录账号信息
    /**
     * Starts from Friend's value and is replaced by each device_info broadcast; 0 is treated as no
     * device known, so initView sends no status notice and turns singing off.
     */
    private int deviceSb;  //设备类型
    /**
     * Gates showClockBox: when the alarm is supported but this flag is false, only a toast naming
     * the partner's device is shown.
     */
    private boolean partnerConnected;  //对方设备的连接状态
    /**
     * alarmHour is the 1-based value from the hour wheel (wheel position + 1); startAlarm combines
     * the two as alarmHour * 60 + alarmMinute seconds.
     */
    private int alarmHour, alarmMinute;

    private PlayerManager player;                              // 播放器管理对象
    /**
     * The partner's play flag as last reported by MODE_CHANGE; the owner uses it to decide whether
     * zero levels should stop the device and restart the scene wave.
     */
    private boolean playing;                              // 对方是否播放中
    /**
     * Last sub-mode chosen for music, paint and scene, written by showControlInfo and used as the
     * highlighted row in showPlaylist.
     */
    private int musicIndex, paintIndex, sceneIndex;              // 各模式选中索引

    /**
     * Filled by initAlarmWheels as zero-padded strings and handed to the wheel adapters in
     * setupWheel.
     */
    private ArrayList<String> hourItems;                         // 小时滚轮选项
    private ArrayList<String> minuteItems;                       // 分钟滚轮选项

    // 用户身份区域
    @BindView(R.id.iv_user_identity)
    ImageView mIvUserIdentity;                                // 用户身份图标
    @BindView(R.id.tv_user_identity)
    TextView mTvUserIdentity;                                 // 用户身份文本
    @BindView(R.id.group_accused)
    Group mGroupAccused;                                      // 主控方控件组
    @BindView(R.id.iv_open_down)
    ImageView mIvOpenDown;                                    // 展开下方控件
    @BindView(R.id.iv_vibration)
    ImageView mIvVibration;                                   // 震动开关
    @BindView(R.id.iv_mode)
    ImageView mIvMode;                                        // 模式图标

    // 标题栏区域
    @BindView(com.vt.magicmotion.R.id.back)
    ImageView mBack;                                          // 返回按钮
    @BindView(R.id.tv_alarm_cancel)
    TextView mAlarmCancel;                                    // 取消礼物按钮
    @BindView(butterknife.R.id.title)
    TextView mNick;                                           // 用户昵称
    @BindView(R.id.title_layout_wrapper)
    RelativeLayout mTitleLayout;                               // 标题栏布局

    // 闹钟构造布局区域
    @BindView(R.id.extension_view)
    ConstraintLayout mExtensionView;                           // 构造闹钟布局
    @BindView(R.id.alarm_view)
    ConstraintLayout mAlarmView;                               // 闹钟显示布局
    @BindView(R.id.im_alarm_title)
    TextView mAlarmTitle;                                      // 闹钟标题
    @BindView(R.id.tv_clock_min)
    TextView mTvClockMin;                                      // 闹钟分钟
    @BindView(R.id.tv_clock_sec)
    TextView mTvClockSec;                                      // 闹钟秒数

    // 波形图区域
    @BindView(R.id.wave_view_box)
    RelativeLayout mWaveViewBox;                                // 波形图容器
    @BindView(R.id.phythm_view)
    MusicWaveView mPlantView;                                   // 律动模式波形
    @BindView(R.id.music_view)
    WaveView mMusicView;                                        // 音乐模式波形
    @BindView(R.id.scene_view)
    SceneWaveView mSceneView;                                   // 致幻模式波形

    // 闹钟时间选择区域
    @BindView(R.id.clock_box)
    ConstraintLayout clockBox;                                 // 时钟容器
    @BindView(R.id.time_layout)
    LinearLayout mTimeLayout;                                  // 时间选择布局
    @BindView(R.id.alarm_mode_layout)
    LinearLayout mAlarmModeLayout;                             // 闹钟模式布局
    @BindView(R.id.remote_alarm_hour)
    WheelView mRemoteAlarmHour;                                // 小时滚轮
    @BindView(R.id.remote_alarm_minutes)
    WheelView mRemoteAlarmMinutes;                             // 分钟滚轮
    @BindView(R.id.mode_wheel)
    WheelView mModeWheel;                                      // 模式滚轮
    @BindView(R.id.alarm_time_set)
    LinearLayout mAlarmTimeSet;                                // 闹钟时间设置
    @BindView(R.id.time_arrow)
    LinearLayout mTimeArrow;                                   // 时间箭头
    @BindView(R.id.mode_arrow)
    LinearLayout mModeArrow;                                   // 模式箭头
    @BindView(R.id.tv_time)
    TextView mTvTime;                                         // 时间显示文本
    @BindView(R.id.tv_mode)
    TextView mTvMode;                                         // 模式显示文本
    @BindView(R.id.bt_cancel)
    TextView mBtCancel;                                       // 取消按钮
    @BindView(R.id.bt_send)
    TextView mBtSend;                                         // 发送按钮
    @BindView(R.id.iv_alarm_vibration)
    ImageView mIvAlarmVibration;                              // 震动开关

    // 播放控制区域
    @BindView(R.id.tv_mode_index_name)
    TextView mTvModeIndexName;                               // 模式索引名称

    // 手势提示区域
    @BindView(R.id.gestures_dialog)
    LinearLayout mGesturesDialog;                            // 手势提示弹窗
    @BindView(R.id.gestures_big)
    LottieAnimationView mGesturesBig;                        // 大手势动画
    @BindView(R.id.gestures_small)
    LottieAnimationView mGesturesSmall;                      // 小手势动画
    @BindView(R.id.gestures_tip)
    TextView mGesturesTip;                                   // 手势提示文本
    @BindView(R.id.gestures_toast)
    LinearLayout mGesturesToast;                             // 手势提示Toast
    @BindView(R.id.toast_text)
    TextView mGesturesToastText;                             // Toast文本
    @BindView(R.id.toast_icon)
    ImageView mGesturesToastIcon;                            // Toast图标

    /**
     * Saved by applyAlarmMode before it forces the vibration icon on, and restored when the ring
     * timer finishes.
     */
    private boolean vibrationWasSelected;                    // 记录闹钟前震动状态
    /**
     * Shared CountdownTimer singleton, obtained only in the joiner branch of initView through
     * initAlarmTimer; it stays null for the owner.
     */
    private CountdownTimer countdownTimer;                   // 闹钟倒计时
    private PlayerListBottomDialog playerListDialog;         // 播放列表弹窗
    /**
     * Own motor level (owner side) or the level last set by playback; merged with remoteMotorLevel
     * by taking the maximum.
     */
    private int localMotorLevel = 0;                         // 本地电机级别
    private int remoteMotorLevel = 0;                        // 远程电机级别
    /**
     * Cleared by scheduleAlarm and set on the first DTOS callback that reports the alarm open, so
     * the alarm message id goes to the room once per scheduled alarm.
     */
    private boolean alarmOpened = false;                     // 闹钟是否已开启
    /**
     * Set when a DTOS ring callback reports countdown 0 and cleared in onAlarmDialogDismissed;
     * while it is set the owner ignores MODE_CHANGE stops and all PWM_CHANGE intents.
     */
    private boolean remoteRinging = false;                   // 是否正在响铃
    /**
     * Makes z_up_2 advance only once: it is set when the next track is triggered and cleared only
     * by x_lay_2, so repeated raises without a lay in between do nothing.
     */
    private boolean gestureTriggered = false;                // 下一个手势是否已触发
    private int gestureType = -1;                            // 手势类型：0=放下暂停,1=抬手播放,2=下一个,3=单击,4=双击,5=单击播放
    private ConversationMenuFragment talkFragment;          // 对话菜单Fragment
    /**
     * True between x_lay_2 and the next x_up_2 or z_up_2; on devices whose subtype string is "61",
     * mergeMotorLevels pauses output while it is set.
     */
    private boolean layPressed = false;                      // 手势放下状态
    /**
     * Pattern table from PatternTable; applyAlarmMode indexes it by alarm mode and showPlaylist
     * lists one entry per row.
     */
    private byte[][] sequenceData;                           // 致幻序列数据
    private ArrayList<PaintPattern> paintItems;              // 绘制模式列表
    private Gson gson;

    // 广播接收器：处理房间状态、设备连接、模式切换等事件
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        // 隐藏弹窗并结束页面
        private void dismissAndFinish(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }

        // 处理传感器数据广播
        private void handleSensorData(Intent intent) {
            SocketConstants.RoomState roomState = SocketManager.getInstance().getRoomState();
            float value = intent.getFloatExtra(Constants.EXTRA_DATA, 0.0f);
            boolean isRelelase = intent.getBooleanExtra(Constants.EXTRA_STOP, false);
            // When the press switch preference is off the value is forced to 0, so the owner sends
            // PWM 0 and the joiner sets speed 0 instead of ignoring the event.
            boolean pressSwitch = (boolean) PreferenceUtils.getValue("press_switch", true);
            if (!pressSwitch) {
                value = 0.0f;
            }
            if (roomState == SocketConstants.RoomState.STATE_OWNER) {
                // 主控模式：发送电机级别
                remoteMotorLevel = (int) (value * 100);
                // PWM type is switched to remote before sending, so the controller treats the
                // level as coming from the partner; onDestroy switches it back to override.
                if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_remote) {
                    DeviceController.getInstance().setPwmType(ConnectionType.type_remote);
                }
                SocketManager.getInstance().sendPwm(remoteMotorLevel);
                LogUtils.debug(TAG, "onReceive:2222, " + localMotorLevel + " , " + remoteMotorLevel);
                mergeMotorLevels(localMotorLevel, remoteMotorLevel);
                // The device is stopped only when the sensor reports release and both levels are
                // zero; a release while local playback still outputs keeps the motor running.
                if (isRelelase && (localMotorLevel == 0 && remoteMotorLevel == 0)) {
                    DeviceController.getInstance().stopWithQueue();
                }
            } else if (SocketConstants.RoomState.STATE_JOINER == roomState) {
                // 被控模式：调整播放器速度
                PlayerManager.getInstance().setSpeed(value, isRelelase);
                JJJView pv = getModeView(menuKey);
                // getModeView returns null when talkFragment is unset, and requireNonNull then
                // throws here, outside any try block.
                Objects.requireNonNull(pv).updateSpeedScale(value, menuKey);
            }
        }

        // 广播接收主方法
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches purely on the action string; actions not listed in
            // registerActionReceivers never reach this method.
            String action = intent.getAction();
            if ("com.v.magicmotion.SELF_JOIN".equals(action)) {
                // 本方加入房间成功
                try {
                    // 根据角色更新身份显示
                    mTvUserIdentity.setText((SocketConstants.RoomState.STATE_OWNER != role) ? R.string.im_controller : R.string.im_inviter);
                    ToastUtils.postShowShortRes(R.string.IMConnectSuccessTip);
                    // 闹钟显示时恢复计时器
                    if (mAlarmView.getVisibility() == View.VISIBLE && !countdownTimer.isRunning()) {
                        countdownTimer.resume();
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "SELF_JOIN: " + e.getMessage());
                }
            } else if ("com.v.magicmotion.SELF_LEFT".equals(action)) {
                // 本方离开房间
                try {
                    mTvUserIdentity.setText(R.string.IMConnectConnecting);
                    // 被控模式下且计时器运行中，停止计时
                    if (SocketConstants.RoomState.STATE_JOINER == role && countdownTimer.isRunning()) {
                        countdownTimer.stop();
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "SELF_LEFT: " + e.getMessage());
                }
            } else if ("com.v.magicmotion.SOMEONE_LEFT".equals(action)) {
                // 对方离开房间
                try {
                    mTvUserIdentity.setText(R.string.IMpartnerReconning);
                    // When the partner leaves, the owner stops the device and resets the scene
                    // wave so no remote level keeps driving the motor.
                    if (SocketConstants.RoomState.STATE_OWNER == role) {
                        stopTopView();
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "SOMEONE_LEFT: " + e.getMessage());
                }
            } else if ("com.v.magicmotion.SOMEONE_JOIN".equals(action)) {
                // 对方重新连接
                try {
                    ToastUtils.postShowShortRes(R.string.IMpartnerReconnect);
                    // 更新身份显示
                    mTvUserIdentity.setText((SocketConstants.RoomState.STATE_OWNER != role) ? R.string.im_controller : R.string.im_inviter);
                } catch (Exception e) {
                    LogUtils.error(TAG, "SOMEONE_JOIN: " + e.getMessage());
                }
            } else if ("com.v.magicmotion.ROOM_EXIT".equals(action)) {
                // 房间退出通知
                try {
                    // 停止振动，断开连接，重置播放器
                    DeviceController.getInstance().stopVibe();
                    RongIM.getInstance().disconnect();
                    if (player != null) {
                        player.reset();
                    }
                    // 如果当前在会话页面，显示提示对话框
                    if (ActivityStack.getInstance().getTopActivity() instanceof ConversationActivity) {
                        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
                        builder.setTitle(getResources().getString(R.string.prompt));
                        builder.setMessage(getResources().getString(R.string.im_partner_left));
                        builder.setNegativeButton(getResources().getString(R.string.game_sure), (dialog, which) -> dismissAndFinish(dialog, which));
                        CustomDialog mCustomDialog = builder.create();
                        mCustomDialog.show();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "EXIT_ROOM: " + e.getMessage());
                }
            } else if (SocketConstants.LOCAL_MOTOR_LEVEL_ACTION.equals(action)) {
                // 本地电机级别更新
                try {
                    // The local level is forwarded to the room first, then merged with the last
                    // remote level for this device.
                    localMotorLevel = intent.getIntExtra("local_motor_data", 0);
                    SocketManager.getInstance().sendPwm(localMotorLevel);
                    mergeMotorLevels(localMotorLevel, remoteMotorLevel);
                } catch (Exception e) {
                    LogUtils.error(TAG, "MOTOR_LEVEL: " + e.getMessage());
                }
            } else if ("com.v.magicmotion.MODE_CHANGE".equals(action)) {
                // 模式切换（播放/暂停）
                try {
                    // Missing extras fall back to the current menuKey and to the stored sub-mode
                    // index for that mode.
                    int curMode = intent.getIntExtra("mode", menuKey);
                    int modeIndex = intent.getIntExtra("sub_mode", TalkPreferences.getInstance().getMenuModeIndex(curMode));
                    String des = intent.getStringExtra("des");
                    boolean isPlay = intent.getBooleanExtra("is_play", false);
                    // A stop report halts the device, except on the owner while the alarm is
                    // ringing, where the whole intent is dropped so the ring keeps control.
                    if (!isPlay) {
                        // 主控模式下响铃时不切换
                        if (role == SocketConstants.RoomState.STATE_OWNER && remoteRinging) {
                            return;
                        }
                        DeviceController.getInstance().stopWithQueue();
                    }
                    // 更新播放状态和UI显示
                    if (curMode != 4) {
                        playing = isPlay;
                        setRemoteView(playing, curMode, modeIndex, des);
                    }
                    if (!isPlay) {
                        if (mSceneView != null) {
                            mSceneView.startWave();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "MODE_CHANGE: " + e.getMessage());
                }
            } else if ("com.v.magicmotion.PWM_CHANGE".equals(action)) {
                // PWM电机级别变化
                try {
                    // Parsing uses Integer.parseInt, so a non-numeric level throws and is caught
                    // below, skipping the merge.
                    String motorLevel = intent.getStringExtra("motor_level");
                    // 主控模式下响铃时不处理
                    if (role == SocketConstants.RoomState.STATE_OWNER && remoteRinging) {
                        return;
                    }
                    if (!TextUtils.isEmpty(motorLevel)) {
                        // Uses the live SocketManager role rather than the role field to decide
                        // which side's level the partner's PWM represents.
                        if (SocketManager.getInstance().getRoomState() == SocketConstants.RoomState.STATE_OWNER) {
                            // 主控模式：更新本地级别
                            localMotorLevel = Integer.parseInt(motorLevel);
                            if (!playing && (localMotorLevel == 0)) {
                                DeviceController.getInstance().stopWithQueue();
                            }
                        } else {
                            // 被控模式：更新远程级别
                            remoteMotorLevel = Integer.parseInt(motorLevel);
                            // On the joiner, a zero partner level with the local player idle stops
                            // the device and resets the scene wave.
                            if (!player.isPlaying() && (remoteMotorLevel == 0)) {
                                DeviceController.getInstance().stopWithQueue();
                                if (mSceneView != null) {
                                    mSceneView.startWave();
                                }
                            }
                        }
                    }
                    // Merges even when the level string was empty, so the view and motor are
                    // refreshed with the unchanged levels.
                    mergeMotorLevels(localMotorLevel, remoteMotorLevel);
                } catch (Exception e) {
                    LogUtils.error(TAG, "PWM_CHANGE: " + e.getMessage());
                }
            } else if (Constants.ACTION_SENSOR_DATA_RECEIVED.equals(action)) {
                // 传感器数据接收
                runOnUiThread(() -> handleSensorData(intent));
            } else if ("com.v.magicmotion.REMOTE_ALARM_MODE_CHANGE".equals(action)) {
                // 闹钟模式变化
                try {
                    // Missing extra defaults to mode 0, which applyAlarmMode maps to the first
                    // vibration pattern.
                    int sceneMode = intent.getIntExtra("bonus_scene_mode", 0);
                    applyAlarmMode(sceneMode);
                } catch (Exception e) {
                    LogUtils.error(TAG, "REMOTE_ALARM_MODE_CHANGE: " + e.getMessage());
                }
            } else if ("com.v.magicmotion.SUPPORT_ALARM".equals(action)) {
                // 设备是否支持闹钟功能
                alarmSupported = intent.getBooleanExtra("support_alarm", false);
                if (alarmSupported && clockBox.getVisibility() == View.VISIBLE) {
                    hideClockBox();
                }
                talkFragment.setAlarmMode(alarmSupported);
            } else if ("com.v.magicmotion.device_info".equals(action)) {
                // 设备信息更新
                deviceSb = intent.getIntExtra("sb", 0);
                partnerConnected = intent.getBooleanExtra("isConn", false);
                sendDeviceStatusMessage();
                // Singing on the scene view is enabled for subtypes that isSubType52Or48 rejects
                // and disabled for those it accepts; initView applies the same rule.
                if (!DeviceHelper.getInstance().isSubType52Or48(deviceSb)) {
                    mSceneView.setSinging(true, "ACTION_DEVICE_INFO true");
                } else {
                    mSceneView.setSinging(false, "ACTION_DEVICE_INFO false");
                }
            } else if (Constants.ACTION_IM_ALARM.equals(action)) {
                // IM闹钟（融云消息）
                alarmCardMessage = intent.getParcelableExtra("alarm_card_msg");
                scheduleAlarm();
                talkFragment.updateAlarmCardState(alarmCardMessage);
            } else if (Constants.ACTION_DEVICE_SERVICE_DISCOVERED.equals(action)) {
                // 设备服务发现完成
                if (!isOwner()) return; // 仅主控模式处理
                int sb = Integer.parseInt(DeviceHelper.getInstance().getSubType());
                if (!DeviceHelper.getInstance().isSubType52Or48(sb)) {
                    mSceneView.setSinging(true, "ACTION_DEVICE_SERVICE_DISCOVERED true");
                } else {
                    mSceneView.setSinging(false, "ACTION_DEVICE_SERVICE_DISCOVERED false");
                }
            } else if (Constants.ACTION_ALARM_CALLBACK.equalsIgnoreCase(action)) {
                // 闹钟回调
                String data = intent.getStringExtra("alarmData");
                String tag = intent.getStringExtra("alarmTag");
                AlarmData alarmData = new Gson().fromJson(data, AlarmData.class);
                if (alarmData.isAlarmOpen()) {
                    // 闹钟打开时重置计数
                    alarmCount = 0;
                    String alarmJson = AlarmSettings.getInstance().getAlarmJson();
                    AlarmData settings = new Gson().fromJson(alarmJson, AlarmData.class);
                    settings.setAlarmOpen(true);
                    settings.setHasAlarm(true);
                    settings.setRepeatOpen(alarmData.isRepeatOpen());
                    AlarmSettings.getInstance().saveAlarmData(settings);
                    // 发送闹钟消息到房间
                    if (alarmCardMessage != null) {
                        SocketManager.getInstance().sendMessageToRoom(alarmCardMessage.getMsgId());
                    }
                } else if (!"closeAlarm".equals(tag) && alarmCount < maxAlarmCount) {
                    // 未关闭时继续安排闹钟
                    scheduleAlarm();
                }
            } else if (Constants.ACTION_DTOS_ALARM_RECEIVED.equalsIgnoreCase(action)) {
                // 设备闹钟回调（DTOS）
                AlarmDtosCallBackBean bean = (AlarmDtosCallBackBean) intent.getSerializableExtra(Constants.EXTRA_DATA);
                if (bean != null) {
                    AlarmDtosCallBackBean.CallBackInfo info = bean.getData();
                    // The card message id is sent once per schedule, guarded by alarmOpened, and
                    // only when a card message exists.
                    if (info.getOpen() && alarmCardMessage != null) {
                        if (!alarmOpened) {
                            // 闹钟首次打开，发送消息
                            SocketManager.getInstance().sendMessageToRoom(alarmCardMessage.getMsgId());
                            alarmOpened = true;
                        }
                    }
                    if (info.getRing()) {
                        // 处理响铃
                        if (info.getCountdown() == 0) {
                            remoteRinging = true;
                        }
                    }
                }
            } else if ("alarm_receive_ok".equals(action)) {
                // 闹钟接收成功（IM）
                String msgId = intent.getStringExtra("alarm_msg_id");
                talkFragment.updateAlarmCardStateById(msgId);
            } else if ("com.v.magicmotion.REMOTE_ALARM_STATUS_CHANGE".equals(action)) {
                // 闹钟状态改变
                try {
                    // Inserts a local notice only: receive-gift when the status is true,
                    // partner-revoke when false.
                    boolean sceneStatus = intent.getBooleanExtra("bonus_scene_status", false);
                    if (sceneStatus) {
                        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, Friend.getInstance().getUuuid(), Message.SentStatus.SENT, receiveGiftMessage, null);
                    } else {
                        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, Friend.getInstance().getUuuid(), Message.SentStatus.SENT, partnerRevokeMessage, null);
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "REMOTE_ALARM_STATUS_CHANGE: " + e.getMessage());
                }
            } else if ("x_lay_2".equalsIgnoreCase(action)) {
                // 手势：放下
                layPressed = true;
                if (isOwner()) {
                    ToastUtils.showShortRes(R.string.lay_cancel_vibrate);
                }
                if (isGestureHidden()) return;
                if (isOwner()) return; // 主控模式下不处理
                // For the joiner, handleGesture calls showControlPanel with the current key, which
                // toggles playback; a lay while playing therefore pauses it.
                if (isResumed) {
                    gestureType = 0; // 放下
                    gestureTriggered = false;
                    handleGesture();
                }
            } else if ("x_up_2".equalsIgnoreCase(action)) {
                // 手势：抬手
                layPressed = false;
                if (isGestureHidden()) return;
                if (isOwner()) return; // 主控模式下不处理
                if (isResumed) {
                    gestureType = 1; // 抬手
                    gestureHandler.sendEmptyMessageDelayed(MSG_GESTURE_ACTION, GESTURE_TOAST_DELAY);
                }
            } else if ("z_up_2".equalsIgnoreCase(action)) {
                // 手势：Z轴向上
                layPressed = false;
                if (isGestureHidden()) return;
                if (isOwner()) return; // 主控模式下不处理
                // Advances to the next item once per lay cycle; despite its name, stopAllPlayback
                // moves the player to the next entry.
                if (isResumed) {
                    if (!gestureTriggered) {
                        gestureType = 2; // 下一个
                        gestureTriggered = true;
                        stopAllPlayback();
                    }
                }
            } else if (Constants.ACTION_DTOS_BUTTON1_CLICK.equalsIgnoreCase(action)) {
                // 按键：单击
                boolean isConnecting = intent.getBooleanExtra(Constants.EXTRA_DATA, false);
                LogUtils.debug(TAG, "onReceive: btn click ");
                if (isConnecting) return;
                if (isOwner()) return; // 主控模式下不处理
                if (isResumed) {
                    gestureType = 3; // 单击
                    if (player.isPlaying()) {
                        stopAllPlayback();
                    } else {
                        gestureType = 5; // 单击播放
                        handleGesture();
                    }
                }
            } else if (Constants.ACTION_DTOS_BUTTON1_DOUBLE_CLICK.equalsIgnoreCase(action)) {
                // 按键：双击
                LogUtils.debug(TAG, "onReceive: btn double click");
                if (isOwner()) return; // 主控模式下不处理
                if (isResumed) {
                    gestureType = 4; // 双击
                    handleGesture();
                }
            }

        }
    };
    // 手势处理Handler：处理延迟动作
    private Handler gestureHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_HIDE_GESTURE:
                    // Hides the gesture overlay that showGestureHint posted with
                    // GESTURE_HIDE_DELAY.
                    mGesturesDialog.setVisibility(View.GONE);
                    break;
                case MSG_GESTURE_ACTION:
                    // If a lay gesture changed gestureType to 0 within the delay, the raised-hand
                    // play action is dropped.
                    if (gestureType == 1) {
                        handleGesture();
                    }
                    break;
                case MSG_RESET_PWM:
                    // Sends a zero PWM to the partner after the local stop.
                    SocketManager.getInstance().sendPwm(0);
                    break;
            }
        }
    };
    /**
     * Chat notices built once in initGiftMessages and reused for each insertOutgoingMessage call;
     * connectStateMessage is rebuilt by sendDeviceStatusMessage.
     */
    private InformationNotificationMessage joinMessage;         // 加入消息
    private InformationNotificationMessage sendGiftMessage;     // 发送礼物消息
    private InformationNotificationMessage receiveGiftMessage;  // 接收礼物消息
    private InformationNotificationMessage createGiftMessage;   // 创建礼物消息
    private InformationNotificationMessage partnerRevokeMessage; // 对方撤销礼物消息
    private InformationNotificationMessage partnerServiceMessage; // 对方服务消息（震动）
    private InformationNotificationMessage revokeGiftMessage;    // 撤销礼物消息
    private InformationNotificationMessage connectStateMessage;  // 连接状态消息
    // 响铃计时器
    private SimpleCountdownTimer ringTimer;

    // ============= 成员变量 =============
    private String[] audioPermissions = PermissionGroups.INSTANCE.getMediaPermissions();              // 媒体权限
    private String[] storagePermissions = PermissionGroups.INSTANCE.getAudioPermissions();           // 音频权限
    /**
     * Limit for retrying scheduleAlarm from ACTION_ALARM_CALLBACK; alarmCount is reset to 0 when
     * an alarm reports open.
     */
    private int maxAlarmCount = 3;                                    // 最大闹钟触发次数
    private int alarmCount = 0;                                       // 当前闹钟触发次数
    private ArrayList<Song> songs = new ArrayList<>();                // 歌曲列表
    /**
     * Ensures stopTopView runs once per paused stretch rather than on every merge while the
     * vibration icon or lay pause is active.
     */
    private boolean mergePaused = false;                              // 电机级别合并是否暂停
    private AlarmCardMessage alarmCardMessage;                         // 闹钟卡片消息
    private byte[] vibrationPattern;                                   // 当前闹钟震动模式
    /**
     * Each MSG_VIBRATE advances the index before reading, wrapping to 0 at the end, and re-posts
     * itself every VIBRATE_INTERVAL until removed. For a 4-byte pattern started by
     * startVibrationLoop at index 0, the bytes sent are 1, 2, 3, 0, 1 and so on. While the alarm
     * vibration icon is selected a 0 is sent instead, keeping the loop timing but silencing the
     * motor.
     */
    private Handler vibrationHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_VIBRATE) {
                // 循环震动：每次发送一个字节
                vibrationIndex = (vibrationIndex + 1);
                if (vibrationIndex >= vibrationPattern.length) {
                    vibrationIndex = 0;
                }
                byte b = vibrationPattern[vibrationIndex];
                if (mIvAlarmVibration.isSelected()) {
                    b = (byte) 0x00; // 关闭震动时发送0
                }
                DeviceController.getInstance().updatePwmNoChange(b, "conversation");
                vibrationHandler.sendEmptyMessageDelayed(MSG_VIBRATE, VIBRATE_INTERVAL);
            }
        }
    };
    /**
     * Stays -1 until initDefaultMode or a menu change sets it; getModeView(-1) depends on the
     * fragment's handling of that key.
     */
    private int menuKey = -1;                                    // 当前菜单模式
    /**
     * Set by initPlayer to 0 when audio permissions are granted, otherwise 2, and read by
     * initDefaultMode.
     */
    private int defaultMode = 2;                                 // 默认模式索引
    private int vibrationIndex = 0;                              // 震动序列索引
    /**
     * Reset to 60 whenever the ring countdown starts or finishes.
     */
    private int alarmCountdown = 60;                             // 倒计时秒数
    protected ArrayList<io.reactivex.disposables.Disposable> subscriptions = new ArrayList<>();
    private int modeWheelIndex;                                  // 模式滚轮当前索引
    /**
     * Saved in onSaveInstanceState so a recreated activity can relaunch the room: FLAG_DISABLED
     * for the owner, FLAG_ENABLED for the joiner.
     */
    private int roomRole = -1;                                   // 当前用户在房间中的角色
    boolean alarmSupported;                                      // 设备是否支持闹钟功能
    /**
     * Set while animateSwap's animator set runs; showControlPanel returns early while it is true
     * so a mode switch cannot interleave with the animation.
     */
    private boolean transitioning = false;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; IMAlarmActivity results go to onAlarmActivityResult.
     */
    private androidx.activity.result.ActivityResultLauncher<Intent> alarmLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), this::onAlarmActivityResult); // 闹钟Activity启动器

    // 闹钟倒计时监听
    CountdownTimer.TimerListener alarmTimerListener = new CountdownTimer.TimerListener() {
        @Override
        public void onReset() {
            mAlarmView.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            sendCurrentMode();
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, Friend.getInstance().getUuuid(), Message.SentStatus.SENT, sendGiftMessage, null);
        }

        @Override
        public void onTick(int seconds) {
            // Hours are dropped: 3725 s gives 3725 % 3600 = 125, so 02:05 is shown; 150 s shows
            // 02:30.
            int minute = seconds % 3600 / 60;
            int second = seconds % 60;
            mTvClockMin.setText(String.format(Locale.CHINA, "%02d", minute));
            mTvClockSec.setText(String.format(Locale.CHINA, "%02d", second));
        }
    };

    // 响铃计时监听
    SimpleCountdownTimer.SimpleTimerListener ringTimerListener = new SimpleCountdownTimer.SimpleTimerListener() {
        @Override
        public void onTick(int seconds) {
            int minute = seconds % 3600 / 60;
            int second = seconds % 60;
            mTvClockMin.setText(String.format(Locale.CHINA, "%02d", minute));
            mTvClockSec.setText(String.format(Locale.CHINA, "%02d", second));
        }

        @Override
        public void onFinish() {
            alarmCountdown = 60;
            DeviceController.getInstance().stopVibe();
            vibrationHandler.removeMessages(MSG_VIBRATE);
            mAlarmView.setVisibility(View.GONE);
            mIvVibration.setSelected(vibrationWasSelected);
        }

        @Override
        public void onReset() {
        }
    };

    /**
     * Compares the role captured in initData, not the live socket state.
     */
    private boolean isOwner() {
        return SocketConstants.RoomState.STATE_OWNER == role; // 当前为主控模式
    }

    /**
     * Preference value 3 hides gesture hints; showGestureHint uses 1 for the small animation and 2
     * for the big one.
     */
    private boolean isGestureHidden() {
        return (int) PreferenceUtils.getValue("style_gesture_show", 1) == 3;
    }

    // 初始化礼物消息：创建各种状态的提示消息对象
    private void initGiftMessages() {
        sendGiftMessage = InformationNotificationMessage.obtain(getString(R.string.im_send_gift));
        revokeGiftMessage = InformationNotificationMessage.obtain(getString(R.string.im_revoke_gift));
        createGiftMessage = InformationNotificationMessage.obtain(getString(R.string.im_create_gifts));
        receiveGiftMessage = InformationNotificationMessage.obtain(getString(R.string.im_receive_gift));
        partnerRevokeMessage = InformationNotificationMessage.obtain(getString(R.string.im_partner_revoke_gift));
        partnerServiceMessage = InformationNotificationMessage.obtain(getString(R.string.im_partner_service_gift));
        joinMessage = InformationNotificationMessage.obtain(getString(R.string.im_partner_join)); // 初始化加入状态消息
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, Friend.getInstance().getUuuid(), Message.SentStatus.SENT, joinMessage, null);
        syncRoomState();
        // 默认不显示更多选项
        RongConfigCenter.conversationConfig().setShowMoreClickAction(false);
    }

    // 同步房间状态：主控模式下同步闹钟支持、设备连接状态和固件版本
    private void syncRoomState() {
        if (SocketManager.getInstance().getRoomState() == SocketConstants.RoomState.STATE_OWNER) {
            SocketManager.getInstance().sendSupportAlarm(DeviceController.getInstance().isSupportAlarm());
            if (DeviceController.getInstance().isConnected()) {
                SocketManager.getInstance().sendDeviceInfo(DeviceController.getInstance().isConnected(), DeviceController.getInstance().getVendor(), DeviceController.getInstance().getFirmWareVersion());
            }
        }
    }

    /**
     * Returns null when the menu fragment has not been created; callers either check for null or
     * wrap the result in requireNonNull.
     */
    @Nullable
    private JJJView getModeView(int key) {
        if (talkFragment != null) {
            return talkFragment.getMenuView(key);
        }
        return null;
    }


    /**
     * 显示退出房间确认对话框
     */
    private void showExitDialog() {
        new CommonDialog.CommonDialogBuilder(this).setMessage(R.string.im_exit_confirm).setPositiveButton(R.string.mm_ok, this::confirmExit).setNegativeButton(R.string.game_cancel, ConversationActivity::dismissExitDialog).create().show();
    }

    /**
     * 退出房间确认
     *
     * @param dialog  对话框
     * @param integer 按钮ID
     */
    private void confirmExit(DialogInterface dialog, int integer) {
        dialog.dismiss();
        RongIM.getInstance().disconnect();
        // 退出房间
        SocketManager.getInstance().exitRoom();
        DeviceController.getInstance().stopVibe();
        if (player != null) {
            player.reset();
        }
        finish();
    }

    private static void dismissExitDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // 注册广播接收器：监听房间状态、设备连接等事件的广播
    private void registerActionReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.v.magicmotion.SELF_LEFT");        // 监听本方离开房间事件
        filter.addAction("com.v.magicmotion.SELF_JOIN");       // 监听本方加入房间事件
        filter.addAction("com.v.magicmotion.ROOM_EXIT");       // 监听房间退出事件
        filter.addAction("com.v.magicmotion.SOMEONE_JOIN");    // 监听他人加入房间事件
        filter.addAction("com.v.magicmotion.SOMEONE_LEFT");    // 监听他人离开房间事件
        filter.addAction("com.v.magicmotion.MODE_CHANGE");     // 监听模式切换事件
        filter.addAction("com.v.magicmotion.PWM_CHANGE");      // 监听PWM变化事件
        filter.addAction("com.v.magicmotion.REMOTE_ALARM_MODE_CHANGE"); // 监听闹钟模式更改事件
        filter.addAction("com.v.magicmotion.REMOTE_ALARM_STATUS_CHANGE"); // 监听闹钟状态变更事件
        filter.addAction("com.v.magicmotion.SUPPORT_ALARM");   // 监听设备支持闹钟事件
        filter.addAction("alarm_receive_ok");// 监听闹钟接收成功事件
        filter.addAction(SocketConstants.LOCAL_MOTOR_LEVEL_ACTION); // 监听本地电机级别事件
        filter.addAction("com.v.magicmotion.device_info");     // 监听设备信息事件
        filter.addAction(Constants.ACTION_IM_ALARM);       // 监听IM闹钟事件
        filter.addAction(Constants.ACTION_DEVICE_SERVICE_DISCOVERED); // 监听设备服务发现事件
        filter.addAction(Constants.ACTION_ALARM_CALLBACK); // 监听闹钟回调事件
        filter.addAction(Constants.ACTION_DTOS_ALARM_RECEIVED); // 监听DTOS闹钟接收事件
        filter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED); // 监听传感器数据接收事件
        filter.addAction(Constants.ACTION_DTOS_BUTTON1_CLICK); // 监听DTOS按钮1点击事件
        filter.addAction(Constants.ACTION_DTOS_BUTTON1_DOUBLE_CLICK); // 监听DTOS按钮1双击事件
        filter.addAction("x_lay_2"); // 监听手势放下事件
        filter.addAction("x_up_2");   // 监听手势抬起事件
        filter.addAction("z_up_2");    // 监听Z轴向上事件
        registerReceiverCompat(actionReceiver, filter);
    }

    // 设置融云会话点击监听器
    private void setupConversationClickListener() {
        RongIM.setConversationClickListener(new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // 用户头像点击事件：如果不是本方用户，跳转到对方资料
                if (!TextUtils.equals(account.getUuuId(), userInfo.getUserId())) {
                    OtherProfileActivity.start(ConversationActivity.this, userInfo.getName(), userInfo.getPortraitUri().toString());
                }
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // 用户头像长按事件：此处不处理
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // 消息点击事件：此处不处理
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                // 消息长按事件：此处不处理
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                // 消息链接点击事件：此处不处理
                return false;
            }

            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {
                // 消息已读状态点击事件：此处不处理
                return false;
            }

            @Override
            public boolean onQuickReplyClick(Context context) {
                // 快速回复点击事件：使用默认处理
                return ConversationClickListener.super.onQuickReplyClick(context);
            }
        });
    }

    /**
     * 循环播放完成回调
     */
    @Override
    public void onCycleCompleted() {
        JJJView pv = getModeView(menuKey);
        if (pv != null) {
            pv.restart();
        }
    }

    /**
     * 切换播放/暂停
     */
    public void showControlPanel(int key) {
        LogUtils.error(TAG, "showControlPanelView: type:" + key + ",mMenuKey:" + menuKey + "，isTransition:" + transitioning);
        if (transitioning) {
            return;
        }
        if (key != menuKey) {
            updateMenuKey(key);
            updateModeIcon(key);
            refreshModeFragment();
            if (player.isPlaying()) {
                player.stopPlayback();
            }
            player.setModeId(key);
            player.resume();
        } else {
            LogUtils.debug(TAG, "showControlPanelView:222 " + player.isPlaying());
            if (player.isPlaying()) {
                player.stopPlayback();
            } else {
                player.resume();
            }
        }
    }

    /**
     * 设置远程视图
     */
    private void setRemoteView(boolean isPlay, int type, int subIndex, String name) {
        LogUtils.debug(TAG, "setRemoteView,isPlay:" + isPlay + ",mode:" + type + ",subMode:" + subIndex + ",des:" + name);
        updateModeIcon(type);
        switch (type) {
            case 0: // 音乐
            case 2: // 致幻
                break;
            case 1: // 绘制
                if (subIndex != PaintPatternList.NO_PATTERN) {
                    if (subIndex < paintItems.size()) {
                        name = getString(paintItems.get(subIndex).getNameRes());
                    }
                } else {
                    name = getString(R.string.IMPaintedRecording);
                }
                break;
        }
        mTvModeIndexName.setText(name);
    }

    /**
     * 安排闹钟
     */
    private void scheduleAlarm() {
        long time = System.currentTimeMillis();
        int curRing;
        boolean openAlarm;
        if (alarmCardMessage != null) {
            // The card time is in seconds: a value of 3600 becomes 3,600,000 ms; a non-numeric
            // string throws NumberFormatException.
            time = Long.valueOf(alarmCardMessage.getTime()) * 1000L;
            curRing = alarmCardMessage.getMode();
            openAlarm = true;
        } else {
            openAlarm = false;
            curRing = 1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        VTAlarm vtAlarm = new VTAlarm();
        vtAlarm.setOpen(openAlarm);
        vtAlarm.setRing(curRing);
        vtAlarm.setC(calendar);
        Calendar cNow = vtAlarm.getC();
        if (cNow != null && cNow.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ToastUtils.postShowLongRes(R.string.alarm_time_early_tip);
            return;
        }
        AlarmSettings.getInstance().saveAlarm(vtAlarm, calendar, curRing, true);
        // Set on the toy as the alarm page does; its reply comes back as ACTION_ALARM_CALLBACK.
        if (DeviceHelper.getInstance().getAlarmVersion() == com.quanolin.vtble.ToyDevice.AlarmVersion.VERSION_2.version) {
            DeviceController.getInstance().setAlarm(AlarmSettings.getInstance().getRingData(curRing - 1), vtAlarm);
        } else {
            DeviceController.getInstance().setAlarm1(vtAlarm);
        }
        // Cleared so the next open report from the device sends the card message id to the room
        // again.
        alarmOpened = false;
    }

    /**
     * Owner-side alarm start. It saves and forces the vibration icon, shows the clock view and the
     * RemoteClockDialog, picks a vibration pattern, and starts both the byte loop and the
     * 60-second ring timer. The mode is clamped to the table: with 5 patterns, mode 7 uses index
     * 4.
     */
    private void applyAlarmMode(int mode) {
        vibrationWasSelected = mIvVibration.isSelected();
        mIvVibration.setSelected(true);
        showAlarmView();
        startRemoteClockDialog();
        DeviceController.getInstance().stopVibe();
        vibrationPattern = sequenceData[mode >= sequenceData.length ? sequenceData.length - 1 : mode];
        startVibrationLoop();
        startAlarmCountdown();
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, Friend.getInstance().getUuuid(), Message.SentStatus.SENT, partnerServiceMessage, null);
    }

    /**
     * Always 60 seconds; ringTimerListener shows the remaining time and cleans up on finish.
     */
    private void startAlarmCountdown() {
        alarmCountdown = 60;
        ringTimer.start(60); // 启动60s倒计时
    }

    /**
     * Removing pending messages first keeps a second alarm from starting a parallel loop that
     * would double the byte rate.
     */
    private void startVibrationLoop() {
        vibrationIndex = 0;
        vibrationHandler.removeMessages(MSG_VIBRATE);
        vibrationHandler.sendEmptyMessage(MSG_VIBRATE);
    }

    /**
     * The request code is checked in onActivityResult, where any result other than RESULT_OK shows
     * the clock view again.
     */
    private void startRemoteClockDialog() {
        startActivityForResult(new Intent(this, RemoteClockDialog.class).setPackage(getPackageName()), 291);
    }

    /**
     * Called from showControlInfo for non-music modes so music playback does not run alongside
     * paint or scene output.
     */
    private void stopMusicIfPlaying() {
        if (DeviceStateHelper.isPlaying()) {
            DeviceStateHelper.stop();
        }
    }

    private void showAlarmView() {
        mAlarmView.setVisibility(View.VISIBLE);
        mIvAlarmVibration.setVisibility(View.VISIBLE);
    }

    /**
     * Slides a view from 64 dp below its place back to translationY 0; the reverse of
     * hideViewDown.
     */
    private void showViewUp(View view) {
        float startPosition = ScreenUtils.dpToPx(this, 64F); // 隐藏时的位置（向下偏移64dp）
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", startPosition, 0); // 移动到原位置
        objectAnimator.start();
    }

    /**
     * Builds the bottom-sheet list for the given mode and highlights the saved index. Music rows
     * mark the song whose id matches the current song. Paint rows use pattern names for the
     * built-in count and stored names beyond it. Scene rows are numbered from 1. Selecting a row
     * plays that index.
     */
    private void showPlaylist(int key) {
        List<PlayListItem> items = new ArrayList<>();
        int curIndex = 0;
        if (key == 0) { // 音乐
            curIndex = musicIndex;
            for (int i = 0; i < songs.size(); i++) {
                Song s = songs.get(i);
                boolean isCur = s.id == DeviceStateHelper.getCurrentSong().id;
                items.add(new PlayListItem(key, s.title, isCur, -1, Color.parseColor("#CE60FF")));
            }
        } else if (key == 1) { // 绘制
            curIndex = paintIndex;
            List<GestureData> dataList = DatabaseHelper.getInstance().getAllGestureData();
            for (int i = 0; i < dataList.size(); i++) {
                GestureData data = dataList.get(i);
                FingerChannel fingerChannel = gson.fromJson(data.getData(), FingerChannel.class);
                if (i < paintItems.size()) {
                    String patternName = getString(paintItems.get(i).getNameRes());
                    // The row's numeric field is channel-0 sample count / 60 + 2: 300 samples give
                    // 7.
                    items.add(new PlayListItem(key, patternName, curIndex == i, (fingerChannel.getChannel0().size() / 60) + 2, Color.parseColor("#47ECFF")));
                } else {
                    items.add(new PlayListItem(key, data.getName(), curIndex == i, (fingerChannel.getChannel0().size() / 60) + 2, Color.parseColor("#47ECFF")));
                }
            }
        } else if (key == 2) { // 致幻
            sequenceData = PatternTable.patterns;
            curIndex = sceneIndex;
            for (int i = 0; i < sequenceData.length; i++) {
                String name = String.format(LocaleHelper.getAppContext().getString(R.string.im_sequence), i + 1);
                items.add(new PlayListItem(key, name, (curIndex == i), -1, Color.parseColor("#64DC7B")));
            }
        }
        playerListDialog.setPlayers(items, curIndex);
        playerListDialog.setOnSelectClickListener(new PlayerListBottomDialog.OnSelectClickListener() {
            @Override
            public void onSelect(int position) {
                player.playIndex(position);
            }
        });
        playerListDialog.show();
    }

    /**
     * Loads the saved time and mode into the labels and wheels, shows the time wheel first (time
     * arrow hidden), and wires the layout, send, cancel and cancel-gift clicks with throttling.
     */
    private void initClockViews() {
        int hour = TalkPreferences.getInstance().getEggMinute();
        int min = TalkPreferences.getInstance().getEggSecond();
        modeWheelIndex = TalkPreferences.getInstance().getEggMode();
        mTvTime.setText(formatTime(hour, min));
        initAlarmWheels(hour, min);
        mTvMode.setText(new RingListLoader(this).load().get(modeWheelIndex));
        setupModeWheel(modeWheelIndex);
        mTimeArrow.setVisibility(View.GONE);
        ViewClickThrottle.setDefaultThrottledClick(mTimeLayout, this::showAlarmTimeSet);
        ViewClickThrottle.setDefaultThrottledClick(mAlarmModeLayout, this::showModeWheel);
        ViewClickThrottle.setDefaultThrottledClick(mBtSend, this::onSendAlarm);
        ViewClickThrottle.setDefaultThrottledClick(mBtCancel, this::cancelAlarmView);
        ViewClickThrottle.setDefaultThrottledClick(mAlarmCancel, this::showCancelGiftDialog);
    }

    /**
     * Starts the joiner's gift countdown from the wheels: alarmHour 5 and alarmMinute 30 give 330
     * s, shown as 05:30. A new alarm (isRemote false) also tells the room and inserts the
     * create-gift notice; overwriting a running one skips both.
     */
    private void startAlarm(boolean isRemote) {
        int total = alarmHour * 60 + alarmMinute; // 转换为总秒数
        countdownTimer.start(total);
        mAlarmView.setVisibility(View.VISIBLE);
        if (!isRemote) {
            sendSocketStop();
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, Friend.getInstance().getUuuid(), Message.SentStatus.SENT, createGiftMessage, null);
        }

        hideClockBox();
        talkFragment.focusTextInput();
    }

    /**
     * Wraps the time string and mode in an AlarmCardMessage and sends it to the friend through
     * IMCenter; the send callbacks take no action.
     */
    private void sendAlarmCardMessage(int day, int hour, int minute, int mode, String time) {
        Message message = Message.obtain(Friend.getInstance().getUuuid(), Conversation.ConversationType.PRIVATE, AlarmCardMessage.obtain(time, mode));
        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onSuccess(Message message) {
            }
        });
    }

    /**
     * Receives TalkMenuInfoEvent from RxBus; an exception here reaches logTalkMenuError.
     */
    private void onTalkMenuEvent(TalkMenuInfoEvent event) throws Exception {
        LogUtils.error(TAG, "onChanged: " + event.toString());
        playSwitch(event.getMenuKey(), event.getModeIndex());
    }

    /**
     * Handles a menu pick: updates menuKey and the icon if the type changed, marks the mode view
     * selected and reports the choice without starting playback; requireNonNull throws if no view
     * exists for the type.
     */
    private void playSwitch(int type, int curMode) {
        LogUtils.error(TAG, "playSwitch: type:" + type + ",subMode:" + curMode + ",mMenuKey:" + menuKey + "，isTransition:" + transitioning);
        if (type != menuKey) {
            updateMenuKey(type);
            updateModeIcon(type);
            refreshModeFragment();
        }
        JJJView pv = getModeView(type);
        Objects.requireNonNull(pv).setSelected(true);
        showControlInfo(type, curMode, player.isPlaying(), 627);
    }

    /**
     * Clears the fragment's menu selection so only the newly chosen mode is shown as selected.
     */
    private void refreshModeFragment() {
        talkFragment.clearMenuSelection();
    }

    // 播放下一个（需要音乐权限时先检查）
    public void stopAllPlayback() {
        if (menuKey == 0) { // 音乐模式
            if (hasPermissions()) {
                showGestureHint();
                player.next();
            }
        } else {
            showGestureHint();
            player.next();
        }
        if (playerListDialog != null && playerListDialog.isShowing()) {
            playerListDialog.selectNext();
        }

    }

    /**
     * These three entry points request the media permissions, then run their action only when
     * granted.
     */
    public void showControlPanelWithPermission() {
        requestStoragePermission(this::onPanelPermissionResult);
    }

    public void playNextWithPermission() {
        requestStoragePermission(this::onNextPermissionResult);
    }

    public void showPlaylistWithPermission() {
        requestStoragePermission(this::onPlaylistPermissionResult);
    }

    private void onPanelPermissionResult(boolean granted) {
        if (granted) {
            showControlPanel(0);
        }
    }

    private void onNextPermissionResult(boolean granted) {
        if (granted) {
            player.next();
        }
    }

    private void onPlaylistPermissionResult(boolean granted) {
        if (granted) {
            showPlaylist(menuKey);
        }
    }

    // 请求存储/音频权限，已授权时直接回调
    private void requestStoragePermission(PermissionCallback callback) {
        String[] permissions = new String[audioPermissions.length + storagePermissions.length];
        System.arraycopy(audioPermissions, 0, permissions, 0, audioPermissions.length);
        System.arraycopy(storagePermissions, 0, permissions, audioPermissions.length, storagePermissions.length);
        VTPermission permission = ScreenUtils.isAndroid13OrLater()
                ? new VTPermission(getString(R.string.ps_title_audio), getString(R.string.ps_desc_sd), getString(R.string.ps_reject_audio), permissions)
                : new VTPermission(getString(R.string.ps_title_sd), getString(R.string.ps_desc_sd), getString(R.string.ps_reject_sd), permissions);
        if (checkPermissions(permissions)) {
            callback.onResult(true);
        } else {
            new PermissionDialogFragment().setPermission(permission).setCallback(result -> onPermissionDialogResult(callback, result))
                    .show(getSupportFragmentManager(), "");
        }
    }

    private void onPermissionDialogResult(PermissionCallback callback, com.tbruyelle.rxpermissions2.Permission result) {
        if (result.granted) {
            // 授权后重新加载歌曲
            androidx.loader.app.LoaderManager.getInstance(this).restartLoader(SongLoader.ID, null, this);
            callback.onResult(true);
        } else {
            callback.onResult(false);
            // A denial shows a toast built from the permission message template and the storage
            // label.
            ToastUtils.showShortText(String.format(getString(R.string.permissionDialogMessage), getString(R.string.permissionDialogStorage)));
        }
    }

    /**
     * Called by RongIM for portraits and names: the friend and the current account are answered
     * from local data and any other id gets null. An empty account avatar becomes Uri.parse("").
     */
    @Override
    public UserInfo getUserInfo(String s) {

        if (s.equals(Friend.getInstance().getUuuid())) {
            return new UserInfo(Friend.getInstance().getUuuid(), Friend.getInstance().getNick(), Uri.parse(Friend.getInstance().getAvatar()));
        } else if (s.equals(account.getUuuId())) {
            return new UserInfo(account.getUuuId(), account.getNickname(), Uri.parse(TextUtils.isEmpty(account.getAvatarUrl()) ? "" : account.getAvatarUrl()));
        }
        return null;
    }

    /**
     * Only the positive button revokes the gift, through confirmCancelGift.
     */
    private void showCancelGiftDialog(View view) {
        new CommonDialog.CommonDialogBuilder(this).setMessage(R.string.im_cancel_gift).setCancelable(true).setPositiveButton(R.string.mm_sure, (dialog, which) -> confirmCancelGift(dialog, which)).setNegativeButton(R.string.game_cancel, (dialog, which) -> dismissGiftDialog(dialog, which)).create().show();
    }

    /**
     * Selects defaultMode as the starting mode, restarts the scene wave for mode 2 and reports it
     * as not playing.
     */
    private void initDefaultMode() {
        int mode = defaultMode;
        updateMenuKey(mode);
        updateModeIcon(mode);
        int countIndex = TalkPreferences.getInstance().getMenuModeIndex(mode);
        if (mode == 2) { //重新开始致幻波形动画
            mSceneView.startWave();
        }
        showControlInfo(mode, countIndex, false, 780);
    }

    /**
     * When playing, the chosen sub-mode is stored and applied to the player; a paint recording
     * (NO_PATTERN) reuses paintIndex without storing. The label uses the player title unless a
     * paint pattern name applies. The room gets player.isPlaying() rather than the playing
     * argument; line is only logged.
     */
    private void showControlInfo(int type, int curMode, boolean playing, int line) {
        if (playing) {
            if (type == 1 && curMode == PaintPatternList.NO_PATTERN) {
                player.setIndex(paintIndex);
            } else {
                TalkPreferences.getInstance().setMenuKey(type, curMode);
                player.setIndex(curMode);
            }
        }
        String name = player.getTitle();
        if (type == 2) {
            sceneIndex = curMode;
        } else if (type == 0) {
            musicIndex = curMode;
        } else if (type == 1) {
            if (curMode != PaintPatternList.NO_PATTERN) {
                paintIndex = curMode;
                if (curMode < paintItems.size()) {
                    name = getString(paintItems.get(curMode).getNameRes());
                }
            }
        }
        if (type != 0) {
            stopMusicIfPlaying();
        }
        mTvModeIndexName.setText(name);
        LogUtils.error(TAG, "showControlInfo:menuKey: " + type + ",modeIndex:" + curMode + ",isPlay:" + playing + ",name:" + name + ",line:" + line);
        SocketManager.getInstance().sendMenuModeInfo(player.isPlaying(), type, curMode, name);
    }

    /**
     * Types 0–2 (lay, raise, next) show a Lottie animation from the gesture assets, big or small
     * by preference, unless hints are hidden, and hide it after GESTURE_HIDE_DELAY. Types 3–5 show
     * a short text toast for 500 ms regardless of that preference.
     */
    private void showGestureHint() {
        int show = (int) PreferenceUtils.getValue("style_gesture_show", 1);
        if (gestureType < 3) {
            if (show == 3) { //不显示手势
                return;
            }
            int tipId = R.string.tip_gestures_pause;
            String data = "gesture/pause.json";

            if (gestureType == 0) {
                tipId = R.string.tip_gestures_pause;
                data = "gesture/pause.json";
            } else if (gestureType == 1) {
                tipId = R.string.tip_gestures_play;
                data = "gesture/play.json";

            } else if (gestureType == 2) {
                tipId = R.string.tip_gestures_next;
                data = "gesture/next.json";
            }
            if (show == 2) {
                mGesturesBig.setVisibility(View.VISIBLE);
                mGesturesBig.clearAnimation();
                mGesturesBig.cancelAnimation();
                mGesturesBig.setAnimation(data);
                mGesturesBig.setProgress(0);
                mGesturesBig.playAnimation();
                mGesturesSmall.setVisibility(View.GONE);
            } else if (show == 1) {
                mGesturesSmall.setVisibility(View.VISIBLE);
                mGesturesSmall.clearAnimation();
                mGesturesSmall.cancelAnimation();
                mGesturesSmall.setAnimation(data);
                mGesturesSmall.setProgress(0);
                mGesturesSmall.playAnimation();
                mGesturesBig.setVisibility(View.GONE);
            }
            mGesturesDialog.setVisibility(View.VISIBLE);
            mGesturesTip.setText(tipId);
            gestureHandler.sendEmptyMessageDelayed(MSG_HIDE_GESTURE, GESTURE_HIDE_DELAY);
        } else {
            if (gestureType == 3) {
                mGesturesToastText.setText(R.string.button_click_next);
            }
            if (gestureType == 4) {
                // Read after handleGesture has already toggled the player, so the text reflects
                // the new state.
                if (player.isPlaying()) {
                    mGesturesToastText.setText(R.string.button_click_stop);
                } else {
                    mGesturesToastText.setText(R.string.button_click_play);
                }
            }
            if (gestureType == 5) {
                mGesturesToastText.setText(R.string.button_play);
            }
            mGesturesToastIcon.setImageResource(R.mipmap.gestures_common);
            mGesturesToast.setVisibility(View.VISIBLE);
            gestureHandler.postDelayed(this::hideGestureToast, 500);
        }
    }

    private void hideGestureToast() {
        mGesturesToast.setVisibility(View.GONE);
    }

    /**
     * Music mode needs the media permissions before it toggles; other modes show the hint and
     * toggle directly.
     */
    private void handleGesture() {
        if (menuKey == 0) { // 音乐
            if (hasPermissions()) {
                showGestureHint();
                showControlPanel(menuKey);
            }
        } else {
            showGestureHint();
            showControlPanel(menuKey);
        }
    }

    /**
     * Checks the same combined set as requestStoragePermission without prompting.
     */
    private boolean hasPermissions() {
        String[] permissions = new String[audioPermissions.length + storagePermissions.length];
        System.arraycopy(audioPermissions, 0, permissions, 0, audioPermissions.length);
        System.arraycopy(storagePermissions, 0, permissions, audioPermissions.length, storagePermissions.length);
        return checkPermissions(permissions);
    }

    private void updateMenuKey(int menuKey) {
        LogUtils.debug(TAG, "showControlView: " + menuKey + ",mMenuKey:" + this.menuKey + ",isTransition:" + transitioning);
        this.menuKey = menuKey;
    }

    /**
     * Other keys leave the current icon unchanged.
     */
    private void updateModeIcon(int menuKey) {
        if (menuKey == 0) {  //歌曲
            mIvMode.setImageResource(R.mipmap.icon_menu_conversation_music);
        } else if (menuKey == 1) {
            mIvMode.setImageResource(R.mipmap.icon_menu_conversation_painted);
        } else if (menuKey == 2) {
            mIvMode.setImageResource(R.mipmap.icon_menu_conversation_scence);
        }
    }

    /**
     * Drives this device from two levels. Nothing happens while an alarm vibration loop is queued.
     * If the vibration icon is selected, or a lay is held on a subtype "61" device, output stops
     * once and stays paused. Otherwise both levels are plotted and the larger is sent, so l = 30
     * and r = 70 sends 70.
     */
    private void mergeMotorLevels(int l, int r) {
        if (!vibrationHandler.hasMessages(MSG_VIBRATE)) {
            boolean condition = layPressed && DeviceHelper.getInstance().getSubType().equals(String.valueOf(61));

            if (mIvVibration.isSelected() || condition) {
                LogUtils.debug(TAG, "mergeWithPress has pause");
                if (!mergePaused) {
                    stopTopView();
                    mergePaused = true;
                }
            } else {
                mergePaused = false;
                mSceneView.addPoint(l, r);
                int motor = Math.max(l, r);
                DeviceController.getInstance().updatePwmNoChange(motor, "conversation mMenuKey2");
                // With the partner idle and both levels at zero, the scene wave restarts from its
                // idle state.
                if (!playing && (l == 0 && r == 0)) {
                    mSceneView.startWave();
                }
            }
        } else {
            LogUtils.debug(TAG, "mergeWithPress has alarm");
        }
    }

    private void toggleAlarmVibration(View view) {
        mIvAlarmVibration.setSelected(!mIvAlarmVibration.isSelected());
    }

    /**
     * The two wheels are mutually exclusive; the arrow that is visible marks which panel is
     * closed, so taps on an open panel's header are ignored.
     */
    private void showModeWheel(View view) {
        if (mModeArrow.getVisibility() != View.VISIBLE) {
            return;
        }
        mModeArrow.setVisibility(View.GONE);
        mModeWheel.setVisibility(View.VISIBLE);
        mAlarmTimeSet.setVisibility(View.GONE);
        mTimeArrow.setVisibility(View.VISIBLE);
    }

    private void showAlarmTimeSet(View view) {
        if (mTimeArrow.getVisibility() != View.VISIBLE) {
            return;
        }
        mAlarmTimeSet.setVisibility(View.VISIBLE);
        mTimeArrow.setVisibility(View.GONE);
        mModeWheel.setVisibility(View.GONE);
        mModeArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a fresh gift countdown, or asks before overwriting a running one.
     */
    private void onSendAlarm(View view) {
        if (!countdownTimer.isRunning()) {
            startAlarm(false);
        } else {
            new CommonDialog.CommonDialogBuilder(this).setMessage(R.string.im_cover_alarm_tip).setCancelable(true).setPositiveButton(R.string.im_cover_alarm_confirm, (dialog, which) -> confirmAlarmCover(dialog, which)).setNegativeButton(R.string.im_cover_alarm_cancel, (dialog, which) -> dismissDialog(dialog, which)).create().show();
        }
    }

    /**
     * Overwriting restarts the timer without re-notifying the room or inserting another create
     * notice.
     */
    private void confirmAlarmCover(DialogInterface dialog, int which) {
        startAlarm(true);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void cancelAlarmView(View view) {
        hideClockBox();
        talkFragment.focusTextInput();
    }

    /**
     * Tells the room to cancel, ends the local countdown and inserts the revoke notice.
     */
    private void confirmCancelGift(DialogInterface dialog, int which) {
        cancelRemoteAlarm();
        countdownTimer.finish();
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, Friend.getInstance().getUuuid(), Message.SentStatus.SENT, revokeGiftMessage, null);
        dialog.dismiss();
    }

    private static void dismissGiftDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public boolean isClockBoxVisible() {
        return clockBox.getVisibility() == View.VISIBLE;
    }

    /**
     * With alarm support, opens IMAlarmActivity when the partner's device is connected, or toasts
     * the partner's device name otherwise. Without support, sizes the in-screen clock box like the
     * keyboard and shows it.
     */
    public void showClockBox() {
        if (alarmSupported) {
            if (partnerConnected) {
                Intent intent = new Intent(this, IMAlarmActivity.class);
                intent.putExtra("partner_nick", Friend.getInstance().getNick());
                alarmLauncher.launch(intent);
            } else {
                ToastUtils.postShowLongText(getString(R.string.tip_partner_conn) + getString(DeviceHelper.getInstance().getNameResId(deviceSb)));
            }
        } else {

            int softInputHeight = RongUtils.getSaveKeyBoardHeight(this, getResources().getConfiguration().orientation);
            ViewGroup.LayoutParams layoutParams = clockBox.getLayoutParams();
            // A saved keyboard height of 0 falls back to the extension-board dimension; a saved
            // height of 800 px sets the box to 800. Layout params are reapplied only when the
            // height changes.
            if (softInputHeight <= 0 && layoutParams.height != getResources().getDimensionPixelSize(R.dimen.rc_extension_board_height)) {
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.rc_extension_board_height);
                clockBox.setLayoutParams(layoutParams);
            } else if (softInputHeight > 0 && layoutParams.height != softInputHeight) {
                layoutParams.height = softInputHeight;
                clockBox.setLayoutParams(layoutParams);
            }
            clockBox.setVisibility(View.VISIBLE);
        }

    }

    public int getDefaultMode() {
        return defaultMode;
    }

    public void sendSocketStop() {
        SocketManager.getInstance().sendRemoteAlarm();
    }

    /**
     * Sends the mode last saved from the mode wheel, not the wheel's live position.
     */
    public void sendCurrentMode() {
        SocketManager.getInstance().sendRemoteAlarmMode(TalkPreferences.getInstance().getEggMode());
    }

    public void hideClockBox() {
        clockBox.setVisibility(View.GONE);
    }

    private void playAtIndex(int mPlayerType) {
        player.playIndex(mPlayerType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    /**
     * A recreated activity relaunches MainActivity2 with the saved room id, role and target, then
     * finishes. A fresh start builds the menu fragment and styles the title. The owner gets
     * alarm-ring controls; the joiner gets the player, playlist dialog, gift countdown and clock
     * wheels.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState != null) {
            roomRole = savedInstanceState.getInt("role");
            String roomId = savedInstanceState.getString("room_id");
            String targetInfo = savedInstanceState.getString("re_target_info");
            MainActivity2.startWithParams(this, roomId, roomRole, targetInfo);
            finish();
            return;
        }
        instance = this;
        deviceSb = Friend.getInstance().getSb();
        partnerConnected = Friend.getInstance().isConn();
        if (deviceSb != 0) {
            sendDeviceStatusMessage();
        }
        // 创建对话菜单Fragment
        talkFragment = new ConversationMenuFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.conversation_container, talkFragment);
        ft.commit();

        mNick.setText(Friend.getInstance().getNick());
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.black_theme_color));
        mNick.setTextColor(getResources().getColor(R.color.white));
        mBack.setColorFilter(getResources().getColor(R.color.white));
        // 初始化设置
        sequenceData = PatternTable.patterns;
        mSceneView.startWave();
        hideViewDown(mPlantView);
        hideViewDown(mMusicView);
        mTvModeIndexName.setSelected(true);
        gson = new Gson();
        paintItems = new PaintPatternList().getPatterns();
        mTvUserIdentity.setText((SocketConstants.RoomState.STATE_OWNER == role) ? R.string.im_inviter : R.string.im_controller);
        if (SocketConstants.RoomState.STATE_OWNER == role) {
            roomRole = SocketConstants.FLAG_DISABLED;
            mIvUserIdentity.setImageResource(R.mipmap.im_inviter);
            mGroupAccused.setVisibility(View.VISIBLE);
            mIvAlarmVibration.setVisibility(View.VISIBLE);
            mAlarmCancel.setVisibility(View.GONE);
            mIvOpenDown.setVisibility(View.GONE);
            setupAlarmListeners();

            // parseInt throws on a non-numeric subtype string; 0 means no known device and turns
            // singing off.
            int sb = Integer.parseInt(DeviceHelper.getInstance().getSubType());
            if (sb == 0) {
                mSceneView.setSinging(false, "STATE_OWNER false");
            } else {
                if (!DeviceHelper.getInstance().isSubType52Or48(sb)) {
                    mSceneView.setSinging(true, "STATE_OWNER true");
                } else {
                    mSceneView.setSinging(false, "STATE_OWNER false");
                }
            }
        } else {
            roomRole = SocketConstants.FLAG_ENABLED;
            mIvUserIdentity.setImageResource(R.mipmap.im_controller);
            mGroupAccused.setVisibility(View.GONE);
            mAlarmCancel.setVisibility(View.VISIBLE);
            mIvOpenDown.setVisibility(View.VISIBLE);
            mIvAlarmVibration.setVisibility(View.GONE);
            playerListDialog = new PlayerListBottomDialog(this);
            bindMusicService();
            initAlarmTimer();
            initPlayer();
            initDefaultMode();
            initClockViews();
            if (savedInstanceState != null) {
                boolean playerStatus = (boolean) PreferenceUtils.getValue("playerStatus", false);
                int mPlayerType = (int) PreferenceUtils.getValue("playerType", 0);
                int pt = (int) PreferenceUtils.getValue("playerType", 0);

                if (mPlayerType == 0) {
                    if (checkPermissions(audioPermissions)) {
                        defaultMode = 0;
                    } else {
                        defaultMode = 2;
                    }
                } else {
                    defaultMode = mPlayerType;
                }
                player.setModeId(defaultMode);
                LogUtils.debug(TAG, "initView: " + playerStatus);
                if (playerStatus) {
                    vibrationHandler.postDelayed(() -> playAtIndex(pt), 800);
                }
            }
            // The joiner applies the subtype rule to the partner's device type instead of its own.
            if (deviceSb == 0) {
                mSceneView.setSinging(false, "STATE_JOINER false");
            } else {
                if (!DeviceHelper.getInstance().isSubType52Or48(deviceSb)) {
                    mSceneView.setSinging(true, "STATE_JOINER true");
                } else {
                    mSceneView.setSinging(false, "STATE_JOINER false");
                }
            }
        }
        //融云会话点击
        setupConversationClickListener();
        //设置闹钟模式开关
        alarmSupported = Friend.getInstance().isSupportAlarm();
        talkFragment.setAlarmMode(alarmSupported);
    }

    /**
     * Owner only; the ring listener is removed again in onDestroy so the shared singleton does not
     * keep this activity.
     */
    private void setupAlarmListeners() {
        ringTimer = SimpleCountdownTimer.getInstance();
        ringTimer.addTimerChangeListener(ringTimerListener);
        ViewClickThrottle.setDefaultThrottledClick(mIvAlarmVibration, this::toggleAlarmVibration);
    }

    /**
     * Lists the first pattern-count ring names, for example 5 of 8 names when the table has 5
     * patterns. If fewer names than patterns exist the wheel stays empty. The wheel is not cyclic
     * and writes every pick through onModeSelected.
     */
    private void setupModeWheel(int modeIndex) {
        ArrayList<String> modeList = new RingListLoader(this).load();
        ArrayList<String> modeNames = new ArrayList<>();
        byte[][] pattern = PatternTable.patterns;
        if (modeList.size() >= pattern.length) {
            for (int i = 0; i < pattern.length; i++) {
                modeNames.add(modeList.get(i));
            }
        }
        mModeWheel.setCyclic(false);
        mModeWheel.setTextColorCenter(Color.WHITE);
        mModeWheel.setTextColorOut(SkinHelper.applyAlpha(getResources().getColor(R.color.white), 0.7f));
        mModeWheel.setItemsVisibleCount(3);
        mModeWheel.setAlphaGradient(true);
        mModeWheel.setGravity(Gravity.CENTER);
        mModeWheel.setTextSize(20F);
        mModeWheel.setSmallTextSize(12F);
        mModeWheel.setDividerType(WheelView.DividerType.STROKE);
        mModeWheel.setDividerColor(getResources().getColor(R.color.transparent));
        mModeWheel.setLineSpacingMultiplier(2.0F);
        mModeWheel.setAdapter(new ArrayWheelAdapter(modeNames));
        mModeWheel.setCurrentItem(modeIndex);
        mModeWheel.setOnDragListener(ConversationActivity::onModeWheelDrag);
        mModeWheel.setOnItemSelectedListener((int position) -> onModeSelected(modeNames, position));
    }

    /**
     * Returning false declines drag-and-drop events on the wheel.
     */
    private static boolean onModeWheelDrag(View v, DragEvent event) {
        return false;
    }

    private static boolean onRemoteWheelDrag(View v, DragEvent event) {
        return false;
    }

    /**
     * Hour items run from 1 to maxHours − 1: "01".."23" with alarm support, "01".."59" without.
     * Minutes run "00".."59". The hour wheel is placed at value − 1, so hour 1 is position 0.
     */
    public void initAlarmWheels(int hour, int minute) {
        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();

        // 根据是否支持闹钟确定小时数量
        int maxHours;
        if (alarmSupported) {
            maxHours = 24;
            mRemoteAlarmHour.setSmallText("时");
            mRemoteAlarmMinutes.setSmallText("分");
        } else {
            maxHours = 60;
        }

        // 设置小时
        alarmHour = hour;
        for (int i = 1; i < maxHours; i++) {
            hourItems.add(i < 10 ? "0" + i : String.valueOf(i));
        }

        // 设置分钟
        alarmMinute = minute;
        for (int i = 0; i < 60; i++) {
            minuteItems.add(i < 10 ? "0" + i : String.valueOf(i));
        }

        setupWheel(HOUR_UNIT);
        setupWheel(MINUTE_UNIT);
    }

    /**
     * Updates the label and persists the index, which sendCurrentMode later reads.
     */
    private void onModeSelected(ArrayList<String> modeNames, int position) {
        modeWheelIndex = (position);
        mTvMode.setText(modeNames.get(position));
        TalkPreferences.getInstance().setEggMode(position);
    }

    /**
     * 设置滚轮: 时间
     */
    private void setupWheel(String unit) {
        WheelView wheelView;
        ArrayList<String> data;
        int current;

        if (unit.equals(HOUR_UNIT)) {
            wheelView = mRemoteAlarmHour;
            data = hourItems;
            current = alarmHour - 1;
        } else {
            wheelView = mRemoteAlarmMinutes;
            data = minuteItems;
            current = alarmMinute;
        }

        wheelView.setCyclic(true);
        wheelView.setTextColorCenter(Color.WHITE);
        wheelView.setTextColorOut(SkinHelper.applyAlpha(getResources().getColor(R.color.white), 0.7f));
        wheelView.setItemsVisibleCount(3);
        wheelView.setAlphaGradient(true);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setTextSize(20F);
        wheelView.setSmallTextSize(12F);
        wheelView.setDividerType(WheelView.DividerType.STROKE);
        wheelView.setDividerColor(getResources().getColor(R.color.transparent));
        wheelView.setLineSpacingMultiplier(2.0F);
        wheelView.setAdapter(new ArrayWheelAdapter(data));
        wheelView.setCurrentItem(current);
        wheelView.setOnDragListener(ConversationActivity::onRemoteWheelDrag);
        wheelView.setOnItemSelectedListener(position -> onTimeSelected(unit, position));
    }

    /**
     * Rebuilds the status notice from the cached connection flag and device type, then inserts it
     * into the chat locally.
     */
    private void sendDeviceStatusMessage() {
        connectStateMessage = InformationNotificationMessage.obtain(getString(R.string.partner_already) + " " + (partnerConnected ? getResources().getString(R.string.mm_alarm_go_conn_device) : getResources().getString(R.string.game_disconnect)) + " " + getString(DeviceHelper.getInstance().getNameResId(deviceSb)));
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, Friend.getInstance().getUuuid(), Message.SentStatus.SENT, connectStateMessage, null);
    }

    /**
     * Hour position 0 stores hour 1; minute positions map directly. The new pair is shown and
     * saved.
     */
    private void onTimeSelected(String unit, int position) {
        if (unit.equals(HOUR_UNIT)) {
            alarmHour = (position + 1);
        } else {
            alarmMinute = (position);
        }
        String timeStr = formatTime(alarmHour, alarmMinute);
        mTvTime.setText(timeStr);
        TalkPreferences.getInstance().setEggTime(alarmHour, alarmMinute);
    }

    /**
     * Pads values below 10 only: (7, 5) gives "07:05", and 123 stays "123".
     */
    private String formatTime(int hour, int minute) {
        String h = hour < 10 ? "0" + hour : String.valueOf(hour);
        String m = minute < 10 ? "0" + minute : String.valueOf(minute);
        return h + ":" + m;
    }

    /**
     * Slides a view 64 dp down from its place; initView uses it to move the rhythm and music wave
     * views out.
     */
    private void hideViewDown(View view) {
        float offset = ScreenUtils.dpToPx(this, 64F);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, offset);
        objectAnimator.start();

    }

    /**
     * Plays view2 sliding down before view1 sliding in from above, and holds transitioning true
     * from start to end so showControlPanel waits for it.
     */
    private void animateSwap(View view1, View view2) {
        float offset = ScreenUtils.dpToPx(this, 64F); // 64dp对应的像素值

        // view1从上方移回原位置
        ObjectAnimator objectAnimator1Up = ObjectAnimator.ofFloat(view1, "translationY", -offset, 0);

        // view2从原位置向下移出
        ObjectAnimator objectAnimator2Down = ObjectAnimator.ofFloat(view2, "translationY", 0, offset);

        // 使用AnimatorSet确保view2的动画先执行，然后view1的动画后执行
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                transitioning = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                transitioning = true;
            }
        });
        animatorSet.playSequentially(objectAnimator2Down, objectAnimator1Up);

        // 开始动画
        animatorSet.start();
    }

    /**
     * Ends the ring period, so the owner again accepts mode stops and PWM changes.
     */
    @Override
    protected void onAlarmDialogDismissed() {
        super.onAlarmDialogDismissed();
        remoteRinging = false;
    }

    public void cancelRemoteAlarm() {
        SocketManager.getInstance().cancelRemoteAlarm();
    }


    /**
     * The timer is a singleton shared across instances; this listener is removed in onDestroy.
     */
    private void initAlarmTimer() {
        countdownTimer = CountdownTimer.getInstance();
        // 注册倒计时监听
        countdownTimer.addTimerChangeListener(alarmTimerListener);
    }

    /**
     * With a current song, the state is reported as progress in menu 0 at the song's list index;
     * without one, it is handled as a stop in menu 0.
     */
    @Override
    public void onPlayStateChanged() {
        super.onPlayStateChanged();
        if (DeviceStateHelper.getCurrentSong() != null) {
            onPlaybackUpdated(DeviceStateHelper.getDuration(), DeviceStateHelper.getPosition(), 0, currentSongIndex());
        } else {
            onStateChanged(0);
        }
    }

    /**
     * Matches by song id; if the current song is not in the loaded list, the last selected
     * musicIndex is returned.
     */
    private int currentSongIndex() {
        Song current = DeviceStateHelper.getCurrentSong();
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).id == current.id) {
                return i;
            }
        }
        return musicIndex;
    }


    /**
     * Colours the pressure bar by role: yellow for the owner and cyan for the joiner.
     */
    @Override
    protected void onSensorBarReady(VerticalProgressBarBySensor sensorBar) {
        super.onSensorBarReady(sensorBar);
        if (role == SocketConstants.RoomState.STATE_OWNER) {
            sensorBar.setProgressColor(Color.parseColor("#F3B500")); // 主控-黄色
        }
        if (role == SocketConstants.RoomState.STATE_JOINER) {
            sensorBar.setProgressColor(Color.parseColor("#00FFFF")); // 被控-青色
        }
    }

    /**
     * The receiver must exist before initGiftMessages runs, because syncRoomState can trigger
     * partner replies that arrive as broadcasts.
     */
    @Override
    protected void initAfterView() {
        initDeviceState();
        registerActionReceivers();
        initGiftMessages();
    }

    /**
     * Subscribes this activity to player callbacks and picks music as the start mode only when
     * audio permissions are granted, otherwise scene.
     */
    private void initPlayer() {

        player = PlayerManager.getInstance();
        if (checkPermissions(audioPermissions)) {
            defaultMode = 0;
        } else {
            defaultMode = 2;
        }

        player.setModeId(defaultMode);
        player.addListener(this);
    }

    @Override
    protected void initPresenter() {
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.black_theme_color));
    }

    /**
     * Only the joiner loads songs once the music service is bound, and it sets the service play
     * mode to 2 if it differs.
     */
    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        if (SocketConstants.RoomState.STATE_JOINER == role) {
            LogUtils.debug(TAG, "onServiceConnected Loader song ");
            // 加载音乐
            androidx.loader.app.LoaderManager.getInstance(this).initLoader(SongLoader.ID, null, this);
            if (DeviceStateHelper.getPlayMode() != 2) {
                DeviceStateHelper.setPlayMode(2);
            }
        }
    }

    /**
     * Replaces the local list with the service's current songs.
     */
    @Override
    public void onMediaStoreChanged() {
        songs.clear();
        songs.addAll(DeviceStateHelper.getSongs());
    }

    /**
     * On stop, the mode view pauses, the local level drops to 0, output stops and the room is
     * told; the zero PWM follows after 260 ms through MSG_RESET_PWM.
     */
    @Override
    public void onStateChanged(int menuKey) {
        LogUtils.debug(TAG, "playerPause: " + menuKey);
        JJJView pv = getModeView(menuKey);
        if (pv != null) {
            pv.pause();
        }
        localMotorLevel = 0;
        stopTopView();
        showControlInfo(menuKey, TalkPreferences.getInstance().getMenuModeIndex(menuKey), false, 904);
        gestureHandler.sendEmptyMessageDelayed(MSG_RESET_PWM, 260);
    }

    /**
     * A different index from the stored one stops the mode view before playTo, so it redraws from
     * the new item. showControlInfo then stores the index as playing.
     */
    @Override
    public void onPlaybackUpdated(int duration, int progress, int menuKey, int modeIndex) {
        LogUtils.error(TAG, "playerInfo: ,menuKey:" + menuKey + ",modeIndex:" + modeIndex + ",duration: " + duration + ",progress:" + progress);
        JJJView pv = getModeView(menuKey);
        if (pv != null) {
            pv.setSelected(true);
            if (TalkPreferences.getInstance().getMenuModeIndex(menuKey) != modeIndex) {
                pv.stop();
            }
            pv.playTo(duration, progress);
        }
        showControlInfo(menuKey, modeIndex, true, 892);
    }

    /**
     * 停止设备输出并重置致幻波形
     */
    private void stopTopView() {
        LogUtils.debug(TAG, "stopTopView: " + menuKey);
        DeviceController.getInstance().stopWithQueue();
        mSceneView.startWave();
    }

    @NonNull
    @Override
    public androidx.loader.content.Loader<List<Song>> onCreateLoader(int id, @Nullable Bundle args) {
        return new SongLoader(this);
    }

    /**
     * Destroys the loader after one delivery so it does not redeliver on later changes. When
     * nothing is queued yet (no song, or id −1), queues the loaded list at position 0.
     */
    @Override
    public void onLoadFinished(@NonNull androidx.loader.content.Loader<List<Song>> loader, List<Song> songs) {
        androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(SongLoader.ID);
        this.songs.clear();
        this.songs.addAll(songs);
        Song currentSong = DeviceStateHelper.getCurrentSong();

        if (currentSong == null || currentSong.id == -1) {
            if (!this.songs.isEmpty()) {
                DeviceStateHelper.playList(this.songs, 0, false);
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull androidx.loader.content.Loader<List<Song>> loader) {
        songs.clear();
    }

    /**
     * A single loader ID is used for initLoader, restartLoader and destroyLoader, so these calls
     * always refer to this query.
     */
    private static class SongLoader extends AsyncSongLoader<List<Song>> {
        final static int ID = 1;

        public SongLoader(Context context) {
            super(context);
        }

        @Override
        public List<Song> loadInBackground() {
            return SongQuery.querySongs(getContext());
        }
    }

    /**
     * The role and account set here are used by initView, the receiver and getUserInfo; this
     * activity is registered as RongIM's user-info provider.
     */
    @Override
    protected void initData() {
        role = SocketManager.getInstance().getRoomState();
        account = AccountManager.getInstance().getCurrentAccount();
        RongIM.setUserInfoProvider(this, false);
    }

    /**
     * Stores the RxBus subscription for disposal in onDestroy and registers a preference listener
     * for press_switch changes; the back icon opens the exit dialog.
     */
    @Override
    protected void initListener() {
        super.initListener();
        io.reactivex.disposables.Disposable disposable = RxBus.getInstance().observe(TalkMenuInfoEvent.class).subscribe(this::onTalkMenuEvent, ConversationActivity::logTalkMenuError);
        subscriptions.add(disposable);
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onConnectSuccessClick);
        ViewClickThrottle.setDefaultThrottledClick(mExtensionView, this::openTalkExtension);
        ViewClickThrottle.setDefaultThrottledClick(mIvVibration, this::toggleVibrationIcon);
    }


    /**
     * The extension screen opens only for the joiner, passing the current menu key.
     */
    private void openTalkExtension(View view) {
        if (SocketConstants.RoomState.STATE_JOINER == role) {
            TalkExtensionActivity.launch(this, menuKey);
        }
    }

    /**
     * The vibration toggle is locked while the alarm clock view is visible; a toast says the mode
     * is unavailable.
     */
    private void toggleVibrationIcon(View view) {
        if (mAlarmView.getVisibility() == View.GONE) {
            mIvVibration.setSelected(!mIvVibration.isSelected());
        } else {
            ToastUtils.showCenterRes(R.string.im_other_mode_unavailable);
        }
    }

    private void onConnectSuccessClick(View view) {
        showExitDialog();
    }

    /**
     * Only an OK result with data sends an alarm card; missing extras default to 0.
     */
    private void onAlarmActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            sendAlarmCardMessage(result.getData().getIntExtra("curDay", 0), result.getData().getIntExtra("curHour", 0),
                    result.getData().getIntExtra("curMinute", 0), result.getData().getIntExtra("curMode", 0),
                    result.getData().getStringExtra("curTime"));
        }
    }

    private static void logTalkMenuError(Throwable throwable) throws Exception {
        LogUtils.error("TAG", "TalkMenuInfoEvent accept: " + throwable.toString());
    }

    /**
     * Any result other than RESULT_OK from the remote clock dialog keeps the clock view and the
     * vibration control visible.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理远程时钟弹框返回
        if (requestCode == 291 && resultCode != RESULT_OK) {
            // 未确认时展示闹钟界面
            mAlarmView.setVisibility(View.VISIBLE);
            mIvAlarmVibration.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Unregisters the receiver, stops vibration loops and the device, and restores PWM override.
     * The joiner's play state and mode are stored for the next start. Timers finish and drop their
     * listeners, and subscriptions and the preference listener are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        // 清理未处理的消息
        vibrationHandler.removeCallbacksAndMessages(null);
        DeviceController.getInstance().setPwmType(ConnectionType.type_override);
        DeviceController.getInstance().stopVibe();
        PreferenceUtils.clearAlarmMessageIds();
        if (SocketConstants.RoomState.STATE_OWNER != role) {
            if (player != null) {
                PreferenceUtils.putValue("playerStatus", player.isPlaying());
                LogUtils.debug(TAG, "onDestroy: " + player.isPlaying());
                PreferenceUtils.putValue("playerType", player.getModeId());
                if (player.getMode() != null) {
                    PreferenceUtils.putValue("playerSubType", player.getModeId());
                }
                PlayerManager.getInstance().reset();
            }
        }

        if (countdownTimer != null) {
            countdownTimer.finish();
            countdownTimer.removeTimerChangeListener(alarmTimerListener);
        }
        if (ringTimer != null) {
            ringTimer.removeTimerChangeListener(ringTimerListener);
        }

        // 清理所有订阅
        for (io.reactivex.disposables.Disposable disposable : subscriptions) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * On connection reset, the partner gets PWM 0 and the player speed and speed scale return to
     * 0; requireNonNull throws if no mode view exists.
     */
    @Override
    protected void resetConnectView() {
        super.resetConnectView();
        SocketManager.getInstance().sendPwm(0);
        PlayerManager.getInstance().setSpeed(0, true);
        JJJView pv = getModeView(menuKey);
        Objects.requireNonNull(pv).updateSpeedScale(0.0f, menuKey);
    }

    /**
     * Reconnects IM with the stored token when the client is not connected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            RongIM.connect(AccountManager.getInstance().getCurrentAccount().getToken(), null);
        }
    }

    /**
     * Saves the room id, roomRole and friend data that initView uses to relaunch the room after
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("room_id", SocketManager.getInstance().getRoomId());
        outState.putInt("role", roomRole);
        outState.putString("re_target_info", Friend.getInstance().toJsonString());
        super.onSaveInstanceState(outState);
    }


    /**
     * Reacts only to press_switch being turned off. The owner zeroes the remote level, sends and
     * merges it, and stops the device if the partner is idle. The joiner resets speed and, if
     * idle, sends PWM 0 and stops.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String s) {
        if ("press_switch".equals(s)) {
            boolean aBoolean = (boolean) PreferenceUtils.getValue("press_switch", true);
            if (!aBoolean) {
                if (SocketConstants.RoomState.STATE_OWNER == role) {
                    remoteMotorLevel = 0;
                    if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_remote) {
                        DeviceController.getInstance().setPwmType(ConnectionType.type_remote);
                    }
                    SocketManager.getInstance().sendPwm(remoteMotorLevel);
                    mergeMotorLevels(localMotorLevel, remoteMotorLevel);
                    if (!playing) {
                        DeviceController.getInstance().stopWithQueue();
                    }
                } else if (SocketConstants.RoomState.STATE_JOINER == role) {
                    PlayerManager.getInstance().setSpeed(0, true);
                    JJJView pv = getModeView(menuKey);
                    Objects.requireNonNull(pv).updateSpeedScale(0.0f, menuKey);
                    if (!player.isPlaying()) {
                        SocketManager.getInstance().sendPwm(0);
                        DeviceController.getInstance().stopWithQueue();
                    }
                }
            }
        }
    }

    /**
     * Empty; clearing a scan has no effect on this screen.
     */
    public void onScanCleared() {
    }
}

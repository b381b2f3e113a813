/*
 * Runs an alarm screen for a paired device. Two wheels pick the hour and minute, and two rows pick
 * a ringtone and an optional snooze interval. Each choice is saved per device MAC in
 * AlarmPreferences and sent through DeviceController when the alarm is switched on. The selected
 * state of btSave is the shared "alarm on" flag, and while it is set canEditAlarm blocks edits.
 * onActivityCreated must build the snooze options before initView loads settings, and
 * bindListeners needs the dialogs that initView creates. Device state arrives as broadcasts
 * handled by readReceiver, which tracks read progress, retries up to three times and switches
 * between countdown and picker views.
 */
package com.quanolin.alarmdtos;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import app.ui.binding.FragmentAlarmBinding2;
import com.v.magicmotion.R;
import com.quanolin.alarm.bean.ValueLabel;
import com.quanolin.bean.Constants;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.bindDevice.DeviceListener;
import com.quanolin.dream.widget.ChooseDialog;
import com.quanolin.dream.widget.ConfirmDialog;
import com.quanolin.fragment.GestureBaseFragment;
import com.quanolin.manager.DeviceController;
import com.quanolin.ui.MainActivity2;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.ToyDevice;
import com.quanolin.vtble.VTDevice;
import com.quanolin.widget.ArrayWheelAdapter;
import com.quanolin.widget.alarm.AlarmCommonBottomDialog;
import com.quanolin.widget.alarm.AlarmHelpDialog;
import com.quanolin.widget.wheelview.view.WheelView;

import velsaren.DreamAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import v2.AlarmSettings;
import v2.RingListLoader;

public class AlarmFragment2 extends GestureBaseFragment implements DeviceListener {
    /**
     * Three snooze choices, built once in setupReceiver. Each ValueLabel holds its list position,
     * a duration and a display label, and repeatIndex indexes into this list.
     */
    private ArrayList<ValueLabel> snoozeOptions;
    /**
     * Current wheel positions. The wheel items are the zero-padded numbers starting at 0, so a
     * position equals the hour or minute itself (position 7 is "07").
     */
    private int minuteIndex, hourIndex;
    /**
     * Values from the last setupPickers call, used by promptIfTimeChanged as the baseline for
     * spotting a wheel moved away from the loaded time.
     */
    private int savedMinute, savedHour;

    public static final String HOUR_KEY = "Hour";
    public static final String MINUTE_KEY = "Minute";
    private ChooseDialog changeDialog;//已设置闹钟弹出框
    private ConfirmDialog velsarenDialog;//已设置梦境启动弹出框
    private AlarmHelpDialog helpDialog;//帮助 dialog
    FragmentAlarmBinding2 binding;//数据绑定
    /**
     * Position in snoozeOptions of the chosen snooze, read from preferences in loadAlarmSettings
     * and updated by the repeat dialog.
     */
    int repeatIndex;
   private AlarmCommonBottomDialog repeatDialog;
    private ArrayList<String> minuteItems, hourItems;
    private int ringIndex;//闹钟铃声
    /**
     * Matched in onActivityResult so that only the ringtone picker's result updates ringIndex.
     */
    private int requestCode = 273;//特定的请求码
    DeviceController deviceManager = DeviceController.getInstance();
    /**
     * 0 means the first attempt. The receiver increments it after each failed full read and gives
     * up when a failure arrives at 2.
     */
    private int readAttempt = 0;//读取次数（三次）


    /**
     * Each second value is the label's number times 60, e.g. 600 for the 10 label. The first value
     * must equal the list position, because the repeat dialog copies it into repeatIndex and
     * loadAlarmSettings indexes the list with it.
     */
    private void initSnoozeOptions() {
        snoozeOptions = new ArrayList<>();
        snoozeOptions.add(new ValueLabel(0, 300, "5" + getString(R.string.mm_alarm_unit)));
        snoozeOptions.add(new ValueLabel(1, 600, "10" + getString(R.string.mm_alarm_unit)));
        snoozeOptions.add(new ValueLabel(2, 1200, "20" + getString(R.string.mm_alarm_unit)));
    }

    /**
     * Clamps ringIndex into 0..ringSize-1 before indexing the name list, e.g. with 6 ringtones an
     * index of 9 becomes 5. The clamped value stays in the field and is what scheduleAlarm later
     * sends.
     */
    private void updateRingText(String mac) {
        RingListLoader loader = new RingListLoader(activity);
        int ringSize = AlarmPreferences.INSTANCE.getRingSize2(mac);
        if (ringIndex >= ringSize) ringIndex = ringSize - 1;
        if (ringIndex < 0) ringIndex = 0;
        binding.tvRing.setText((CharSequence) loader.getRingNames(ringSize).get(ringIndex));
    }
    /**
     * Pushes frame_layout down by the theme's action bar height plus the status bar height, e.g.
     * 168 px plus 72 px gives a 240 px top margin. The height reads as 0 when the theme lacks the
     * attribute.
     */
    private void adjustLayoutTop() {
        int[] attr = new int[]{android.R.attr.actionBarSize};
        TypedArray ta = activity.obtainStyledAttributes(attr);
        float actionBarHeight = ta.getDimension(0, 0);
        ta.recycle();
        float offset = actionBarHeight + ScreenUtils.getStatusBarHeight();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.rootLayout);
        // Starting the delayed transition before applyTo makes the margin change animate instead
        // of jumping.
        TransitionManager.beginDelayedTransition(binding.rootLayout);
        constraintSet.setMargin(R.id.frame_layout, ConstraintSet.TOP, (int) offset);
        constraintSet.applyTo(binding.rootLayout);
    }
    /**
     * 设置时间带滑轮
     * @param time 时/分
     */
    private void setupWheel(String time) {
        WheelView wheelView;
        ArrayList<String> items;
        int index;
        // Any key other than HOUR_KEY selects the minute wheel, so only the two key constants
        // should be passed.
        if (time.equals(HOUR_KEY)) {
            wheelView = binding.alarmHour;
            items = hourItems;
            index = hourIndex;
        } else {
            wheelView = binding.alarmMinutes;
            items = minuteItems;
            index = minuteIndex;
        }
        // Cyclic, so scrolling past 23 or 59 wraps around to 00.
        wheelView.setCyclic(true);
        wheelView.setTextColorCenter(Color.WHITE);
        wheelView.setTextColorOut(Color.parseColor("#8B8B8B"));
        wheelView.setItemsVisibleCount(3);
        wheelView.setAlphaGradient(true);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setTextSize(50);
        wheelView.setDividerType(WheelView.DividerType.STROKE);
        wheelView.setLineSpacingMultiplier(1.5f);
        // 透明
        wheelView.setDividerColor(Color.TRANSPARENT);
        // 滑轮文本信息
        wheelView.setAdapter(new ArrayWheelAdapter(items));
        // 初始化，默认条目项
        wheelView.setCurrentItem(index);
        // 监听类型
        wheelView.setOnItemSelectedListener(integer -> saveTimeComponent(time, integer));
    }

    //保存时间（时，分）
    private void saveTimeComponent(String type, int value) {
        // The new position is saved before the lock check, so preferences follow the wheel even
        // while the alarm is on. In that case canEditAlarm shows the close prompt.
        if (type.equals(HOUR_KEY)) {
            hourIndex = value;
            AlarmPreferences.INSTANCE.setHours(DeviceHelper.getInstance().getMac(), value);
        } else {
            minuteIndex = value;
            AlarmPreferences.INSTANCE.setMinutes(DeviceHelper.getInstance().getMac(), value);
        }
        // promptIfTimeChanged compares against savedHour and savedMinute, so rolling a wheel back
        // to the loaded time shows nothing more.
        if (!canEditAlarm()) promptIfTimeChanged();
    }
    /**
     * 当是否 已经设置闹钟
     * @return true 未设置 false 设置
     */
    private boolean canEditAlarm() {
        // When btSave is selected, the close prompt is shown here as a side effect, so callers
        // only need to skip their edit when this returns false.
        boolean alreadySet = binding.btSave.isSelected();
        if (alreadySet) {
            changeDialog.show();
        }
        return !alreadySet;
    }

    /**
     * 弹出框
     */
    private void initView() {
        OverScrollDecoratorHelper.setUpOverScroll(binding.scrollLayout);
        // The dialogs must exist before bindListeners attaches their callbacks.
        changeDialog = new ChooseDialog(activity)
                .setTitleText(getString(R.string.alarm_change_title))
                .setSaveText(getString(R.string.mm_alarm_close))
                .setAbandonText(getString(R.string.game_cancel));

        velsarenDialog = new ConfirmDialog(activity)
                .setTitleText(getString(R.string.alreadyTurnedOnVelsaren))
                .setSaveText(getString(R.string.alarm_open))
                .setAbandonText(getString(R.string.game_cancel));
        helpDialog = new AlarmHelpDialog(activity);
        //需要时显示帮助
        if (AlarmSettings.getInstance().shouldShowHelp()) {
            helpDialog.show();
        }
        // Settings are shown from preferences first. readAlarmInfo may start a device read and
        // reload them once it finishes.
        loadAlarmSettings();
        readAlarmInfo();
    }

    /**
     * 读取闹钟信息
     */
    private void readAlarmInfo() {
        // 未连接或闹钟已开启时无需读取
        if (!deviceManager.isConnected() || AlarmPreferences.INSTANCE.isAlarmEnabled(DeviceHelper.getInstance().getMac())) {
            // In both early-return cases the screen is refreshed from preferences, which also
            // resets readAttempt to 0.
            loadAlarmSettings();
            LogUtils.log(tag, "There is no need to read alarm Info");
            return;
        }
        LogUtils.log(tag, "readAlarmInfo: " + DeviceHelper.getInstance().getAlarmVersion());
        // Only devices reporting alarm version 3 are read. The request is posted through btSave so
        // it runs on the main thread 600 ms after the loading text is set.
        if (DeviceHelper.getInstance().getAlarmVersion() == ToyDevice.AlarmVersion.VERSION_3.version) {
            showLoadingWithMessage(getString(R.string.alarmReading));
            binding.btSave.postDelayed(this::requestAlarmRead, 600);
        }
    }

    /**
     * 读取闹钟
     */
    private void requestAlarmRead() {
        // Starts a read of the ALARM entry. Progress and the result come back as
        // ACTION_KVDB_READ_RECEIVED broadcasts handled by readReceiver.
        deviceManager.readKvdb(AlarmType.ALARM);
    }

    //读取状态处理
    BroadcastReceiver readReceiver = new BroadcastReceiver() {
        private void handleReadResult(Intent intent) {
            // Reads of other entry types are ignored, and a missing type extra yields -1.
            if (intent.getIntExtra(Constants.EXTRA_KVDB_READ_TYPE, -1) != AlarmType.ALARM.getType()) {
                return;
            }
            // 读取进度
            int progress = intent.getIntExtra(Constants.EXTRA_DATA, -1);
            // 如果没有读取过，则显示读取进度
            if (readAttempt == 0) showLoadingWithMessage(getString(R.string.alarmReadProgress) + progress + " %");
            else showLoadingWithMessage((readAttempt + 1) + "/3 " + getString(R.string.alarmReadProgress) + progress + " %");

            // Only progress 100 decides the outcome. Earlier values just update the text, e.g. "…
            // 40 %" on the first try and "2/3 … 40 %" when readAttempt is 1.
            if (progress == 100) {//100%
                if (intent.getBooleanExtra(Constants.EXTRA_SUCCESS, false)) {
                    //读取成功
                    dismissLoading();
                    ToastUtils.postShowShortRes(R.string.alarmReadSuccess);
                    // Reloading resets readAttempt and redraws every control from preferences.
                    loadAlarmSettings();
                } else if (readAttempt == 2) {
                    //超过三次，读取失败
                    dismissLoading();
                    // readAttempt 2 means this was the third failed read, so the loader closes
                    // with no further try.
                    ToastUtils.postShowShortRes(R.string.alarmReadFail);
                } else {
                    //最多读三次
                    readAttempt++;
                    // The retry goes through readAlarmInfo again, so a lost connection or an alarm
                    // already enabled in preferences ends the cycle there.
                    readAlarmInfo();
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //判断读取的信息是否与闹钟有关
            if (Constants.ACTION_KVDB_READ_RECEIVED.equalsIgnoreCase(action)) {
                // The read handling touches views, so it is moved to the UI thread. getActivity()
                // must not be null when a broadcast arrives.
                getActivity().runOnUiThread(() -> handleReadResult(intent));
            } else if (Constants.ACTION_DTOS_ALARM_RECEIVED.equalsIgnoreCase(action)) {
                // A null bean or a closed alarm resets the screen to the picker view.
                AlarmDtosCallBackBean bean = (AlarmDtosCallBackBean) intent.getSerializableExtra(Constants.EXTRA_DATA);
                if (bean != null) {
                    AlarmDtosCallBackBean.CallBackInfo data = bean.getData();
                    // Every open report with status ALARM rewrites the countdown digits from its
                    // countdown value.
                    if (data.getOpen()) {
                        String mac = DeviceHelper.getInstance().getMac();
                        AlarmPreferences.AlarmStatus status = AlarmPreferences.INSTANCE.getStatus2(mac);
                        // The alarm is open but the status is not ALARM, for example VELSAREN.
                        // Only a screen currently showing "on" is switched back to closed.
                        if (status == AlarmPreferences.AlarmStatus.ALARM) showCountdown(data.getCountdown());
                        else if (binding.btSave.isSelected()) showAlarmClosed();
                    } else showAlarmClosed();
                } else showAlarmClosed();
            }
        }
    };


    /**
     * 加载和显示从首选项中保存的闹钟设置。
     */
    private void loadAlarmSettings() {
        String mac = DeviceHelper.getInstance().getMac();
        // Starts any later device read as a fresh three-try cycle.
        readAttempt = 0;
        ringIndex = AlarmPreferences.INSTANCE.getRingIndex2(mac);
        // A stored ring index of 0 is replaced by 9, then updateRingText clamps it to the
        // available ringtones.
        if (ringIndex == 0) ringIndex = 9;
        updateRingText(mac);
        boolean useRepeat = AlarmPreferences.INSTANCE.hasRepeat(mac);
        // This setChecked is not a user press, so onRepeatToggled ignores it and writes nothing
        // back.
        binding.repeatSw.setChecked(useRepeat);
        repeatIndex = AlarmPreferences.INSTANCE.getRepeatTimeIndex(mac);
        LogUtils.log(tag, "getRepeatIndex mCurrentRepeatIndex: " + repeatIndex);
        // repeatIndex must be 0..2 to index snoozeOptions, which setupReceiver creates before the
        // first call.
        binding.repeatTimeTi.setText(snoozeOptions.get(repeatIndex).getLabel());
        binding.repaetTimeLay.setVisibility(useRepeat ? View.VISIBLE : View.GONE);
        int hour = AlarmPreferences.INSTANCE.getHours2(mac);
        int minute = AlarmPreferences.INSTANCE.getMinutes2(mac);
        // Rebuilding the pickers also resets savedHour and savedMinute to these values.
        setupPickers(hour, minute);
    }

    /**
     * btSave's selected state is the "alarm on" flag read by canEditAlarm, onSwitchClicked and
     * showCountdown, and it is set only here.
     */
    private void updateSwitchState(boolean isActive) {
        // 更新状态框和保存按钮符合活动的状态。
        binding.statusBox.setSelected(isActive);
        binding.btSave.setSelected(isActive);
        // 更新文本和按钮上的文本
        binding.tvAlarmStatus.setText(isActive ? R.string.alarm_status_success : R.string.alarm_status_fail);
        binding.btSave.setText(isActive ? R.string.mm_alarm_close : R.string.alarm_open);
        // 选中状态文本
        binding.tvAlarmStatus.setSelected(true);
    }

    private void setupReceiver() {
        // Created here because initView, which runs next, indexes the list in loadAlarmSettings.
        initSnoozeOptions();
        // 创建IntentFilter用于广播注册
        IntentFilter filter = new IntentFilter();
        // Read progress and alarm state reports both arrive through the same receiver.
        filter.addAction(Constants.ACTION_KVDB_READ_RECEIVED);
        filter.addAction(Constants.ACTION_DTOS_ALARM_RECEIVED);
        // 注册BroadcastReceiver与指定的操作过滤器
        registerReceiver(readReceiver, filter);
    }
    //设置监听器
    private void bindListeners() {
        // Removed in onDestroyView. onDeviceDisconnected and onScanStart react through this
        // registration.
        DeviceController.getInstance().addOnDeviceListener(this);
        // 为测试或保存按钮设置单击侦听器。
        ViewClickThrottle.setDefaultThrottledClick(binding.btSave, v -> onSwitchClicked(v));
        // 为显示或重复布局设置单击侦听器。
        ViewClickThrottle.setDefaultThrottledClick(binding.ringLayout, v -> onRingClicked(v));
        ViewClickThrottle.setDefaultThrottledClick(binding.repaetTimeLay, v -> onRepeatClicked(v));
        // 设置检查重复开关的改变监听。
        binding.repeatSw.setOnCheckedChangeListener((buttonView, isChecked) -> onRepeatToggled(buttonView, isChecked));
        // 设置单击监听帮助布局或帮助图标。
        ViewClickThrottle.setDefaultThrottledClick(binding.ivHelp, v -> onHelpClicked(v));
        // 设置改变对话框设置
        changeDialog.setOnChooseClickListener(new ChooseDialog.ChooseListener() {
            @Override
            public void onSave() {
                // This handler does not touch the views. The closed view comes later from
                // readReceiver or onScanStart.
                DeviceController.getInstance().closeAlarm();
            }

            // Cancel does nothing, so the alarm stays on.
            @Override
            public void onAbandon() {

            }
        });
        // 设置已经打开对话框设置的梦乡
        velsarenDialog.setOnChooseClickListener(new ConfirmDialog.ConfirmListener() {
            // First stores -1 under the device sub type through DreamAlarmManager, then sends the
            // alarm as usual.
            @Override
            public void onSave() {
                // 保存整型偏好数值
                DreamAlarmManager.INSTANCE.saveIntByKey(DeviceHelper.getInstance().getSubType(), -1);
                // 安排报警
                scheduleAlarm();
            }

            @Override
            public void onAbandon() {
            }
        });
    }
    //设备是否是否就绪
    private boolean checkDeviceReady() {
        // 检查是否有设备
        if (!DeviceController.getInstance().hasDevice()) {((MainActivity2) getActivity()).promptAddDevice();return false;}
        // 检查设备是否已连接
        if (!DeviceController.getInstance().isConnected()) {((MainActivity2) getActivity()).promptConnectDevice();return false;}return true;
    }

    private void onSwitchClicked(View v) {
        // Stops when no device is bound or it is disconnected. checkDeviceReady has already asked
        // MainActivity2 to prompt the user, so this fragment must sit in MainActivity2.
        if (!checkDeviceReady()) return;
        // 检查闹钟是否被设置
        if (!binding.btSave.isSelected()) {
            // 检查此时是否开启闹钟
            if (AlarmPreferences.INSTANCE.isAlarmEnabled(DeviceHelper.getInstance().getMac())) {
                // 是否已经开启梦境
                if (AlarmPreferences.INSTANCE.getStatus2(DeviceHelper.getInstance().getMac()) == AlarmPreferences.AlarmStatus.VELSAREN) {
                    // With the alarm enabled in preferences but status VELSAREN, the user must
                    // confirm first. Any other status schedules directly.
                    velsarenDialog.show();
                } else scheduleAlarm();
            } else {
                // 读取闹钟信息
                readAttempt = 0;
                // When the alarm is not enabled in preferences, a fresh device read is started
                // instead of scheduling.
                readAlarmInfo();
            }
        } else {
            // Pressing the button while the alarm is on closes it, and the UI follows through the
            // state broadcast.
            DeviceController.getInstance().closeAlarm();
        }
    }

    private void onRingClicked(View v) {
        if (canEditAlarm()) {
            // Opens the ringtone picker at the current index. The pick returns in onActivityResult
            // under requestCode.
            AlarmDtosRingActivity.launch(activity, requestCode, ringIndex);
        }
    }

    private void onRepeatClicked(View v) {
        if (canEditAlarm()) {
            // Created once and reused, while data, selection and listener are reapplied on every
            // open.
            if (repeatDialog == null) repeatDialog = new AlarmCommonBottomDialog(activity);
            // 显现
            repeatDialog.show();
            repeatDialog.setData2(snoozeOptions).setSelectedIndex(repeatIndex)//
                    .setTitle(getString(R.string.alarm_choose_repeat_mode));
            repeatDialog.setOnItemClickListener(new AlarmCommonBottomDialog.ItemClickListener() {
                @Override
                public void onOptionSelect(ValueLabel item) {
                    binding.repeatTimeTi.setText(item.getLabel());
                    // The first value doubles as the list position, and the second value is what
                    // gets stored, e.g. the 20 option stores 1200 with repeatIndex 2.
                    repeatIndex = item.getFirstValue();
                    AlarmPreferences.INSTANCE.setRepeatTime(deviceManager.getDeviceAddress(), item.getSecondValue());
                }

                @Override
                public void onNegativeClick() {
                }
            });
        }
    }

    private void onRepeatToggled(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out programmatic setChecked calls, such as the one in
        // loadAlarmSettings.
        if (buttonView.isPressed()) {
            // While the alarm is on, the switch is flipped back so it keeps showing the saved
            // setting.
            if (canEditAlarm()) {
                binding.repaetTimeLay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Off stores 0, and on stores the chosen option's second value, e.g. 600 for index
                // 1.
                long repeatTime = isChecked ? snoozeOptions.get(repeatIndex).getSecondValue() : 0;
                // 更新预约值
                AlarmPreferences.INSTANCE.setRepeatTime(deviceManager.getDeviceAddress(), repeatTime);
            } else {
                // 否则，恢复开关状态
                buttonView.setChecked(!buttonView.isChecked());
            }
        }
    }

    private void onHelpClicked(View v) {
        helpDialog.show();
    }

    /**
     * 安排报警。
     */
    private void scheduleAlarm() {
        // 获取当前时间和设定的时间
        Calendar now = Calendar.getInstance();
        // Only hour, minute and second are overwritten, so milliseconds stay those of the current
        // time.
        Calendar time = Calendar.getInstance();
        // 设置所需的小时和分钟
        time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourItems.get(hourIndex)));
        // minuteIndex is the minute itself, since minute items run 00..59 in order. E.g. at 22:30
        // with 07:15 picked, 07:15:00 today is already past, so one day is added.
        time.set(Calendar.MINUTE, minuteIndex);
        time.set(Calendar.SECOND, 0);
        // 如果设定时间在今天是早些时候，设置它为明天
        if (now.after(time)) time.add(Calendar.DAY_OF_MONTH, 1);
        // 显示加载提示
        showLoadingWithMessage(getString(R.string.alarm_turn_on));
        // The loader stays up until a status-ALARM report reaches showCountdown, which dismisses
        // it.
        readAttempt = 0;
        // 根据首选项参数设置警报信息
        long snoozeSeconds = AlarmPreferences.INSTANCE.getRepeatTime2(DeviceHelper.getInstance().getMac());
        // Sends the target time, the snooze value stored by onRepeatToggled or the repeat dialog,
        // and the clamped ring index in one call.
        DeviceController.getInstance().setAlarmDtos(time, snoozeSeconds, ringIndex);

    }

    /**
     * 根据警报状态更新用户界面。
     */

    private void showAlarmClosed() {
        // Clearing btSave's selection here also unlocks editing through canEditAlarm.
        updateSwitchState(false);
        binding.alarmCountdownBox.setVisibility(View.GONE);
        binding.alarmSelect.setVisibility(View.VISIBLE);
    }

    private void showCountdown(long secondsLeft) {
        // 更新UI，如果不是已经设置
        if (!binding.btSave.isSelected()) {
            // The view switch runs only on the change to on. Later reports with the alarm already
            // shown only refresh the digits.
            dismissLoading();
            updateSwitchState(true);
            binding.alarmCountdownBox.setVisibility(View.VISIBLE);
            binding.alarmSelect.setVisibility(View.INVISIBLE);
        }
        // 计算剩余小时、分钟和秒的倒计时
        int hours = (int) (secondsLeft / 3600);
        // E.g. 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "01:", "02:" and "05".
        int minutes = (int) ((secondsLeft % 3600) / 60);
        int seconds = (int) (secondsLeft % 60);
        // 更新倒计时文本的用户界面
        binding.countdownHour.setText(String.format(Locale.getDefault(), "%02d:", hours));
        binding.countdownMinute.setText(String.format(Locale.getDefault(), "%02d:", minutes));
        binding.countdownSecond.setText(String.format(Locale.getDefault(), "%02d", seconds));
    }

    /**
     * 如果所选闹钟时间已被修改，则弹出修改提示框。
     */
    public void promptIfTimeChanged() {
        // Compares with the values from the last setupPickers call, so a wheel moved back to them
        // counts as unchanged.
        boolean changed = (savedHour != hourIndex) || (savedMinute != minuteIndex);
        if (changed) changeDialog.show();
    }

    /**
     * Initializes data holders and sets up time pickers.
     *
     * @param hour     初始为闹钟小时
     * @param minute   闹钟的初始分钟
     */
    public void setupPickers(int hour, int minute) {
        // Fresh lists on each call, so the wheels get new adapters whenever settings are reloaded.
        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();
        // 设置初始小时和保存值
        hourIndex = hour;
        savedHour = hour;
        // Populate hour items (0-23)
        for (int i = 0; i < 24; i++) {
            // Single digits get a leading zero, so hourItems.get(7) is "07" and parses back to 7
            // in scheduleAlarm.
            if (i < 10) hourItems.add("0" + i);
            else hourItems.add(String.valueOf(i));
        }
        // 设置初始分钟和保存值
        minuteIndex = minute;
        savedMinute = minute;
        // Populate minute items (0-59)
        for (int i = 0; i < 60; i++) {
            if (i < 10) minuteItems.add("0" + i);
            else minuteItems.add(String.valueOf(i));
        }
        // Set up wheel pickers for hours and minutes
        setupWheel(HOUR_KEY);
        setupWheel(MINUTE_KEY);
    }

    @Override
    public void onDeviceFound(VTDevice device) {
    }

    @Override
    public void onDeviceConnected(VTDevice device1) {
    }

    @Override
    public void onDeviceDisconnected(VTDevice device) {
        //从头开始读取闹钟的信息
        readAttempt = 0;
        // When the controller reports no connection, this only reloads preferences into the
        // screen.
        readAlarmInfo();
    }

    @Override
    public void onDeviceReset() {
    }

    @Override
    public void onScanStart() {
        // A new scan shows the picker view and unlocks editing until a state report arrives.
        showAlarmClosed();
    }

    @Override
    public void onScanStop() {
    }

    /**
     * 是否在使用中。（当前为可获取状态）
     * @return boolean true/fasle 使用/未使用
     */
    @Override
    protected boolean isViewActive() {
        // Adds the inherited paused flag, so a paused screen counts as inactive.
        return super.isViewActive() && !paused;
    }

    //刷新警报信息
    @Override
    public void refreshAlarmState() {
        // After the base refresh, the controls are redrawn from preferences, which resets
        // readAttempt and the wheel baseline.
        super.refreshAlarmState();
        // 更新设置
        loadAlarmSettings();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // binding already exists here because onCreateView runs before this callback.
        super.onActivityCreated(savedInstanceState);
        // 注册广播接收器
        setupReceiver();
        // 初始化用户界面组件
        initView();
        // 调整布局以考虑动作条
        adjustLayoutTop();
        // 设置UI交互的监听器
        bindListeners();
    }

    /**
     * 从闹钟选择活动接收结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 含铃声索引
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored. data must not be null on RESULT_OK.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            String mac = DeviceHelper.getInstance().getMac();
            //显示新选择的铃声
            ringIndex = data.getIntExtra("ringIndex", 0);
            // updateRingText clamps the field first, so the clamped index is the one saved next.
            updateRingText(mac);
            //保存更新后的选择
            AlarmPreferences.INSTANCE.setRingIndex(mac, ringIndex);
            //停止测试闹钟，设置灯光
            DeviceController.getInstance().stopTestAlarmDtos();
            DeviceController.getInstance().writeLed(50);
        }
    }

    //创建视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToParent false, the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentAlarmBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Pairs with addOnDeviceListener in bindListeners so callbacks stop reaching a destroyed
        // view.
        super.onDestroyView();
        //删除设备监听器
        DeviceController.getInstance().removeDeviceListener(this);

    }
}

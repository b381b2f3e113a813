/*
 * Shows live sensor readings from a connected device as a round progress bar with a scrolling list
 * of text labels, and draws a wave from device dumps or music wave data. Broadcasts reach
 * sensorReceiver, which passes each reading to updateProgress on the UI thread. updateProgress
 * turns the reading into a display string and a table text through buildLabels. When that text
 * changes, it logs the label and starts a one-second Handler tick. Each tick re-runs buildLabels
 * with the time since that start, so a held reading moves through later time rows of incTable or
 * freqTable for up to two minutes.
 */
package com.quanolin.bindDevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanolin.ConnectionType;
import com.quanolin.adapter.SensorMessageAdapter;
import com.quanolin.bean.Constants;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.music2.MusicController;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.ActivityUtils;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.UserPreferences;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.RoundProgressBarBySensor;

import io.rong.imkit.R;

import java.util.Objects;

public class SensorControlActivity extends BaseActivity implements MusicController.MusicListener {

  private final int defaultMode = 1;
  /**
   * The menu key value for which applyManualLimit scales readings down by the configured limit.
   */
  private final int maxMode = 3;
  private boolean receiverRegistered2 = false;

  @BindView(R.id.rootView)
  ConstraintLayout rootView;
  @BindView(com.v.magicmotion.R.id.sensorBar)
  RoundProgressBarBySensor sensorBar;
  @BindView(com.v.magicmotion.R.id.rvSensorMessage)
  RecyclerView rvSensorMessage;
  @BindView(com.v.magicmotion.R.id.sensorControlBox)
  ConstraintLayout sensorControlBox;
  @BindView(com.v.magicmotion.R.id.sensorControl)
  Switch sensorControl;

  @BindView(com.v.magicmotion.R.id.waveView)
  MusicWaveView waveView;

  private SensorMessageAdapter adapter;

  /* -------------------- 配置相关字段 -------------------- */

  private static final long[] incTimeThresholds = {
      0, 10_000, 30_000, 60_000, 2 * 60_000
  };

  /**
   * Start times in milliseconds of each time row, for incTable and freqTable alike. A lookup takes
   * the highest row whose start the elapsed time has reached, so 35,000 ms gives row 2.
   */
  private static final long[] freqTimeThresholds = {
      0, 10_000, 30_000, 60_000, 2 * 60_000
  };

  /**
   * Ranges are open below and closed above, (lo, hi], and are scanned from the top. For example,
   * 40 lands in {30, 60} at column 2, while 1 or less matches none and yields no text.
   */
  private static final int[][] incRanges = {
      {1, 10},
      {10, 30},
      {30, 60},
      {60, 90},
      {90, 100}
  };

  /**
   * Speed multiplier ranges in the same (lo, hi] form. A multiplier of 2.5 lands in {2, 3} at
   * column 2, and anything above 5 matches none.
   */
  private static final int[][] freqRanges = {
      {0, 1},
      {1, 2},
      {2, 3},
      {3, 4},
      {4, 5}
  };

  /**
   * Rows are the four string arrays loaded in initData, picked by time index. Columns are picked
   * by range index up to 4, so each array needs five entries.
   */
  private String[][] incTable;
  private String[][] freqTable;

  /* ------------------- 运行时状态 -------------------- */
  private long startTimeMillis;
  /**
   * The last reading from updateProgress, reused by each tick. A value of zero or less stops the
   * ticks.
   */
  private int lastValue;
  /**
   * The text last chosen by updateProgress. A new reading logs a label only when this changes.
   */
  private String lastFreqText = "";
  /**
   * The text last logged by a tick. It lets a tick add a label only when a later time row changes
   * the text.
   */
  private String lastIncText = "";
  /**
   * The menu key read in initData. A value of 3 enables applyManualLimit, and a value of 1 gates
   * the dump wave in sensorReceiver.
   */
  private int deviceMode;
  /**
   * The stored manual limit, in percent points; applyManualLimit subtracts it from 100.
   */
  private int configuredLimit;

  private static final int MSG_UPDATE_VALUE = 2;
  private static final int MSG_RESET_VALUE = 3;

  private final BroadcastReceiver sensorReceiver = new BroadcastReceiver() {
    private void updateFromIntent(Intent intent) {
      float value = intent.getFloatExtra(Constants.EXTRA_DATA, 0);
      // The extra is a fraction, scaled to percent and truncated, so 0.375 becomes 37.
      updateProgress((int) (value * 100));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      try {
        final String action = intent.getAction();
        if (Constants.ACTION_SENSOR_DATA_RECEIVED.equalsIgnoreCase(action) || Constants.ACTION_SENSOR_DATA_RECEIVED_UI.equalsIgnoreCase(action)) {
          // Posted to the UI thread because updateProgress touches views and the handler state.
          runOnUiThread(() -> {
            updateFromIntent(intent);
          });
        } else if (Constants.ACTION_SENSOR_DATA_DUMP_RECEIVED.equalsIgnoreCase(action)) {
          if (deviceMode != 1 || !music.DeviceStateHelper.isActive()) {
            int value = intent.getIntExtra(Constants.EXTRA_DATA, 0);
            waveView.setWave(value);
          }
        } else if (Constants.ACTION_DEVICE_DISCONNECTED.equalsIgnoreCase(action)) {
          // Losing the device closes the screen.
          finish();
        }
      } catch (Exception e) {
      }
    }
  };

  /**
   * Bound to the looper of the thread that builds the activity; requireNonNull throws if that
   * thread has none. Both message kinds run on that looper, in order with the receiver's UI work.
   */
  private final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_UPDATE_VALUE:
          // Elapsed time is measured from the start set by updateProgress, so at 35,000 ms
          // buildLabels reads time row 2.
          long currentTime = System.currentTimeMillis();
          long elapsed = currentTime - startTimeMillis;

          // Repetition stops once two minutes have passed since the current label started, or
          // while lastValue is zero or below.
          if (elapsed > 2 * 60 * 1000 || lastValue <= 0) {
            return;
          }

          String[] labels = buildLabels(lastValue, elapsed);
          String valueLabel = labels[0];
          String configText = labels[1];

          // Only a changed, non-empty text is logged, so repeated ticks within one time row add
          // nothing.
          if (!configText.isEmpty() && !lastIncText.equals(configText)) {
            lastIncText = configText;
            adapter.addMessage(valueLabel, configText);
          }

          // Reschedules itself. The chain ends through the check above, or when updateProgress or
          // onDestroy removes pending messages.
          handler.sendEmptyMessageDelayed(MSG_UPDATE_VALUE, 1000);
          break;

        case MSG_RESET_VALUE:
          // Arrives 5 s after a zero reading, or at once when the press switch is off.
          adapter.clearMessages();
          break;
      }
    }
  };

  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {
    adapter = new SensorMessageAdapter();
    rvSensorMessage.setLayoutManager(new LinearLayoutManager(this));
    rvSensorMessage.setAdapter(adapter);
  }

  @Override
  protected void initPresenter() {
    ActivityUtils.setStatusBar(this, 0, null);
  }

  @Override
  protected void initData() {
    String[] tableInc_0 = getResources().getStringArray(com.v.magicmotion.R.array.tableInc_0);
    String[] tableInc_1 = getResources().getStringArray(com.v.magicmotion.R.array.tableInc_1);
    String[] tableInc_2 = getResources().getStringArray(com.v.magicmotion.R.array.tableInc_2);
    String[] tableInc_3 = getResources().getStringArray(com.v.magicmotion.R.array.tableInc_3);

    String[] tableFreq_0 = getResources().getStringArray(com.v.magicmotion.R.array.tableFreq_0);
    String[] tableFreq_1 = getResources().getStringArray(com.v.magicmotion.R.array.tableFreq_1);
    String[] tableFreq_2 = getResources().getStringArray(com.v.magicmotion.R.array.tableFreq_2);
    String[] tableFreq_3 = getResources().getStringArray(com.v.magicmotion.R.array.tableFreq_3);

    incTable = new String[][]{tableInc_0, tableInc_1, tableInc_2, tableInc_3};
    freqTable = new String[][]{tableFreq_0, tableFreq_1, tableFreq_2, tableFreq_3};
    deviceMode = UserPreferences.getInstance().getMenuKey();
    ConfigStore configStore = new ConfigStore();
    // parseInt throws NumberFormatException if the stored config is not an integer.
    configuredLimit = Integer.parseInt(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_MANUAL));

    if (!music.DeviceStateHelper.isActive()) {
      waveView.start();
    }
  }

  @Override
  protected void initAfterView() {
    registerSensorReceiver();
    initSensorControl();
  }

  @Override
  protected void initListener() {
    // Paired with removeListener in onDestroy, so onWaveData stops once the screen is destroyed.
    MusicController.getInstance().addListener(this);
    // A throttled tap on the background or on the bar closes the screen.
    ViewClickThrottle.setDefaultThrottledClick(rootView, view -> {
      finish();
    });
    ViewClickThrottle.setDefaultThrottledClick(sensorBar, view -> {
      finish();
    });
  }

  @Override
  protected int getLayoutId() {
    return com.v.magicmotion.R.layout.activity_sensor_control;
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, SensorControlActivity.class);
    context.startActivity(intent);
  }

  private void registerSensorReceiver() {
    if (!receiverRegistered2) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Constants.ACTION_DEVICE_DISCONNECTED);
      filter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
      filter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED_UI);
      filter.addAction(Constants.ACTION_SENSOR_DATA_DUMP_RECEIVED);
      registerBroadcastReceiver(sensorReceiver, filter);
    }
  }

  /**
   * Handles one percent reading. It reads the "press_switch" preference, defaulting to on, and
   * either labels and shows the reading or resets the display.
   */
  private void updateProgress(int value) {
    boolean sensorControl = (Boolean) PreferenceUtils.getValue("press_switch", Boolean.TRUE);
    if (sensorControl) {
      // An elapsed time of 100 ms always selects time row 0, so a fresh reading uses the first row
      // of its table.
      String[] labels = buildLabels(value, 100);
      String valueLabel = labels[0];
      String configText = labels[1];
      lastValue = value;
      // An empty text also enters this block. It clears lastFreqText, so the next non-empty text
      // counts as new.
      if (!lastFreqText.equals(configText) || configText.isEmpty()) {
        lastFreqText = configText;
        if (!configText.isEmpty()) {
          // Restarting the clock and dropping pending ticks and resets makes the two-minute walk
          // through time rows start again from this reading.
          startTimeMillis = System.currentTimeMillis();
          if (handler.hasMessages(MSG_UPDATE_VALUE)) {
            handler.removeMessages(MSG_UPDATE_VALUE);
          }
          if (handler.hasMessages(MSG_RESET_VALUE)) {
            handler.removeMessages(MSG_RESET_VALUE);
          }
          lastIncText = "";
          handler.sendEmptyMessage(MSG_UPDATE_VALUE);
          adapter.addMessage(valueLabel, configText);
        }
      }

      // Runs after the block above, so a zero reading cancels any tick just started. For the speed
      // device, zero maps to multiplier 1, which has text, yet it still ends here.
      if (value == 0) {
        sensorBar.setValueMessage("0");
        lastIncText = "";
        lastFreqText = "";
        // The label list is cleared 5 s later unless a new non-empty text removes the reset first.
        handler.sendEmptyMessageDelayed(MSG_RESET_VALUE, 5000);
        if (handler.hasMessages(MSG_UPDATE_VALUE)) {
          handler.removeMessages(MSG_UPDATE_VALUE);
        }
      } else {
        sensorBar.setValueMessage(valueLabel);
      }

      sensorBar.setProgress(value);
    } else {
      // With the switch off, the list is cleared at once and ticks stop, but the bar's progress is
      // left as it was.
      sensorBar.setValueMessage("0");
      lastIncText = "";
      lastFreqText = "";
      handler.sendEmptyMessage(MSG_RESET_VALUE);
      if (handler.hasMessages(MSG_UPDATE_VALUE)) {
        handler.removeMessages(MSG_UPDATE_VALUE);
      }
    }
  }

  /* -------------------- 文本生成 -------------------- */

  private String[] buildLabels(int value, long elapsedMillis) {
    // Returns the display text, then the table text. For the speed device, a reading of 50 becomes
    // multiplier 2.5, shown as "3X" through ceil, with text from freqTable column 2. Any other
    // device runs the value through applyManualLimit and shows it with a plus sign, such as "+40".
    String displayText;
    String configText;

    if (DeviceController.getInstance().getDeviceType() == ConnectionType.type_changeSpeed) {
      float multiplier = toSpeedMultiplier(value);
      displayText = (int) Math.ceil(multiplier) + "X";
      configText = lookupFreqText(elapsedMillis, multiplier);
    } else {
      int newVal = applyManualLimit(value);
      displayText = "+" + newVal;
      configText = lookupIncText(elapsedMillis, newVal);
    }

    return new String[]{displayText, configText};
  }

  private int findFreqIndex(float percent) {
    for (int i = freqRanges.length - 1; i >= 0; i--) {
      // Returns -1 when no range holds the value, and lookupFreqText turns that into empty text.
      if (percent > freqRanges[i][0] && percent <= freqRanges[i][1]) {
        return i;
      }
    }
    return -1;
  }

  private String lookupFreqText(long elapsedMillis, float percent) {
    int timeIndex = findFreqTimeIndex(elapsedMillis);
    int rangeIndex = findFreqIndex(percent);

    // A miss on either index gives empty text, which both callers treat as no label.
    if (timeIndex == -1 || rangeIndex == -1) {
      return "";
    }

    return freqTable[timeIndex][rangeIndex];
  }

  private int findFreqTimeIndex(long elapsedMillis) {
    // Scans from the last table row down, so with four rows any time from 60,000 ms on gives row
    // 3. It returns -1 only for a negative time.
    for (int i = freqTable.length - 1; i >= 0; i--) {
      if (elapsedMillis >= freqTimeThresholds[i]) {
        return i;
      }
    }
    return -1;
  }

  private int findIncIndex(int value) {
    for (int i = incRanges.length - 1; i >= 0; i--) {
      if (value > incRanges[i][0] && value <= incRanges[i][1]) {
        return i;
      }
    }
    return -1;
  }

  private String lookupIncText(long elapsedMillis, int value) {
    int timeIndex = findIncTimeIndex(elapsedMillis);
    int rangeIndex = findIncIndex(value);

    if (timeIndex == -1 || rangeIndex == -1) {
      return "";
    }

    return incTable[timeIndex][rangeIndex];
  }

  private int findIncTimeIndex(long elapsedMillis) {
    // Same scan as findFreqTimeIndex, bounded by the rows of incTable.
    for (int i = incTable.length - 1; i >= 0; i--) {
      if (elapsedMillis >= incTimeThresholds[i]) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Only mode 3 scales the reading to the remaining share. With a limit of 20, a reading of 50
   * becomes (100 - 20) * 0.5 = 40, truncated to int. Other modes return the value unchanged.
   */
  private int applyManualLimit(int value) {
    if (deviceMode == maxMode) {
      return (int) ((100 - configuredLimit) * (value / 100f));
    }
    return value;
  }

  private void initSensorControl() {
    // Defaults to on when the preference is unset, matching updateProgress.
    boolean pressSwitch = (Boolean) PreferenceUtils.getValue("press_switch", Boolean.TRUE);
    // Set before the listener is attached, so restoring the state writes nothing back.
    sensorControl.setChecked(pressSwitch);
    boolean support = DeviceController.getInstance().isPressControlSupported();
    // The switch row is hidden when the device has no press control.
    sensorControlBox.setVisibility(support ? View.VISIBLE : View.GONE);

    sensorControl.setOnCheckedChangeListener((buttonView, isChecked) -> {
      PreferenceUtils.putValue("press_switch", isChecked);
      // isPressed tells a user tap from a programmatic change. Only a user turning the switch off
      // zeroes the bar at once.
      if (buttonView.isPressed() && !isChecked) {
        sensorBar.setProgress(0);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops pending ticks and resets so none of them runs against the destroyed screen.
    handler.removeCallbacksAndMessages(null);
    if (receiverRegistered2) {
      unregisterReceiver(sensorReceiver);
      receiverRegistered2 = false;
    }
    MusicController.getInstance().removeListener(this);
  }

  @Override
  public void onWaveData(byte[] data) {
    if (waveView != null) {
      waveView.setData(data, "waveform");
    }
  }

  /**
   * Maps percent to a speed multiplier of percent / 20, so 50 gives 2.5 and 100 gives 5. Zero maps
   * to 1, so it still falls in the first freq range.
   */
  private float toSpeedMultiplier(int percent) {
    if (percent == 0) return 1;
    return percent / 20f;
  }
}

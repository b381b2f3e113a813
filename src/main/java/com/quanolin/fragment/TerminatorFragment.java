/*
 * Runs a timed exercise session from accelerometer readings that a connected device broadcasts,
 * then shows a summary. While measuring is true, the broadcast receiver passes each reading to
 * onSensorSample, which stores the latest axes, counts strikes, drives the rocket view and leaves
 * a chart value in pendingSample. A single handler owns the timing: a 200 ms sampling loop, a
 * one-second tick that counts time and posture, and a 30-minute idle timeout. The start button,
 * the continue gesture and onResume start all three together, and both pause paths remove them
 * together. showResult turns the collected counters and samples into the calorie, time and strike
 * bars, the posture shares and the line chart, and the retry button calls resetState before the
 * next session.
 */
package com.quanolin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.db.chart.model.LineSet;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.v.magicmotion.R;
import com.quanolin.bean.Constants;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.manager.DeviceController;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.widget.CirclePercentView;
import com.quanolin.widget.DashboardView;
import com.quanolin.widget.RocketView;
import com.quanolin.widget.dialog.CustomDialog;
import com.quanolin.widget.view.DDDView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


public class TerminatorFragment extends GestureBaseFragment implements View.OnClickListener {
    /**
     * Message codes for the handler; the timing ones are posted with delays from onClick, onResume
     * and the continue gesture.
     */
    private static final int MSG_SAMPLE = 0;
    private static final int MSG_PERIOD_TIMEOUT = 1;
    private static final int MSG_SET_MEASURING_ON = 2;
    private static final int MSG_SET_MEASURING_OFF = 3;
    private static final int MSG_ROCKET_POWER_ON = 4;
    private static final int MSG_ROCKET_POWER_OFF = 5;
    private static final int MSG_TICK = 6;
    private static final int MAX_SESSION_MS = 1800000;
    private static final String TAG = TerminatorFragment.class.getSimpleName();
    /**
     * Seconds counted by MSG_TICK for the current session; showResult reads it and then sets it
     * back to 0.
     */
    private int elapsedSeconds = 0;
    /**
     * Latest reading after any rescaling in onSensorSample; each tick reads these to pick a
     * posture counter, so the last reading before a tick decides that second.
     */
    private int axisX = 0;
    private int axisY = 0;
    private int axisZ = 0;
    /**
     * Highest magnitude in the current rise above 1100, capped at 3800; it is cleared each time
     * the magnitude stops rising and the rocket speed is set.
     */
    private double peakAccel = 0.0D;
    /**
     * Becomes true once the magnitude drops below 1100, so one long push above the threshold
     * counts as a single strike.
     */
    private boolean armed = false;
    private int strikeCount = 0;
    private boolean measuring = false;
    /**
     * Seconds in which axis X, Y or Z dominated, advanced on each tick from dominantAxis.
     */
    private int postureOneCount = 0;
    private int postureTwoCount = 0;
    private int postureThreeCount = 0;
    private double postureOnePercent = 0.0D;
    private double postureTwoPercent = 0.0D;
    private double postureThreePercent = 0.0D;
    /**
     * Chart value from the latest reading above 1100, scaled to 0..chartMax; each MSG_SAMPLE
     * stores it and clears it, so a 200 ms window with no such reading records 0.
     */
    private float pendingSample = 0.0F;
    private String sampleCsv = "";
    /**
     * Top of the chart's y axis, and the value that the 3800 magnitude cap maps to.
     */
    private int chartMax = 8;
    /**
     * Number of chart points wanted; showResult lowers it to the sample count for short sessions
     * and resetState restores 20.
     */
    private int chartPoints = 20;
    private ConstraintLayout startLayout;
    private ConstraintLayout timingLayout;
    private ConstraintLayout finishLayout;
    private TextView startButton;
    private TextView tipText;
    private DDDView gestureView;
    private TextView minText;
    private RocketView rocketView;
    private TextView secText;
    private DashboardView velocimeter;
    private TextView onePositionText;
    private TextView twoPositionText;
    private TextView threePositionText;
    private View oneTypeView;
    private View twoTypeView;
    private View threeTypeView;
    private CirclePercentView percentView;
    private TextView calText;
    private TextView timeText;
    private TextView frequencyText;
    private ImageView calLevelView;
    private ImageView timeLevelView;
    private ImageView frequencyLevelView;
    private ImageView calIconView;
    private ImageView timeIconView;
    private ImageView frequencyIconView;
    private LineChartView chartView;
    private TextView retryButton;
    private NestedScrollView finishScrollView;
    private String[] labels;
    private float[] values;
    private List<Float> samples = new ArrayList<>();
    /**
     * Full width in dp of each result bar, reached when a value equals its current scale in
     * updateProgressBars.
     */
    private int barMaxPx = 200;
    /**
     * Created on the looper of the thread that builds the fragment, so every message, including
     * the view updates inside it, runs on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAMPLE:
                    // Re-posted first, so sampling continues at five values a second until
                    // MSG_SAMPLE is removed.
                    TerminatorFragment.this.handler.sendEmptyMessageDelayed(MSG_SAMPLE, 200L);
                    TerminatorFragment.this.samples.add(Float.valueOf(TerminatorFragment.this.pendingSample));
                    TerminatorFragment.this.pendingSample = 0.0F;
                    break;
                case MSG_PERIOD_TIMEOUT:
                    // MSG_PERIOD_TIMEOUT arrives only after 30 minutes without a strike, since every
                    // strike re-arms it, so the 1800 idle seconds counted by the ticks are taken
                    // back off before the result is shown. The time is clamped at 0 so it never
                    // shows as negative.
                    TerminatorFragment.this.handler.removeMessages(MSG_SAMPLE);
                    TerminatorFragment.this.handler.removeMessages(MSG_TICK);
                    TerminatorFragment.this.measuring = false;
                    TerminatorFragment.this.elapsedSeconds -= 1800;
                    if (TerminatorFragment.this.elapsedSeconds < 0) {
                        TerminatorFragment.this.elapsedSeconds = 0;
                    }

                    TerminatorFragment.this.showResult();
                    break;
                // Sent shortly after view creation and after each service discovery so the device
                // sends accelerometer data; the receiver still drops it unless measuring is true.
                case MSG_SET_MEASURING_ON:
                    DeviceController.getInstance().enableGsensorNotify(true);
                    break;
                case MSG_SET_MEASURING_OFF:
                    DeviceController.getInstance().enableGsensorNotify(false);
                    break;
                case MSG_ROCKET_POWER_ON:
                    TerminatorFragment.this.rocketView.setHasPower(true);
                    break;
                case MSG_ROCKET_POWER_OFF:
                    TerminatorFragment.this.rocketView.setHasPower(false);
                    break;
                case MSG_TICK:
                    // The tick is re-posted before counting, so the one-second rhythm continues
                    // while measuring. Removing MSG_TICK is what stops it.
                    TerminatorFragment.this.handler.sendEmptyMessageDelayed(MSG_TICK, 1000L);
                    ++TerminatorFragment.this.elapsedSeconds;
                    TerminatorFragment.this.showElapsed(TerminatorFragment.this.elapsedSeconds);
                    // count one second for whichever axis currently dominates
                    switch (TerminatorFragment.this.dominantAxis(TerminatorFragment.this.axisX, TerminatorFragment.this.axisY, TerminatorFragment.this.axisZ)) {
                        case 0:
                            ++TerminatorFragment.this.postureOneCount;
                            break;
                        case 1:
                            ++TerminatorFragment.this.postureTwoCount;
                            break;
                        case 2:
                            ++TerminatorFragment.this.postureThreeCount;
                    }
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Handles the three device broadcasts registered in onCreateView; readings that arrive outside
     * a running session are dropped.
     */
    private BroadcastReceiver sensorReceiver = new BroadcastReceiver() {
        private void refreshTip() {
            TerminatorFragment.this.updateTipText();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.ACTION_GSENSOR_DATA_RECEIVED.equals(action)) {
                if (TerminatorFragment.this.measuring) {
                    short[] accelData = intent.getShortArrayExtra(Constants.EXTRA_DATA);
                    // Readings with fewer than three values are skipped; only the first three are
                    // used.
                    if (accelData != null && accelData.length >= 3) {
                        TerminatorFragment.this.onSensorSample(accelData[0], accelData[1], accelData[2]);
                        LogUtils.d(TerminatorFragment.TAG, "GSensor data: x: " + accelData[0] + ", y: " + accelData[1] + ", z: " + accelData[2]);
                    }
                }
            } else if (Constants.ACTION_DEVICE_DISCONNECTED.equals(action)) {
                // A disconnect only switches the rocket off; the session timers keep running.
                TerminatorFragment.this.handler.sendEmptyMessage(MSG_ROCKET_POWER_OFF);
            } else if (Constants.ACTION_DEVICE_SERVICE_DISCOVERED.equals(action)) {
                // Notifications are re-enabled one second after discovery, the same delay used at
                // view creation.
                TerminatorFragment.this.handler.sendEmptyMessageDelayed(MSG_SET_MEASURING_ON, 1000L);

                // The tip depends on the device subtype, so it is refreshed once the device is
                // discovered; any exception from posting to the activity is ignored.
                try {
                    TerminatorFragment.this.activity.runOnUiThread(() -> this.refreshTip());
                } catch (Exception e) {
                }
            }

        }
    };
    /**
     * Set by onPause to whether a session was running, so onResume restarts the timers only once.
     */
    boolean resumeMeasuring=false;
    /**
     * A subtype-52 reading x becomes ceil(x / 32768 * 2048), which is x / 16 rounded up; for
     * example 16000 becomes 1000.
     */
    private int RAW_RANGE =32768 ;
    private int SCALE_RANGE=2048;
    /**
     * The seconds cancel out: cadence times minutes is strikes / 40, so the result is strikes *
     * 1.4 / 40, rounded half-up to one decimal. For 200 strikes in 300 seconds, minutes is 5,
     * cadence is 1.0 and the result is 7.0 kcal. Zero seconds returns 0 before any division.
     */
    private double calcCalories(int seconds, int strikes) {
        if (seconds == 0) {
            return 0.0D;
        }
        double sessionMinutes = (float) seconds / 60.0D;
        double cadence = strikes / (40.0D * sessionMinutes);
        double kcalRate = (double)((float)(cadence * (sessionMinutes * 1.4D)));
        return (new BigDecimal((double)((float)kcalRate))).setScale(1, 4).doubleValue();
    }

    /**
     * Builds the result screen from the current counters; the timer text is reset to 00:00 first,
     * and elapsedSeconds is cleared only at the end because calcCalories and updateProgressBars
     * read it.
     */
    private void showResult() {
        this.showElapsed(0);
        double kcal = this.calcCalories(this.elapsedSeconds, this.strikeCount);
        double speed = this.mapVelocity(kcal);
        (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
        // Swaps the timing view for the result view and scrolls the result back to the top
        // (FOCUS_UP).
        this.startLayout.setVisibility(8);
        this.finishScrollView.fullScroll(33);
        this.finishLayout.setVisibility(0);
        this.timingLayout.setVisibility(8);
        // mapVelocity returns 0 to 10, so the dashboard receives 0 to 100; 7 kcal gives 3.0 and so
        // 30.
        this.velocimeter.setValue(speed * 10.0D, true, true);
        this.updateProgressBars(kcal, this.elapsedSeconds, this.strikeCount);
        // The three shares are taken from the same total of ticks, so they add up to 1 once any
        // tick has been counted.
        double ticks = Math.max(1, this.postureOneCount + this.postureTwoCount + this.postureThreeCount);
        this.postureOnePercent = Double.parseDouble("" + (double)this.postureOneCount / ticks);
        this.postureTwoPercent = Double.parseDouble("" + (double)this.postureTwoCount / ticks);
        this.postureThreePercent = Double.parseDouble("" + (double)this.postureThreeCount / ticks);
        this.onePositionText.setText(String.format(this.getResources().getString(R.string.term_posture_one), this.postureOnePercent * 100.0D));
        this.twoPositionText.setText(String.format(this.getResources().getString(R.string.term_posture_two), this.postureTwoPercent * 100.0D));
        this.threePositionText.setText(String.format(this.getResources().getString(R.string.term_posture_three), this.postureThreePercent * 100.0D));
        this.percentView.setPercents(this.postureOnePercent * 100.0D, this.postureTwoPercent * 100.0D, this.postureThreePercent * 100.0D);
        int rc;
        int xi;
        // Sampling runs at five values a second, so 20 samples are about four seconds of
        // measuring.
        if (this.samples.size() >= 20) {
            // down-sample the recorded values to a fixed number of chart points
            this.labels = new String[this.chartPoints];
            this.values = new float[this.chartPoints];
            // The step is the whole number of samples per point; with 103 samples and 20 points
            // the step is 5, so indices 0, 5 ... 95 are taken and the loop stops once 20 values
            // are filled.
            rc = this.samples.size() / this.chartPoints;
            xi = 0;

            for(int i = 0; i < this.samples.size(); i += rc) {
                if (i == this.chartPoints - 1) {
                    this.sampleCsv = this.sampleCsv + String.valueOf(this.samples.get(i));
                } else {
                    this.sampleCsv = this.sampleCsv + String.valueOf(this.samples.get(i)) + ",";
                }

                this.values[xi] = this.samples.get(i).floatValue();
                this.labels[xi] = "";
                ++xi;
                if (xi == this.chartPoints) {
                    break;
                }
            }

            this.chartPoints = 20;
        } else {
            // A short session charts every sample as its own point, with both arrays sized to the
            // sample count.
            this.labels = new String[this.samples.size()];
            this.values = new float[this.samples.size()];

            for(rc = 0; rc < this.samples.size(); ++rc) {
                if (rc == this.samples.size() - 1) {
                    this.sampleCsv = this.sampleCsv + String.valueOf(this.samples.get(rc));
                } else {
                    this.sampleCsv = this.sampleCsv + String.valueOf(this.samples.get(rc)) + ",";
                }

                this.values[rc] = this.samples.get(rc).floatValue();
                this.labels[rc] = "";
            }

            // Here the point count follows the sample count; resetState restores 20.
            this.chartPoints = this.samples.size();
        }

        this.refreshChart(0, this.chartView, this.values);
        // Cleared only after the calories and bars above have read it.
        this.elapsedSeconds = 0;
    }

    /**
     * Writes seconds as zero-padded minutes and seconds, with minutes not wrapped into hours: 3725
     * seconds shows 62 and 05, and 45 seconds shows 00 and 45.
     */
    private void showElapsed(int seconds) {
        int min;
        if (seconds < 60) {
            min = 0;
            this.minText.setText(min < 10 ? "0" + min : min + "");
            this.secText.setText(seconds < 10 ? "0" + seconds : seconds + "");
        } else {
            min = seconds / 60;
            int sec = seconds % 60;
            this.minText.setText(min < 10 ? "0" + min : min + "");
            this.secText.setText(sec < 10 ? "0" + sec : sec + "");
        }

    }

    /**
     * Returns the session counters, sample buffer and chart point count to their starting values
     * so the next start begins fresh; the views are not touched here.
     */
    private void resetState() {
        this.elapsedSeconds = 0;
        this.axisX = 0;
        this.axisY = 0;
        this.axisZ = 0;
        this.peakAccel = 0.0D;
        this.armed = false;
        this.strikeCount = 0;
        this.measuring = false;
        this.postureOneCount = 0;
        this.postureTwoCount = 0;
        this.postureThreeCount = 0;
        this.postureOnePercent = 0.0D;
        this.postureTwoPercent = 0.0D;
        this.postureThreePercent = 0.0D;
        this.pendingSample = 0.0F;
        this.sampleCsv = "";
        this.samples.clear();
        this.chartPoints = 20;
    }

    /**
     * Maps calories onto 0..10 in two straight segments: 0 to 14 kcal covers 0 to 6, 14 to 63 kcal
     * covers 6 to 10, and 63 or more stays at 10. For example, 7 kcal gives 3.0 and 38.5 kcal
     * gives 6 + 24.5 / 49 * 4 = 8.0.
     */
    private double mapVelocity(double kcal) {
        double speed;
        if (kcal >= 63.0D) {
            speed = 10.0D;
        } else if (kcal >= 14.0D) {
            speed = 6.0D + (kcal - 14.0D) / 49.0D * 4.0D;
        } else {
            speed = kcal / 14.0D * 6.0D;
        }

        return speed;
    }

    /**
     * Compares squared values, so the sign of an axis does not matter. A later axis wins only when
     * strictly larger, so ties go to X, then Y. For (100, -300, 200), Y wins with 90000.
     */
    private int dominantAxis(int x, int y, int z) {
        int dominant = 0;
        double maxVal = (double)(x * x);
        if ((double)(y * y) > maxVal) {
            maxVal = (double)(y * y);
            dominant = 1;
        }

        if ((double)(z * z) > maxVal) {
            dominant = 2;
        }

        return dominant;
    }

    private void refreshChart(int bar_num, LineChartView mChart, float[] values) {
        this.drawChart(mChart, new Runnable() {
            @Override
            public void run() {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500L);
            }
        }, values);
    }


    /**
     * Runs for each reading while measuring; the magnitude of the three axes drives strike
     * counting, the rocket view and the chart sample, with 1100 as the threshold for all three.
     */
    private void onSensorSample(int x, int y, int z) {
        if (DeviceHelper.getInstance().isSubType52()) {
            // rescale the raw 16-bit readings to the common range
            axisX = (int)Math.ceil(x * 1.0f / RAW_RANGE * SCALE_RANGE);
            axisY = (int)Math.ceil(y * 1.0f / RAW_RANGE * SCALE_RANGE);
            axisZ = (int)Math.ceil(z * 1.0f / RAW_RANGE * SCALE_RANGE);
        } else {
            axisX = x;
            axisY = y;
            axisZ = z;
        }

        LogUtils.d(TAG, "三轴 X: " + axisX + ",Y: " + axisY + ",Z: " + axisZ);
        double aggregateAccel = Math.sqrt((double)(axisX * axisX + axisY * axisY + axisZ * axisZ));
        LogUtils.d(TAG, "updateMotionSensorData:stNumber： " + aggregateAccel);
        // a strike counts when the magnitude rises above the threshold after having dropped below it
        if (aggregateAccel < 1100.0D && !this.armed) {
            this.armed = true;
        }

        if (this.armed && aggregateAccel > 1100.0D) {
            ++this.strikeCount;
            LogUtils.d(TAG, "updateMotionSensorData:totalCount: " + this.strikeCount);
            this.armed = false;
            // Removing the pending timeout before posting a new one keeps a single timeout in the
            // queue.
            this.handler.removeMessages(MSG_PERIOD_TIMEOUT);
            this.handler.sendEmptyMessageDelayed(MSG_PERIOD_TIMEOUT, 1800000L);
        }

        if (aggregateAccel > 1100.0D) {
            this.handler.sendEmptyMessage(MSG_ROCKET_POWER_ON);
            // The 3800 cap bounds both the rocket speed and the chart value below.
            if (aggregateAccel > 3800.0D) {
                aggregateAccel = 3800.0D;
            }

            // While the magnitude keeps rising, the peak is only recorded; the first reading that
            // does not exceed it sets the rocket speed from the peak and clears it. A peak of 3800
            // gives 11 - 10 = 1, and a peak of 1380 gives 11 - 1.36, truncated to 9.
            if (aggregateAccel > this.peakAccel) {
                this.peakAccel = aggregateAccel;
            } else {
                this.rocketView.setSpeed((int)(11.0D - (this.peakAccel - 1000.0D) / 280.0D));
                this.peakAccel = 0.0D;
            }

            // Scales the capped magnitude onto the chart axis: 3800 maps to 8 and 1900 to 4, so
            // each stored sample is either 0 or above 8 * 1100 / 3800, about 2.3.
            this.pendingSample = Float.parseFloat("" + (double)this.chartMax * aggregateAccel / 3800.0D);
        } else if (this.rocketView.isNext()) {
            this.handler.sendEmptyMessage(MSG_ROCKET_POWER_OFF);
        }

    }

    /**
     * Fills the shared tip format with the device name resource that matches the current subtype.
     */
    private void updateTipText() {
        if (DeviceHelper.getInstance().isSubType52()) {
            this.tipText.setText(String.format(this.getResources().getString(R.string.term_shake_lizi), this.getResources().getString(R.string.VT_VTOY_SMV05)));
        } else {
            this.tipText.setText(String.format(this.getResources().getString(R.string.term_shake_lizi), this.getResources().getString(R.string.VT_TOY_LIZI)));
        }

    }

    /**
     * Grows the start button over 500 ms and shows the timing view only when the animation ends;
     * the caller has already started the session timers.
     */
    private void playStartAnimation() {
        Animation bigAnim = AnimationUtils.loadAnimation(this.getActivity(), R.anim.alpha_big_anim);
        bigAnim.setDuration(500L);
        this.startButton.startAnimation(bigAnim);
        bigAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TerminatorFragment.this.startLayout.setVisibility(8);
                TerminatorFragment.this.finishLayout.setVisibility(8);
                TerminatorFragment.this.timingLayout.setVisibility(0);
            }
        });
    }

    /**
     * Sets each bar's width in dp against a scale that doubles until it covers the value, so a bar
     * past its first scale is between half and full width. Calories below 1 use a scale of 1 and
     * show as cal, so 0.5 gives 100 and 500cal. From 1 kcal the scale starts at 4, so 7 kcal uses
     * 8 and gets 200 * 7 / 8 = 175.
     */
    private void updateProgressBars(double kcal, int seconds, int strikes) {
        int displayWidth;

        if (kcal < 1.0D) {
            displayWidth = (int)((double)this.barMaxPx * kcal);
            this.calText.setText((int)(1000.0D * kcal) + "cal");
        } else {
            int scale;
            for(scale = 4; kcal > (double)scale; scale *= 2) {
            }

            displayWidth = (int)((double)this.barMaxPx * kcal / (double)scale);
            this.calText.setText((int)kcal + "Kcal");
        }

        // Each bar is 20 dp high, aligned to its parent's right edge (ALIGN_PARENT_RIGHT) and
        // centred vertically (CENTER_VERTICAL).
        RelativeLayout.LayoutParams calParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(this.getActivity(), displayWidth), ScreenUtils.dp2px(this.getActivity(), 20.0F));
        calParams.addRule(11);
        calParams.addRule(15);
        this.calLevelView.setLayoutParams(calParams);
        // Time uses minutes for its scale, starting at 4 and doubling: 300 seconds passes 240 and
        // stops at 480, giving 200 * 300 / 480 = 125 and the text 5min. Under a minute the scale
        // is 60 seconds.
        if (seconds >= 60) {
            int scale;
            for(scale = 4; seconds > scale * 60; scale *= 2) {
            }

            displayWidth = this.barMaxPx * seconds / (scale * 60);
            this.timeText.setText(seconds / 60 + "min");
        } else {
            displayWidth = this.barMaxPx * seconds / 60;
            this.timeText.setText(seconds + "sec");
        }

        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(this.getActivity(), displayWidth), ScreenUtils.dp2px(this.getActivity(), 20.0F));
        timeParams.addRule(11);
        timeParams.addRule(15);
        this.timeLevelView.setLayoutParams(timeParams);

        int scale;
        // The strike scale starts at 100 and doubles, so 250 strikes uses 400 and a width of 125;
        // zero strikes gives a zero-width bar.
        for(scale = 100; strikes > scale; scale *= 2) {
        }

        displayWidth = this.barMaxPx * strikes / scale;
        this.frequencyText.setText(strikes + "");
        RelativeLayout.LayoutParams freqParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(this.getActivity(), displayWidth), ScreenUtils.dp2px(this.getActivity(), 20.0F));
        freqParams.addRule(11);
        freqParams.addRule(15);
        this.frequencyLevelView.setLayoutParams(freqParams);
    }

    /**
     * Adds one smooth line set in the skin colour and animates it in. The y axis runs from 0 to
     * chartMax in steps of 1, the range the stored samples fall in, and showResult supplies labels
     * and values at equal lengths.
     */
    public void drawChart(LineChartView mChart, Runnable action, float[] values) {
        LineSet dataset = new LineSet(this.labels, values);
        dataset.setColor(SkinHelper.getPrimaryColor()).setThickness(ScreenUtils.dpToPx(3.0F)).setSmooth(true);
        mChart.addData(dataset);
        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#FFE7E7E7"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(ScreenUtils.dpToPx(1.0F));
        // Border spacing is the smaller of a tenth of the screen width less 40 dp and a sixth of
        // 190 dp, matching the 6-row, 10-column grid set below.
        int textSpacing = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(mChart.getContext(), 40.0F)) / 10;
        int lineSpacing = ScreenUtils.dp2px(mChart.getContext(), 190.0F) / 6;
        mChart.setXLabels(com.db.chart.view.AxisController.LabelPosition.OUTSIDE).setYLabels(com.db.chart.view.AxisController.LabelPosition.NONE).setAxisBorderValues(0, this.chartMax, 1).setLabelsColor(Color.parseColor("#73737f")).setXAxis(false).setYAxis(false).setBorderSpacing(Math.min(textSpacing, lineSpacing)).setGrid(ChartView.GridType.FULL, 6, 10, gridPaint);
        // The animation's end action is the Runnable passed in by refreshChart.
        com.db.chart.view.animation.Animation anim = (new com.db.chart.view.animation.Animation()).setStartPoint(0.0F, 1.0F).setEndAction(action);
        mChart.show(anim);
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // The same drawable object is set on all three result bars.
        GradientDrawable gradientDrawable = DrawableUtils.createRoundRectPx((int)SkinHelper.dpToPx(10),  0 , 0,SkinHelper.getPrimaryColor());
        this.calLevelView.setBackground(gradientDrawable);
        this.timeLevelView.setBackground(gradientDrawable);
        this.frequencyLevelView.setBackground(gradientDrawable);
        this.retryButton.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPrimaryColor()));
        // The first two posture markers use fixed colours, and only the third follows the skin.
        this.oneTypeView.setBackground(DrawableUtils.createRoundRectDp(Color.parseColor("#FFD949"), 12, this.getActivity()));
        this.twoTypeView.setBackground(DrawableUtils.createRoundRectDp(Color.parseColor("#36D9EF"), 12, this.getActivity()));
        this.threeTypeView.setBackground(DrawableUtils.createRoundRectDp(SkinHelper.getPrimaryColor(), 12, this.getActivity()));

    }

    /**
     * Stops the timers while the fragment is paused and remembers that a session was running; the
     * counters and elapsed time are kept, so the session carries on after resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.resumeMeasuring = this.measuring;
        if (this.measuring) {
            this.gestureView.pauseAnimation();
            this.handler.removeMessages(MSG_SAMPLE);
            this.handler.removeMessages(MSG_TICK);
            this.handler.removeMessages(MSG_PERIOD_TIMEOUT);
            this.handler.sendEmptyMessage(MSG_ROCKET_POWER_OFF);
            this.measuring = false;
        }

    }

    /**
     * Restarts the three timers with the same delays as the start button; the idle timeout starts
     * over at a full 30 minutes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.resumeMeasuring) {
            this.measuring = true;
            this.resumeMeasuring = false;
            this.gestureView.resumeAnimation();
            this.handler.sendEmptyMessageDelayed(MSG_SAMPLE, 1000L);
            this.handler.sendEmptyMessageDelayed(MSG_TICK, 1000L);
            this.handler.sendEmptyMessageDelayed(MSG_PERIOD_TIMEOUT, 1800000L);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns to the start view, clears the chart and resets the counters; the start
            // button does not reset, so this path is what prepares a new session.
            case R.id.retry_btn:
                this.startLayout.setVisibility(0);
                this.finishLayout.setVisibility(8);
                this.timingLayout.setVisibility(8);
                this.chartView.dismissAllTooltips();
                this.chartView.dismiss(null);
                this.resetState();
                break;
            case R.id.start_btn:
                // Without a connected device, the start button only shows a dialog and starts no
                // timer.
                if (!DeviceController.getInstance().isConnected()) {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this.getActivity());
                    builder.setTitle(this.getResources().getString(R.string.prompt));
                    builder.setMessage(this.getResources().getString(R.string.game_connect_device_tip));
                    builder.setPositiveButton(this.getResources().getString(R.string.game_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    // measuring is set before the animation ends so readings count at once; the
                    // first sample and tick arrive one second later.
                    this.playStartAnimation();
                    this.measuring = true;
                    this.handler.sendEmptyMessageDelayed(MSG_SAMPLE, 1000L);
                    this.handler.sendEmptyMessageDelayed(MSG_TICK, 1000L);
                    this.handler.sendEmptyMessageDelayed(MSG_PERIOD_TIMEOUT, 1800000L);
                }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terminator, null);
        this.startLayout = (ConstraintLayout)view.findViewById(R.id.start_layout);
        this.timingLayout = (ConstraintLayout)view.findViewById(R.id.timing_layout);
        this.finishLayout = (ConstraintLayout)view.findViewById(R.id.finish_record_layout);
        this.finishScrollView = (NestedScrollView)view.findViewById(R.id.finish_scroll_view);
        this.startLayout.setVisibility(0);
        this.finishLayout.setVisibility(8);
        this.timingLayout.setVisibility(8);
        this.startButton = (TextView)view.findViewById(R.id.start_btn);
        this.startButton.setOnClickListener(this);
        this.tipText = (TextView)view.findViewById(R.id.tvTip);
        this.updateTipText();
        this.gestureView = (DDDView)view.findViewById(R.id.dddView);
        this.minText = (TextView)view.findViewById(R.id.min_text);
        this.rocketView = (RocketView)view.findViewById(R.id.rocket);
        this.secText = (TextView)view.findViewById(R.id.sec_text);
        this.velocimeter = (DashboardView)view.findViewById(R.id.terminator_velocimeter);
        this.onePositionText = (TextView)view.findViewById(R.id.terminator_one_position);
        this.twoPositionText = (TextView)view.findViewById(R.id.terminator_two_position);
        this.threePositionText = (TextView)view.findViewById(R.id.terminator_three_position);
        this.oneTypeView = view.findViewById(R.id.terminator_one_type);
        this.twoTypeView = view.findViewById(R.id.terminator_two_type);
        this.threeTypeView = view.findViewById(R.id.terminator_three_type);
        this.percentView = (CirclePercentView)view.findViewById(R.id.terminator_cicle_percent_view);
        this.calText = (TextView)view.findViewById(R.id.terminator_cal_progress_number_text);
        this.timeText = (TextView)view.findViewById(R.id.terminator_time_progress_number_text);
        this.frequencyText = (TextView)view.findViewById(R.id.terminator_frequency_progress_number_text);
        this.calLevelView = (ImageView)view.findViewById(R.id.terminator_cal_progress_level);
        this.timeLevelView = (ImageView)view.findViewById(R.id.terminator_time_progress_level);
        this.frequencyLevelView = (ImageView)view.findViewById(R.id.terminator_frequency_progress_level);
        this.calIconView = (ImageView)view.findViewById(R.id.terminator_cal_progress_icon);
        this.timeIconView = (ImageView)view.findViewById(R.id.terminator_time_progress_icon);
        this.frequencyIconView = (ImageView)view.findViewById(R.id.terminator_frequency_progress_icon);
        this.chartView = (LineChartView)view.findViewById(R.id.terminator_linechart1);
        this.retryButton = (TextView)view.findViewById(R.id.retry_btn);
        this.retryButton.setOnClickListener(this);
        // Skin colours are applied to the bar, retry and posture views found above, so applySkin
        // must run after they are looked up.
        this.applySkin();
        // Registers sensorReceiver for the three device broadcasts it handles.
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Constants.ACTION_GSENSOR_DATA_RECEIVED);
        screenFilter.addAction(Constants.ACTION_DEVICE_SERVICE_DISCOVERED);
        screenFilter.addAction(Constants.ACTION_DEVICE_DISCONNECTED);
        this.registerReceiver(this.sensorReceiver, screenFilter);
        // Asks the device for accelerometer notifications one second after the view is built,
        // whether or not a session has started.
        this.handler.sendEmptyMessageDelayed(MSG_SET_MEASURING_ON, 1000L);
        // Pause removes the three timers and clears measuring, continue posts them again with the
        // start delays, and done builds the result screen from the counters so far.
        this.gestureView.setOnGestureListener(new DDDView.GestureListener() {
            @Override
            public void onPauseClicked() {
                TerminatorFragment.this.handler.removeMessages(MSG_SAMPLE);
                TerminatorFragment.this.handler.removeMessages(MSG_TICK);
                TerminatorFragment.this.handler.removeMessages(MSG_PERIOD_TIMEOUT);
                TerminatorFragment.this.handler.sendEmptyMessage(MSG_ROCKET_POWER_OFF);
                TerminatorFragment.this.measuring = false;
            }

            @Override
            public void onDoneClicked() {
                TerminatorFragment.this.showResult();
            }

            @Override
            public void onContinueClicked() {
                TerminatorFragment.this.measuring = true;
                TerminatorFragment.this.handler.sendEmptyMessageDelayed(MSG_SAMPLE, 1000L);
                TerminatorFragment.this.handler.sendEmptyMessageDelayed(MSG_TICK, 1000L);
                TerminatorFragment.this.handler.sendEmptyMessageDelayed(MSG_PERIOD_TIMEOUT, 1800000L);
            }
        });
        return view;
    }

    /**
     * Unregisters the receiver through the activity and asks the device to stop accelerometer
     * notifications; the handler delivers that request after this method returns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getActivity().unregisterReceiver(this.sensorReceiver);
        this.handler.sendEmptyMessage(MSG_SET_MEASURING_OFF);
    }
}

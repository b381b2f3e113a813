/*
 * Plays a course as a timed chain of items on one shared instance, driven by delayed Handler
 * messages instead of a timer thread. start() sums the remaining seconds, opens a new session JSON
 * and calls playItem, which tags the item, optionally plays its audio and schedules message 2 for
 * the per-item tick and message 1 to advance after the item's duration. While playing,
 * recordSensor appends samples to the current item, and message 1 closes that item into dataArray.
 * After the last item, the session text is handed to the analyzer, the listener is told and
 * reset() clears state. pause() drops every pending message, and a later start() resumes the item
 * through playItem(true).
 */
package app.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.analyze.ControlPowerScorer;
import app.analyze.GripAnalyzer;
import app.analyze.ScoreAnalyzer;
import app.shared.FileUtils;
import app.shared.Logger;

import playback.FileCompletionListener;
import playback.FilePreparedListener;
import playback.ResourceCompletionListener;
import playback.ResourcePreparedListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quanolin.utils.MainApplication;
import core.CourseItem;
import core.PlayState;
import playback.PlayListener;

/**
 * The constructor is private, so the instance comes from getInstance; `this` is also passed to the
 * prepared and completion listener objects, which can reach its public fields.
 */
public class CoursePlayer {
    /**
     * Used by MediaPlayer.create for raw resources and overwritten on every getInstance call.
     */
    public static Context appContext;
    /**
     * Cleared by release; message 1 advances only while this is set.
     */
    public static CoursePlayer instance;

    public ArrayList<CourseItem> items = new ArrayList<CourseItem>();

    /**
     * Position in items of the current item; message 1 increments it and reset sets it back to 0.
     */
    public int index;
    /**
     * Seconds left in the current item; a paused 10 s item after 4 ticks keeps 6, so
     * playItem(true) schedules message 1 only 6000 ms later.
     */
    public int duration;
    /**
     * Set in start to the sum of durations from index to the end, then lowered by message 3.
     */
    public int courseProgress; //课程剩余进度（秒）
    public boolean playAudio;

    public PlayListener listener;

    public PlayState state = PlayState.STATUS_IDLE;
    /**
     * Holds the state that start restores after a resume.
     */
    public PlayState stateBeforePause = PlayState.STATUS_IDLE;
    public MediaPlayer mediaPlayer;

    /**
     * At most one of lastResId and lastFilePath marks the loaded audio, since setting one clears
     * the other; a match lets the next item reuse the player.
     */
    public int lastResId;    //上一次播放的raw资源
    public String lastFilePath;

    public JSONObject sessionJson;
    /**
     * One itemJson is added per finished item, in playback order.
     */
    public JSONArray dataArray;
    public JSONObject itemJson;
    public JSONArray sensorData;    //训练数据实时采集

    public ScoreAnalyzer analyzer;
    /**
     * Reported and then lowered by message 4, so a value of 3 reaches the listener as 3, 2, 1, 0.
     */
    public int restCountdown;    //休息倒计时（秒）

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //进入下一个课程
                    if (instance != null) {
                        try {
                            // The samples are attached and the item is stored before index moves,
                            // because playItem(false) replaces itemJson and sensorData.
                            itemJson.put("list", sensorData);
                            dataArray.put(itemJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        index++;
                        instance.playItem(false);
                    }
                    break;
                case 2: //当前课程进行中
                    // Each tick reschedules itself 1 s later until duration reaches zero.
                    if (duration > 0) {
                        duration--;
                        sendEmptyMessageDelayed(2, 1000);
                    } else {
                        removeMessages(2);
                    }
                    break;
                case 3: //课程进度
                    if (courseProgress > 0) {
                        courseProgress--;
                        if (listener != null)
                            listener.updateTimerText(courseProgress);
                        else
                            Logger.error("KegelPlayer", "PlayListener is null,onCourseProgress:" + courseProgress);
                        sendEmptyMessageDelayed(3, 1000);
                    } else {
                        removeMessages(3);
                    }

                    break;
                case 4: //休息倒计时
                    if (listener != null)
                        listener.onCountdownChanged(restCountdown);
                    else
                        Logger.error("KegelPlayer", "PlayListener is null,onCountDown");
                    if (restCountdown > 0) {
                        restCountdown--;
                        sendEmptyMessageDelayed(4, 1000);
                    } else {
                        removeMessages(4);
                    }
            }
        }
    };

    public final void playItem(boolean isResume) {
        // A resumed item keeps the samples taken before the pause.
        if (!isResume) {
            itemJson = new JSONObject();
            sensorData = new JSONArray();
        }
        // Nothing is scheduled on an empty list, so playback does not advance.
        if (items.isEmpty()) {
            Logger.error("KegelPlayer", "startPlay: 课程加载中...");
            return;
        }
        if (index >= items.size()) {
            //课程已经播完
            try {
                sessionJson.put("data", dataArray);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // This local String shadows the sensorData field and holds the whole session text,
            // every item's samples included.
            String sensorData = sessionJson.toString();

            //写本地缓存训练数据
            if (MainApplication.getInstance().isDebug()) {
                Context context = MainApplication.getInstance().getContext();
                File folder = new File(context.getFilesDir(), "log");
                if (!folder.exists()) {
                    folder.mkdir();
                }

                // The file name carries the time down to the second, so each finished session gets
                // its own file.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM_dd_HH_mm_ss");
                String date = dateFormat.format(new Date()); //当前时间
                FileUtils.writeFile(new File(folder, "cashLog_" + date + ".json"), sensorData);

            }

            if (analyzer != null) {
                analyzer.listener = listener;
                // The analyzer gets the listener first so it can report its result for this
                // session text.
                analyzer.new AnalyzeTask().execute(sensorData);
            } else {
                Log.e("KegelPlayer", "sensor analyze is null ");
            }

            if (listener != null)
                listener.onCourseCompleted();
            else
                Logger.error("KegelPlayer", "PlayListener is null,onCourseCompletion");
            // Clears index, duration, state and pending messages, so the next start() begins a new
            // session.
            reset();
            return;
        }
        CourseItem item = items.get(index);
        // A null item returns before any message is scheduled, so playback stops at this index.
        if (item == null) return;

        try {
            itemJson.put("index", index);
            itemJson.put("time", item.duration);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        //声音处理
        if (playAudio) {
            if (item.isResource) {
                if (item.resId != -1) {
                    if (lastResId == item.resId && mediaPlayer != null) {
                        //播放同一个音频
                        mediaPlayer.start();
                    } else {
                        if (mediaPlayer != null) mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(appContext, item.resId);
                        lastResId = item.resId;
                        lastFilePath = null;
                        mediaPlayer.setOnPreparedListener(new ResourcePreparedListener(this, item.resId));
                        // create() returns the player already prepared, so the listener is run here.
                        new ResourcePreparedListener(this, item.resId).onPrepared(mediaPlayer);
                        mediaPlayer.setOnCompletionListener(new ResourceCompletionListener(this));
                    }
                }
            } else {
                // "-1" marks a file item with no audio, as -1 does for resId.
                if (!item.filePath.equals("-1")) {
                    if (item.filePath.equals(lastFilePath) && mediaPlayer != null) {
                        //播放同一个文件
                        mediaPlayer.start();
                    } else {
                        if (mediaPlayer != null) mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                        lastFilePath = item.filePath;
                        lastResId = 0;
                        try {
                            mediaPlayer.setDataSource(item.filePath);

                            // prepare() blocks until ready, so the prepared listener is called
                            // directly, as on the resource path.
                            mediaPlayer.prepare();
                            mediaPlayer.setOnPreparedListener(new FilePreparedListener(this, item.filePath));
                            new FilePreparedListener(this, item.filePath).onPrepared(mediaPlayer);
                            mediaPlayer.setOnCompletionListener(new FileCompletionListener(this));
                        } catch (IOException e) {
                            Logger.error("KegelPlayer", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (!isResume) duration = item.duration;

        // Maps the item type code to the "type" tag; set-start codes also report the group number
        // 1 to 3, and unknown codes leave no tag.
        switch (item.type) {
            case 1001:  //开始
                putType(itemJson, "B");
                break;
            case 1007:  //结束
                putType(itemJson, "E");
                break;

            // 组数课程
            case 1100:
                putType(itemJson, "SB1");
                notifyCourseSetStart(1);
                break;
            case 1200:
                putType(itemJson, "SB2");
                notifyCourseSetStart(2);
                break;
            case 1300:
                putType(itemJson, "SB3");
                notifyCourseSetStart(3);
                break;
            case 1101:
                putType(itemJson, "SE1");
                notifyCourseSetEnd();
                break;
            case 1201:
                putType(itemJson, "SE2");
                notifyCourseSetEnd();
                break;
            case 1301:
                putType(itemJson, "SE3");
                notifyCourseSetEnd();
                break;

            //保持中
            case 1003:
            case 1005:
                putType(itemJson, "H");
                if (listener != null)
                    listener.onHoldStart();
                else
                    Logger.error("KegelPlayer", "PlayListener is null,onHoldStart");
                break;

            //放松中
            case 1004:
            case 1006:
                putType(itemJson, "R");
                if (listener != null)
                    listener.onRelaxStart();
                else
                    Logger.error("KegelPlayer", "PlayListener is null,onRelaxStart");
                break;

            // 组数休息
            case 1002:
                putType(itemJson, "CD");
                // The rest countdown takes the item's duration, and message 4 is sent at once so
                // the first value is shown right away.
                restCountdown = duration;
                handler.sendEmptyMessage(4);
                break;
        }
        // Dropping the pending tick first keeps message 2 from running twice per second when an
        // item starts while the last tick is still queued.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 1000);        //  更新当前课程倒计时
        // A 30 s item advances after 30000 ms; a 0 s item advances on the next pass of the Looper.
        handler.sendEmptyMessageDelayed(1, duration * 1000);    // 开始下一个课程
    }

    public boolean isPlaying() {
        // Every state other than PAUSED and IDLE counts as playing, and only then does
        // recordSensor store samples.
        return !(state == PlayState.STATUS_PAUSED || state == PlayState.STATUS_IDLE);
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        stateBeforePause = state;
        setState(PlayState.STATUS_PAUSED);
        // All messages are removed, so duration, courseProgress and restCountdown freeze at their
        // current values.
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        if (items.isEmpty()) {
            Logger.error("KegelPlayer", "play: media list is empty");
            return;
        }

        //倒计时定时器
        if (!handler.hasMessages(3))
            handler.sendEmptyMessage(3);

        if (state == PlayState.STATUS_PAUSED) {
            // Resume keeps the remaining duration, itemJson and sensorData of this item. The old
            // state comes back only after playItem runs.
            playItem(true);
            setState(stateBeforePause);    //进入暂停之前的状态
        } else {
            int count = 0;
            if (index < items.size()) {
                //计算剩余总时间
                for (int i = index; i < items.size(); i++) {
                    CourseItem item = items.get(i);
                    if (item != null) {
                        count += item.duration;
                    }
                }
            }
            Logger.info("KegelPlayer", "count down:" + count);

            courseProgress = count;

            setState(PlayState.STATUS_PLAY);

            // The session must exist before playItem, because completion puts dataArray into
            // sessionJson.
            sessionJson = new JSONObject();
            dataArray = new JSONArray();
            playItem(false);

            if (listener != null)
                listener.updateTimerText(courseProgress);
            else
                Logger.error("KegelPlayer", "PlayListener is null,onCourseProgress:" + courseProgress);
        }
    }


    private CoursePlayer() {
        Logger.info("KegelPlayer", "Kegel SDK version: 1.3.5");
    }

    public static CoursePlayer getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new CoursePlayer();
        }
        return instance;
    }

    public final void notifyCourseSetEnd() {
        if (listener != null)
            listener.onCourseSetEnd();
        else
            Logger.error("KegelPlayer", "PlayListener is null onCourseSetEnd");
    }

    public final void notifyCourseSetStart(int groupIdx) {
        if (listener != null)
            listener.onSegmentCountChanged(groupIdx);
        else
            Logger.error("KegelPlayer", "PlayListener is null onCourseSetStart");
    }

    public final void putType(JSONObject json, String type) {
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setState(PlayState state) {
        Logger.info("KegelPlayer", "setState: " + state);
        // A repeated state gets logged but sends no callback.
        if (this.state == state) return;
        this.state = state;

        if (listener != null)
            listener.onStateChanged(state);
        else
            Logger.error("KegelPlayer", "PlayListener is null,onStateChanged");
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Adds a timestamped sample to the current item only while playing; a reading of exactly 0 is
     * stored as 1.0.
     */
    public void recordSensor(float sensor) {
        if (isPlaying()) {
            try {
                JSONObject data = new JSONObject();
                data.put("date", System.currentTimeMillis());
                data.put("sensor", sensor == 0f ? 1.0 : sensor);
                sensorData.put(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After this, all messages are gone and the next getInstance builds a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }

    /**
     * 配置分析器，true则启用GripAnalyzer，否则启用ControlPowerScorer
     */
    public void enableAnalyze(boolean isSurfaced) {
        Logger.info("KegelPlayer", "setAnalyze: " + isSurfaced);
        // The analyzer is read only when the last item finishes, so a change applies to the next
        // completed course.
        if (isSurfaced) {
            analyzer = new GripAnalyzer();
        } else {
            analyzer = new ControlPowerScorer();
        }
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * 配置播报功能，true则启动自带语音播报，否则仅提供播放事件回调
     */
    public void setPlayAudio(boolean broadcast) {
        // Read in playItem, so a change takes effect from the next item that starts.
        this.playAudio = broadcast;
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        index = 0;
        duration = 0;
        // The assignment sets stateBeforePause to IDLE as well, so a later start() opens a new
        // session rather than resuming.
        setState(stateBeforePause = PlayState.STATUS_IDLE);

        handler.removeCallbacksAndMessages(null);
    }

}

/*
 * Runs a two-player web game session: it hosts a room through SocketClient, invites a partner with
 * a share dialog, and while playing turns the partner's motor levels into device vibration scaled
 * by a stored strength. One integer state (disconnected, hosting, inviting, waiting for a player,
 * playing) decides which views are shown. Every change goes through setState, which posts
 * MSG_STATE_CHANGED so that updateState redraws on the handler's thread. Socket callbacks, the
 * share-result broadcast and button clicks move the state, while ActivityHandler runs the
 * per-second countdown, delayed reconnects and motor updates. Room length and strength are kept in
 * ConfigStore and re-read when the shared preferences change, and the dual-motor settings are
 * overridden in initAfterView and put back in onDestroy.
 */
package com.quanolin.webgames;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;
import com.quanolin.manager.DeviceController;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class WebGamesActivity extends BaseActivity implements View.OnClickListener,
        SocketClient.RoomListener, SeekBar.OnSeekBarChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = WebGamesActivity.class.getSimpleName();

    /**
     * Session states: after the initializer, only setState writes the state field, and updateState
     * maps each value to one arrangement of views.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_HOSTING = 1;
    private static final int STATE_INVITING = 2;
    private static final int STATE_WAITING_PLAYER = 3;
    private static final int STATE_PLAYING = 4;

    /**
     * Message codes handled by ActivityHandler. Countdown ticks, redraws, reconnects and motor
     * updates all funnel through the one handler.
     */
    private static final int MSG_RECONNECT = 0;
    private static final int MSG_STATE_CHANGED = 1;
    private static final int MSG_MOTOR_LEVEL = 2;
    private static final int MSG_COUNTDOWN = 3;
    /**
     * Room lengths in seconds (300, 900, 1800). These exact values are stored and compared in
     * updateTimeButtons, so a stored value other than these leaves no time button selected.
     */
    private static final int ROOM_TIME_SHORT = 60 * 5;
    private static final int ROOM_TIME_MEDIUM = 60 * 15;
    private static final int ROOM_TIME_LONG = 60 * 30;
    private ImageView backView;
    private ImageView waitingView;
    private AnimationDrawable waitingAnimation;
    private TextView titleView;
    private TextView stateView;
    private TextView timeView;
    private ImageView photoView;
    private LinearLayout timeSelectLayout;
    private TextView inviteView;
    private LinearLayout strengthLayout;
    private LinearLayout faceLayout;
    private ImageButton face1Button;
    private ImageButton face2Button;
    private ImageButton face3Button;
    private ImageButton face4Button;
    private ImageButton face5Button;
    private SeekBar strengthSeekBar;
    private Button time0Button;
    private Button time1Button;
    private Button time2Button;
    private ShareDialog shareDialog;
    private GameInfo gameInfo;
    private SocketClient socketClient;
    private String savedDualMotorSwitch;
    private String savedDualMotorMode;
    private RelativeLayout timeLayout;
    /**
     * Stored strength, used as a percentage of each incoming motor level. It is reloaded whenever
     * its preference key changes.
     */
    private int strength;
    private int state = STATE_DISCONNECTED;
    /**
     * Seconds left in the room. It is reloaded from config on room success, on join and in
     * updateTimeButtons, counted down by MSG_COUNTDOWN, and sent as the time limit in
     * onNegotiation.
     */
    private int countdownSeconds;
    /**
     * Reconnect counter. Starting at 1, it allows two automatic reconnects before the network
     * error is shown.
     */
    private int roomCreateRetries = 1;
    /**
     * Built while the activity is constructed, so it posts to the thread that created the
     * activity. onDestroy sets it to null so that late messages and setState calls become no-ops.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Handles the result of the share dialog. A share_result of -1 (also the default when the
     * extra is missing) goes back to hosting. If a partner already joined, onSomeoneJoined runs
     * again and restarts the countdown from the stored length. Otherwise the state moves on to
     * waiting for a player.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int intExtra = intent.getIntExtra("share_result", -1);
            LogUtils.log(TAG, "onReceive->shareResult: " + intExtra);
            if ("com.quanolin.webgames.share".equals(action)) {
                if (intExtra == -1) {
                    setState(STATE_HOSTING);
                } else if (getState() == STATE_PLAYING){
                    onSomeoneJoined();
                } else {
                    setState(STATE_WAITING_PLAYER);
                }
            }
        }
    };
    private int getState() {
        return state;
    }

    /**
     * Opens the session screen for a game. initData reads the value back from the "game_index"
     * extra, and setPackage limits the intent to this app.
     */
    public static void start2(Context context, int gameIndex) {
        Intent intent = new Intent(context, WebGamesActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("game_index", gameIndex);
        context.startActivity(intent);
    }

    /**
     * Only stores the choice. The time buttons are re-highlighted when onSharedPreferenceChanged
     * sees the room-time key change.
     */
    private void saveRoomTimeConfig(int timeInSeconds) {
        ConfigStore configStore = new ConfigStore();
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_WEB_GAME_ROOMTIME,
                String.valueOf(timeInSeconds));
    }

    /**
     * The dialog is created once and reused. Its content is set after show() with the current room
     * URL.
     */
    private void showShareDialog(String roomUrl) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.show();
        shareDialog.setShareContent(gameInfo.gameId, roomUrl);
    }

    /**
     * A missing or empty value gives strength 0. A non-numeric value makes Integer.parseInt throw
     * NumberFormatException, which is not caught here.
     */
    private int readStrengthConfig() {
        ConfigStore configStore = new ConfigStore();
        String s = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_WEB_GAME_STRENGTH);
        if (!TextUtils.isEmpty(s)) {
            return Integer.parseInt(s);
        } else {
            return 0;
        }
    }

    /**
     * Same parsing as readStrengthConfig, but a missing value defaults to the medium room length
     * of 900 seconds.
     */
    private int readRoomTimeConfig() {
        ConfigStore configStore = new ConfigStore();
        String s = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_WEB_GAME_ROOMTIME);
        if (!TextUtils.isEmpty(s)) {
            return Integer.parseInt(s);
        } else {
            return ROOM_TIME_MEDIUM;
        }
    }

    /**
     * Also resets countdownSeconds to the stored length, so calling it while playing changes the
     * time left.
     */
    private void updateTimeButtons() {
        countdownSeconds = readRoomTimeConfig();
        time0Button.setSelected(ROOM_TIME_SHORT == countdownSeconds);
        time1Button.setSelected(ROOM_TIME_MEDIUM == countdownSeconds);
        time2Button.setSelected(ROOM_TIME_LONG == countdownSeconds);
    }

    /**
     * Redraws the whole screen for the current state. It runs from the MSG_STATE_CHANGED handler
     * and once at the end of initView.
     */
    private void updateState() {
        // "Not connected" label, kept for every state except playing.
        int textResId = R.string.game_no_connect;

        switch (getState()) {
            case STATE_HOSTING:
                photoView.setSelected(false);
                timeView.setVisibility(View.INVISIBLE);
                // The animation is only obtained when a waiting state is entered, so it can still
                // be null here if hosting is shown first.
                if (waitingAnimation != null) {
                    waitingAnimation.stop();
                }
                waitingView.setVisibility(View.INVISIBLE);

                timeSelectLayout.setVisibility(View.VISIBLE);
                inviteView.setText(R.string.game_invite_friend);
                inviteView.setBackgroundResource(R.drawable.wg_invite_bg);
                timeLayout.setVisibility(View.INVISIBLE);
                strengthLayout.setVisibility(View.INVISIBLE);
                faceLayout.setVisibility(View.INVISIBLE);
                break;
            case STATE_DISCONNECTED:
                photoView.setSelected(false);

                timeView.setVisibility(View.INVISIBLE);
                waitingView.setVisibility(View.VISIBLE);
                // The background is the spinner drawable set in initView. It is fetched and
                // restarted each time a waiting state is entered.
                waitingAnimation = (AnimationDrawable) waitingView.getBackground();
                if (waitingAnimation != null) {
                    waitingAnimation.start();
                }

                timeSelectLayout.setVisibility(View.VISIBLE);
                inviteView.setText(R.string.game_invite_friend);
                inviteView.setBackgroundResource(R.drawable.wg_invite_bg);
                timeLayout.setVisibility(View.VISIBLE);
                strengthLayout.setVisibility(View.INVISIBLE);
                faceLayout.setVisibility(View.INVISIBLE);
                break;
            case STATE_INVITING:
                photoView.setSelected(false);

                timeView.setVisibility(View.INVISIBLE);
                waitingView.setVisibility(View.VISIBLE);
                waitingAnimation = (AnimationDrawable) waitingView.getBackground();
                if (waitingAnimation != null) {
                    waitingAnimation.start();
                }

                timeSelectLayout.setVisibility(View.GONE);
                inviteView.setText(R.string.game_invite_friend);
                inviteView.setBackgroundResource(R.drawable.wg_invite_bg);
                timeLayout.setVisibility(View.VISIBLE);
                strengthLayout.setVisibility(View.INVISIBLE);
                faceLayout.setVisibility(View.INVISIBLE);
                break;
            case STATE_WAITING_PLAYER:
                photoView.setSelected(false);

                timeView.setVisibility(View.INVISIBLE);
                waitingView.setVisibility(View.VISIBLE);
                waitingAnimation = (AnimationDrawable) waitingView.getBackground();
                if (waitingAnimation != null) {
                    waitingAnimation.start();
                }

                timeSelectLayout.setVisibility(View.GONE);
                inviteView.setText(R.string.game_waiting);
                inviteView.setBackgroundResource(R.mipmap.wg_invite_waiting);
                timeLayout.setVisibility(View.VISIBLE);
                strengthLayout.setVisibility(View.INVISIBLE);
                faceLayout.setVisibility(View.INVISIBLE);
                break;
            // Only state that shows the countdown, the strength bar and the face buttons. The
            // invite button turns into a disconnect button.
            case STATE_PLAYING:
                photoView.setSelected(true);
                textResId = R.string.game_connected;
                // Shows the current remaining time at once, before the first countdown tick
                // arrives.
                updateCountdown();
                timeView.setVisibility(View.VISIBLE);
                if (waitingAnimation != null) {
                    waitingAnimation.stop();
                }
                waitingView.setVisibility(View.INVISIBLE);

                timeSelectLayout.setVisibility(View.GONE);
                inviteView.setText(R.string.game_disconnect);
                inviteView.setBackgroundResource(R.drawable.wg_invite_bg);
                timeLayout.setVisibility(View.VISIBLE);
                strengthLayout.setVisibility(View.VISIBLE);
                faceLayout.setVisibility(View.VISIBLE);
                break;
        }

        stateView.setText(textResId);
    }

    /**
     * Formats countdownSeconds as minutes and seconds, for example 900 → 900000 ms → "15:00". The
     * UTC zone keeps the local offset from shifting the epoch-based Date.
     */
    @SuppressLint("SimpleDateFormat")
    public void updateCountdown() {
        Date cc = new Date();
        DateFormat dd = new SimpleDateFormat("mm:ss");
        dd.setTimeZone(TimeZone.getTimeZone("UTC"));
        long countdownMiliSeconds = countdownSeconds * 1000;
        cc.setTime(countdownMiliSeconds);
        timeView.setText(dd.format(cc));
    }

    /**
     * Setting the same state again does nothing. A real change stops vibration when leaving the
     * playing state and posts a redraw rather than touching views directly.
     */
    private void setState(int state) {
        if (this.state != state) {
            if (this.state == STATE_PLAYING) {
                DeviceController.getInstance().stopVibe();
            }
            this.state = state;
            // The handler is null after onDestroy, so a state change that late updates the field
            // but draws nothing.
            if (handler != null) {
                handler.sendEmptyMessage(MSG_STATE_CHANGED);
            }
        }
    }

    /**
     * Any previous client is closed first, so only the newest SocketClient has this activity as
     * its listener.
     */
    private void connectSocket() {
        if (socketClient != null) {
            socketClient.close();
        }
        socketClient = new SocketClient(this);
        socketClient.setListener(this);
    }

    /**
     * Acts only while playing: it closes the socket, returns to hosting and stops the countdown.
     * In other states leaving the screen keeps the client, which onDestroy closes.
     */
    private void stopConnection() {
        if (socketClient != null && getState() == STATE_PLAYING) {
            socketClient.close();
            socketClient = null;
            setState(STATE_HOSTING);
            handler.removeMessages(MSG_COUNTDOWN);
        }
    }

    /**
     * Room created. From disconnected (the first connect in initView) it moves to hosting. From
     * inviting it moves to waiting for a player and opens the share dialog with the room URL. In
     * other states only the countdown is reloaded.
     */
    @Override
    public void onSuccess() {
        LogUtils.log(TAG, "onRoomCreateSuccessed");
        countdownSeconds = readRoomTimeConfig();
        if (getState() == STATE_DISCONNECTED) {
            setState(STATE_HOSTING);
        } else if (getState() == STATE_INVITING) {
            setState(STATE_WAITING_PLAYER);
            final String roomUrl = socketClient.getRoomUrl(gameInfo.gameId);
            // The dialog is shown through runOnUiThread because it touches views directly rather
            // than going through the handler.
            runOnUiThread(() -> showShareDialog(roomUrl));
        }
    }

    @Override
    public void onReset() {
        LogUtils.log(TAG, "onSocketConnected.");
    }

    /**
     * Schedules a reconnect after 5000 ms. The handler decides whether retries remain.
     */
    @Override
    public void onDisconnected() {
        LogUtils.log(TAG, "onSocketDisconnected.");
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, 5000);
    }

    /**
     * A partner joined: switch to playing and restart the countdown from the stored room length.
     */
    @Override
    public void onSomeoneJoined() {
        LogUtils.log(TAG, "onSomeoneJoined");
        setState(STATE_PLAYING);
        countdownSeconds = readRoomTimeConfig();
        // Removing pending ticks first keeps a single once-per-second chain, even when this runs a
        // second time from the share receiver.
        handler.removeMessages(MSG_COUNTDOWN);
        handler.sendEmptyMessage(MSG_COUNTDOWN);
    }

    /**
     * Sends the current countdownSeconds as the room's time limit.
     */
    @Override
    public void onNegotiation() {
        socketClient.sendTimeLimit(countdownSeconds);
    }

    /**
     * Room closed by the other side. Pending countdown ticks are dropped and the screen returns to
     * hosting. onSomeoneLeft does the same.
     */
    @Override
    public void onRoomClosed() {
        LogUtils.log(TAG, "onClosedRoom");
        handler.removeMessages(MSG_COUNTDOWN);
        setState(STATE_HOSTING);
    }

    @Override
    public void onSomeoneLeft() {
        LogUtils.log(TAG, "onSomeoneLeft");
        handler.removeMessages(MSG_COUNTDOWN);
        setState(STATE_HOSTING);
    }

    /**
     * Forwards the level through the handler as arg1. The device is driven in MSG_MOTOR_LEVEL,
     * where it is scaled by strength.
     */
    @Override
    public void onMotorLevelChanged(int level) {
        Message msg = new Message();
        msg.what = MSG_MOTOR_LEVEL;
        msg.arg1 = level;
        handler.sendMessage(msg);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_game_layout;
    }

    /**
     * A missing extra gives index -1. initView reads fields of gameInfo without a check, so this
     * must run before initView.
     */
    @Override
    protected void initData() {
        int gameIndex = this.getIntent().getIntExtra("game_index", -1);

        GameInfoProvider manager = GameInfoProvider.getInstance(WebGamesActivity.this);
        gameInfo = manager.getGameInfo(gameIndex);
    }


    /**
     * Binds views, shows the stored room time and strength, draws the disconnected state, then
     * connects and registers for preference changes and share results.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        backView = findViewById(R.id.back);
        backView.setImageResource(R.mipmap.close_icon_normal);
        backView.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(gameInfo.title);
        stateView = findViewById(R.id.state);
        timeView = findViewById(R.id.time);
        waitingView = findViewById(R.id.waiting);
        waitingView.setBackgroundResource(R.drawable.spinner);
        photoView = findViewById(R.id.photo);
        ImageView circleIconView = findViewById(R.id.icon_circle);
        circleIconView.setImageResource(gameInfo.circleIconRes);

        timeSelectLayout = findViewById(R.id.time_select);
        String timeUnit = getResources().getString(R.string.minutes);
        time0Button = findViewById(R.id.time0);
        time1Button = findViewById(R.id.time1);
        time2Button = findViewById(R.id.time2);
        time0Button.setOnClickListener(this);
        time1Button.setOnClickListener(this);
        time2Button.setOnClickListener(this);
        time0Button.setText("5" + timeUnit);
        time1Button.setText("15" + timeUnit);
        time2Button.setText("30" + timeUnit);
        // Also loads countdownSeconds from config, before any room exists.
        updateTimeButtons();

        inviteView = findViewById(R.id.invite);
        strengthSeekBar = findViewById(R.id.strength);
        strength = readStrengthConfig();
        strengthSeekBar.setProgress(strength);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        timeLayout = findViewById(R.id.time_layout);
        strengthLayout = findViewById(R.id.strength_layout);
        faceLayout = findViewById(R.id.face_layout);
        face1Button = findViewById(R.id.face1);
        face2Button = findViewById(R.id.face2);
        face3Button = findViewById(R.id.face3);
        face4Button = findViewById(R.id.face4);
        face5Button = findViewById(R.id.face5);
        inviteView.setOnClickListener(this);
        face1Button.setOnClickListener(this);
        face2Button.setOnClickListener(this);
        face3Button.setOnClickListener(this);
        face4Button.setOnClickListener(this);
        face5Button.setOnClickListener(this);
        // State is still disconnected here, so the spinner runs until onSuccess moves the screen
        // to hosting.
        updateState();

        connectSocket();
        SharedPreferences sharedPreferences = getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);
        // Listens to the preferences file named after the package. onSharedPreferenceChanged
        // reacts only to the strength and room-time keys.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quanolin.webgames.share");
        registerReceiverCompat(shareReceiver, intentFilter);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Remembers the user's dual-motor switch and mode, then forces the switch to "true" and the
     * mode to 0 while the game is open. onDestroy writes the saved values back.
     */
    @Override
    protected void initAfterView() {
        ConfigStore configStore = new ConfigStore();
        savedDualMotorSwitch = configStore.get(
                ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH);
        savedDualMotorMode = configStore.get(
                ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE);
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH,
                "true");
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE,
                String.valueOf(0));
    }

    /**
     * Ends a running game before the normal back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        stopConnection();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Time buttons only store the length. It is used when the next room succeeds or a
            // partner joins.
            case R.id.time0:
                saveRoomTimeConfig(ROOM_TIME_SHORT);
                break;
            case R.id.time1:
                saveRoomTimeConfig(ROOM_TIME_MEDIUM);
                break;
            case R.id.time2:
                saveRoomTimeConfig(ROOM_TIME_LONG);
                break;
            case R.id.invite:
                // Invite does nothing but show a toast when the device has no network.
                if (!ScreenUtils.isNetworkAvailable(WebGamesActivity.this)) {
                    ToastUtils.postShowShortRes(R.string.mm_network_failed);
                } else {
                    switch (getState()) {
                        case STATE_HOSTING:
                            LogUtils.log(TAG, "mSocketClient: " + (socketClient != null));
                            if (socketClient != null) {
                                LogUtils.log(TAG, "isConnected: " + socketClient.isConnected());
                            }
                            // Without a live socket, reconnect and mark the screen as inviting, so
                            // that the next onSuccess opens the share dialog. With a live socket,
                            // the dialog is shown straight away.
                            if (socketClient == null || !socketClient.isConnected()) {
                                connectSocket();
                                setState(STATE_INVITING);
                            } else {
                                final String roomUrl = socketClient.getRoomUrl(gameInfo.gameId);
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(WebGamesActivity.this);
                                }
                                // Only this path allows dismissing by a touch outside. The dialog
                                // opened from onSuccess keeps its own setting.
                                shareDialog.setCanceledOnTouchOutside(true);
                                shareDialog.show();
                                shareDialog.setShareContent(gameInfo.gameId, roomUrl);
                            }
                            break;
                        // While playing, this button disconnects: the socket is dropped and the
                        // countdown stopped, as in stopConnection.
                        case STATE_PLAYING:
                            socketClient.close();
                            socketClient = null;
                            setState(STATE_HOSTING);
                            handler.removeMessages(MSG_COUNTDOWN);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Face buttons send emotion levels 1 to 5. They are visible only while playing.
            case R.id.face1:
                socketClient.sendEmotionLevel(1);
                break;
            case R.id.face2:
                socketClient.sendEmotionLevel(2);
                break;
            case R.id.face3:
                socketClient.sendEmotionLevel(3);
                break;
            case R.id.face4:
                socketClient.sendEmotionLevel(4);
                break;
            case R.id.face5:
                socketClient.sendEmotionLevel(5);
                break;
            default:
                break;
        }
    }

    /**
     * Closes the socket, detaches the handler, unregisters both listeners and restores the saved
     * dual-motor settings before the base class finishes.
     */
    @Override
    protected void onDestroy() {
        if (socketClient != null) {
            socketClient.close();
            socketClient = null;
        }
        // Nulled here so messages already queued return early in handleMessage instead of
        // touching a destroyed activity.
        handler = null;
        unregisterReceiver(shareReceiver);
        SharedPreferences sharedPreferences = getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        // Writes back exactly the values read in initAfterView, including a value that was read as
        // missing.
        ConfigStore configStore = new ConfigStore();
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH,
                savedDualMotorSwitch);
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE,
                savedDualMotorMode);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Strength is stored only when the drag ends. The strength field updates through the
     * preference listener, not here.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtils.log(TAG, "onStopTrackingTouch, seekbar.progress: " + seekBar.getProgress());
        ConfigStore configStore = new ConfigStore();
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_WEB_GAME_STRENGTH,
                String.valueOf(seekBar.getProgress()));
    }

    /**
     * Keys are compared as "MMConfig_" followed by the ConfigKey. Other keys are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_WEB_GAME_STRENGTH)) {
            strength = readStrengthConfig();
        } else if (key.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_WEB_GAME_ROOMTIME)) {
            updateTimeButtons();
        }
    }

    /**
     * Inner handler holding the activity weakly. Every message first checks that the handler is
     * still attached and the activity is not finishing.
     */
    class ActivityHandler extends Handler {
        WeakReference<WebGamesActivity> activityRef;

        ActivityHandler(WebGamesActivity webGamesActivity) {
            activityRef = new WeakReference<>(webGamesActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebGamesActivity activity = activityRef.get();
            if (activity.handler == null) {
                LogUtils.log(TAG, "mHandler is null");
                return;
            }
            if (activity.isFinishing()) {
                LogUtils.log(TAG, "mHandler  activity is finishing");
                return;
            }
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // Post-decrement test. For example, 300 passes and shows "04:59". Later, 1
                    // passes and shows "00:00", and the next tick sees 0, leaves -1 and ends the
                    // room.
                    if (activity.countdownSeconds-- > 0) {
                        activity.updateCountdown();
                        activity.handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else {
                        // Time is up: the socket is closed and the screen returns to hosting.
                        // socketClient is not set to null here.
                        activity.socketClient.close();
                        activity.setState(STATE_HOSTING);
                    }
                    break;
                case MSG_STATE_CHANGED:
                    activity.updateState();
                    break;
                case MSG_RECONNECT:
                    // Reconnect a limited number of times before reporting a network error
                    if (WebGamesActivity.this.roomCreateRetries < 3) {
                        WebGamesActivity.this.roomCreateRetries++;
                        activity.connectSocket();
                    } else {
                        WebGamesActivity.this.waitingView.setVisibility(View.INVISIBLE);
                        ToastUtils.postShowResWithSuffix(R.string.networkErr, "[code:4003]");
                    }
                    break;
                case MSG_MOTOR_LEVEL:
                    // Level 0 stops vibration. Any other level is scaled by strength with integer
                    // division, for example level 80 at strength 50 gives 80 × 50 / 100 = 40.
                    if (msg.arg1 == 0) {
                        DeviceController.getInstance().stopVibe();
                    } else {
                        DeviceController.getInstance().updatePwm(
                                msg.arg1 * activity.strength / 100, "web game");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

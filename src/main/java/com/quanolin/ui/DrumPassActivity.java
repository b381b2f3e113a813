/*
 * Runs a shake-and-wait party game screen that moves between a start menu, a countdown, a penalty
 * and a card flip. The state field selects which layouts updateViews shows. Button clicks in
 * onClick and delayed handler messages change that state. In the countdown branch a random delay
 * ends in the penalty: a sound, the device motor driven through DeviceController, and a stop
 * message five seconds later. In the level branch a broadcast receiver counts accelerometer shakes
 * from the device, and at five it starts the flip, which shows a random punishment text for the
 * chosen level.
 */
package com.quanolin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kevin.percentsupportextends.PercentLinearLayout;
import com.v.magicmotion.R;
import com.quanolin.bean.Constants;
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.LogUtils;
import com.quanolin.widget.TosGallery;
import com.quanolin.widget.WheelView;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Screen controller for the game; it is its own click listener for every button and overlay wired
 * in initView().
 */
public class DrumPassActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Game states stored in state; each value maps to a fixed set of visible layouts in
     * updateViews().
     */
    private static final int STATE_IDLE  = 0;
    private static final int STATE_COUNTDOWN = 1;
    private static final int STATE_PENALIZE = 2;
    private static final int STATE_FLOPPING = 3;
    private static final int STATE_GAMING =4;
    private static final int STATE_RESULT =5;

    /**
     * Chosen level; pickPunishText() uses it to pick the string array a punishment is drawn from.
     */
    private static final int LEVEL_BEGIN = 0;
    private static final int LEVEL_NORMAL = 1;
    private static final int LEVEL_HIGH = 2;

    /**
     * Exclusive upper bounds for the random index into each level's punishment array.
     */
    private static final int BEGIN_PUNISH_COUNT = 37;
    private static final int MIDDLE_PUNISH_COUNT = 43;
    private static final int MASTER_PUNISH_COUNT = 21;
    /**
     * Message codes handled by handler; each is posted with a delay from a click, the sensor
     * receiver or another message.
     */
    private static final int MSG_PENALIZE_DONE = 0;
    private static final int MSG_FLOP          = 1;
    private static final int MSG_SHOW_PENALIZE_TEXT = 2;
    private static final int MSG_RESET = 3;

    /**
     * MAX_SHAKE_COUNT is the number of counted shakes that triggers the flip; PENALIZE_DELAY_MS is
     * how long the motor runs before MSG_RESET stops it.
     */
    private static final int MAX_SHAKE_COUNT    =5;
    private static final int PENALIZE_DELAY_MS = 5000;

    private static final String TAG = DrumPassActivity.class.getSimpleName();

    /**
     * state is read by both updateViews() and the sensor receiver, which ignores data unless state
     * is STATE_GAMING.
     */
    private int state, level;
    private int shakeCount;

    private MediaPlayer mediaPlayer;

    private ImageView closeView, flopView, floppingBg;
    private TextView penalizeText;
    private GifImageView floppingGif;

    private AnimationDrawable flopAnimation;

    private DeviceController deviceManager;

    private PercentLinearLayout startGameLayout, gamingLayout, drummingLayout, penalizeLayout;
    private PercentLinearLayout  floppingLayout, penalizeResultLayout;
    private RelativeLayout      rulesLayout;

    private ImageButton         returnMenuButton;

    private WheelView countWheel;
    /**
     * Backing list of the count wheel; position p holds the value p + 2.
     */
    ArrayList<CountItem>        countItems = null;
    /**
     * Base count for the countdown, updated when the wheel stops; 2 matches the wheel's first
     * item, so it is valid before any fling.
     */
    private int                 count = 2;
    /**
     * Random countdown length in seconds, derived from count when the start button is pressed.
     */
    private int                 countdownSeconds = 0;

    /**
     * Set once a reading falls below the threshold, so only a later reading above it counts as a
     * shake.
     */
    private boolean wasLow = false;
    /**
     * Built without a Looper argument, so it posts to the thread that creates the activity, the
     * main thread, and may touch views directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESET:
                    // The motor was started by MSG_PENALIZE_DONE; this ends the penalty without
                    // changing state.
                    if (deviceManager != null) deviceManager.stopVibe();
                    break;

                case MSG_PENALIZE_DONE:
                    // Releases the looping knock sound started by the start button before the
                    // punishment sound plays.
                    releaseMediaPlayer();
                    // 播放惩罚声音
                    playSound(R.raw.punish, false);
                    // 开始惩罚摆动
                    if (deviceManager != null) deviceManager.updatePwm(100, "drum pass");
                    state = STATE_PENALIZE;
                    updateViews();
                    // The state stays STATE_PENALIZE after the motor stops, until replay or more
                    // returns to idle.
                    handler.sendEmptyMessageDelayed(MSG_RESET, PENALIZE_DELAY_MS);
                    break;


                case MSG_FLOP:
                    // AnimationDrawable.start() does nothing while the animation is already
                    // running, so stopping first makes it replay from the first frame.
                    flopAnimation.stop();
                    flopAnimation.start();
                    state = STATE_RESULT;
                    updateViews();
                    penalizeText.setVisibility(View.GONE);
                    // The text is chosen now but kept hidden for 1800 ms so it appears after the
                    // flip animation.
                    penalizeText.setText(pickPunishText(level));
                    handler.sendEmptyMessageDelayed(MSG_SHOW_PENALIZE_TEXT, 1800);
                    break;
                case MSG_SHOW_PENALIZE_TEXT:
                    penalizeText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Adapter for the count wheel that shows each CountItem as a centred TextView; setItems() must
     * be called before views are requested, because getView() reads items directly.
     */
    protected class DrumCountAdapter extends BaseAdapter {
        ArrayList<CountItem>        items = null;
        int                         itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int                         itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        Context                     context = null;

        public DrumCountAdapter(Context ctx){
            super();
            context = ctx;
            itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public void setItems(ArrayList<CountItem> values){
            items = values;
            notifyDataSetChanged();
        }
        /**
         * The width is used as given in pixels or as a LayoutParams constant, while the height is
         * taken in dp and converted to pixels.
         */
        public void setItemSize(int width, int height){
            itemWidth = width;
            itemHeight = ScreenUtils.dp2px(context, height);
        }

        @Override
        public int getCount() {
            return (items != null) ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView, which is always a TextView created here, and only sets up layout
         * params and gravity for new views; text, colour and size are reapplied for every
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View  v = convertView;
            TextView tv = null;
            if(convertView == null) {
                tv = new TextView(context);
                tv.setLayoutParams(new TosGallery.LayoutParams(itemWidth, itemHeight));
                tv.setGravity(Gravity.CENTER);
                v = tv;
            }
            if(tv == null) {
                tv =(TextView)v;
            }
            CountItem item = items.get(position);
            tv.setText(item.label);
            tv.setTextColor(item.color);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.textSize);
            return v;
        }
    }

    /**
     * A wheel entry: the numeric value stored into count, the text shown, and its style;
     * highlighted entries switch from white 50dp to gray 60dp text.
     */
    protected class CountItem{
        public int                  value;
        public String               label;
        public boolean              highlighted = false;
        public int                  color = Color.WHITE;
        public int                  textSize = 50;//DP

        public CountItem(int value, String label, boolean highlighted){
            this.value = value;
            this.label = label;
            this.highlighted = highlighted;
            if(highlighted){
                this.color = Color.GRAY;
                this.textSize = 60;//DP
            }
        }
    }

    /**
     * Binds every layout and button, caches the flip animation from flopView's background, and
     * fills the wheel with the values 2 to 50, 49 items in all.
     */
    private void initView() {
        startGameLayout = (PercentLinearLayout)findViewById(R.id.startgame_layout);
        gamingLayout = (PercentLinearLayout)findViewById(R.id.gaming_layout);
        drummingLayout = (PercentLinearLayout)findViewById(R.id.gaming_druming_layout);
        penalizeLayout = (PercentLinearLayout)findViewById(R.id.gaming_penalize_layout);
        floppingLayout = (PercentLinearLayout)findViewById(R.id.gaming_flopping_layout);
        floppingBg = (ImageView)findViewById(R.id.flopping_bg);
        floppingGif = (GifImageView)findViewById(R.id.flopping_gif);
        penalizeResultLayout = (PercentLinearLayout)findViewById(R.id.penalize_result);
        rulesLayout = (RelativeLayout)findViewById(R.id.rules_layout);
        rulesLayout.setOnClickListener(this);
        flopView = (ImageView)findViewById(R.id.flop);
        flopAnimation = (AnimationDrawable)flopView.getBackground();
        penalizeText = (TextView)findViewById(R.id.penalize);
        closeView = (ImageView)findViewById(R.id.close);
        // countWheel
        countWheel = (WheelView)findViewById(R.id.count);
        // Runs when a fling settles; the selected position indexes countItems, so position 0
        // yields count 2 and position 48 yields 50.
        countWheel.setOnEndFlingListener(new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery g) {
                int id = g.getSelectedItemPosition();
                CountItem item = countItems.get(id);
                count = item.value;
            }
        });

        DrumCountAdapter adapter = new DrumCountAdapter(this);
        countWheel.setAdapter(adapter);
        countItems = new ArrayList<DrumPassActivity.CountItem>();

        for(int i = 2; i <= 50; i++){
            countItems.add(new DrumPassActivity.CountItem(i, String.valueOf(i), false));
        }
        adapter.setItems(countItems);

        ((TextView)findViewById(R.id.start_btn)).setOnClickListener(this);
        ((TextView)findViewById(R.id.rules_btn)).setOnClickListener(this);
        ((TextView)findViewById(R.id.level_begin)).setOnClickListener(this);
        ((TextView)findViewById(R.id.level_normal)).setOnClickListener(this);
        ((TextView)findViewById(R.id.level_high)).setOnClickListener(this);
        TextView replayTV = ((TextView)findViewById(R.id.replay));
        replayTV.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        replayTV.setOnClickListener(this);
        ((TextView)findViewById(R.id.more)).setOnClickListener(this);
        closeView.setOnClickListener(this);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drumpass;
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Starts in the idle state, builds the views, then registers the sensor receiver and turns on
     * accelerometer notifications; onDestroy() undoes both.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        state = STATE_IDLE;

        returnMenuButton = (ImageButton)findViewById(R.id.return_menulist);
        returnMenuButton.setOnClickListener(this);

        initView();
        updateViews();
        deviceManager = DeviceController.getInstance();
        IntentFilter sensorFilter = new IntentFilter();
        sensorFilter.addAction(Constants.ACTION_GSENSOR_DATA_RECEIVED);
        // Registered for the whole life of the activity, so data arrives in every state and the
        // receiver filters by state itself.
        registerReceiver(sensorReceiver, sensorFilter);

        DeviceController.getInstance().enableGsensorNotify(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Draws id uniformly from 0 to count−1 and returns that entry of the level's array; an unknown
     * level returns null and logs id 0.
     */
    private String pickPunishText(int level){
        String ret = null;
        int id = 0;
        String [] texts = null;
        switch (level) {
            case LEVEL_BEGIN:
                id = (int) (Math.random() * BEGIN_PUNISH_COUNT);
                texts = getResources().getStringArray(R.array.punish_begin);
                ret = texts[id];
                break;
            case LEVEL_NORMAL:
                id = (int) (Math.random() * MIDDLE_PUNISH_COUNT);
                texts = getResources().getStringArray(R.array.punish_middle);
                ret = texts[id];
                break;
            case LEVEL_HIGH:
                id = (int) (Math.random() * MASTER_PUNISH_COUNT);
                texts = getResources().getStringArray(R.array.punish_master);
                ret = texts[id];
                break;
        }
        LogUtils.d(TAG, "random value: " + id);
        return ret;
    }

    /**
     * Sets every layout's visibility from state alone; for example STATE_GAMING shows the gaming,
     * flopping and flip background layouts, and STATE_RESULT hides all but the result layout.
     */
    private void updateViews(){
        startGameLayout.setVisibility((state == STATE_IDLE) ? View.VISIBLE : View.GONE);
        gamingLayout.setVisibility((state == STATE_COUNTDOWN || state == STATE_FLOPPING
                || state == STATE_GAMING || state == STATE_PENALIZE) ? View.VISIBLE : View.GONE);
        drummingLayout.setVisibility((state == STATE_COUNTDOWN) ? View.VISIBLE : View.GONE);
        penalizeLayout.setVisibility((state == STATE_PENALIZE) ? View.VISIBLE : View.GONE);
        floppingLayout.setVisibility((state == STATE_FLOPPING || state == STATE_GAMING) ? View.VISIBLE : View.GONE);
        floppingBg.setVisibility((state == STATE_GAMING) ? View.VISIBLE : View.GONE);
        floppingGif.setVisibility((state == STATE_FLOPPING) ? View.VISIBLE : View.GONE);
        penalizeResultLayout.setVisibility((state == STATE_RESULT) ? View.VISIBLE : View.GONE);
    }

    /**
     * Plays a raw resource; the new player replaces the mediaPlayer field, so only the most
     * recently started sound can later be released through releaseMediaPlayer().
     */
    private void playSound(int resId, boolean looping) {
        try {
            mediaPlayer = MediaPlayer.create(this, resId);
            mediaPlayer.setLooping(looping);
            if (!looping) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Clears the field only if it still refers to this player, so a newer
                        // sound started since is not lost.
                        if (mp == mediaPlayer) mediaPlayer = null;
                        mp.release();
                    }
                });
            }
            mediaPlayer.stop();
            mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    /**
     * Frees the current player and clears the field; it does nothing when no player is held, for
     * example after a one-shot sound finished.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Each level button stores the level, resets the shake count and enters STATE_GAMING,
            // which lets the sensor receiver start counting.
            case R.id.level_begin:
                level = LEVEL_BEGIN;
                shakeCount = 0;
                state = STATE_GAMING;
                updateViews();
                break;
            case R.id.level_normal:
                level = LEVEL_NORMAL;
                shakeCount = 0;
                state = STATE_GAMING;
                updateViews();
                break;
            case R.id.level_high:
                level = LEVEL_HIGH;
                shakeCount = 0;
                state = STATE_GAMING;
                updateViews();
                break;
            case R.id.start_btn:
                // start game
                state = STATE_COUNTDOWN;
                updateViews();
                // Adds a random extra of up to five times count; for count 4 this gives 4 + (0 to
                // 19), so 4 to 23 seconds before MSG_PENALIZE_DONE.
                countdownSeconds = count + (int)(Math.random() * 5 * count) ;
                LogUtils.d(TAG, "count down: " + countdownSeconds + ", mCount: " + count);
                handler.sendEmptyMessageDelayed(MSG_PENALIZE_DONE, countdownSeconds * 1000);
                // The one-shot sound's player is overwritten in the field by the looping knock
                // player, so the knock is what MSG_PENALIZE_DONE releases.
                playSound(R.raw.punish0, false);
                playSound(R.raw.knock1, true);
                break;
            case R.id.rules_btn:
                // The rules overlay is shown here and dismissed by tapping the overlay itself in
                // the next case.
                rulesLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rules_layout:
                rulesLayout.setVisibility(View.GONE);
                break;
            case R.id.replay:
            case R.id.more:
                // Cancels any pending penalty or flip, stops the motor and sound, and returns to
                // the start menu.
                handler.removeMessages(MSG_PENALIZE_DONE);
                handler.removeMessages(MSG_FLOP);
                if (deviceManager != null) deviceManager.stopVibe();
                releaseMediaPlayer();
                state = STATE_IDLE;
                updateViews();
                break;

            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Counts shakes while state is STATE_GAMING, using the magnitude of the acceleration vector
     * with a threshold of 1100.
     */
    private BroadcastReceiver sensorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Once the fifth shake moves the state to STATE_FLOPPING, later readings return here,
            // so MSG_FLOP is posted only once per round.
            if (state != STATE_GAMING) return;
            final String action = intent.getAction();
            if (Constants.ACTION_GSENSOR_DATA_RECEIVED.equals(action)) {
                short[] acc = intent.getShortArrayExtra(Constants.EXTRA_DATA);
                // Expects at least three axis values; for example (0, 0, 1000) gives 1000, below
                // the threshold.
                double v = Math.sqrt(acc[0]*acc[0] + acc[1]*acc[1] + acc[2]*acc[2]);
                if (v < 1.1 * 1000 && wasLow == false) {
                    wasLow = true;
                }

                // A dip then a rise counts one shake; after 1000 from the example above, (600,
                // 600, 800) gives about 1166 and increments the count.
                if (wasLow && v > 1.1 * 1000) {
                    shakeCount ++;
                    wasLow = false;
                }

                if (shakeCount == MAX_SHAKE_COUNT) {
                    state = STATE_FLOPPING;
                    updateViews();
                    // Waits 3000 ms on the flip animation before MSG_FLOP shows the result.
                    handler.sendEmptyMessageDelayed(MSG_FLOP, 3000);
                }
                LogUtils.d(TAG, "totalCount: " + shakeCount);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notifications are turned off before the receiver is unregistered, matching the order set
        // up in initView().
        DeviceController.getInstance().enableGsensorNotify(false);
        unregisterReceiver(sensorReceiver);
        // Stops the motor in case the penalty was still running. Other pending messages are
        // removed and the sound is released.
        handler.removeCallbacksAndMessages(null);
        releaseMediaPlayer();
        handler.sendEmptyMessage(MSG_RESET);
    }
}

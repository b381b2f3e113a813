/*
 * Runs the app's main screen: a side drawer menu whose items either switch feature fragments
 * inside one content frame or start separate activities. Page ids key both the fragments and
 * titles maps, and selectMenuItem ties them together by recording currentPage, swapping fragments
 * with hide/show transactions, highlighting the matching menu entry and closing the drawer. Setup,
 * device selection and RxBus Placeholder events all call refreshDeviceFeatures, which shows only
 * the menu entries the current device supports and falls back to the music page when the open page
 * is no longer supported. A broadcast receiver, an accelerometer listener and a shared-preference
 * listener pass alarm times, temperature and press control to the device controller and the float
 * view, and onDestroy unregisters each of them.
 */
package com.quanolin.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import callback.PermissionCallback;

import com.google.gson.Gson;
import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.alarm.bean.AlarmData;
import com.quanolin.alarm.bean.ReadAlarm;
import com.quanolin.alarm.ui.AlarmFragment;
import com.quanolin.alarmdtos.AlarmDtosCallBackBean;
import com.quanolin.alarmdtos.AlarmFragment2;
import com.quanolin.alarmdtos.AlarmPreferences;
import com.quanolin.bean.Constants;
import com.quanolin.bean.Repo;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.database.table.Account;
import com.quanolin.database.table.EntityBase;
import com.quanolin.dream.ui.activity.VelsarenMainActivity;
import com.quanolin.dream.widget.NestedScrollAdapter;
import com.quanolin.drkegel.ui.activity.KegelMainActivity;
import com.quanolin.fragment.GamesFragment;
import com.quanolin.fragment.GestureBaseFragment;
import com.quanolin.fragment.MusicFragment;
import com.quanolin.fragment.SceneFragment;
import com.quanolin.fragment.SecretTalkFragment;
import com.quanolin.fragment.TerminatorFragment;
import com.quanolin.fragment.VideoFragment;
import com.quanolin.fragment.VoiceFragment;
import com.quanolin.fragment.ManualFragment;
import com.quanolin.handPaint.FingerFragment;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.kegel.KegelFragment;
import com.quanolin.manager.AccountManager;
import com.quanolin.manager.DeviceController;
import com.quanolin.mvp.presenter.CachePresenter;
import com.quanolin.rx.LabelHolder;
import com.quanolin.rx.Placeholder;
import com.quanolin.rx.RxBus;
import com.quanolin.secretTalk.BaseScanActivity;
import com.quanolin.secretTalk.msg.AlarmCardMessage;
import com.quanolin.secretTalk.msg.AlarmCardProvider;
import com.quanolin.settings.MMSettingFragment;
import com.quanolin.skin.SkinHelper;
import com.quanolin.socket.SocketConstants;
import com.quanolin.socket.SocketManager;
import com.quanolin.surround.SurroundFragment;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.DeviceLocale;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.utils.UserPreferences;
import com.quanolin.utils.ActivityUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.ToyDevice;
import com.quanolin.vtble.VTDevice;
import com.quanolin.widget.CircularImageView;
import com.quanolin.widget.MaskView;
import com.quanolin.widget.autofittext.AutofitTextView;
import com.quanolin.widget.dialogfragment.BatteryOptDialog;
import com.quanolin.widget.floatview.FloatViewManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.utils.language.LangUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

import skin.support.widget.SkinCompatSupportable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers itself as a SharedPreferences change listener in registerPreferenceListener and
 * unregisters in onDestroy. As a skin-aware view holder it forwards applySkin to the visible
 * fragment only.
 */
public class MainActivity2 extends BaseScanActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        SkinCompatSupportable {

    /**
     * Set to the running activity in initData so other code can reach the main screen statically;
     * it is not cleared here on destroy.
     */
    public static MainActivity2 instance;
    private static final String TAG = "MainActivity2";
    /**
     * Page ids are the keys of fragments and titles. PAGE_DREAM has no fragment; its menu item
     * starts VelsarenMainActivity instead.
     */
    private static final int PAGE_SECRET_TALK = 0;
    private static final int PAGE_MUSIC = 1;
    private static final int PAGE_PAINTED = 2;
    private static final int PAGE_MANUAL = 3;
    private static final int PAGE_VOICE =4 ;
    private static final int PAGE_SCENE = 5;
    private static final int PAGE_MUSIC_MODE = 6;
    private static final int PAGE_TERMINATOR = 7;
    private static final int PAGE_GAME = 8;
    private static final int PAGE_TRAINING = 9;
    private static final int PAGE_SETTING = 10;
    private static final int PAGE_DREAM = 11;
    private static final int PAGE_ALARM = 12;
    private static final int PAGE_ALARM_V3 = 13;
    private static final int PAGE_SURROUND = 14;

    @BindView(R.id.main_content)
    FrameLayout mMainContent;
    @BindView(R.id.slidingMenu)
    DrawerLayout mSlidingMenu;

    @BindView(R.id.menuBox)
    NestedScrollView mMenuBox;
    @BindView(R.id.menuRootView)
    ConstraintLayout mMenuBoxRootView;

    @BindView(R.id.tv_control)
    AutofitTextView mTvControl;
    @BindView(R.id.iv_control_arrow)
    ImageView mControlArrowIv;
    @BindView(R.id.controlGroup)
    androidx.constraintlayout.widget.Group mControlGroup;


    @BindView(R.id.nick)
    TextView mNick;
    @BindView(R.id.avater_image)
    ImageView mAvatarImage;
    @BindView(R.id.secretTalkBox)
    RelativeLayout mSecretTalkBox;
    @BindView(R.id.secret_talk_iv)
    ImageView mSecretTalkIv;
    @BindView(R.id.secret_talk_bg)
    androidx.appcompat.widget.AppCompatImageView mSecretTalkBg;
    @BindView(R.id.secret_talk_tv)
    AutofitTextView mSecretTalkTv;
    @BindView(R.id.dreamBox)
    RelativeLayout mDreamBox;
    @BindView(R.id.dream_iv)
    ImageView mDreamIv;
    @BindView(R.id.dream_tv)
    AutofitTextView mDreamTv;
    @BindView(R.id.musicBox)
    RelativeLayout mMusicBox;
    @BindView(R.id.music_iv)
    ImageView mMusicIv;
    @BindView(R.id.music_tv)
    AutofitTextView mMusicTv;
    @BindView(R.id.controlBox)
    RelativeLayout mControlBox;
    @BindView(R.id.control_iv)
    ImageView mControlIv;
    @BindView(R.id.painted_tv)
    TextView mPaintedTv;
    @BindView(R.id.manual_tv)
    AutofitTextView mManualTv;
    @BindView(R.id.voice_tv)
    AutofitTextView mVoiceTv;
    @BindView(R.id.scence_tv)
    AutofitTextView mScenceTv;
    @BindView(R.id.musicmode_tv)
    AutofitTextView mMusicModeTv;


    @BindView(R.id.terminatorBox)
    RelativeLayout mTerminatorBox;
    @BindView(R.id.terminator_iv)
    ImageView mTerminatorIv;
    @BindView(R.id.terminator_tv)
    AutofitTextView mTerminatorTv;
    @BindView(R.id.gameBox)
    RelativeLayout mGameBox;
    @BindView(R.id.game_iv)
    ImageView mGameIv;
    @BindView(R.id.game_tv)
    AutofitTextView mGameTv;
    @BindView(R.id.trainingBox)
    RelativeLayout mTrainingBox;
    @BindView(R.id.training_iv)
    ImageView mTrainingIv;
    @BindView(R.id.training_tv)
    AutofitTextView mTrainingTv;
    @BindView(R.id.kegelBox)
    RelativeLayout mKegelBox;

    @BindView(R.id.mainStatusBar)
    View mainStatusBar;
    @BindView(R.id.contentBox)
    CardView mContentBox;
    @BindView(R.id.menuTitleBox)
    RelativeLayout mMenuTitleBox;
    @BindView(R.id.menuFrame)
    FrameLayout mMenuFrame;
    @BindView(R.id.menuTitle)
    TextView mMenuTitle;
    @BindView(R.id.ivMenuArrowDown)
    ImageView mIvMenuArrowDown;
    @BindView(R.id.userBox)
    RelativeLayout mUserBox;

    /**
     * Built once by initFragments, keyed by the PAGE_ constants; PAGE_DREAM has no entry, so
     * fragments.get(PAGE_DREAM) returns null.
     */
    private Map<Integer, GestureBaseFragment> fragments;
    /**
     * Menu title text per page id, read by selectMenuItem; PAGE_ALARM and PAGE_ALARM_V3 share the
     * same title string.
     */
    private Map<Integer, String> titles;
    /**
     * The fragment currently shown in main_content; null until the first switchFragment, and
     * dereferenced by the drawer open and close callbacks.
     */
    private GestureBaseFragment currentFragment;
    /**
     * -1 matches no page id, so the first selectMenuItem call always passes its page-changed check
     * and performs a fragment switch.
     */
    private int currentPage = -1;
    /**
     * Request code passed to PrivateActivity and matched in onActivityResult to tell its result
     * apart from results meant for fragments.
     */
    private int requestCode = 768;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 makes the first
     * press always show it.
     */
    private long lastBackPressTime = 0L;
    private SensorManager sensorManager;
    /**
     * -1 means no role; restored from the re_role preference only when the activity is recreated
     * with saved state.
     */
    private int role = -1;
    /**
     * Taken from the invite query parameter of the launching intent's data Uri in initData; stays
     * null when there is no Uri.
     */
    private String inviteCode;

    private CachePresenter presenter;
    /**
     * Kept so onDestroy can dispose the RxBus subscription made in initAfterView.
     */
    private Disposable menuUpdateDisposable;

    /**
     * Message id that handler3 reacts to; other ids reach the handler but are ignored.
     */
    private final int messageWhat=0x111;
    /**
     * Bound to the looper of the thread that builds the activity, so the delayed message from
     * onDeviceSelected runs on that same thread.
     */
    private final Handler handler3 = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                // Runs 500 ms after a subType4 device is selected and passes the controller's
                // current smart key mode to the float view.
                FloatViewManager.obtain().setBaymanByte(DeviceController.getInstance().getSmartKeyMode());
            }
        }
    };
    /**
     * Plain launch with no extras; compare startWithParams, which stores its values in preferences
     * rather than in the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity2.class);
        context.startActivity(intent);
    }

    /**
     * The arguments go into preferences, not intent extras, so they outlast the intent; initView
     * reads re_role back only when the activity is recreated from saved state.
     */
    public static void startWithParams(Context context, String roomId, int role, String targetInfo) {
        Intent intent = new Intent(context, MainActivity2.class);
        PreferenceUtils.putValue("re_role", role);
        PreferenceUtils.putValue("re_room_id", roomId);
        PreferenceUtils.putValue("re_target_info", targetInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }

    /**
     * Creates one fragment instance per page up front; switchFragment only adds each to the
     * FragmentManager the first time its page is selected.
     */
    private void initFragments() {
        fragments = new HashMap<>();
        titles = new HashMap<>();
        fragments.put(PAGE_SECRET_TALK, new SecretTalkFragment());
        titles.put(PAGE_SECRET_TALK, getString(R.string.fun_chat));

        fragments.put(PAGE_MUSIC, new MusicFragment());
        titles.put(PAGE_MUSIC, getString(R.string.fun_music));

        fragments.put(PAGE_PAINTED, new FingerFragment());
        titles.put(PAGE_PAINTED, getString(R.string.paint_control));

        fragments.put(PAGE_MANUAL, new ManualFragment());
        titles.put(PAGE_MANUAL, getString(R.string.fun_strength));
        fragments.put(PAGE_VOICE, new VoiceFragment());
        titles.put(PAGE_VOICE, getString(R.string.fun_voice));
        fragments.put(PAGE_SCENE, new SceneFragment());
        titles.put(PAGE_SCENE, getString(R.string.fun_shake));
        fragments.put(PAGE_MUSIC_MODE, new VideoFragment());
        titles.put(PAGE_MUSIC_MODE, getString(R.string.fun_video));
        fragments.put(PAGE_TERMINATOR, new TerminatorFragment());
        titles.put(PAGE_TERMINATOR, getString(R.string.term_model));
        fragments.put(PAGE_GAME, new GamesFragment());
        titles.put(PAGE_GAME, getString(R.string.fun_game));
        fragments.put(PAGE_TRAINING, new KegelFragment());
        titles.put(PAGE_TRAINING, getString(R.string.fun_training));
        // Two alarm pages exist: PAGE_ALARM for older alarm versions and PAGE_ALARM_V3 for version
        // 3 devices, chosen in onAlarmClick.
        AlarmFragment alarmFragment = new AlarmFragment();
        fragments.put(PAGE_ALARM, alarmFragment);
        titles.put(PAGE_ALARM, getString(R.string.mm_alarm));

        AlarmFragment2 alarmFragment2 = new AlarmFragment2();
        fragments.put(PAGE_ALARM_V3, alarmFragment2);
        titles.put(PAGE_ALARM_V3, getString(R.string.mm_alarm));

        fragments.put(PAGE_SURROUND, new SurroundFragment());
        titles.put(PAGE_SURROUND, getString(R.string.fun_surround));

        fragments.put(PAGE_SETTING, new MMSettingFragment());
        titles.put(PAGE_SETTING, getString(R.string.setting));

    }

    @Override
    protected void initAfterView() {
        super.initAfterView();
        // Initializes the IM SDK before the custom alarm card message type and its provider are
        // registered, so the two calls below work against an initialized client.
        RongIM.init(getApplication(), "YOUR_RONG_APP_KEY");
        List<Class<? extends MessageContent>> myMessageList = new ArrayList<>();
        myMessageList.add(AlarmCardMessage.class);
        RongIMClient.registerMessageType(myMessageList);
        RongConfigCenter.conversationConfig().addMessageProvider(new AlarmCardProvider());
        presenter =new CachePresenter();
        // The receiver is registered here and unregistered in onDestroy, so both calls must stay
        // paired.
        registerActionReceiver();
        showGuideMask();
        // Runs once at startup so the menu matches the device already known to DeviceHelper before
        // any selection event arrives.
        refreshDeviceFeatures();
        // Any Placeholder posted on the bus triggers a menu refresh; errors only get logged
        // through onUpdateMenuError.
        menuUpdateDisposable = RxBus.getInstance().observe(Placeholder.class).
                subscribe(this::onUpdateMenuEvent,
                        MainActivity2::onUpdateMenuError);

        // 已忽略电池优化或设置过不再提示时 不显示对话框
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The dialog shows only when the app is not yet exempt from battery optimization and the
        // battery_opt_dialog preference is false, its default.
        if(!powerManager.isIgnoringBatteryOptimizations(getPackageName())&&!((boolean) PreferenceUtils.getValue("battery_opt_dialog",false))) {
            BatteryOptDialog dialog = new BatteryOptDialog();
            // The confirm callback ignores checkBoxChecked here, so this callback writes nothing
            // back to the battery_opt_dialog preference.
            dialog.setShowCheckBox(true).setCallback(new BatteryOptDialog.OnOptChangeListener() {
                @Override
                public void onConfirm(boolean checkBoxChecked) {
                    try {
                        // Opens the system screen that asks to exempt this package; the catch
                        // keeps a device without that screen from crashing the activity.
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } catch (Exception ignore) {
                    }

                }
            }).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Aligns the drawer entries with the selected device; with an empty subType nothing changes,
     * so entries keep their previous visibility.
     */
    private void refreshDeviceFeatures() {
        String mainType = DeviceHelper.getInstance().getDeviceType();
        String subType = DeviceHelper.getInstance().getSubType();

        // If the entry now open is one the device cannot use, the menu falls back to music. For
        // example, sitting on PAGE_SURROUND and switching to a device that is not in sub type
        // group D moves the user to PAGE_MUSIC.
        if (!TextUtils.isEmpty(subType)){
            // 恢复菜单id
            if ((mTerminatorIv.isSelected() && !DeviceHelper.getInstance().isSmv07DDevice())
                    || (mTrainingIv.isSelected() && !DeviceHelper.getInstance().isSupportedSubType())
                    || (currentPage == PAGE_ALARM && (!DeviceHelper.getInstance().isAlarmDevice() || DeviceHelper.getInstance().isVelsarenSubType(mainType, subType)))
                    || (currentPage == PAGE_ALARM_V3 && !DeviceHelper.getInstance().isVelsarenSubType(mainType, subType))
                    || (currentPage == PAGE_DREAM && !DeviceHelper.getInstance().isVelsarenDevice())
                    || (currentPage == PAGE_SURROUND && !DeviceHelper.getInstance().isSubTypeGroupD())){
                // Calls selectMenuItem before the visibility updates below, so the fallback page
                // is already shown when the unsupported entries get hidden.
                selectMenuItem(PAGE_MUSIC);
                setMenuTitleSelected(true);
            }
            // Each box follows one DeviceHelper capability check; GONE removes the entry from the
            // layout rather than leaving an empty gap.
            mTerminatorBox.setVisibility(DeviceHelper.getInstance().isSmv07DDevice()? View.VISIBLE:View.GONE);
            mKegelBox.setVisibility(DeviceHelper.getInstance().isSubTypeGroupA()?View.VISIBLE:View.GONE);
            mTrainingBox.setVisibility(DeviceHelper.getInstance().isSupportedSubType() ? View.VISIBLE:View.GONE);
            mDreamBox.setVisibility(DeviceHelper.getInstance().isVelsarenDevice()?View.VISIBLE:View.GONE);
            mAlarmBox.setVisibility(DeviceHelper.getInstance().isAlarmDevice()?View.VISIBLE:View.GONE);
            mSurroundBox.setVisibility(DeviceHelper.getInstance().isSubTypeGroupD()?View.VISIBLE:View.GONE);
            // For group A devices the cache is cleared before it is reloaded, so entries from an
            // earlier device are not kept.
            if(DeviceHelper.getInstance().isSubTypeGroupA()){
                presenter.clearCache();
                presenter.loadCache();
            }
            // Stores the cache under the current account's uuid; this assumes getCurrentAccount
            // returns an account object.
            if(DeviceHelper.getInstance().isVelsarenDevice()){
                EntityBase entityBase = AccountManager.getInstance().getCurrentAccount();
                presenter.saveCache(entityBase.getUuuId());
            }
        }

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Saved state means the activity is being recreated, so the role stored by startWithParams
        // is restored from preferences.
        if (savedInstanceState != null) {
            role = (int) PreferenceUtils.getValue("re_role", -1);
            String roomId = (String) PreferenceUtils.getValue("re_room_id", "");
            if (mSlidingMenu != null && !mSlidingMenu.isDrawerOpen(GravityCompat.START)) {
                // The 80 ms delay defers closing the drawers until after this call returns, by
                // which point the rest of initView has run.
                mSlidingMenu.postDelayed(this::openMenuDrawer, 80);
            }
        }
        // super.initView runs first, ahead of any use of bound views; setStatusBarHeight right
        // after it reads mainStatusBar.
        super.initView(savedInstanceState);
        setStatusBarHeight(ScreenUtils.getStatusBarHeight());
        // The fragment and title maps must exist before selectMenuItem below, which reads both.
        initFragments();
        applyLocale();
        boolean isPrivateMode = isPrivateMode();
        if (isPrivateMode) {
            openPrivateActivity();
        } else {
            // An invite code with no role means the user arrived through an invite link, so the
            // chat page opens and the menu title is left unselected; otherwise the music page
            // opens with its title selected.
            boolean isReceiver = (role == -1 && !TextUtils.isEmpty(inviteCode));
            setMenuTitleSelected(!isReceiver);
            selectMenuItem(isReceiver ? PAGE_SECRET_TALK : PAGE_MUSIC);
        }
        if (mSlidingMenu != null) {
            // A transparent scrim keeps the content visible beside the open drawer, where
            // onDrawerSlide scales and shifts it.
            mSlidingMenu.setScrimColor(Color.TRANSPARENT);
            mSlidingMenu.closeDrawer(GravityCompat.START);
            // Passes 0.3f to ScreenUtils.setDrawerEdgeSize to widen the strip that starts a drawer
            // swipe.
            ScreenUtils.setDrawerEdgeSize(this,mSlidingMenu,0.3f);
        }
        if (mMenuBoxRootView != null) {
            // 获取actionBarSize属性
            TypedArray typedArray = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            float actionBarSize = typedArray.getDimension(0, 0);
            typedArray.recycle();
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mMenuBoxRootView);
            // 设置动画
            TransitionManager.beginDelayedTransition(mMenuBoxRootView);
            // Places the menu just below the status bar plus the action bar height. For example, a
            // 72 px status bar and a 168 px action bar give a 240 px top margin.
            constraintSet.setMargin(R.id.menuFrame, ConstraintSet.TOP, (int) (ScreenUtils.getStatusBarHeight() + actionBarSize));
            // The menu takes 48% of the screen width; on a 1080 px wide screen that is 518 px
            // after the int cast truncates 518.4.
            constraintSet.constrainWidth(R.id.menuFrame, (int) (ScreenUtils.getScreenWidth() * 0.48));
            // 应用约束变化
            constraintSet.applyTo(mMenuBoxRootView);
        }

        // Adds an overscroll bounce to the menu's scroll view; the decorator hooks itself onto the
        // view, so its return value is not kept.
        if (mMenuBox != null) {
            new VerticalOverScrollBounceEffectDecorator(new NestedScrollAdapter(mMenuBox));
        }

    }

    @Override
    protected void initPresenter() {
        // Sets up the status bar through ActivityUtils with arguments 0 and null; no presenter is
        // created in this method.
        ActivityUtils.setStatusBar(this, 0, null);
    }

    @Override
    protected void onDeviceConnected(VTDevice vtDevice) {
        // Key 1 is PAGE_MUSIC; the instanceof check also covers a missing entry, since null is
        // never an instance.
        GestureBaseFragment fragment = fragments.get(1);
        if (fragment instanceof MusicFragment) {
            ((MusicFragment) fragment).resetSpeedToNormal();
        }
    }

    @Override
    protected void resetConnectView() {
        super.resetConnectView();
        // Stops vibration and removes the float view after the base class resets its connection
        // views.
        releaseDevice();
    }

    /**
     * Rebuilds the menu for the new device first; then either a light-enabled ToyDevice starts the
     * dual motor setup, or a subType4 device gets the delayed float view update and the Bayman
     * float view.
     */
    @Override
    protected void onDeviceSelected(VTDevice device) {
        refreshDeviceFeatures();
        if (device instanceof ToyDevice && ((ToyDevice) device).getLightEnabled()) {
            startDualMotor();
        } else if (DeviceHelper.getInstance().isSubType4()) {
            // The 500 ms delay defers the float view update until after this call returns;
            // handler3 then reads the smart key mode.
            handler3.sendEmptyMessageDelayed(messageWhat, 500);
            stopDeviceScan();
        }
    }

    @Override
    protected void initData() {
        // Sets the static instance before any other setup step in this method.
        instance = this;
        Uri uri = getIntent().getData();
        // Only the invite parameter of the data Uri is kept; a Uri without it leaves inviteCode
        // null.
        if (null != uri) inviteCode = uri.getQueryParameter("invite");
        loadRepo();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void initListener() {
        super.initListener();
        // Registers the listeners whose matching unregister calls are in onDestroy.
        registerSensor();
        registerPreferenceListener();
        // Every menu entry uses a throttled click so fast repeated taps cannot switch pages or
        // start activities twice.
        ViewClickThrottle.setDefaultThrottledClick(mMenuTitleBox, this::onConnectClick);
        ViewClickThrottle.setDefaultThrottledClick(mUserBox, this::onConnectSuccessClick);
        ViewClickThrottle.setDefaultThrottledClick(mSecretTalkBox, this::onSecretTalkClick);
        ViewClickThrottle.setDefaultThrottledClick(mDreamBox, this::onDreamClick);
        ViewClickThrottle.setDefaultThrottledClick(mMusicBox, this::onMusicClick);
        ViewClickThrottle.setDefaultThrottledClick(mControlBox, this::onControlClick);
        ViewClickThrottle.setDefaultThrottledClick(mPaintedTv, this::onPaintedClick);
        ViewClickThrottle.setDefaultThrottledClick(mManualTv, this::onManualClick);
        ViewClickThrottle.setDefaultThrottledClick(mVoiceTv, this::onVoiceClick);
        ViewClickThrottle.setDefaultThrottledClick(mScenceTv, this::onSceneClick);
        ViewClickThrottle.setDefaultThrottledClick(mMusicModeTv, this::onMusicModeClick);
        ViewClickThrottle.setDefaultThrottledClick(mTerminatorBox, this::onTerminatorClick);
        ViewClickThrottle.setDefaultThrottledClick(mGameBox, this::onGameClick);
        ViewClickThrottle.setDefaultThrottledClick(mTrainingBox, this::onTrainingClick);
        ViewClickThrottle.setDefaultThrottledClick(mKegelBox, this::onKegelClick);
        ViewClickThrottle.setDefaultThrottledClick(mAlarmBox, this::onAlarmClick);
        ViewClickThrottle.setDefaultThrottledClick(mSurroundBox, this::onSurroundClick);
        ViewClickThrottle.setDefaultThrottledClick(mSettingBox, this::onSettingClick);
        mSlidingMenu.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@androidx.annotation.NonNull View drawerView) {
                super.onDrawerOpened(drawerView);
                // Saves the drawer state in UserPreferences and notifies the visible fragment,
                // which must already exist because the drawer can only open after a page is
                // selected.
                UserPreferences.getInstance().setDrawerOpen(true);
                currentFragment.onMenuOpened();
            }

            @Override
            public void onDrawerClosed(@androidx.annotation.NonNull View drawerView) {
                super.onDrawerClosed(drawerView);
                UserPreferences.getInstance().setDrawerOpen(false);
                currentFragment.onMenuClosed();
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                try {
                    View content = mSlidingMenu.getChildAt(0);
                    // Shrinks the content from full size to 72% as the drawer opens: offset 0
                    // gives 1.0, offset 0.5 gives 0.86 and offset 1 gives 0.72.
                    float scaleFactor = 0.72f + ((1 - slideOffset) * (1 - 0.72f));
                    // The pivot at the left edge and vertical middle keeps the content anchored to
                    // the drawer side while it shrinks.
                    content.setPivotX(0);
                    content.setPivotY(content.getHeight() / 2f);
                    content.setScaleX(scaleFactor);
                    content.setScaleY(scaleFactor);
                    // Slides the content right by the drawer's width times the offset, so it
                    // follows the drawer's edge.
                    content.setTranslationX(drawerView.getWidth() * slideOffset);
                    // Corner radius grows from 0 to 20 dp as the drawer opens, so the content card
                    // looks rounded only while the menu shows.
                    mContentBox.setRadius(ScreenUtils.dpToPx(MainActivity2.this,20)*slideOffset);
                    boolean fragSelected = (currentPage == PAGE_MUSIC || currentPage == PAGE_PAINTED || currentPage == PAGE_DREAM || currentPage == PAGE_ALARM || currentPage == PAGE_ALARM_V3
                    );
                    // The menu title is highlighted only for these pages and only when the drawer
                    // is fully closed, offset 0.
                    setMenuTitleSelected(fragSelected&&(slideOffset==0));
                } catch (Exception e){
                    LogUtils.logError(TAG,"onDrawerSlide: "+e);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for PrivateActivity are handled here; other results go to the settings or
        // alarm fragment when one of those pages is open.
        if (requestCode == this.requestCode) {
            // 0 is Activity.RESULT_CANCELED, so cancelling the private mode screen closes the main
            // screen too.
            if (resultCode == 0) {
                finish();
            } else if (resultCode == -1) {
                setMenuTitleSelected(TextUtils.isEmpty(inviteCode));
                selectMenuItem(TextUtils.isEmpty(inviteCode) ? 1 : 0);
            }
        } else {
            // Results are forwarded only to the page that is open, so a result that arrives after
            // switching pages is dropped.
            if (currentPage == PAGE_SETTING ||currentPage==PAGE_ALARM||currentPage==PAGE_ALARM_V3){
                fragments.get(currentPage).onActivityResult(requestCode,resultCode,data);
            }
        }
    }


    /**
     * A second back press within 2000 ms exits. For example, presses at 0 ms and 1500 ms exit,
     * while presses at 0 ms and 2500 ms show the toast twice and reset the timer.
     */
    @Override
    public void onBackPressed() {
        //退出提示 2000
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.postShowShortRes(R.string.mm_exit_tips);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Releases the device controller before the activity finishes, so the toy is not left
            // running.
            DeviceController.getInstance().release();
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the device first, then undoes each registration made during setup, and calls
        // super.onDestroy last.
        releaseDevice();
        unregisterReceiver(actionReceiver);
        SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        pref.unregisterOnSharedPreferenceChangeListener(this);
        AccountManager.getInstance().unregisterListener();
        if (menuUpdateDisposable != null) {
            menuUpdateDisposable.dispose();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles links that arrive while the activity already exists; a user who is not logged in
        // goes to registration and the link is not used.
        if (AccountManager.getInstance().getCurrentAccount().isLogin()) {
            Uri uri = intent.getData();
            if (null != uri) {
                String code = uri.getQueryParameter("invite");
                // Switches to the chat page, stores the code under the invite key and posts it as
                // a LabelHolder so listening chat code can act on it.
                setMenuTitleSelected(false);
                selectMenuItem(PAGE_SECRET_TALK);
                PreferenceUtils.putValue("invite", code);
                RxBus.getInstance().post(new LabelHolder(code));
            } else {
                LogUtils.logInfo(TAG, " onNewIntent: uri is null ");
            }
        } else {
            RegisterActivity.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the avatar and nickname on every resume, so changes made in the profile screen
        // show up here.
        refreshUserInfo();
        if (DeviceController.getInstance().isConnected()) {
            // Asks a connected device for its alarm; the reply comes back through the
            // ACTION_ALARM_READ broadcast.
            DeviceController.getInstance().readAlarm();
        }
        // Can only hide the alarm time; showing it is left to the broadcast handlers.
        updateAlarmVisibility();
    }

    @Override
    public void applySkin() {
        if (currentFragment != null) {
            currentFragment.applySkin();
        }
    }

    private void releaseDevice() {
        // Stops vibration and schedules removal of the float view; used on connection reset and in
        // onDestroy.
        DeviceController.getInstance().stopVibe();
        FloatViewManager.obtain().removeFloatViewLater();
    }

    private boolean isPrivateMode() {
        // Private mode is on only when the stored value is exactly the string true.
        return new ConfigStore().get(ConfigStore.ConfigKey.MMCONFIGURE_PRIVATE).equals("true");
    }

    private void applyLocale() {
        Locale locale;
        // API 24 and above may have several locales, and the first one is the primary one; older
        // versions have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        // Gives the same locale to the app's DeviceLocale and to the IM SDK's language utilities
        // so both use one language.
        DeviceLocale.setLocale(locale);
        LangUtils.setSystemLocale(locale);
    }

    private void openPrivateActivity() {
        // The requestCode field lets onActivityResult recognize this activity's result and either
        // finish or open the first page.
        PrivateActivity.start(this, 2, requestCode);
    }

    private void registerSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_NORMAL is enough for a phone-flip check; the listener is removed in
        // onDestroy.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void registerPreferenceListener() {
        // Listens to the preference file named after the package; changes in any other preference
        // file do not reach onSharedPreferenceChanged.
        SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        pref.registerOnSharedPreferenceChangeListener(this);
    }

    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        // Each action here has a branch in actionReceiver; an action added here without a branch
        // there is received and ignored.
        filter.addAction(Constants.ACTION_TEMPERATURE_DATA_RECEIVED);
        filter.addAction(Constants.ACTION_ALARM_READ);
        filter.addAction(Constants.ACTION_ALARM_CALLBACK);
        filter.addAction(Constants.ACTION_DTOS_ALARM_RECEIVED);
        filter.addAction(Constants.ACTION_DEVICE_DISCONNECTED);
        filter.addAction(Constants.ACTION_DEVICE_SERVICE_DISCOVERED);
        registerBroadcastReceiver(actionReceiver, filter);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Reacts only when press_switch changes, and only when it is now off.
        if (!TextUtils.isEmpty(s)) {
            if (s.equals("press_switch")) {
                Boolean opened = (Boolean) PreferenceUtils.getValue("press_switch", true);
                // Pages music, painted, manual, scene and voice are left running; on any other
                // page, turning press_switch off stops the device's queued output.
                if (!opened && (currentPage != PAGE_MUSIC && currentPage != PAGE_PAINTED
                        && currentPage != PAGE_MANUAL && currentPage != PAGE_SCENE &&
                        currentPage != PAGE_VOICE)) {
                    DeviceController.getInstance().stopWithQueue();
                }
            }
        }
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The accelerometer's z value turns negative when the phone lies face down. The int
            // cast truncates toward zero, so -9.6 becomes -9 and counts, while -5.9 becomes -5 and
            // does not.
            int z = (int) event.values[2];
            // The overturn setting is read on every sensor event, so a change takes effect at
            // once; an absent value parses as false.
            boolean gyroSensorControl = Boolean.parseBoolean(new ConfigStore().get(ConfigStore.ConfigKey.MMCONFIGURE_OVERTURNCTRL));
            // Press control is on only while the phone is face down and the overturn setting is
            // enabled, and off in every other case.
            DeviceController.getInstance().setPressControl(z < -5 && gyroSensorControl);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Temperature values go straight to the float view; a missing extra gives 0.
            if (Constants.ACTION_TEMPERATURE_DATA_RECEIVED.equals(action)) {
                int temp = intent.getIntExtra(Constants.EXTRA_DATA, 0);
                FloatViewManager.obtain().setBaymanValue(temp);
            } else if (Constants.ACTION_ALARM_READ.equalsIgnoreCase(action)) {
                // Both alarm actions redraw the alarm time from the stored alarm JSON;
                // runOnUiThread makes sure the text view is changed on the UI thread.
                runOnUiThread(this::refreshAlarmRead);
            } else if (Constants.ACTION_ALARM_CALLBACK.equalsIgnoreCase(action)) {
                runOnUiThread(this::refreshAlarmCallback);
            } else if(Constants.ACTION_DEVICE_DISCONNECTED.equalsIgnoreCase(action)){
                // A disconnect hides the alarm time, because the value it showed came from the
                // device.
                mAlarmTime.setVisibility(View.GONE);
            }  else if (Constants.ACTION_DEVICE_SERVICE_DISCOVERED.equalsIgnoreCase(action)) {
                // Reads the alarm once the device services are discovered; the reply arrives as
                // ACTION_ALARM_READ.
                DeviceController.getInstance().readAlarm();
            } else if(Constants.ACTION_DTOS_ALARM_RECEIVED.equalsIgnoreCase(action)){
                // 接收到Dtos闹钟广播
                AlarmDtosCallBackBean AlarmInfo = (AlarmDtosCallBackBean) intent.getSerializableExtra(Constants.EXTRA_DATA);
                // A null bean means the intent had no such extra, and the broadcast is ignored.
                if (AlarmInfo != null) {
                    AlarmDtosCallBackBean.CallBackInfo callBackInfo = AlarmInfo.getData();
                    boolean isAlarmOpen = callBackInfo.getOpen();
                    if(isAlarmOpen){
                        String mac = DeviceHelper.getInstance().getMac();
                        AlarmPreferences.AlarmStatus alarmStatus = AlarmPreferences.INSTANCE.getStatus2(mac);
                        // An open alarm shows its countdown only when the stored status for this
                        // device's mac is ALARM; otherwise the alarm time is left as it was.
                        if(alarmStatus== AlarmPreferences.AlarmStatus.ALARM){
                            long countDown = callBackInfo.getCountdown();
                            showAlarmCountdown(countDown);
                        }
                    } else{
                        mAlarmTime.setVisibility(View.GONE);
                    }
                }
            }

        }

        // Both helpers read the same JSON from v2.AlarmSettings, so read replies and callbacks
        // redraw the time the same way.
        private void refreshAlarmRead() {
            showAlarmFromJson(v2.AlarmSettings.getInstance().getAlarmJson());
        }

        private void refreshAlarmCallback() {
            showAlarmFromJson(v2.AlarmSettings.getInstance().getAlarmJson());
        }
    };

    /**
     * 以 时:分:秒 显示闹钟倒计时
     */
    private void showAlarmCountdown(long countDown) {
        // Treats countDown as seconds. For example, 3725 gives 1 hour, 125 % 60... more precisely
        // 3725 % 3600 = 125 and 125 / 60 = 2 minutes, and 3725 % 60 = 5 seconds, shown as
        // 01:02:05.
        int hours = (int) (countDown / 3600L);
        int minutes = (int) (countDown % 3600L / 60L);
        int seconds = (int) (countDown % 60L);
        // %02d pads to at least two digits only; 100 hours or more show all their digits.
        String text = String.format(Locale.getDefault(), "%02d:", hours)
                + String.format(Locale.getDefault(), "%02d:", minutes)
                + String.format(Locale.getDefault(), "%02d", seconds);
        mAlarmTime.setText(text);
        mAlarmTime.setVisibility(View.VISIBLE);
    }

    /**
     * 以 时:分 显示已读取的闹钟
     */
    private void showAlarmFromJson(String json) {
        // Empty or null JSON leaves the alarm time as it was.
        if (!TextUtils.isEmpty(json)) {
            AlarmData alarmData = new Gson().fromJson(json, AlarmData.class);
            // Converts the JSON to AlarmData and reads the hour and minute of its read alarm.
            ReadAlarm readAlarm = alarmData.getReadAlarm();
            StringBuffer buffer = new StringBuffer();
            int hour = readAlarm.getHour();
            // Pads one-digit values by hand, so hour 7 and minute 5 show as 07:05.
            if (hour < 10) {
                buffer.append("0");
                buffer.append(hour);
            } else {
                buffer.append(hour);
            }
            buffer.append(":");
            int minute = readAlarm.getMinute();
            if (minute < 10) {
                buffer.append("0");
                buffer.append(minute);
            } else {
                buffer.append(minute);
            }
            mAlarmTime.setText(buffer.toString());
            // The time text is always updated, but it is shown only while the alarm is open.
            if (alarmData.isAlarmOpen()) {
                mAlarmTime.setVisibility(View.VISIBLE);
            } else {
                mAlarmTime.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Clears every highlight first, so exactly one entry, or none for an unknown page, ends up
     * selected.
     */
    private void updateMenuSelection(int page) {
        resetMenuSelection();
        switch (page) {
            case PAGE_SECRET_TALK:
                setIconSelected(mSecretTalkIv, true);
                setTextSelected(mSecretTalkTv, true);
                // Only the chat entry also tints its background with the skin's primary color;
                // resetMenuSelection clears that tint.
                mSecretTalkBg.setColorFilter(SkinHelper.getPrimaryColor());
                break;

            case PAGE_MUSIC:
                setIconSelected(mMusicIv, true);
                setTextSelected(mMusicTv, true);
                break;

            case PAGE_PAINTED:
                setTextSelected(mPaintedTv, true);
                break;

            case PAGE_MANUAL:
                setTextSelected(mManualTv, true);
                break;

            case PAGE_VOICE:
                setTextSelected(mVoiceTv, true);
                break;

            case PAGE_SCENE:
                setTextSelected(mScenceTv, true);
                break;

            case PAGE_MUSIC_MODE:
                setTextSelected(mMusicModeTv, true);
                break;

            case PAGE_TERMINATOR:
                setIconSelected(mTerminatorIv, true);
                setTextSelected(mTerminatorTv, true);
                break;

            case PAGE_GAME:
                setIconSelected(mGameIv, true);
                setTextSelected(mGameTv, true);
                break;

            case PAGE_TRAINING:
                setIconSelected(mTrainingIv, true);
                setTextSelected(mTrainingTv, true);
                break;

            case PAGE_SURROUND:
                setIconSelected(mSurroundIv, true);
                setTextSelected(mSurroundTv, true);
                break;

            case PAGE_SETTING:
                setIconSelected(mSettingIv, true);
                setTextSelected(mSettingTv, true);
                break;

            // Both alarm pages light up the same menu entry.
            case PAGE_ALARM:
            case PAGE_ALARM_V3:
                setIconSelected(mAlarmIv, true);
                setTextSelected(mAlarmTv, true);
                break;

            default:
                break;
        }
    }

    private void setIconSelected(ImageView icon, boolean selected) {
        icon.setSelected(selected);
    }

    private void setTextSelected(TextView tv, boolean selected) {
        tv.setSelected(selected);
    }

    @BindView(R.id.alarmBox)
    RelativeLayout mAlarmBox;
    @BindView(R.id.alarm_iv)
    CircularImageView mAlarmIv;
    @BindView(R.id.alarm_tv)
    AutofitTextView mAlarmTv;
    @BindView(R.id.alarm_time)
    TextView mAlarmTime;
    @BindView(R.id.surround_iv)
    CircularImageView mSurroundIv;
    @BindView(R.id.surround_tv)
    AutofitTextView mSurroundTv;
    @BindView(R.id.surroundBox)
    RelativeLayout mSurroundBox;

    @BindView(R.id.settingBox)
    RelativeLayout mSettingBox;
    @BindView(R.id.setting_iv)
    ImageView mSettingIv;
    @BindView(R.id.setting_tv)
    AutofitTextView mSettingTv;

    @android.annotation.SuppressLint("NonConstantResourceId")
    private void updateAlarmVisibility() {
        String mainType = DeviceHelper.getInstance().getDeviceType();
        String subType = DeviceHelper.getInstance().getSubType();
        boolean velsaRenSubType = DeviceHelper.getInstance().isVelsarenSubType(mainType, subType);
        // This only ever hides the alarm time, and only for velsaren devices whose stored status
        // is not ALARM. Showing it is left to the broadcast handlers.
        if (velsaRenSubType) {
            String mac = DeviceHelper.getInstance().getMac();
            AlarmPreferences.AlarmStatus status2 = AlarmPreferences.INSTANCE.getStatus2(mac);
            boolean alarmOpen = status2 == AlarmPreferences.AlarmStatus.ALARM;
            if (!alarmOpen) {
                mAlarmTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Selecting the title also selects its arrow and adds a shadow of radius 3 offset by 1,1;
     * radius 0 removes the shadow.
     */
    private void setMenuTitleSelected(boolean state) {
        mMenuTitle.setSelected(state);
        mIvMenuArrowDown.setSelected(state);
        mMenuTitle.setShadowLayer(state ? 3 : 0,
                state ? 1 : 0, state ? 1 : 0,
                ContextCompat.getColor(this, R.color.black_50));
    }

    /**
     * Passed to MaskView.newInstance to build the guide mask.
     */
    private static final int GUIDE_REQUEST = 100;

    /**
     * Show guide for user controlled way
     */
    private void showGuideMask() {
        // The guide shows until the guide-user setting reads true; an absent value parses as
        // false, so the guide shows.
        if (!Boolean.parseBoolean(new ConfigStore().get(ConfigStore.ConfigKey.MMCONFIGURE_GUIDE_USER)))
        {
            // Each guide step reports a code to handleMenuResult, which drives the drawer and
            // finally the home page.
            final MaskView maskView = MaskView.newInstance(GUIDE_REQUEST);
            maskView.show(getSupportFragmentManager(), "MaskView");
            maskView.setOnSetpListener(this::handleMenuResult);
        } else {
            showHomePage();
        }
    }

    /**
     * Handle the guide progress of user entered way
     *
     * @param resultCode
     */
    private void handleMenuResult(int resultCode) {
        // 200 opens the drawer, 300 closes it and 400 ends the guide on the home page; other codes
        // do nothing.
        if (resultCode == 200) {
            //左侧滑
            mSlidingMenu.openDrawer(GravityCompat.START);
        } else if (resultCode == 300) {
            //关闭左侧滑
            mSlidingMenu.closeDrawer(GravityCompat.START);
        } else if (resultCode == 400) {
            //主页
            showHomePage();
        }
    }

    /**
     * Shared end of the guide, reached directly when the guide is skipped.
     */
    private void showHomePage() {
        initDeviceState();
    }

    /**
     * Closes every drawer, despite its name; it is posted 80 ms after a recreate in initView.
     */
    private void openMenuDrawer() {
        mSlidingMenu.closeDrawers();
    }

    /**
     * Also unlocks the drawer, so onPaintedClick has to lock it again after calling
     * selectMenuItem.
     */
    private void resetMenuSelection() {
        mSlidingMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mSecretTalkBg.clearColorFilter();
        setTextSelected(mSecretTalkTv, false);
        setTextSelected(mMusicTv, false);
        setTextSelected(mTvControl, false);
        setTextSelected(mTerminatorTv, false);
        setTextSelected(mGameTv, false);
        setTextSelected(mTrainingTv, false);
        setTextSelected(mAlarmTv, false);
        setTextSelected(mSurroundTv,false);
        setTextSelected(mSettingTv, false);
        setTextSelected(mDreamTv, false);

        setTextSelected(mPaintedTv, false);
        setTextSelected(mManualTv, false);
        setTextSelected(mVoiceTv, false);
        setTextSelected(mScenceTv, false);
        setTextSelected(mMusicModeTv, false);
        setIconSelected(mDreamIv,false);
        setIconSelected(mControlIv,false);
        setIconSelected(mMusicIv,false);
        setIconSelected(mSecretTalkIv,false);
        setIconSelected(mTerminatorIv,false);
        setIconSelected(mGameIv,false);
        setIconSelected(mTrainingIv,false);
        setIconSelected(mAlarmIv,false);
        setIconSelected(mSurroundIv,false);
        setIconSelected(mSettingIv,false);
    }

    /**
     * The fragment and title change only when the page differs, but the highlight refresh and
     * drawer close happen on every call.
     */
    private void selectMenuItem(int page) {
        if (this.currentPage != page) {
            this.currentPage = page;
            GestureBaseFragment desFragment = fragments.get(page);
            switchFragment(currentFragment, desFragment);
            UserPreferences.getInstance().setMenuKey(currentPage);
            mMenuTitle.setText(titles.get(page));
            // Leaving the music page stops any music still playing, so playback does not go on
            // under another page.
            if (page != PAGE_MUSIC) stopMusicPlayback();
        }
        // Runs even when the page is unchanged, which restores the highlight after onControlClick
        // cleared it.
        updateMenuSelection(page);
        //点击关掉drawer
        mSlidingMenu.closeDrawer(GravityCompat.START);
    }


    /**
     * The second parameter hides the currentFragment field, which is why the assignment below uses
     * this.
     */
    private void switchFragment(GestureBaseFragment lastFragment, GestureBaseFragment currentFragment) {
        // Selecting the same fragment again does nothing, which avoids an empty transaction.
        if (lastFragment == currentFragment) {
            return;
        }
        this.currentFragment = currentFragment;
        // Every fragment switch sets the controller's pwm type to type_override before the new
        // page appears.
        DeviceController.getInstance().setPwmType(ConnectionType.type_override);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first visit adds the fragment and later visits only show it, so each page keeps its
        // state while hidden.
        if (!currentFragment.isAdded()) {
            if (lastFragment != null) {
                transaction.hide(lastFragment);
            }
            // commitAllowingStateLoss lets the switch happen after state was saved, for example
            // from a result callback; such a change is lost if the activity is later restored.
            transaction.add(R.id.main_content, currentFragment).commitAllowingStateLoss();
        } else {
            if (lastFragment != null) {
                transaction.hide(lastFragment);
            }
            transaction.show(currentFragment).commitAllowingStateLoss();
        }
    }

    private void stopMusicPlayback() {
        // Stops playback only if something is playing.
        if (music.DeviceStateHelper.isPlaying()) {
            music.DeviceStateHelper.stopPlayback();
        }
    }

    private void setStatusBarHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mainStatusBar.getLayoutParams();
        // The height is set on the existing LayoutParams object, so it takes effect at the view's
        // next layout pass.
        layoutParams.height = height;
    }

    /**
     * Refresh the user profile information displayed in the menu
     */
    private void refreshUserInfo() {
        // Logged-in users get their avatar or a default image; logged-out users get the default
        // avatar and the placeholder nickname.
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account.isLogin()) {
            String url = account.getAvatarUrl();
            if (!TextUtils.isEmpty(url)) {
                UserPreferences.loadAvatar(this,url,mAvatarImage);
            } else {
                mAvatarImage.setImageResource(R.mipmap.mm_avatar_default);
            }

            String nick = account.getNickname();
            if(account.isLogin()&&!TextUtils.isEmpty(nick))
            {
                // Passes 8 to ScreenUtils.truncate so long nicknames fit the menu header; an empty
                // nickname leaves the current text.
                mNick.setText(ScreenUtils.truncate(nick,8));
            }
        } else {
            mNick.setText(getString(R.string.acc_nick));
            mAvatarImage.setImageResource(R.mipmap.mm_avatar_default);
        }
    }

    /**
     * The menu title toggles the drawer open or closed.
     */
    private void onConnectClick(View view) {
        if(mSlidingMenu.isDrawerOpen(Gravity.START))
        {
            mSlidingMenu.closeDrawer(Gravity.START);
        }else{
            mSlidingMenu.openDrawer(Gravity.START);
        }
    }

    /**
     * Logged-in users open their profile; anyone else goes to registration.
     */
    private void onConnectSuccessClick(View view) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account.isLogin()) {
            ProfileActivity.start(this);
        } else {
            RegisterActivity.start(this);
        }
    }

    /**
     * Chat needs login and a network: without login the user goes to registration, and without a
     * network a toast appears and the page stays the same.
     */
    private void onSecretTalkClick(View view) {
        // exists secret talk menu
        if(currentPage==PAGE_SECRET_TALK){
            return;
        }
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account.isLogin()) {
            boolean hasNetwork = ScreenUtils.isNetworkAvailable(this);
            if (hasNetwork) selectMenuItem(PAGE_SECRET_TALK);
            else ToastUtils.postShowShortRes(R.string.mm_network_failed);
        } else {
            RegisterActivity.start(this);
        }
    }

    /**
     * Velsaren Menu
     * @param view click view
     */
    private void onDreamClick(View view) {
        // Dream opens its own activity, not a fragment, so music is stopped here instead of in
        // selectMenuItem.
        stopMusicPlayback();
        VelsarenMainActivity.start(this);
    }

    private void onMusicClick(View view) {
        selectMenuItem(PAGE_MUSIC);
    }

    /**
     * Expands or collapses the control sub-menu without changing the page; the arrow is selected
     * when the group was GONE, so it is about to open.
     */
    private void onControlClick(View view) {
        resetMenuSelection();
        setIconSelected(mControlIv, true);
        setTextSelected(mTvControl, true);
        mControlArrowIv.setSelected(mControlGroup.getVisibility() == View.GONE);
        mControlGroup.setVisibility(mControlGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Painted
     *
     * @param view
     */
    private void onPaintedClick(View view) {
        // The painted page locks the drawer closed so finger drawing is not taken as a drawer
        // swipe; the lock must come after selectMenuItem, whose reset unlocks it.
        selectMenuItem(PAGE_PAINTED);
        //绘制界面 关闭侧滑
        mSlidingMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Manual
     *
     * @param view
     */
    private void onManualClick(View view) {
        selectMenuItem(PAGE_MANUAL);
    }

    /**
     * Voice
     *
     * @param view
     */
    private void onVoiceClick(View view) {
        selectMenuItem(PAGE_VOICE);
    }

    /**
     * Scene
     *
     * @param view
     */
    private void onSceneClick(View view) {
        selectMenuItem(PAGE_SCENE);
    }

    /**
     * Music Mode
     *
     * @param view
     */
    private void onMusicModeClick(View view) {
        selectMenuItem(PAGE_MUSIC_MODE);
    }


    /**
     * Terminator
     *
     * @param view
     */
    private void onTerminatorClick(View view) {
        selectMenuItem(PAGE_TERMINATOR);
    }

    private void onGameClick(View view) {
        selectMenuItem(PAGE_GAME);
    }

    private void onTrainingClick(View view) {
        selectMenuItem(PAGE_TRAINING);
    }

    /**
     * Kegel
     *
     * @param view click view
     */
    private void onKegelClick(View view) {
        // Kegel runs in its own activity and needs login; music is stopped before it starts.
        Account account = AccountManager.getInstance().getCurrentAccount();
        if(account.isLogin())
        {
            stopMusicPlayback();
            KegelMainActivity.start(this);
        }else
        {
            RegisterActivity.start(this);
        }
    }

    /**
     * Alarm
     * @param view click view
     */
    private void onAlarmClick(View view) {
        // 判断设备是否连接
        if (DeviceController.getInstance().isConnected()) {
            // Version 3 alarm devices get the newer alarm page; every other version gets the older
            // one.
            if (DeviceHelper.getInstance().getAlarmVersion() == ToyDevice.AlarmVersion.VERSION_3.version) {
                selectMenuItem(PAGE_ALARM_V3);
            } else {
                selectMenuItem(PAGE_ALARM);
            }
        } else {
            showConnectTips();
        }

    }

    /** No toy bound yet: opens the bind screen (the alarm page checks this first). */
    public void promptAddDevice() {
        startBindDevice();
    }

    /** A toy is bound but not connected: shows the connect tips, which lead to the bind screen. */
    public void promptConnectDevice() {
        showConnectTips();
    }

    /** Bluetooth is off: asks to switch it on (the alarm page checks this first). */
    public void promptEnableBluetooth() {
        requestEnableBluetooth();
    }

    /** The music page's permission box: asks for the BLE permissions, the result goes to callback. */
    public void checkDevicePermissions(PermissionCallback callback) {
        requestBlePermission(callback);
    }

    /** The music page learns every permission result, to show or hide its permission box. */
    public void setPermissionStateListener(PermissionCallback listener) {
        setPermissionCallback(listener);
    }

    /** Permissions granted from a page: the device flow goes on with the scan. */
    public void onDevicePermissionsGranted() {
        ensurePermissionThenScan();
    }

    private void onSurroundClick(View view) {
        selectMenuItem(PAGE_SURROUND);
    }

    private void onSettingClick(View view) {
        selectMenuItem(PAGE_SETTING);
    }
    /*========================RXbus Handle========================*/

    private void onUpdateMenuEvent(Placeholder event) throws Exception {
        // Any Placeholder on the bus rebuilds the menu for the current device.
        refreshDeviceFeatures();
    }

    /**
     * Static so the subscription's error handler holds no reference to the activity; it only logs.
     */
    private static void onUpdateMenuError(Throwable e) throws Exception {
        LogUtils.logError(TAG, "UpdateMenuEvent: " + e.toString());
    }

    /*================================================================*/
    private void loadRepo() {
        // Sends the request on an IO thread and delivers the callbacks on the main thread.
        RetrofitManager.newInstance().trackUser().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Repo>() {
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onNext(Repo repo) {

                    }
                });
    }

    /**
     * Attaches the Bayman float view; called after a subType4 device is selected.
     */
    private void stopDeviceScan() {
        FloatViewManager.obtain().attachBayman();
    }

    /**
     * 启动双马达设备效果
     */
    private void startDualMotor() {
        // The Eidolon float view is always attached; the dual motor settings are written only
        // while a socket room is not idle.
        FloatViewManager.obtain().attachEidolon();
        if (SocketManager.getInstance().getRoomState() != SocketConstants.RoomState.STATE_IDLE) {
            //开启双马达
            new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH, "true");
            // Writes dual motor mode 0 as a string, because the config store holds string values.
            new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE, String.valueOf(0));
        }
    }
}

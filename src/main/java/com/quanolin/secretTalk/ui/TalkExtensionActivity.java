/*
 * Hosts three tabs, keyed 0 (music), 1 (paint) and 2 (scene), each backed by a fragment and a
 * title held in two maps keyed by the same index. A tab tap goes through selectMenu to switchMenu,
 * which swaps the fragment, highlights the tab, sets the title and updates the PlayerManager mode;
 * tab 1 also forces the device's PWM type to type_merge. initView and initAfterView both read
 * initialMenu, so initData must run before them for the launch extra to take effect. A ROOM_EXIT
 * broadcast either prompts the user or closes the screen, depending on whether this activity is on
 * top.
 */
package com.quanolin.secretTalk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.fragment.GestureBaseFragment;
import com.quanolin.manager.DeviceController;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.secretTalk.BaseScanActivity;
import com.quanolin.secretTalk.player.PlayerManager;
import com.quanolin.utils.ActivityStack;
import com.quanolin.utils.ActivityUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.dialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class TalkExtensionActivity extends BaseScanActivity {

    private static final String TAG = "TalkExtensionActivity";
    private static final String EXTRA_MENU_KEY = "MENU_KEY";
    private GestureBaseFragment currentFragment;
    private Map<Integer, GestureBaseFragment> fragmentMap;
    private PlayerManager musicPlayer;
    private Map<Integer, String> titleMap;
    /**
     * -1 matches no tab, so the first switchMenu call always passes its change check.
     */
    private int currentMenu = -1;
    /**
     * Ensures the receiver is registered at most once, and that onDestroy unregisters only when
     * registration happened.
     */
    private boolean receiverRegistered4 = false;
    private int initialMenu;

    @BindView(R.id.connectBox)
    FrameLayout mConnectBox;
    @BindView(com.vt.magicmotion.R.id.back)
    AppCompatImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right_img)
    AppCompatImageView mTitleRightImg;
    @BindView(R.id.title_layout_wrapper)
    RelativeLayout mTitleLayoutWrapper;
    @BindView(R.id.user_identity_layout)
    LinearLayout mUserIdentityLayout;
    @BindView(R.id.menu_music)
    ImageView mMenuMusic;
    @BindView(R.id.menu_scence)
    ImageView mMenuScence;
    @BindView(R.id.menu_painted)
    ImageView mMenuPainted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk_extension;
    }

    private void selectMenu(int menu) {
        switchMenu(menu, true);
    }

    /**
     * Does nothing when the tab is already current. When autoPlayMusic is true, current playback
     * is stopped before the mode changes. initAfterView passes !isPlaying, so music that is
     * already playing survives the first switch.
     */
    private void switchMenu(int menu, boolean autoPlayMusic) {
        if (currentMenu != menu) {
            currentMenu = menu;
            GestureBaseFragment fragment = fragmentMap.get(menu);
            // Passes the old currentFragment; switchFragment then sets currentFragment to the new
            // one.
            switchFragment(currentFragment, fragment);
            View menuView = getMenuView(menu);
            // getMenuView first clears all three tab selections, so exactly one tab ends up
            // selected.
            menuView.setSelected(true);
            mTitle.setText(titleMap.get(menu));
            mTitleRightImg.setVisibility(menu == 0 ? View.VISIBLE : View.GONE);
            if (menu == 0) {
                mTitleRightImg.setImageResource(R.mipmap.misic_list);
            }
            if (autoPlayMusic) {
                musicPlayer.stopPlayback();
            }
            if (menu == 0) {
                // On the music tab the player mode is updated only if media permissions are
                // granted; otherwise the previous mode stays.
                if (checkPermissions(PermissionGroups.INSTANCE.getMediaPermissions())) {
                    musicPlayer.setModeId(menu);
                }
            } else {
                musicPlayer.setModeId(menu);
            }

            if (menu == 1) {
                // Writes the PWM type only when it differs from type_merge.
                if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_merge) {
                    DeviceController.getInstance().setPwmType(ConnectionType.type_merge);
                }
            }
        }
    }

    /**
     * Any value other than 0, 1 or 2 falls back to the music view. Clearing the selection here is
     * a side effect that switchMenu relies on.
     */
    private View getMenuView(int menu) {
        resetMenuSelection();
        View view = mMenuMusic;
        switch (menu) {
            case 0:
                view = mMenuMusic;
                break;
            case 1:
                view = mMenuPainted;
                break;
            case 2:
                view = mMenuScence;
                break;
        }
        return view;
    }

    /**
     * Keys 0 to 2 must match the cases in getMenuView. Key 1 is paint and is tied to mMenuPainted;
     * key 2 is scene and is tied to mMenuScence.
     */
    private void initFragments() {
        fragmentMap = new HashMap<>();
        titleMap = new HashMap<>();
        fragmentMap.put(0, new TalkMusicFragment());
        titleMap.put(0, getString(R.string.fun_music));
        fragmentMap.put(1, new TalkPaintFragment());
        titleMap.put(1, getString(R.string.paint_control));
        fragmentMap.put(2, new TalkScenceFragment());
        titleMap.put(2, getString(R.string.fun_shake));
    }

    private void registerExitReceiver() {
        // Skips registration when it has already happened.
        if (!receiverRegistered4) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.v.magicmotion.ROOM_EXIT");
            registerReceiverCompat(roomExitReceiver, intentFilter);
            receiverRegistered4 = true;
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onTitleRightClick(View v) {
        // Acts only while the music tab and its fragment are shown. The fragment's permission
        // request calls openMusicList back.
        if (currentMenu == 0 && currentFragment instanceof TalkMusicFragment) {
            ((TalkMusicFragment) currentFragment).requestStoragePermission(this::openMusicList);
        }
    }

    private void openMusicList(boolean granted) {
        TalkMusicListActivity.start(TalkExtensionActivity.this);
    }

    private void onMusicMenuClick(View v) {
        selectMenu(0);
    }

    private void onConnectClick(View v) {
        // Despite the handler name, this selects the paint tab (1).
        selectMenu(1);
    }

    private void onConnectSuccessClick(View v) {
        // Despite the handler name, this selects the scene tab (2).
        selectMenu(2);
    }

    private void resetMenuSelection() {
        mMenuPainted.setSelected(false);
        mMenuScence.setSelected(false);
        mMenuMusic.setSelected(false);
    }

    public static void launch(Context context, int menu) {
        Intent intent = new Intent(context, TalkExtensionActivity.class);
        // Restricting the intent to this app's package keeps the launch inside the app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MENU_KEY, menu);
        context.startActivity(intent);
    }

    /**
     * Fragments are added once and then only hidden or shown, so each one keeps its state across
     * tab switches. commitAllowingStateLoss lets the commit go through even after instance state
     * has been saved.
     */
    private void switchFragment(GestureBaseFragment from, GestureBaseFragment to) {
        if (from != to) {
            currentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                if (from != null) {
                    transaction.hide(from);
                }
                transaction.add(R.id.talk_content, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                if (from != null) {
                    transaction.hide(from);
                }
                transaction.show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    BroadcastReceiver roomExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.v.magicmotion.ROOM_EXIT".equals(action)) {
                // only prompt when this screen is on top, otherwise close silently
                if (ActivityStack.getInstance().getTopActivity() instanceof TalkExtensionActivity) {
                    // Confirming the dialog dismisses it and then closes this screen, through
                    // onConfirm.
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(TalkExtensionActivity.this.context);
                    builder.setTitle(getResources().getString(R.string.prompt));
                    builder.setMessage(getResources().getString(R.string.im_partner_left));
                    builder.setPositiveButton(getResources().getString(R.string.game_sure), (dialog, which) -> onConfirm(dialog, which));
                    builder.create().show();
                } else {
                    finish();
                }

            }
        }

        private void onConfirm(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    };

    @Override
    protected void initAfterView() {
        initDeviceState();
        initFragments();
        // initFragments must run before switchMenu, because switchMenu reads fragmentMap and
        // titleMap.
        switchMenu(initialMenu, !musicPlayer.isPlaying());
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mUserIdentityLayout.setVisibility(View.GONE);
        mConnectBox.setVisibility(View.INVISIBLE);
        mTitleLayoutWrapper.setBackgroundColor(Color.TRANSPARENT);
        mTitle.setTextColor(Color.WHITE);
        mBack.setColorFilter(Color.WHITE);
        mBack.setRotation(90f);
        musicPlayer = PlayerManager.getInstance();
        // Sets the mode early from the launch extra; switchMenu in initAfterView may set it again.
        musicPlayer.setModeId(initialMenu);
        registerExitReceiver();
    }

    @Override
    protected void initPresenter() {
        ActivityUtils.setStatusBar(this, Color.TRANSPARENT, mTitleLayoutWrapper);
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
        ViewClickThrottle.setDefaultThrottledClick(mTitleRightImg, this::onTitleRightClick);
        ViewClickThrottle.setDefaultThrottledClick(mMenuMusic, this::onMusicMenuClick);
        ViewClickThrottle.setDefaultThrottledClick(mMenuPainted, this::onConnectClick);
        ViewClickThrottle.setDefaultThrottledClick(mMenuScence, this::onConnectSuccessClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the current tab's fragment. This relies on currentMenu already
        // being a key of fragmentMap; a lookup miss would throw NullPointerException.
        fragmentMap.get(currentMenu).onActivityResult(requestCode, resultCode, data);
    }

    public PlayerManager getPlayer() {
        return musicPlayer;
    }

    @Override
    protected void onDestroy() {
        // Unregisters only what registerExitReceiver actually registered.
        if (receiverRegistered4) {
            unregisterReceiver(roomExitReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Defaults to the music tab (0) when the launch intent has no extra.
        initialMenu = getIntent().getIntExtra(EXTRA_MENU_KEY, 0);
    }
}

/*
 * Shows the app control screen: a list of switches built from stored settings, where each toggle
 * is either written back or starts a follow-up flow. initView reads ConfigStore strings and the
 * press preference into AppControlItem rows and hands them to AppControlAdapter. initListener
 * sends every switch change, keyed by the row's string key, to onSettingChanged. The background
 * switch may open a battery optimization dialog. The privacy switch launches PrivateActivity, and
 * its result in onActivityResult decides the row's final checked state.
 */
package com.quanolin.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vt.magicmotion.R;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.ui.BaseActivity;
import com.quanolin.ui.PrivateActivity;
import com.quanolin.utils.ConfigStore;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.dialogfragment.BatteryOptDialog;
import com.quanolin.widget.itemDecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AppControlActivity extends BaseActivity {

    private static final int REQUEST_PRIVATE = 0;
    /**
     * Row keys: each is stored in its AppControlItem and is the value onSettingChanged switches
     * on, so each key must stay unique and equal to its case label.
     */
    private static final String LED_KEY = "led";
    private static final String OVERTURN_KEY = "overturn";
    private static final String BACKGROUND_KEY = "background";
    private static final String PRIVATE_MODE_KEY = "private_mode";
    private static final String PRESS_KEY = "press";
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.rv_app_control)
    RecyclerView mRvAppControl;


    /**
     * Holds the rows built in initView; onActivityResult updates it after PrivateActivity returns.
     */
    private AppControlAdapter settingsAdapter;

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.activity_app_control;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(com.v.magicmotion.R.string.app_control);
        List<AppControlItem> list = new ArrayList<>();
        ConfigStore configStore = new ConfigStore();
        // Stored values are strings, and Boolean.parseBoolean gives true only for "true" in any
        // letter case, so "TRUE" reads as on while null, "1" or "yes" read as off.
        final String bkvalue = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_BACKGROUNDCTRL);
        // A description id of 0 means the row carries no description text.
        list.add(new AppControlItem(com.v.magicmotion.R.string.setting_background, 0, Boolean.parseBoolean(bkvalue), BACKGROUND_KEY));
        final String ledvalue = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_LEDCTRL);
        list.add(new AppControlItem(com.v.magicmotion.R.string.setting_led, com.v.magicmotion.R.string.ledControlTip, Boolean.parseBoolean(ledvalue), LED_KEY));
        final String overturnvalue = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_OVERTURNCTRL);
        list.add(new AppControlItem(com.v.magicmotion.R.string.setting_phone_flip, 0, Boolean.parseBoolean(overturnvalue), OVERTURN_KEY));
        // The press row is added only when the device supports it, so the list holds four or five
        // rows; its state lives in PreferenceUtils under press_switch with a default of on, not in
        // ConfigStore.
        final boolean support = DeviceController.getInstance().isPressControlSupported();
        final boolean pressOpen = (Boolean) PreferenceUtils.getValue("press_switch", Boolean.TRUE);
        if (support) {
            list.add(new AppControlItem(com.v.magicmotion.R.string.setting_press_control, 0, pressOpen, PRESS_KEY));
        }
        final String pvalue = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_PRIVATE);
        list.add(new AppControlItem(com.v.magicmotion.R.string.setting_privacy_protection, 0, Boolean.parseBoolean(pvalue), PRIVATE_MODE_KEY));
        settingsAdapter = new AppControlAdapter(list);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.Builder(context)
                .setSpaceResId(com.v.magicmotion.R.dimen.dp_20)
                .setColorResId(com.v.magicmotion.R.color.transparent)
                .build();
        mRvAppControl.addItemDecoration(spaceItemDecoration);
        mRvAppControl.setAdapter(settingsAdapter);
        mRvAppControl.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClicked);
        settingsAdapter.setListener(this::onSettingChanged);
    }

    @Override
    protected void initAfterView() {

    }


    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Dispatches a toggle by row key. LED and flip write "true" or "false" straight to
     * ConfigStore, press writes the preference, and background goes through
     * requestBatteryOptimizationIgnore. Privacy writes only the off case here, while turning it on
     * defers to PrivateActivity. Unknown keys are ignored.
     */
    private void onSettingChanged(String settingKey, boolean isChecked) {
        switch (settingKey) {
            case BACKGROUND_KEY:
                requestBatteryOptimizationIgnore(isChecked);
                break;
            case LED_KEY:
                ConfigStore configStore = new ConfigStore();
                configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_LEDCTRL, isChecked ? "true" : "false");
                break;
            case OVERTURN_KEY:
                ConfigStore configStore1 = new ConfigStore();
                configStore1.put(ConfigStore.ConfigKey.MMCONFIGURE_OVERTURNCTRL, isChecked ? "true" : "false");
                break;
            case PRIVATE_MODE_KEY:
                // The switch already shows on at this point; onActivityResult sets it back off
                // unless PrivateActivity returns RESULT_OK.
                if (isChecked) {
                    PrivateActivity.start(this, 0, REQUEST_PRIVATE);
                } else {
                    ConfigStore configStore2 = new ConfigStore();
                    configStore2.put(ConfigStore.ConfigKey.MMCONFIGURE_PRIVATE, String.valueOf(false));
                }
                break;
            case PRESS_KEY:
                PreferenceUtils.putValue("press_switch", isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PRIVATE) {
            // Any result other than RESULT_OK, a cancelled activity included, unchecks the privacy
            // row, and updateItemChecked redraws the list.
            boolean isSuccess = (resultCode == Activity.RESULT_OK);
            settingsAdapter.updateItemChecked(PRIVATE_MODE_KEY, isSuccess);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the background setting first, so turning it off is stored with no further step. When
     * it is turned on and the app is not yet exempt from battery optimization, a BatteryOptDialog
     * without its checkbox is shown, and its callback opens the system exemption request. An app
     * that is already exempt skips the dialog.
     */
    private void requestBatteryOptimizationIgnore(boolean isChecked) {
        ConfigStore configStore = new ConfigStore();
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_BACKGROUNDCTRL, isChecked ? "true" : "false");

        if (!isChecked) {
            return;
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            return;
        }

        new BatteryOptDialog()
                .setShowCheckBox(false)
                .setCallback(isFinish -> AppControlActivity.this.openBatteryOptimizationSettings(isFinish))
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Asks the system to exempt this package from battery optimization, naming the app with a
     * package: URI. An exception from startActivity, for instance when no activity handles the
     * action, is caught and dropped, so the stored setting stays on either way.
     */
    private void openBatteryOptimizationSettings(boolean isChecked) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Restricts the intent to this app's package so it resolves only to activities inside the app.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AppControlActivity.class)
                .setPackage(context.getPackageName()));
    }
}

/*
 * Hosts the two bottom tabs (home and training) as fragments in one container, and keeps the BLE
 * manager running for as long as the activity lives. onCreate first initialises the application
 * helper, then sets up the BLE manager, then builds or restores the fragments, and last wires the
 * throttled tab clicks. currentTabIndex is the single record of which tab is shown: switchTab
 * changes it, updateTabSelection mirrors it onto the tab views, and onSaveInstanceState stores it
 * so initFragments can restore it.
 */
package com.quanolin.drkegel.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.binding.KegelActivityKegelMainBinding;
import com.quanolin.drkegel.R;
import com.quanolin.utils.MainApplication;
import com.quanolin.drkegel.ble.KegelBleManager;
import com.quanolin.drkegel.ui.base.KegelBaseFragment;
import com.quanolin.drkegel.ui.base.KegelMKBaseActivity;
import com.quanolin.drkegel.ui.fragments.KegelHomeFragment;
import com.quanolin.drkegel.ui.fragments.TrainingTabFragment;
import com.quanolin.drkegel.utils.ViewClickThrottle;

public class KegelMainActivity extends KegelMKBaseActivity{

    private static final String TAG = "KegelMainActivity";
    private static final int TAB_HOME_INDEX = 0;
    private static final int TAB_SECOND_INDEX = 1;

    private static final String SAVED_TAB_INDEX_KEY = "savedTabIndex";

    /**
     * Slots are indexed by TAB_HOME_INDEX and TAB_SECOND_INDEX, so the array length is also the
     * upper bound that switchTab checks.
     */
    private KegelBaseFragment[] fragments = new KegelBaseFragment[2];
    private int currentTabIndex = TAB_HOME_INDEX;
    private KegelBleManager bleManager2;

    private KegelActivityKegelMainBinding binding;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 are forwarded, and only to the home fragment in slot
        // 0.
        if (requestCode == 100) {
            fragments[0].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.init(this);
        binding = KegelActivityKegelMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initFragments(savedInstanceState);
        initListener();
    }

    private void initFragments(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so new fragments are created and loaded with home
        // shown; otherwise the fragments already restored by the framework are looked up by class
        // rather than recreated.
        if (savedInstanceState == null) {
            fragments[TAB_HOME_INDEX] = KegelHomeFragment.newInstance();
            fragments[TAB_SECOND_INDEX] = TrainingTabFragment.newInstance();
            loadMultipleRootFragment(R.id.container,TAB_HOME_INDEX,fragments);
        } else {
            fragments[TAB_HOME_INDEX] = findFragment(KegelHomeFragment.class);
            fragments[TAB_SECOND_INDEX] = findFragment(TrainingTabFragment.class);
            currentTabIndex = savedInstanceState.getInt(SAVED_TAB_INDEX_KEY, TAB_HOME_INDEX);
        }
        // Runs on both paths so the selected tab view matches currentTabIndex, including an index
        // restored from the bundle.
        updateTabSelection();
    }

    private void onHomeTabClicked(View view){
        switchTab(TAB_HOME_INDEX);
    }
    private void onSecondTabClicked(View view){
        switchTab(TAB_SECOND_INDEX);
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,KegelMainActivity.class));
    }

    private void updateTabSelection() {
        binding.tabBox.tabHome.setSelected(currentTabIndex == TAB_HOME_INDEX);
        binding.tabBox.tabStatistical.setSelected(currentTabIndex == TAB_SECOND_INDEX);

    }

    private void initData() {
        bleManager2 = KegelBleManager.getInstance();
        // Order is init, stop, then enable output; onDestroy undoes it as stop, disable, then
        // release.
        bleManager2.init(this);
        bleManager2.stopDevice();
        bleManager2.setOutputEnabled(true);

    }

    /**
     * Does nothing when the target is already current or at or past the array length; otherwise
     * the target fragment is shown against the current one before the index and tab views are
     * updated.
     */
    public void switchTab(int targetIndex){
        if (currentTabIndex != targetIndex && targetIndex<fragments.length) {
            showHideFragment(fragments[targetIndex],fragments[currentTabIndex]);
            this.currentTabIndex = targetIndex;
            updateTabSelection();
        }
    }


    /**
     * With visible true the bar slides from its own height down to 0 (for a 120px bar, 120 to 0,
     * entering from below); with false it goes from 0 to 120, moving out of view over 300 ms.
     */
    public void animateBottomBar(boolean visible) {
        View bottomBar = binding.tabBox.cardView;
        float translationY = visible ? bottomBar.getHeight() : 0;
        float targetTranslationY = visible ? 0 : bottomBar.getHeight();

        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBar, "translationY", translationY, targetTranslationY);
        animator.setDuration(300);
        animator.start();
    }

    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(binding.tabBox.tabHome,this::onHomeTabClicked);
        ViewClickThrottle.setDefaultThrottledClick(binding.tabBox.tabStatistical,this::onSecondTabClicked);
    }

    @Override
    protected void onDestroy() {
        // bleManager2 is only set in initData, so the check covers a destroy that happens before
        // it ran.
        if (bleManager2!=null) {
            bleManager2.stopDevice();
            bleManager2.setOutputEnabled(false);
            bleManager2.release();
        }
        super.onDestroy();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_TAB_INDEX_KEY, currentTabIndex);
    }
}

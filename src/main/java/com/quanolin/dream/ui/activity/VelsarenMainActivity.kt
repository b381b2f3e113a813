/*
 * Shows fragments in one container through WelcomeFragmentNavigator. On first open it shows the
 * welcome fragment; otherwise it goes straight to the main fragment. The navigator is attached in
 * initView and used in initAfterView, enterVelsaren and onBackPressed, so it must exist before
 * those run. Back presses go to the navigator until its step count is 1.
 */
package com.quanolin.dream.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.v.magicmotion.R
import com.quanolin.dream.ui.fragment.DreamWelcomeFragment
import com.quanolin.dream.ui.fragment.VelsarenMainFragment
import com.quanolin.dream.ui.fragment.WelcomeFragmentNavigator
import com.quanolin.ui.BaseActivity
import com.quanolin.utils.ActivityUtils
import velsaren.DreamAlarmManager
import kotlin.jvm.JvmStatic

class VelsarenMainActivity : BaseActivity() {
    /**
     * Stays null until initView. Every use goes through ?., so calls made before then do nothing.
     */
    private var welcomeFragment: WelcomeFragmentNavigator? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_velsaren_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        welcomeFragment = WelcomeFragmentNavigator.attach(supportFragmentManager, R.id.welcome_container)
    }

    override fun initAfterView() {
        if (DreamAlarmManager.isFirstOpen()) {
            welcomeFragment?.showStep(DreamWelcomeFragment.newInstance())
        } else {
            enterVelsaren()
        }
    }

    override fun initPresenter() {
        ActivityUtils.setStatusBar(this, 0, null)
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    fun enterVelsaren() {
        // clearSteps runs before showStep, so any steps the welcome flow added are dropped before
        // the main fragment is shown.
        welcomeFragment?.clearSteps()
        welcomeFragment?.showStep(VelsarenMainFragment.newInstance())
    }

    override fun onBackPressed() {
        // If the navigator is null, null == 1 is false and goBack is skipped by ?., so the press
        // does nothing.
        if (welcomeFragment?.stepCount == 1) {
            super.onBackPressed()
        } else {
            welcomeFragment?.goBack()
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, VelsarenMainActivity::class.java)
            context.startActivity(intent)
        }
    }

}

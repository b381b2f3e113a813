/*
 * Shows a launch screen for 1.5 seconds, then sends the user once to the privacy agreement, the
 * main screen or registration. On Android 12 and later, a pre-draw listener keeps the system
 * splash up until the delayed task marks the delay as elapsed. Navigation can then come from the
 * system exit-animation callback or from the delayed task, and the navigated flag lets only the
 * first caller act. Earlier versions show a layout instead.
 */
package com.quanolin.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.v.magicmotion.R
import com.quanolin.manager.AccountManager
import com.quanolin.utils.ConfigStore
import com.quanolin.utils.ConfigStore.ConfigKey
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 应用启动页面
 */
class SplashActivity : AppCompatActivity() {
    /**
     * Set by the delayed task. Until it is true, the pre-draw listener blocks drawing, so the
     * system splash stays up.
     */
    private val delayElapsed = AtomicBoolean(false)
    /**
     * Guards navigateToNextScreen so that it runs once, although both the exit-animation listener
     * and the delayed task may call it.
     */
    private val navigated = AtomicBoolean(false)
    private val scope = MainScope()
    private val delayedTask = Runnable {
        scope.launch {
            delayElapsed.set(true)
            // Gives the newly allowed frame a brief window so the exit-animation listener can
            // navigate first. If it has, navigated is already true and this call is skipped.
            delay(100)
            if (!navigated.get()) navigateToNextScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //非任务栈根部时直接关闭
        if (!isTaskRoot) {
            finish()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val splash = splashScreen
            splash.setOnExitAnimationListener {
                navigateToNextScreen()
            }
            val content = findViewById<View>(android.R.id.content)
            content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    return if (delayElapsed.get()) {
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    } else {
                        // Returning false cancels this frame, which keeps the splash on screen
                        // until the 1.5 s task sets delayElapsed.
                        false
                    }
                }
            })
        } else {
            setContentView(R.layout.activity_splash)
        }
        //延时后跳转到下一个页面
        findViewById<View>(android.R.id.content).postDelayed(delayedTask, 1500)
    }

    override fun onDestroy() {
        // Removes the pending task so it cannot start navigation after destruction. Cancelling the
        // scope also stops a coroutine that is already waiting.
        findViewById<View>(android.R.id.content)?.removeCallbacks(delayedTask)
        scope.cancel()
        super.onDestroy()
    }

    private fun navigateToNextScreen() {
        // compareAndSet lets exactly one caller through. Any later call returns without opening a
        // second screen.
        if (!navigated.compareAndSet(false, true)) return
        val configStore = ConfigStore()
        val hasAgree = configStore.get(ConfigKey.MMCONFIGURE_USER_PRIVACY_AGREEMENT)
        // Without a recorded agreement, the protocol screen comes first. Otherwise the login state
        // chooses between the main screen and registration.
        if (!hasAgree.toBoolean()) {
            ProtocolActivity.start(this)
        } else {
            if (AccountManager.getInstance().getCurrentAccount().isLogin()) {
                MainActivity2.start(this)
            } else {
                RegisterActivity.startWithMainFlag(this, true)
            }
        }
        finish()
    }
}

/*
 * Keeps at most one floating view, of the Bayman or the Eidolon kind, and places it in the content
 * frame of selected activities. attachBayman or attachEidolon builds the view when it is missing
 * or of the other kind and adds it to the last recorded container; attachToActivity and
 * detachFromActivity then move it as those activities come and go. The container is held through a
 * WeakReference so the manager doesn't keep a finished activity's views alive. The forwarding
 * methods reach the view only when it is of the matching kind and do nothing otherwise.
 */
package com.quanolin.widget.floatview

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.quanolin.ui.MainActivity2
import com.quanolin.utils.MainApplication
import com.quanolin.utils.ScreenUtils
import com.quanolin.webgames.WebGamesDetailActivity
import java.lang.ref.WeakReference

/**
 * Single instance per process, obtained through obtain.
 */
class FloatViewManager private constructor() {
    /**
     * Last frame the view was placed in; set to null on detaching from it, and its referent may be
     * cleared once that frame is collected.
     */
    private var container: WeakReference<FrameLayout?>? = null
    /**
     * Simple class names, so a class with the same simple name in another package also matches.
     */
    private val targetActivityNames = ArrayList<String?>()
    /**
     * One instance shared by every view this manager builds.
     */
    private val layoutParams: ViewGroup.LayoutParams = createLayoutParams()

    init {
        targetActivityNames.add(MainActivity2::class.java.getSimpleName())
        targetActivityNames.add(WebGamesDetailActivity::class.java.getSimpleName())
    }

    private fun addToContainer(view: View?) {
        if (getContainer() == null) return
        getContainer()!!.addView(view)
    }

    /**
     * Runs under the manager's lock so two callers can't both build a view; the old view leaves
     * its parent before the new one, built with the application context, replaces it.
     */
    private fun ensureBaymanView() {
        synchronized(this) {
            if (floatView == null || floatView !is BaymanFloatView) {
                val context = MainApplication.getInstance()
                (floatView?.getParent() as? ViewGroup)?.removeView(floatView)
                val view = BaymanFloatView(context)
                floatView = view
                view.setLayoutParams(layoutParams)
                addToContainer(view)
            }
        }
    }

    /**
     * Same steps as ensureBaymanView for the Eidolon kind.
     */
    private fun ensureEidolonView() {
        synchronized(this) {
            if (floatView == null || floatView !is EidolonFloatView) {
                val context = MainApplication.getInstance()
                (floatView?.getParent() as? ViewGroup)?.removeView(floatView)
                val view = EidolonFloatView(context)
                floatView = view
                view.setLayoutParams(layoutParams)
                addToContainer(view)
            }
        }
    }

    /**
     * Returns null when there's no activity or when the lookup or the cast throws; the exception
     * is printed.
     */
    private fun findContentFrame(activity: Activity?): FrameLayout? {
        if (activity == null) return null
        try {
            return activity.getWindow().getDecorView()
                .findViewById<View?>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getContainer(): FrameLayout? {
        return if (container == null) null else container!!.get()
    }

    /**
     * 创建并配置一个FrameLayout的布局参数对象.
     *
     * @return 返回配置好的FrameLayout布局参数对象.
     */
    private fun createLayoutParams(): FrameLayout.LayoutParams {
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Bottom-end placement with a 15 px left margin and a bottom margin of 35% of screen
        // height, e.g. 2000 px gives 700 px.
        lp.gravity = Gravity.BOTTOM or Gravity.END
        lp.setMargins(15, lp.topMargin, lp.rightMargin, (ScreenUtils.getScreenHeight() * 0.35).toInt())
        return lp
    }

    private fun isTargetActivity(activity: Activity?, targetActivityNames: MutableList<String?>): Boolean {
        return targetActivityNames.contains(activity?.javaClass?.getSimpleName())
    }

    fun attachBayman(): FloatViewManager {
        ensureBaymanView()
        return this
    }

    fun attachEidolon(): FloatViewManager {
        ensureEidolonView()
        return this
    }

    fun attachToActivity(activity: Activity?): FloatViewManager {
        if (isTargetActivity(activity, targetActivityNames)) {
            attachToContainer(findContentFrame(activity))
        }
        return this
    }

    /**
     * Returns early if the view is already here; otherwise removes it from its old parent first,
     * since a view can't have two parents. With no view yet, only the container is recorded, so a
     * later attachBayman or attachEidolon adds the view there.
     */
    fun attachToContainer(container: FrameLayout?): FloatViewManager {
        val view = floatView
        if (container != null && view != null) {
            if (view.getParent() === container) return this
            if (view.getParent() != null) {
                (view.getParent() as ViewGroup).removeView(view)
            }
            this.container = WeakReference<FrameLayout?>(container)
            container.addView(view)
            return this
        }
        this.container = WeakReference<FrameLayout?>(container)
        return this
    }

    /**
     * 从目标 Activity 的内容区域移除悬浮窗
     *
     * @param activity 关联Activity
     * @return FloatViewManager
     */
    fun detachFromActivity(activity: Activity?): FloatViewManager {
        if (isTargetActivity(activity, targetActivityNames)) {
            detachFromContainer(findContentFrame(activity))
        }
        return this
    }

    /**
     * Removes the view only while it is attached to a window, and forgets the container only if it
     * is the recorded one, so detaching another activity leaves the current placement alone.
     */
    fun detachFromContainer(container: FrameLayout?): FloatViewManager {
        val view = floatView
        if (view != null && container != null) {
            if (ViewCompat.isAttachedToWindow(view)) {
                container.removeView(view)
            }
        }
        if (getContainer() === container) {
            this.container = null
        }
        return this
    }

    fun openEidolonSettings() {
        if (floatView is EidolonFloatView) {
            (floatView as EidolonFloatView).showSettingsDialog()
        }
    }

    fun enableEidolonSwitch() {
        if (floatView is EidolonFloatView) {
            (floatView as EidolonFloatView).enableDualMotor()
        }
    }

    /**
     * Posts the removal to the main looper, so it runs after the current message; until then the
     * manager still holds the view.
     */
    fun removeFloatViewLater(): FloatViewManager {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post { removeFloatView(this) }
        return this
    }

    fun disableEidolonSwitch() {
        if (floatView is EidolonFloatView) {
            (floatView as EidolonFloatView).disableDualMotor()
        }
    }

    fun setBaymanByte(mode: Byte) {
        if (floatView is BaymanFloatView) {
            (floatView as BaymanFloatView).setMode(mode)
        }
    }

    fun setBaymanValue(temperature: Int) {
        if (floatView is BaymanFloatView) {
            (floatView as BaymanFloatView).setTemperature(temperature)
        }
    }

    private var floatView: BaseFloatView? = null

    companion object {
        @Volatile
        private var instance: FloatViewManager? = null

        /**
         * Removes the view only if the recorded container still holds it, then drops the reference
         * in every case so the next attach call builds a new view.
         */
        private fun removeFloatView(manager: FloatViewManager) {
            if (manager.floatView == null) return
            val isParentRemoved =
                manager.getContainer() != null && manager.getContainer()!!
                    .indexOfChild(manager.floatView) != -1
            if (isParentRemoved) {
                if (manager.getContainer() != null) manager.getContainer()!!
                    .removeView(manager.floatView)
            }
            manager.floatView = null
        }

        @JvmStatic
        fun obtain(): FloatViewManager? {
            if (instance == null) {
                synchronized(FloatViewManager::class.java) {
                    if (instance == null) {
                        instance = FloatViewManager()
                    }
                }
            }
            return instance
        }
    }
}

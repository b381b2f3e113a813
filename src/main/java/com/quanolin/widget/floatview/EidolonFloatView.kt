/*
 * Shows a floating dual-motor button whose icons and animations follow two stored settings, a
 * switch and a mode, plus a menu key read from UserPreferences. Setup in initViews and
 * onAttachedToWindow reads these values, tints the images and calls refreshViews. After attach,
 * the switch and mode fields are changed only by onSharedPreferenceChanged, so taps and the enable
 * and disable methods write to ConfigStore and the view redraws only once that listener sees the
 * changed key. A broadcast receiver turns sensor values into an animation speed.
 * onAttachedToWindow registers the listeners and the receiver and dismissPopup unregisters them,
 * so the two calls must be paired.
 */
package com.quanolin.widget.floatview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.v.magicmotion.R
import com.quanolin.ConnectionType
import com.quanolin.bean.Constants
import com.quanolin.bindDevice.DeviceHelper
import com.quanolin.fragment.SceneDialogFragment
import com.quanolin.manager.DeviceController
import com.quanolin.skin.SkinHelper
import com.quanolin.utils.ActivityStack
import com.quanolin.utils.ConfigStore
import com.quanolin.utils.ConfigStore.ConfigKey
import com.quanolin.utils.OnCloseListener
import com.quanolin.utils.UserPreferences
import com.quanolin.widget.MoveImageView
import com.quanolin.widget.view.AAAView
import com.quanolin.widget.view.NNNView
import pattern.ColorLevels

/**
 * 双马达悬浮按钮
 *
 * 功能说明：
 * 1. 展示双马达模式图标及动画
 * 2. 支持模式切换、设置弹窗入口与传感器速度监听
 */
class EidolonFloatView(mContext: Context) : BaseFloatView(mContext), OnCloseListener,
    SharedPreferences.OnSharedPreferenceChangeListener {
    // region 弹窗
    private var fragment: SceneDialogFragment? = null

    // endregion
    // region 状态变量
    private var deviceType: Int = 0
    /**
     * Copy of the stored switch, read at attach and on its preference key and never flipped here,
     * so toggleDualMotorSwitch writes the negation of this copy.
     */
    private var dualMotorSwitch: Boolean = false
    /**
     * Mode after the fallback in getMode; picks the branch in refreshViews and indexes levelTable.
     */
    private var mode: Int = getMode()

    // endregion
    // region 生命周期管理
    override fun getLayoutRes(): Int {
        return R.layout.edilon_button_layout
    }

    /**
     * Sets the fixed stop-flow images, then reads the menu key before tinting because
     * setEdilonColorFilter checks isSpecialMode, draws once, and creates the settings dialog with
     * this view as its close listener.
     */
    override fun initViews(view: View?) {
        val prefs = ConfigStore()
        mode = getMode()
        val earGif = findCachedViewById(R.id.mEarGif) as NNNView
        earGif.setLineWidth(2)
        val stopFlow = findCachedViewById(R.id.mIvStopFlow) as MoveImageView
        stopFlow.setImageResource(R.mipmap.eidolon_play)
        stopFlow.setMoveImageResource(R.mipmap.eidolon_ear5)

        // 1. 初始化基础资源与状态
        deviceType = UserPreferences.getInstance().getMenuKey()
        setEdilonColorFilter("bindview")

        // 2. 绑定点击事件
        bindClickListeners()

        // 3. 初始视图渲染
        refreshViews()

        // 4. 初始化弹窗
        fragment = SceneDialogFragment()
        fragment?.setCloseListener(this)
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        (findCachedViewById(R.id.mEdilonBox) as FrameLayout)
            .setOnClickListener { v: View? -> onEdilonBoxClick(v) }

        (findCachedViewById(R.id.mMoreView) as FrameLayout)
            .setOnClickListener { v: View? -> onMoreViewClick(v) }
    }

    /**
     * Ignored while mode is 0; otherwise the stored switch is inverted, and the icons change only
     * after the preference listener reports the new value.
     */
    private fun onEdilonBoxClick(v: View?) {
        if (mode == 0) {
            return
        }
        toggleDualMotorSwitch()
    }

    /**
     * In special mode the tap does nothing; otherwise the button hides while the dialog is open
     * and onClose makes it visible again.
     */
    private fun onMoreViewClick(v: View?) {
        if (!isSpecialMode()) {
            visibility = GONE
            fragment?.show(ActivityStack.getInstance().getTopActivity()?.getSupportFragmentManager())
        }
    }

    /**
     * Watches both the package-named preferences file and "userHelper" for the keys compared in
     * onSharedPreferenceChanged, then reloads the switch and mode so a change made while detached
     * is picked up.
     */
    override fun onAttachedToWindow() {
        var sp = if (mContext != null
        ) mContext?.getSharedPreferences(mContext?.getPackageName(), 0)
        else null
        sp?.registerOnSharedPreferenceChangeListener(this)
        sp = if (mContext != null
        ) mContext?.getSharedPreferences("userHelper", Context.MODE_PRIVATE)
        else null
        sp?.registerOnSharedPreferenceChangeListener(this)
        super.onAttachedToWindow()

        // 状态恢复
        val currentSwitch = ConfigStore().get(ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH)
        this.dualMotorSwitch = currentSwitch.toBoolean()

        val currentMode = getMode()
        mode = currentMode

        refreshViews()

        registerSpeedReceiver()
    }

    /**
     * From API 33 the receiver is registered as not exported, so broadcasts from other apps don't
     * reach it; older versions use the plain overload.
     */
    private fun registerSpeedReceiver() {
        if (mContext == null) {
            return
        }
        val filter = IntentFilter()
        filter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext?.registerReceiver(speedReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            mContext?.registerReceiver(speedReceiver, filter)
        }
    }

    override fun onClose() {
        visibility = VISIBLE
    }

    /**
     * Undoes onAttachedToWindow: removes both preference listeners, dismisses the dialog only when
     * it is showing and its state isn't saved yet, because dismissing after state saving throws,
     * then unregisters the speed receiver.
     */
    override fun dismissPopup() {
        if (mContext != null) {
            mContext?.getSharedPreferences(mContext?.getPackageName(), 0)
                ?.unregisterOnSharedPreferenceChangeListener(this)
        }
        if (mContext != null) {
            mContext?.getSharedPreferences("userHelper", Context.MODE_PRIVATE)
                ?.unregisterOnSharedPreferenceChangeListener(this)
        }
        if (fragment?.isVisible == true && fragment?.isStateSaved == false) {
            fragment?.dismiss()
        }
        mContext?.unregisterReceiver(speedReceiver)
    }

    // endregion
    // region 逻辑操作
    fun showSettingsDialog() {
        // Only calls nextMode on the dialog; nothing here shows it.
        fragment?.nextMode()
    }

    /**
     * 强制开启双马达
     */
    fun enableDualMotor() {
        // Writes the switch directly, skipping the mode-0 and special-mode checks that a tap goes
        // through, then selects the dialog's current entry.
        ConfigStore().put(ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH, "true")
        fragment?.selectCurrent()
    }

    /**
     * 强制关闭双马达
     */
    fun disableDualMotor() {
        // Same direct write as enableDualMotor with the opposite value, then clears the dialog's
        // selection.
        ConfigStore().put(ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH, "false")
        fragment?.deselectCurrent()
    }

    // endregion
    // region 内部辅助
    /**
     * 辅助方法：获取模式 (带降级逻辑)
     */
    private fun getMode(): Int {
        val prefs = ConfigStore()
        val modeStr = prefs.get(ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE)
        // The stored string is parsed with toInt, so it must hold digits. Example: a stored "5" on
        // a device outside subtype group D returns 0, which refreshViews treats as the stop-flow
        // case.
        var m = modeStr.toInt()

        // 设备不支持时模式 5 降级为 0
        if (m == 5 && !DeviceHelper.getInstance().isSubTypeGroupD) {
            m = 0
        }

        return m
    }

    /**
     * 统一管理 ColorFilter
     */
    private fun setEdilonColorFilter(info: String) {
        // Special mode tints the background, the dialog opener and the stop-flow icon with
        // color_eee, otherwise with the skin's primary color; the argument is used only in the log
        // line.
        var color: Int
        // 特殊模式使用灰色
        if (isSpecialMode()) {
            color = resources.getColor(R.color.color_eee)
        } else {
            color = SkinHelper.getPrimaryColor()
        }

        val bgColor = color
        (findCachedViewById(R.id.mIvEdilonBg) as AppCompatImageView).setColorFilter(bgColor)
        val openDialog = findCachedViewById(R.id.mIvOpenDialog) as AppCompatImageView
        openDialog.setColorFilter(bgColor)
        val stopFlow = findCachedViewById(R.id.mIvStopFlow) as MoveImageView
        stopFlow.setColorFilter(bgColor)
        Log.d(TAG, "setEdilonColorFilter: " + info + " , " + color + " , " + isSpecialMode())
    }

    /**
     * 控制 AAAView 显隐与动画
     */
    private fun setAAAVisible(visible: Boolean) {
        // Showing sets scale 0.8, starts the animation and tints it with the primary color; hiding
        // also stops the animation.
        if (visible) {
            val aaaView = findCachedViewById(R.id.mAAAView) as AAAView
            aaaView.visibility = VISIBLE
            aaaView.setScale(0.8f)
            aaaView.startAnimation()
            aaaView.setColorFilter(SkinHelper.getPrimaryColor())
        } else {
            val aaaView = findCachedViewById(R.id.mAAAView) as AAAView
            aaaView.visibility = GONE
            aaaView.stopAnimation()
        }
    }

    /**
     * 控制 EarGif 显隐与动画
     */
    private fun setEarGifVisible(visible: Boolean) {
        // The level is levelTable indexed by the current mode, so mode must be a valid index
        // there; refreshViews shows this view only for modes other than 0 and 5.
        if (visible) {
            val earGif = findCachedViewById(R.id.mEarGif) as NNNView
            earGif.setLevel(levelTable[mode])
            earGif.setBackgroundResource(R.mipmap.eidolon_eargif_bg)
            earGif.startAnimation()
            earGif.visibility = VISIBLE
        } else {
            val earGif = findCachedViewById(R.id.mEarGif) as NNNView
            earGif.stopAnimation()
            earGif.visibility = GONE
        }
    }

    /**
     * 更新 StopFlow 图标状态
     */
    private fun updateStopFlow(visible: Boolean, paused: Boolean) {
        // Mode picks the icon even when hidden: mode 0 shows the main image with eidolon_ear5 and
        // ignores paused, any other mode applies paused and uses eidolon_play.
        val stopFlow = findCachedViewById(R.id.mIvStopFlow) as MoveImageView
        stopFlow.visibility = if (visible) VISIBLE else GONE

        if (mode == 0) {
            stopFlow.showMainImage()
            stopFlow.setImageResource(R.mipmap.eidolon_ear5)
        } else {
            stopFlow.setPaused(paused)
            stopFlow.setImageResource(R.mipmap.eidolon_play)
        }
    }

    /**
     * 切换 DualMotor 开关
     */
    private fun toggleDualMotorSwitch() {
        // 不是特殊模式就存储开关状态
        if (!isSpecialMode()) {
            ConfigStore().put(
                ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH,
                (if (this.dualMotorSwitch) "false" else "true")
            )
        }
    }

    /**
     * 根据开关与模式刷新图标和动画
     */
    private fun refreshViews() {
        // 1. 开关开启时按模式显示动画
        if (dualMotorSwitch) {
            // 2. 根据模式显示对应的视图
            when (mode) {
                // Switch on, mode 0: only the stop-flow icon, running.
                0 -> {
                    updateStopFlow(true, false)
                    setEarGifVisible(false)
                    setAAAVisible(false)
                }

                // Mode 5: only the AAAView animation.
                5 -> {
                    setEarGifVisible(false)
                    updateStopFlow(false, true)
                    setAAAVisible(true)
                }

                else -> {
                    // Any other mode, for example 3: only the ear animation, at levelTable[3].
                    setEarGifVisible(true)
                    updateStopFlow(false, true)
                    setAAAVisible(false)
                }
            }
        } else {
            // Switch off: only the stop-flow icon, paused, or with its main image when mode is 0.
            setEarGifVisible(false)
            setAAAVisible(false)
            updateStopFlow(true, true)
        }
    }

    /**
     * 判断是否为特殊色彩模式
     */
    private fun isSpecialMode(): Boolean {
        // Menu keys 9 and 14 count as special: gray tint, no effect from either tap, and selecting
        // one writes the switch off.
        return deviceType == MODE_FOURTEEN || deviceType == MODE_NINE
    }

    // endregion
    // region 广播监听
    /**
     * 传感器数据监听
     */
    private val speedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.getAction()
            if (Constants.ACTION_SENSOR_DATA_RECEIVED == action) {
                val extra = intent.getFloatExtra(Constants.EXTRA_DATA, 0f)
                // Maps the sensor value onto SPEED_RANGE inversely: speed = 20 + truncate(230 × (1
                // − extra)). Example: extra 0 gives 250 and level 1.0; extra 0.5 gives 20 + 115 =
                // 135 and level 0.54; extra 1 gives 20 and level 0.08.
                speed =
                    SPEED_RANGE.get(0) + ((SPEED_RANGE.get(1) - SPEED_RANGE.get(0)) * (1 - extra))
                        .toInt()
                val level = speed * 1.0f / SPEED_RANGE.get(1)
                // Full speed is passed to both animations for any device; lower levels only when
                // the connected device type is type_changeSpeed.
                if (level == 1f) {
                    val earGif = findCachedViewById(R.id.mEarGif) as NNNView
                    earGif.setSpeed(level)

                    val iv = findCachedViewById(R.id.mIvStopFlow) as MoveImageView
                    iv.setSpeed(level)
                } else if (DeviceController.getInstance().getDeviceType() == ConnectionType.type_changeSpeed) {
                    val earGif = findCachedViewById(R.id.mEarGif) as NNNView
                    earGif.setSpeed(level)

                    val iv = findCachedViewById(R.id.mIvStopFlow) as MoveImageView
                    iv.setSpeed(level)
                }
            }
        }
    }

    /**
     * 偏好设置变更监听
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        val cs = ConfigStore()
        // Mode and switch keys are matched as "MMConfig_" followed by the ConfigKey; the mode goes
        // through getMode so the group D fallback applies here too.
        if (key == ("MMConfig_" + ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE)) {
            val newMode = getMode()
            mode = newMode
            refreshViews()
        } else if (key == ("MMConfig_" + ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH)) {
            val newSwitch = cs.get(ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH)
            dualMotorSwitch = newSwitch.toBoolean()
            refreshViews()
        } else if (key == "vt_private_menu_key") {
            // deviceType is re-read and the images re-tinted before the checks below, which depend
            // on it.
            deviceType = UserPreferences.getInstance().getMenuKey()
            setEdilonColorFilter(deviceType.toString())

            // --- 保护逻辑：切换到特殊模式时自动关闭双马达 ---
            if (isSpecialMode()) { // MODE_FOURTEEN(14) 或 MODE_NINE(9)
                // The field and the views follow only if this write is reported back to this
                // listener under the switch key.
                ConfigStore().put(
                    ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH, "false"
                ) // 强制关闭
            } else if (DeviceHelper.getInstance().isSubTypeGroupD()) {
                // On group D devices, mode 5 with any menu key other than 1 resets the switch to
                // off and the mode to 0.
                if (mode == 5 && deviceType != 1) {
                    ConfigStore().put(ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH, "false")
                    ConfigStore().put(ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE, "0")
                }
            }
        }
    }

    // endregion
    override fun clearViewCache() {
        // Cleared only if created, since no lookup may have run yet.
        if (::viewCache.isInitialized) viewCache.clear()
    }

    /**
     * Lookups are cached by id; a null result isn't stored, so an absent view is searched again on
     * every call.
     */
    override fun findCachedViewById(id: Int): View? {
        if (!::viewCache.isInitialized) viewCache = LinkedHashMap()
        var view = viewCache.get(id)
        if (view == null) {
            view = findViewById<View?>(id)
            if (view != null) {
                viewCache.put(id, view)
            }
        }
        return view
    }

    lateinit var viewCache: MutableMap<Int, View> // 视图缓存, made on first use: BaseFloatView's constructor already looks views up

    /**
     * Starts at the top of SPEED_RANGE, 250, and each sensor broadcast overwrites it.
     */
    private var speed = SPEED_RANGE.get(1)

    private val levelTable = ColorLevels.levels

    // region 常量与配置
    companion object {
        private const val TAG: String = "EidolonFloatView"
        /**
         * Lower and upper speed bounds; the upper one is also the divisor that turns speed into a
         * level up to 1.
         */
        private val SPEED_RANGE = intArrayOf(20, 250) // 速度区间
        // 所需模式配置
        private const val MODE_SINGLE = 1
        private const val MODE_NINE = 9
        private const val MODE_FOURTEEN = 14
    }
    // endregion
}

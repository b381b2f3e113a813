/*
 * Lets the user pick a bedtime and wake-up time on a timer widget and a vibration strength on a
 * seek bar, then submits them through VelsarenBedtimePresenter. onActivityCreated runs
 * readArguments, initView and bindListeners in that order: stored times go into two calendars and
 * the widgets, and the exploration info sets the shown dream duration. Tapping save passes through
 * guards in turn: the wake-time check, a ChooseDialog when a connected device has a stored value
 * for its subtype, and a ConfirmDialog when an alarm is active for the device's mac. Only when the
 * presenter reports success does onBedtimeSet persist the values, broadcast the dream id and
 * navigate back.
 */
package com.quanolin.dream.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.v.magicmotion.R
import com.quanolin.alarmdtos.AlarmPreferences
import com.quanolin.bean.Constants
import com.quanolin.bindDevice.DeviceHelper
import com.quanolin.dream.bean.VelsarenBedtimeBean
import com.quanolin.dream.bean.VelsarenBedtimeBody
import com.quanolin.dream.bean.VelsarenCustomModeSetBean
import com.quanolin.dream.bean.VelsarenExplorationInfo
import com.quanolin.dream.widget.ChooseDialog
import com.quanolin.dream.widget.ConfirmDialog
import com.quanolin.dream.widget.QQQSeekBarView
import com.quanolin.manager.AccountManager
import com.quanolin.manager.DeviceController
import com.quanolin.mvp.presenter.VelsarenBedtimePresenter
import com.quanolin.utils.DateUtils
import com.quanolin.utils.ToastUtils
import com.quanolin.drkegel.utils.ViewClickThrottle
import com.quanolin.vtble.ToyDevice
import velsaren.DreamAlarmKeys
import velsaren.DreamAlarmManager
import contract.VelsarenBedtimeContract
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import org.json.JSONObject
import java.util.Calendar

/**
 * 睡眠习惯设置界面。
 *
 * 设置入睡时间、醒来时间并保存到接口。
 */
class SleepHabitSetFragment : BaseFragment(), VelsarenBedtimeContract.VelsarenBedtimeView {
    /**
     * Each view getter calls findViewById through requireView on every access, so it throws if
     * used before the view exists or after it is destroyed.
     */
    private val sleepDepthView get() = requireView().findViewById<com.quanolin.dream.widget.QQQSeekBarView>(R.id.sleepDepthView)
    private val sleepHabitSetScrollView get() = requireView().findViewById<android.widget.ScrollView>(R.id.sleepHabitSetScrollView)
    private val sleepTimer get() = requireView().findViewById<com.quanolin.dream.widget.IIIBigView>(R.id.sleepTimer)
    private val strengthBox get() = requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.strengthBox)
    private val tvSaveHabit get() = requireView().findViewById<android.widget.TextView>(R.id.tvSaveHabit)
    private val back get() = requireView().findViewById<com.quanolin.widget.MaskableImageView>(R.id.back)
    private val tv_bed_time get() = requireView().findViewById<android.widget.TextView>(R.id.tv_bed_time)
    private val tv_bed_time_day get() = requireView().findViewById<android.widget.TextView>(R.id.tv_bed_time_day)
    private val tv_wake_up get() = requireView().findViewById<android.widget.TextView>(R.id.tv_wake_up)
    private val tv_wake_up_day get() = requireView().findViewById<android.widget.TextView>(R.id.tv_wake_up_day)
    private val velsarenStatusBar get() = requireView().findViewById<View>(R.id.velsarenStatusBar)

    private val deviceManagerLazy: DeviceHelper by lazy { DeviceHelper.getInstance() }

    /**
     * If the context is null, the early return means nothing is saved and no dialog appears. The
     * return is also what stops checkAlarmBeforeSave from running a second time right after the
     * dialog is shown.
     */
    private fun verifyDeviceAndContinue() {
        if (DeviceController.getInstance().isConnected) {
            val subtype = DeviceHelper.getInstance().subType
            if (settings.getIntByKey(subtype) != -1) {
                context?.let {
                    ChooseDialog(it).run {
                        setOnChooseClickListener(object : ChooseDialog.ChooseListener {
                            override fun onSave() {
                                checkAlarmBeforeSave()
                            }

                            // Abandoning the dialog ends the save flow with nothing submitted.
                            override fun onAbandon() {}
                        })
                        show()
                    }
                }
                return
            }
        }
        checkAlarmBeforeSave()
    }


    /**
     * 体验详情数据，包含梦境 ID 与当前选中的梦境信息。
     */
    private var explorationInfo: VelsarenExplorationInfo? = null

    /**
     * 当前从体验详情中读取的梦境 ID。
     */
    private var dreamId: Int = 0

    /**
     * 当前入睡时间的小时与分钟。
     */
    private var bedHour = 0
    private var bedMinute = 0

    /**
     * 当前醒来时间的小时与分钟。
     */
    private var wakeHour = 0
    private var wakeMinute = 0

    /**
     * 入睡时间与醒来时间日历对象。
     */
    private var bedCalendar: Calendar = Calendar.getInstance()
    /**
     * Both calendars keep the date of fragment creation, because later code overwrites only hour,
     * minute and second. The save guard compares against this date, so a wake time earlier in the
     * day than now counts as past.
     */
    private var wakeCalendar: Calendar = Calendar.getInstance()

    /**
     * 本地设置管理器。
     */
    private var settings: DreamAlarmManager = DreamAlarmManager

    /**
     * 当前振动强度设置。
     */
    private var vibStrength: Int = settings.vibStrength

    /**
     * 睡眠习惯设置 Presenter。
     */
    private var presenter: VelsarenBedtimePresenter = VelsarenBedtimePresenter(this)

    /** 已开启闹钟时的提示弹框 */
    private val alarmTipsDialogLazy: ConfirmDialog by lazy {
        // Built on first access and needs an attached activity; bindListeners triggers that access
        // when it registers the listener.
        ConfirmDialog(requireActivity())
            .setTitleText("${getString(R.string.alreadyTurnedOnAlarm)}")
            .setSaveText("${getString(R.string.velsarenExplore)}")
            .setAbandonText("${getString(R.string.game_cancel)}")
    }

    /**
     * Activity 创建后读取参数、初始化界面并绑定事件。
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before initView, which uses dreamId and explorationInfo to compute the dream
        // duration.
        readArguments()
        initView()
        bindListeners()
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.fragment_velsaren_sleep_habit_set, container, false)
    }


    override fun setStatusBarHeight(height: Int) {
        velsarenStatusBar.layoutParams.height = height
    }

    /**
     * 从启动参数中读取体验详情数据。
     */
    private fun readArguments() {
        arguments?.let {
            explorationInfo = it.getParcelable(ARG_EXPLORATION_INFO)
            // The !! throws if the info, its dreamData or dreamId is null. If there are no
            // arguments at all, dreamId stays 0.
            dreamId = explorationInfo?.dreamData?.dreamId!!
        }
    }

    /**
     * 绑定页面交互事件。
     *
     * 关闭、时间选择、振动强度调节和保存入口都在这里注册。
     */
    private fun bindListeners() {
        ViewClickThrottle.setDefaultThrottledClick(back) {
            navigator.goBack()
        }

        alarmTipsDialogLazy.setOnChooseClickListener(object : ConfirmDialog.ConfirmListener {
            override fun onAbandon() {}
            override fun onSave() {
                saveBedtimeSettings()
            }
        })


        // The callback keeps the fields, labels and calendars in step, so both the save guard and
        // the request body see the latest picked times.
        sleepTimer.setOnTimerChangeListener { bedHourValue, bedMinuteValue, wakeHourValue, wakeMinuteValue ->
            bedHour = bedHourValue
            bedMinute = bedMinuteValue
            wakeHour = wakeHourValue
            wakeMinute = wakeMinuteValue

            tv_bed_time.text =
                DateUtils.formatTime(bedHour, bedMinute)
            tv_wake_up.text =
                DateUtils.formatTime(wakeHour, wakeMinute)

            bedCalendar.set(Calendar.HOUR_OF_DAY, bedHour)
            bedCalendar.set(Calendar.MINUTE, bedMinute)
            wakeCalendar.set(Calendar.HOUR_OF_DAY, wakeHour)
            wakeCalendar.set(Calendar.MINUTE, wakeMinute)
            DateUtils.setDayLabels(
                bedCalendar,
                wakeCalendar,
                tv_bed_time_day,
                tv_wake_up_day
            )
        }
        sleepDepthView.setOnSeekBarChangeListener(
            object : QQQSeekBarView.OnProgressListener {
                override fun onProgressChanging(progress: Int) {}
                // Fires only on release. The level is written to DreamAlarmManager immediately, so
                // it stays stored even if the save is later abandoned or fails.
                override fun onProgressChanged(progress: Int) {
                    vibStrength = progress
                    settings.vibStrength = vibStrength
                    DeviceController.getInstance().previewPwm(vibStrength, 500)
                }
            })

        ViewClickThrottle.setDefaultThrottledClick(tvSaveHabit) {
            val calendar = Calendar.getInstance()
            val wakeMin = wakeCalendar.timeInMillis
            val current = calendar.timeInMillis
            // When isDebugEnabled is true, the closeness check below is skipped.
            val isToday = settings.isDebugEnabled
            // 醒来时间距当前时间过近时提示无法开启
            if (!isToday && (wakeMin > current && (wakeMin - current) < DreamAlarmKeys.ONE_HOUR_MILLIS)) {
                // DEFAULT_VIB_LEVEL is the only format argument passed into the
                // velsarenOpenErrorTip string.
                val hint = String.format(
                    getString(R.string.velsarenOpenErrorTip),
                    DreamAlarmKeys.DEFAULT_VIB_LEVEL
                )
                ToastUtils.postShowLongTextFormat(hint)
                return@setDefaultThrottledClick
            }
            verifyDeviceAndContinue()
        }
    }

    /**
     * The alarm status is looked up by the current device's mac. An ALARM status defers the save
     * to the tip dialog's save button; every other status saves at once.
     */
    private fun checkAlarmBeforeSave() {
        val alarmStatus =
            AlarmPreferences.getStatus2(DeviceHelper.getInstance().mac)
        if (alarmStatus == AlarmPreferences.AlarmStatus.ALARM) {
            alarmTipsDialogLazy.show()
        } else {
            saveBedtimeSettings()
        }
    }

    /**
     * 构建睡眠习惯接口请求体并提交保存。
     */
    private fun saveBedtimeSettings() {
        // Stored settings are not touched here; they are written only in onBedtimeSet, after the
        // presenter reports success.
        val params = VelsarenBedtimeBody()
        params.uuuid = AccountManager.getInstance().currentAccount.uuuId
        params.version = DreamAlarmManager.appVersion
        // conf holds both times as DateUtils.formatTime strings and the strength as an int, and
        // the body carries it serialized as a JSON string.
        val conf = JSONObject()
        conf.put("wake_up", DateUtils.formatTime(wakeHour, wakeMinute))
        conf.put("bed_time", DateUtils.formatTime(bedHour, bedMinute))
        conf.put("vib_strength", vibStrength)
        params.conf = conf.toString()
        presenter.saveBedtime(params)
    }

    /**
     * 初始化睡眠时间、设备类型和振动强度等界面展示。
     */
    private fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(sleepHabitSetScrollView)
        back.setImageResource(R.mipmap.icon_velsaren_close)
        bedHour = settings.bedHour
        bedMinute = settings.bedMinute

        wakeHour = settings.wakeUpHour
        wakeMinute = settings.wakeUpMinute
        bedCalendar.set(Calendar.HOUR_OF_DAY, bedHour)
        bedCalendar.set(Calendar.MINUTE, bedMinute)
        // Zeroing seconds aligns the calendars to the minute for the save comparison; milliseconds
        // are left as they were at creation.
        bedCalendar.set(Calendar.SECOND, 0)

        wakeCalendar.set(Calendar.HOUR_OF_DAY, wakeHour)
        wakeCalendar.set(Calendar.MINUTE, wakeMinute)
        wakeCalendar.set(Calendar.SECOND, 0)
        sleepTimer.setBedAndWakeTimes(
            bedCalendar, wakeCalendar
        )
        // Integer division truncates the total, so for example 150 becomes 2.
        sleepTimer.setDreamDuration(settings.calculateTotalTime(dreamId, explorationInfo) / 60)


        // With VERSION_2 the strength controls are hidden and the seek bar is never set, but the
        // stored vibStrength is still sent in the request.
        if (deviceManagerLazy.velsarenVersion == ToyDevice.DreamVersion.VERSION_2.version) {
            strengthBox.visibility = View.GONE
        } else {
            strengthBox.visibility = View.VISIBLE
            sleepDepthView.setProgress(vibStrength)
        }
    }

    /**
     * Shows the loading indicator; it is not an override of the view contract.
     */
    fun onLoadingStarted() {
        showLoading()
    }


    override fun onBedtimeSet(bean: VelsarenBedtimeBean?) {
        // These saved values become the defaults that initView loads the next time the screen
        // opens.
        DreamAlarmManager.vibStrength =
            vibStrength
        settings.saveSleepTimes(bedHour, bedMinute, wakeHour, wakeMinute)

        activity?.let {
            // setPackage limits the broadcast to receivers in this app's own package; the extra
            // carries the dream id read from the arguments.
            val intent = Intent(Constants.ACTION_VELSAREN_SET_UPDATE)
                .setPackage(it.packageName)
            intent.putExtra(Constants.EXTRA_DATA,dreamId)
            it.sendBroadcast(intent)
        }
        navigator.goBack()
    }

    override fun onCustomModeSet(bean: VelsarenCustomModeSetBean?) {
        // 无需处理
    }

    /**
     * Only shows a toast; loading state and fields are left unchanged.
     */
    override fun showError(msg: String?) {
        ToastUtils.showShortTextFormat(msg)
    }

    /**
     * Hides the loading indicator and nothing else.
     */
    fun onRetry() {
        hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        private const val ARG_EXPLORATION_INFO = "velsaren_exploration_info"

        /**
         * Puts the info into the arguments Bundle under ARG_EXPLORATION_INFO, which readArguments
         * later reads back. Fragment arguments survive recreation, unlike constructor parameters.
         */
        @JvmStatic
        fun newInstance(info: VelsarenExplorationInfo): SleepHabitSetFragment {
            return SleepHabitSetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_EXPLORATION_INFO, info)
                }
            }
        }
    }
}

/*
 * Shows the Velsaren dream screen: a horizontal row of exploration cards, success statistics, and
 * a diary card for the latest dream record with its feeling tags. Cards are built from JSON data
 * that is either stored or bundled, merged by index with resource arrays. A broadcast receiver
 * links the screen to the device layer. A set request records the pending subType and shows
 * loading, and the device callback commits it through applySettingTo. Time ticks and alarm reads
 * clear it through cancelSetting, and KVDB read progress drives up to three read attempts. The
 * stored subType is shared state that updateSendState shows as the card marked sent, while
 * presenter results come back through the contract view callbacks.
 */
package com.quanolin.dream.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.v.magicmotion.R
import com.quanolin.alarmdtos.AlarmDtosCallBackBean
import com.quanolin.alarmdtos.AlarmPreferences
import com.quanolin.alarmdtos.AlarmType
import com.quanolin.bean.Constants
import com.quanolin.bindDevice.DeviceHelper
import com.quanolin.dream.bean.DreamDetailBean
import com.quanolin.dream.bean.DreamDetailTagBean
import com.quanolin.dream.bean.DreamInfoBody
import com.quanolin.dream.bean.DreamListTagBean
import com.quanolin.dream.bean.DreamQueryBean
import com.quanolin.dream.bean.DreamTagBean
import com.quanolin.dream.bean.DreamTagBody
import com.quanolin.dream.bean.DreamVersionBean
import com.quanolin.dream.bean.VelsarenAlarmData
import com.quanolin.dream.bean.VelsarenDataBean
import com.quanolin.dream.bean.VelsarenExplorationInfo
import com.quanolin.dream.bean.VelsarenSuccessBean
import com.quanolin.dream.ui.adapter.VelsarenExplorationAdapter
import com.quanolin.dream.widget.DreamFeelTagDialog
import com.quanolin.dream.widget.NestedScrollAdapter
import com.quanolin.manager.AccountManager
import com.quanolin.manager.DeviceController
import com.quanolin.mvp.presenter.DreamDetailPresenter
import com.quanolin.mvp.presenter.DreamTagPresenter
import com.quanolin.mvp.presenter.VelsarenPresenter
import com.quanolin.rx.RxBus
import com.quanolin.ui.WebViewActivity
import com.quanolin.utils.DateUtils
import com.quanolin.utils.DeviceLocale
import com.quanolin.utils.LogUtils
import com.quanolin.utils.ScreenUtils
import com.quanolin.utils.ToastUtils
import com.quanolin.drkegel.utils.ViewClickThrottle
import com.quanolin.utils.WebUrls
import com.quanolin.vtble.ToyDevice
import com.quanolin.vtble.VTDevice
import com.quanolin.widget.MaskableImageView
import velsaren.DreamAlarmKeys
import velsaren.DreamAlarmManager as VelsarenStore
import com.quanolin.dream.ui.fragment.DreamDetailUpdateEvent
import contract.DreamDetailContract
import contract.DreamDiaryContract
import contract.VelsarenContract
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import io.reactivex.disposables.Disposable

/**
 * View for three presenters and listener on the Velsaren store's shared preferences. The store's
 * value under the device's subType key is the dream id of the active setting, and -1 means none.
 */
class VelsarenMainFragment :
    BaseFragment(),
    DreamDetailContract.DreamDetailView,
    SharedPreferences.OnSharedPreferenceChangeListener,
    DreamDiaryContract.DiaryView,
    VelsarenContract.VelsarenView {
    private var adapter: VelsarenExplorationAdapter? = null
    /**
     * Parsed card data, read from the store's JSON, or from the bundled asset when that is empty
     * or fails to parse.
     */
    private var dreamDataList: ArrayList<VelsarenDataBean>? = null
    /**
     * Null until onTagListLoaded runs. A tap on the add-feel view first fetches the tags and then
     * opens the dialog.
     */
    private var tagList: List<DreamTagBean>? = null
    /**
     * Last record shown with a non-zero created value. Its id becomes dream_id when selected tags
     * are saved.
     */
    private var dreamDetail: DreamDetailBean? = null
    /**
     * Card from the last explore or item tap. showSetLoading hands it to the store, and
     * onVelsarenSuccess passes it on.
     */
    private var explorationInfo: VelsarenExplorationInfo? = null

    /**
     * Zero-based read attempt. It is reset on a version-2 connect and raised after each failed
     * read that reaches 100 %, and the read stops at 2.
     */
    private var readStep = 0
    private var velsarenStore: VelsarenStore = VelsarenStore
    /**
     * Taken once when the fragment is constructed, so a later account change is not seen here.
     */
    private var uuid: String = AccountManager.getInstance().currentAccount.uuuId
    private var dreamDataPresenter: DreamDetailPresenter = DreamDetailPresenter(this)
    private var dreamTagPresenter: DreamTagPresenter = DreamTagPresenter(this)
    /**
     * Issues removeVelsaren in initView and createVelsaren when a card is tapped.
     */
    private var dreamDetailPresenter: VelsarenPresenter = VelsarenPresenter(this)
    /**
     * The adapter holds this same list object. loadDreamData clears and refills it, and
     * updateSendState changes isSend in place before a full redraw.
     */
    private val velsaRenDataList = arrayListOf<VelsarenExplorationInfo>()

    /**
     * Pending or active dream id, with -1 when none is set. It is overwritten by each
     * ACTION_VELSAREN_SET_UPDATE while connected.
     */
    private var subType: Int
    private val mBleManager by lazy { DeviceController.getInstance() }
    /**
     * One dialog instance is reused for every tag selection.
     */
    private val mTagSelectDialog = DreamFeelTagDialog()
    /**
     * RxBus subscription created in bindListeners and disposed in onDestroyView.
     */
    private var detailUpdates: Disposable? = null
    /**
     * Handles the five actions registered in onActivityCreated. Any exception thrown inside is
     * caught by the outer try.
     */
    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            try {
                when {
                    Constants.ACTION_VELSAREN_ALARM_CALLBACK
                        .equals(action, ignoreCase = true) -> {
                        // The extra is JSON for VelsarenAlarmData. A missing or empty extra leaves
                        // the loading state as it is.
                        val velsarenData =
                            intent.getStringExtra("velsarenData")
                        if (!TextUtils.isEmpty(velsarenData)) {
                            val alarmData: VelsarenAlarmData =
                                Gson().fromJson(velsarenData, VelsarenAlarmData::class.java)
                            if (alarmData.isSetVelsaren) {
                                // subType is the value recorded by the last
                                // ACTION_VELSAREN_SET_UPDATE, or the stored value loaded in init.
                                // The device's confirmation commits that pending choice.
                                applySettingTo(subType)
                            } else {
                                dismissLoading()
                                // The device's message is shown on a second line under the failure
                                // text.
                                ToastUtils.showCenterText(getString(R.string.velsarenSetFail) + "\n" + alarmData.message)
                            }
                        }
                    }

                    // ACTION_TIME_TICK arrives each minute, so a setting is cleared within about a
                    // minute after the wake-up time passes.
                    action.equals(Intent.ACTION_TIME_TICK) -> {
                        if (velsarenStore.isWakeUpTimePassed) {
                            cancelSetting()
                        }
                    }

                    Constants.ACTION_VELSAREN_SET_UPDATE
                        .equals(action, ignoreCase = true) -> {
                        // While disconnected the update is ignored and the earlier subType stays
                        // pending.
                        if (DeviceController.getInstance().isConnected()) {
                            // Becomes -1 when the extra is missing.
                            subType = intent.getIntExtra(Constants.EXTRA_DATA, -1)
                            showSetLoading()
                        }
                    }

                    Constants.ACTION_KVDB_READ_RECEIVED
                        .equals(action, ignoreCase = true) -> {
                        // Runs on the UI thread because it updates the loading text and may start
                        // another read.
                        activity?.runOnUiThread {
                            val type = intent.getIntExtra(Constants.EXTRA_KVDB_READ_TYPE, -1)
                            if (type == AlarmType.VELSAREN.type) {
                                val data = intent.getIntExtra(Constants.EXTRA_DATA, -1)
                                // The first attempt shows only the percentage. Retries prefix the
                                // attempt, so readStep 1 with data 40 shows "2/3 … 40 %".
                                if (readStep == 0) {
                                    showLoadingMessage(getString(R.string.velsarenReadProgress) + " " + data + " %")
                                } else {
                                    showLoadingMessage("${readStep + 1}/3 " + getString(R.string.velsarenReadProgress) + " " + data + " %")
                                }
                                // Only the 100 % report ends an attempt, and its success extra
                                // decides between finishing and retrying.
                                if (data == 100) {
                                    if (intent.getBooleanExtra(Constants.EXTRA_SUCCESS, false)) {
                                        dismissLoading()
                                        ToastUtils.showShortText(getString(R.string.velsarenReadSuccess))
                                    } else {
                                        if (readStep == 2) { //3次失败，中断读取
                                            dismissLoading()
                                            ToastUtils.showShortText(getString(R.string.velsarenReadFail))
                                        } else {
                                            // checkAndRead issues the next read only if the device
                                            // is still connected, version 2, and still lacks
                                            // enabled alarm data.
                                            readStep++
                                            checkAndRead()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Constants.ACTION_DTOS_ALARM_RECEIVED
                        .equals(action, ignoreCase = true) -> {
                        // The extra must be an AlarmDtosCallBackBean, otherwise the cast throws
                        // and the outer catch drops the broadcast.
                        val alarmData =
                            intent.getSerializableExtra(Constants.EXTRA_DATA) as AlarmDtosCallBackBean
                        val data = alarmData.data
                        // The alarm is on but its stored subType differs from the pending one. The
                        // pending subType is applied only when this device's alarm status is
                        // VELSAREN.
                        if (data.open) {
                            if (subType != velsarenStore.getIntByKey(DeviceHelper.getInstance().subType)) {
                                if (AlarmPreferences.getStatus2(DeviceHelper.getInstance().mac) == AlarmPreferences.AlarmStatus.VELSAREN) {
                                    applySettingTo(subType)
                                }
                            }
                        } else {
                            // Alarm off: a stored setting is cleared. A stored -1 means nothing is
                            // set, so nothing is broadcast.
                            if (velsarenStore.getIntByKey(DeviceHelper.getInstance().subType) != -1) {
                                cancelSetting()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    init {
        // Starts from the persisted dream id so that a device confirmation without a new set
        // request re-applies the stored one.
        subType = velsarenStore.getIntByKey(DeviceHelper.getInstance().subType)
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.fragment_velsaren_main, container, false);
    }

    override fun setStatusBarHeight(height: Int) {
        // Sizes the status bar spacer view to the height passed in.
        requireView().findViewById<View>(R.id.velsarenStatusBar).layoutParams.height = height
    }

    fun onDeviceConnected(device: VTDevice) {
        // The device is expected to be a ToyDevice, and only VERSION_2 devices start the
        // three-attempt read.
        val toyDevice = device as ToyDevice
        if (toyDevice.dreamVersion == ToyDevice.DreamVersion.VERSION_2) {
            readStep = 0
            checkAndRead()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These actions are the ones the receiver's when branches handle.
        val filter = IntentFilter()
        filter.addAction(Constants.ACTION_KVDB_READ_RECEIVED)
        filter.addAction(Constants.ACTION_DTOS_ALARM_RECEIVED)
        filter.addAction(Constants.ACTION_VELSAREN_ALARM_CALLBACK)
        filter.addAction(Constants.ACTION_VELSAREN_SET_UPDATE)
        filter.addAction(Intent.ACTION_TIME_TICK)
        registerBroadcastReceiver(receiver, filter)

        // Order matters. loadDreamData fills velsaRenDataList before initView hands it to the
        // adapter. bindListeners needs that adapter to attach the card click listener.
        loadDreamData()
        initView()
        bindListeners()
        // Placed after initView because checkAndRead calls requireView and shows loading.
        checkAndRead()
    }

    private fun loadDreamData() {
        // Cached card data. When it is empty, parsing is skipped and the bundled asset is used.
        val readVelsarenData = velsarenStore.readVelsarenData()
        if (!TextUtils.isEmpty(readVelsarenData)) {
            try {
                dreamDataList = Gson().fromJson(
                    readVelsarenData,
                    object :
                        TypeToken<ArrayList<VelsarenDataBean>?>() {}.type
                )
            } catch (e: Exception) {
                LogUtils.log(TAG, "initData: $e")
            }
        }
        // Covers an empty cache, a parse failure, and a parsed empty list.
        if (dreamDataList == null || dreamDataList!!.size == 0) {
            val json = ScreenUtils.readAsset(context, "velsaren/dreamData.json")
            dreamDataList = Gson().fromJson(
                json,
                object :
                    TypeToken<ArrayList<VelsarenDataBean?>?>() {}.type
            )
        }
        // Titles, target groups and difficulties are indexed in parallel with dreamDataList.
        val explorationTitles: Array<String?> =
            resources.getStringArray(R.array.dream_name)
        val peoples: Array<String?> =
            resources.getStringArray(R.array.dream_for_people)
        val dreamDifficult: Array<String?> =
            resources.getStringArray(R.array.dream_difficult)

        // TypedArrays of drawable and color ids are read by index and recycled at the end.
        val imgLevels = resources.obtainTypedArray(R.array.dream_small_bg)
        val bgm = resources.obtainTypedArray(R.array.dream_big_bg)
        val textColor = resources.obtainTypedArray(R.array.dream_exploration_text_color)

        val titleSize: Int = explorationTitles.size
        val listSize: Int = dreamDataList!!.size
        // Cards are limited to the shorter source. For example, 5 titles and 7 data entries give 5
        // cards, and resource arrays shorter than that would fail on lookup.
        val size = titleSize.coerceAtMost(listSize)
        velsaRenDataList.clear()
        for (i in 0 until size) {
            // A card starts as sent only when the wake-up time has not passed, the device is
            // connected, and the stored id equals its 1-based position. A stored 3 marks the card
            // at index 2.
            val send = !velsarenStore.isWakeUpTimePassed && DeviceController.getInstance().isConnected() &&
                    velsarenStore.getIntByKey(DeviceHelper.getInstance().subType) == i + 1
            val velsarenExplorationInfo: VelsarenExplorationInfo =
                VelsarenExplorationInfo(
                    dreamDataList?.get(i),
                    explorationTitles[i],
                    getString(R.string.velsarenForPeople) + peoples[i],
                    dreamDifficult[i],
                    imgLevels.getResourceId(i, 0),
                    bgm.getResourceId(i, 0),
                    textColor.getResourceId(i, 0),
                    send
                )
            velsaRenDataList.add(velsarenExplorationInfo)
        }

        // Recycled after the loop since each TypedArray is only valid until recycled.
        imgLevels.recycle()
        bgm.recycle()
        textColor.recycle()
    }

    private fun initView() {
        requireView().findViewById<MaskableImageView>(R.id.ivRight).visibility = View.VISIBLE
        // Adds a vertical bounce effect to the nested scroll view through the adapter wrapper.
        VerticalOverScrollBounceEffectDecorator(
            NestedScrollAdapter(
                requireView().findViewById<View>(R.id.nestedScrollView) as NestedScrollView
            )
        )
        OverScrollDecoratorHelper.setUpOverScroll(requireView().findViewById<View>(R.id.feelLabelBox) as HorizontalScrollView)

        // The diary card starts in its empty state until showDetail receives a created record.
        requireView().findViewById<Group>(R.id.hasDiaryGroup).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.noDiaryView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.noDiaryView).text =
            getString(R.string.velsarenNoDiary1) + "\n" + getString(R.string.velsarenNoDiary2)

        requireView().findViewById<RecyclerView>(R.id.rvVelsaren).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The list is passed by reference, so later refills and isSend changes are visible to the
        // adapter after a notify.
        adapter = VelsarenExplorationAdapter(velsaRenDataList)
        requireView().findViewById<RecyclerView>(R.id.rvVelsaren).adapter = adapter
        OverScrollDecoratorHelper.setUpOverScroll(
            requireView().findViewById<View>(R.id.rvVelsaren) as RecyclerView,
            OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL
        )

        requireView().findViewById<TextView>(R.id.tvSuccessCount).text =
            VelsarenStore.getUserNum().toString()
        requireView().findViewById<TextView>(R.id.tvSuccessRate).text =
            VelsarenStore.getSuccessRate().toString() + "%"

        dreamDetailPresenter.removeVelsaren(uuid)
    }

    /**
     * Commits dreamId as the active setting. It marks the card, persists the id under the device's
     * subType key, re-saves the sleep habit, broadcasts a true status, uploads the choice, reads
     * the alarm back, and shows a success toast.
     */
    private fun applySettingTo(dreamId: Int) {
        dismissLoading()
        updateSendState(dreamId)
        velsarenStore.saveIntByKey(DeviceHelper.getInstance().subType, dreamId)
        // Writes the store's current bed and wake-up calendars as the sleep habit.
        velsarenStore.saveSleepHabit(
            velsarenStore.bedCalendar,
            velsarenStore.wakeUpCalendar
        )

        context?.let {
            // setPackage restricts the status broadcast to receivers in this app's package.
            val setStatus = Intent(Constants.ACTION_VELSAREN_SET_STATUS).setPackage(it.packageName)
            setStatus.putExtra(Constants.EXTRA_DATA, true)
            it.sendBroadcast(setStatus)
        }

        uploadDreamInfo(dreamId)
        DeviceController.getInstance().readAlarm()
        ToastUtils.showCenterText(getString(R.string.velsarenSetSuccessToast1) + "\n" + getString(R.string.velsarenSetSuccessToast2))
    }

    /**
     * Builds the upload body from the store's version, times and vibration mode for the chosen
     * dream.
     */
    private fun uploadDreamInfo(dreamId: Int) {
        val dreamInfoBean = DreamInfoBody()
        dreamInfoBean.uuid = uuid
        dreamInfoBean.dreamId = dreamId
        dreamInfoBean.version = velsarenStore.getDreamVersion()
        dreamInfoBean.wakeupTime =
            velsarenStore.wakeUpCalendar.timeInMillis / 1000
        dreamInfoBean.bedTime =
            velsarenStore.bedCalendar.timeInMillis / 1000
        // A custom id is included only when a vibration mode is stored for this dream, with -1
        // meaning none.
        if (velsarenStore.getVibMode(dreamId) != -1) {
            dreamInfoBean.customId = velsarenStore.getVibMode(dreamId).toString()
        }


        dreamDataPresenter.updateDream(dreamInfoBean)
    }

    /**
     * Starts a VELSAREN KVDB read when it is needed. Progress and the outcome come back through
     * ACTION_KVDB_READ_RECEIVED.
     */
    private fun checkAndRead() {
        // A read is only needed for a connected version-2 device whose alarm is disabled or has no
        // cached Velsaren duration. Otherwise the local data is used as is.
        if (mBleManager.isConnected() && DeviceHelper.getInstance().velsarenVersion == ToyDevice.DreamVersion.VERSION_2.version) {
            if (!AlarmPreferences.isAlarmEnabled(DeviceHelper.getInstance().mac) || AlarmPreferences.getVelsarenDuration(
                    mBleManager.deviceAddress
                ) == null
            ) {
                showLoadingMessage(getString(R.string.velsarenReading));
                // The read is posted 600 ms later through the scroll view, so it runs on the main
                // thread after the loading message is shown.
                requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)
                    .postDelayed({
                        mBleManager.readKvdb(AlarmType.VELSAREN)
                    }, 600)
            }
        }
    }

    private fun bindListeners() {
        // Lets onSharedPreferenceChanged refresh the sent card when the bed time key changes.
        velsarenStore.registerOnSharedPreferenceChangeListener(this)
        val findViewById = requireView().findViewById<MaskableImageView>(R.id.back)
        findViewById.let {
            // Throttled clicks keep a double tap from finishing or navigating twice.
            ViewClickThrottle.setDefaultThrottledClick(findViewById) {
                activity?.finish()
            }
        }
        requireView().findViewById<MaskableImageView>(R.id.ivRight).also {
            ViewClickThrottle.setDefaultThrottledClick(it) {
                navigator.showStep(DreamWelcomeFragment.newInstance())
            }
        }
        requireView().findViewById<TextView>(R.id.tvAddFeel).also {
            ViewClickThrottle.setDefaultThrottledClick(it) {
                // Tags are fetched lazily, and onTagListLoaded opens the dialog once they arrive.
                if (tagList != null) {
                    showTagDialog()
                } else {
                    dreamTagPresenter.updateTag(uuid, DeviceLocale.getLanguage())
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tvLookAllDiary).also {
            ViewClickThrottle.setDefaultThrottledClick(it) {
                navigator.showStep(DreamDiaryFragment.newInstance())
            }
        }
        requireView().findViewById<TextView>(R.id.tvLookAllContent).also {
            ViewClickThrottle.setDefaultThrottledClick(it) {
                navigator.showStep(DreamVersionFragment.newInstance())
            }
        }
        requireView().findViewById<TextView>(R.id.tvNotice).also {
            ViewClickThrottle.setDefaultThrottledClick(it) {
                WebViewActivity.start(context, WebUrls.getDreamPolicyUrl())
            }
        }

        adapter?.setOnVelsarenClickListener(object :
            VelsarenExplorationAdapter.OnVelsarenClickListener {
            override fun onExploreClick(position: Int) {
                // Exploring needs a connected device, because the next step sets the device's
                // sleep habit.
                if (DeviceController.getInstance().isConnected()) {
                    // The card is kept here so that showSetLoading can store it once the set
                    // update broadcast arrives.
                    explorationInfo = velsaRenDataList[position]
                    navigator.showStep(
                        SleepHabitSetFragment.newInstance(
                            explorationInfo!!
                        )
                    )
                } else {
                    ToastUtils.postShowShortRes(R.string.game_connect_device_tip)
                }
            }

            override fun onItemClick(position: Int) {
                explorationInfo = velsaRenDataList[position]
                // onVelsarenSuccess reads explorationInfo set here, so it must be assigned before
                // this request.
                dreamDetailPresenter.createVelsaren(
                    VelsarenStore.getDreamVersion(),
                    explorationInfo?.dreamData!!.dreamId.toString()
                )
            }
        })

        mTagSelectDialog.setOnSelectClickListener(object : DreamFeelTagDialog.OnTagSelectListener {
            override fun onCancel() {}
            override fun onTagsSelected(tagArray: SparseArray<DreamTagBean>) {
                // Tag ids are collected in the SparseArray's key order.
                val ids: MutableList<Int> = ArrayList()
                for (i in 0 until tagArray.size()) {
                    ids.add(tagArray.valueAt(i).tagId)
                }
                val body = DreamTagBody()
                body.dream_id = dreamDetail?.id
                body.uuid = AccountManager.getInstance().currentAccount.uuuId
                body.tags = ids
                // A clone is passed so onTagsSaved draws the labels from its own copy, not the
                // dialog's live selection.
                dreamTagPresenter.saveTags(
                    body, tagArray.clone()
                )
            }

        })

        // Refresh the diary card whenever the dream details are updated elsewhere
        detailUpdates = RxBus.getInstance().observe(DreamDetailUpdateEvent::class.java)
            .subscribe({
                // Only a successful update marks a card as sent, but the diary card is redrawn in
                // both cases.
                if (it.isSuccess) {
                    updateSendState(it.details.dreamId)
                }
                showDetail(it.details)
            }) { throwable: Throwable ->
                LogUtils.log(
                    TAG,
                    "RefreshMusicDataEvent: $throwable"
                )
            }
    }

    /**
     * Marks as sent exactly the cards whose dreamId equals the argument. Passing -1 clears every
     * card unless one has that id, and the whole list is redrawn.
     */
    private fun updateSendState(dreamId: Int) {
        for (info in velsaRenDataList) {
            info.isSend = info.dreamData!!.dreamId == dreamId
        }
        adapter?.notifyDataSetChanged()
    }


    private fun showTagDialog() {
        // Keeps a second tap from showing the dialog again while it is open.
        if (!mTagSelectDialog.isShowing2) {
            mTagSelectDialog.setTags(tagList!!)
            mTagSelectDialog.show(activity?.supportFragmentManager)
        }
    }

    /**
     * Loading stays up until the device callback either commits the setting or reports a failure.
     */
    private fun showSetLoading() {
        showLoadingMessage(getString(R.string.velsarenSetLoading))

        // Hands the last tapped card to the store before the device confirms.
        velsarenStore.applyVelsarenInfo(explorationInfo)
    }

    /**
     * Counterpart of applySettingTo. It broadcasts a false status, stores -1 under the subType
     * key, and clears every card's sent mark.
     */
    fun cancelSetting() {
        context?.let {
            val intent = Intent(Constants.ACTION_VELSAREN_SET_STATUS).setPackage(it.packageName)
            intent.putExtra(Constants.EXTRA_DATA, false)
            it.sendBroadcast(intent)
        }

        velsarenStore.saveIntByKey(DeviceHelper.getInstance().subType, -1)
        updateSendState(-1)

    }

    override fun onVelsarenSuccess(bean: VelsarenSuccessBean?) {
        // explorationInfo must already be set by onItemClick, and bean must not be null, or the !!
        // throws.
        navigator.showStep(VelsarenInfoFragment.newInstance(explorationInfo!!, bean!!))
    }

    /**
     * Stores the version bean and statistics, then shows the count and the rate read back from the
     * store.
     */
    override fun onVersionLoaded(dreamVersionBean: DreamVersionBean) {
        VelsarenStore.saveVersionBean(dreamVersionBean)
        val successCount = dreamVersionBean.successCount
        val successRate = dreamVersionBean.successRate
        VelsarenStore.setUserNum(successCount)
        // The fraction becomes a truncated percent, so 0.456 is stored as 45.
        VelsarenStore.setSuccessRate((successRate * 100).toInt())
        requireView().findViewById<TextView>(R.id.tvSuccessCount).text =
            successCount.toString()
        requireView().findViewById<TextView>(R.id.tvSuccessRate).text =
            VelsarenStore.getSuccessRate().toString() + "%"
        val dreamVersion = dreamVersionBean.vId
        // This version is later sent by createVelsaren and uploadDreamInfo.
        VelsarenStore.saveDreamVersion(dreamVersion)
    }

    override fun onQueryLoaded(feelingInfo: DreamQueryBean?) {}

    override fun onTagsSaved(tagArray: SparseArray<DreamTagBean>) {
        // 设置心情标签
        mTagSelectDialog.dismiss()
        requireView().findViewById<Group>(R.id.addFeelGroup).visibility = View.GONE
        // One label view is inflated per saved tag and appended to the feel label row after the
        // add-feel group is hidden.
        for (i in 0 until tagArray.size()) {
            val pinWordTag =
                LayoutInflater.from(context).inflate(
                    R.layout.layout_feel_label_item,
                    requireView().findViewById(R.id.feelLabel), false
                ) as TextView
            pinWordTag.text = tagArray.valueAt(i).tagName
            // The label background comes from the tag id through the store.
            pinWordTag.background =
                VelsarenStore.createVibLabelBackground(tagArray.valueAt(i).tagId)
            requireView().findViewById<LinearLayout>(R.id.feelLabel)
                .addView(pinWordTag)
        }
    }

    override fun onRecordLoaded(details: DreamDetailBean) {
        showDetail(details)
    }

    override fun onTagListLoaded(tagBean: DreamListTagBean) {
        // A null tag list becomes empty, and a final entry with id -1 is appended as the "add new
        // feel" choice.
        tagList = if (tagBean.tags == null) ArrayList() else tagBean.tags
        (tagList as MutableList<DreamTagBean>?)?.add(
            DreamTagBean(
                -1,
                getString(R.string.velsarenAddNewFeelTag),
                -1
            )
        )
        showTagDialog()
    }

    override fun showDetail(recordBean: DreamDetailBean) {
        val view = requireView()
        // A created value of 0 means there is no diary to show. dreamDetail keeps its earlier
        // value in that case.
        if (recordBean.created == 0) {
            view.findViewById<Group>(R.id.hasDiaryGroup).visibility = View.GONE
            view.findViewById<TextView>(R.id.noDiaryView).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.noDiaryView).text =
                getString(R.string.velsarenNoDiary1) + "\n" + getString(R.string.velsarenNoDiary2)
        } else {
            view.findViewById<Group>(R.id.hasDiaryGroup).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.noDiaryView).visibility = View.GONE
            // The dream id is used as the drawable level, which picks the round logo for that
            // dream.
            view.findViewById<ImageView>(R.id.ivDreamRoundLogo).setImageLevel(recordBean.dreamId)
            dreamDetail = recordBean
            view.findViewById<TextView>(R.id.tvDreamName).text =
                VelsarenStore.getDreamName(recordBean.dreamId)
            // Bed and wake-up times are formatted with DateUtils and joined with a dash.
            view.findViewById<TextView>(R.id.tvDreamTime).text =
                DateUtils.formatLocalizedDateTime(recordBean.bedTime) + " - " +
                        DateUtils.formatLocalizedDateTime(recordBean.wakeupTime)
            val tags = recordBean.tags
            if (tags != null && tags.size != 0) {
                view.findViewById<Group>(R.id.addFeelGroup).visibility = View.GONE
                // Drop labels of an earlier call so they are not shown twice
                if (view.findViewById<LinearLayout>(R.id.feelLabel).childCount != 0) {
                    view.findViewById<LinearLayout>(R.id.feelLabel).removeAllViews()
                }
                for (i in tags.indices) {
                    val pinWordTag =
                        LayoutInflater.from(context).inflate(
                            R.layout.layout_feel_label_item,
                            view.findViewById(R.id.feelLabel), false
                        ) as TextView
                    // Each entry is cast to DreamDetailTagBean, and an entry of another type would
                    // throw.
                    pinWordTag.text = (tags[i] as DreamDetailTagBean).tagName
                    pinWordTag.background =
                        VelsarenStore.createVibLabelBackground((tags[i] as DreamDetailTagBean).tagId)
                    view.findViewById<LinearLayout>(R.id.feelLabel)
                        .addView(pinWordTag)
                }
            } else {
                // Without tags, old labels are cleared and the add-feel group is shown again.
                if (view.findViewById<LinearLayout>(R.id.feelLabel).childCount != 0) view.findViewById<LinearLayout>(
                    R.id.feelLabel
                )
                    .removeAllViews()
                view.findViewById<Group>(R.id.addFeelGroup).visibility = View.VISIBLE
            }
        }
    }

    fun onError(error: String?) {
    }

    fun showLoadingView() {
        showLoading()
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun showQueryError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) ToastUtils.showShortText(msg)
    }

    override fun showError(error: String) {
        ToastUtils.showShortTextFormat(error)
    }

    override fun onLoadError(error: String) {
        ToastUtils.showShortTextFormat(error)
    }

    override fun onSaveError(msg: String?) {
        ToastUtils.showShortTextFormat(msg)
    }
    override fun onTagListError(msg: String?) {
        ToastUtils.showShortTextFormat(msg)
    }
    /**
     * Disposing here stops RxBus events from touching a view that no longer exists.
     */
    override fun onDestroyView() {
        detailUpdates?.dispose()
        detailUpdates = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver from onActivityCreated when the fragment is destroyed.
        context?.unregisterReceiver(receiver)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A bed time change re-marks the card that matches the stored dream id.
        if (key.equals(DreamAlarmKeys.KEY_BED_TIME)) {
            updateSendState(velsarenStore.getIntByKey(DeviceHelper.getInstance().subType))
        }
    }

    companion object Factory {
        private val TAG = VelsarenMainFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): VelsarenMainFragment {
            return VelsarenMainFragment()
        }
    }
}

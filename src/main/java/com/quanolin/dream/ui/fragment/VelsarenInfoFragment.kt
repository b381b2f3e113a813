/*
 * Shows the detail screen of one dream exploration: its name, difficulty, success rate and
 * estimated duration, a scrolling barrage of user comments, and the controls to start, configure
 * or close the exploration on a connected device. onCreate reads explorationInfo, successBean and
 * dreamId from the arguments set by newInstance. onActivityCreated then registers a broadcast
 * receiver, builds the view state in initView and wires the clicks in bindListeners. The screen
 * moves between three states: the open button, the spinning opening animation, and the saved bed
 * and wake-up times. While the animation runs, isOpening is set and back, sleep-habit and
 * message-board clicks are ignored. Comments arrive page by page into the comments list and are
 * fed to the DMTextureView, which asks for more through its reset callback.
 */
package com.quanolin.dream.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.transition.TransitionManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.v.magicmotion.R
import com.quanolin.bean.Constants
import com.quanolin.bindDevice.DeviceHelper
import com.quanolin.dream.bean.DreamCommentsBean
import com.quanolin.dream.bean.DreamCommentsBody
import com.quanolin.dream.bean.DreamDetailBean
import com.quanolin.dream.bean.DreamInfoBody
import com.quanolin.dream.bean.VelsarenAlarmData
import com.quanolin.dream.bean.VelsarenExplorationInfo
import com.quanolin.dream.bean.VelsarenSuccessBean
import com.quanolin.dream.widget.CommentInputDialog
import com.quanolin.manager.AccountManager
import com.quanolin.manager.DeviceController
import com.quanolin.mvp.presenter.DreamCommentPostPresenter
import com.quanolin.mvp.presenter.DreamCommentsPresenter
import com.quanolin.mvp.presenter.DreamDetailPresenter
import com.quanolin.utils.MainApplication
import com.quanolin.utils.DateUtils
import com.quanolin.utils.ScreenUtils
import com.quanolin.utils.ToastUtils
import com.quanolin.utils.UserPreferences
import com.quanolin.drkegel.utils.ViewClickThrottle
import com.quanolin.vtble.ToyDevice
import com.quanolin.widget.MaskableImageView
import com.xujiaji.dmlib2.entity.DmEntity
import com.xujiaji.dmlib2.widget.DMTextureView
import velsaren.DreamAlarmKeys
import velsaren.DreamAlarmManager
import contract.DreamCommentPostContract
import contract.DreamCommentsContract
import contract.DreamDetailContract
import ui.Callback
import java.util.Calendar
import kotlin.math.max

/**
 * 梦境详情界面
 */
class VelsarenInfoFragment :
    BaseFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener,
    DreamDetailContract.DreamDetailView,
    DreamCommentPostContract.DreamCommentPostView,
    DreamCommentsContract.DreamCommentsView {

    private var explorationInfo: VelsarenExplorationInfo? = null // 梦境详情
    private var successBean: VelsarenSuccessBean? = null // 兑换成功实体
    private var dreamId: Int = 0 // 梦境Id

    private var barrageView: CommentInputDialog? = null /*弹幕*/
    private var durationSeconds: Int = 0 // 梦境比较青睐的震动时长
    private var isOpening: Boolean = false // 是否正在开启中
    /**
     * Read once when the fragment is constructed, then reused for every comment request, every
     * comment post and the dream info body.
     */
    private var account = AccountManager.getInstance().currentAccount
    private var settings = DreamAlarmManager
    /**
     * Set from each comment page in showComments. The barrage reset callback reads it to choose
     * between replaying the stored comments and requesting another page.
     */
    private var hasMoreComments: Boolean = true
    /**
     * Page number of the last loaded comment page. It starts at FIRST_PAGE, then takes the page
     * number the server reports, and the reset callback asks for the page after it.
     */
    private var commentPage: Int = DreamAlarmKeys.FIRST_PAGE
    /**
     * Every comment received so far, from loaded pages and from the user's own successful posts.
     * It is kept so the barrage can be refilled when reset is called.
     */
    private var comments: MutableList<DreamCommentsBean.CommentsBean> = mutableListOf()
    /**
     * A single set reused by startOpeningAnimation and cancelled in onDestroy if it is still
     * running.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()
    private var dreamInfoPresenter: DreamDetailPresenter = DreamDetailPresenter(this)
    private val sendCommentPresenter = DreamCommentPostPresenter(this)
    private val commentListPresenter = DreamCommentsPresenter(this)
    /**
     * Usable content width in pixels: 88% of the screen width, rounded up. For a 1080 px screen
     * this is ceil(950.4) = 951.0. Both layout adjusters compare label widths against it.
     */
    private val contentWidth = Math.ceil(ScreenUtils.getScreenWidth() * 0.88)
    /**
     * 16 dp converted to pixels, used as the gap after the dream name in layoutStatusLabel.
     */
    private val marginPx: Float = ScreenUtils.dpToPx(16f)
    /**
     * Both managers are fetched lazily, on first use in onCloseClick.
     */
    private val deviceManager: DeviceHelper by lazy {
        DeviceHelper.getInstance()
    }
    private val velsarenManager: DeviceController by lazy {
        DeviceController.getInstance()
    }

    /**
     * Handles the four actions registered in onActivityCreated. Each branch switches the screen to
     * the open button, the success tip or the opening animation.
     */
    var alarmReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Constants.ACTION_VELSAREN_ALARM_CALLBACK.equals(action, ignoreCase = true)) {
                // The alarm result arrives as a JSON string under velsarenData and is parsed with
                // Gson into VelsarenAlarmData. An empty or missing extra is ignored.
                val data = intent.getStringExtra("velsarenData")
                if (!TextUtils.isEmpty(data)) {
                    val velsarenAlarmData = Gson().fromJson(data, VelsarenAlarmData::class.java)
                    if (velsarenAlarmData.isSetVelsaren) {
                        playOpenSuccess()
                    } else {
                        // 设置失败
                        showOpenVelsarenButton()
                        // On failure the open button comes back, and the server's message is shown
                        // on a second line under the generic failure text.
                        ToastUtils.showCenterText(getString(R.string.velsarenSetFail) + "\n" + velsarenAlarmData.message)
                    }
                }
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                // 校验起床时间
                if (settings.isWakeUpTimePassed) {
                    // The system sends ACTION_TIME_TICK once a minute, so this check runs at
                    // minute resolution. Once the wake-up time has passed, the saved times are
                    // hidden and the open button returns.
                    onVelsarenReset()
                }
            } else if (Constants.ACTION_VELSAREN_SET_UPDATE.equals(action, ignoreCase = true)) {
                // 控制端更新了梦境
                if (DeviceController.getInstance().isConnected) {
                    // The controller sends the new dream id in EXTRA_DATA, and a missing extra
                    // gives -1. The update is acted on only while the device is connected.
                    dreamId = intent.getIntExtra(Constants.EXTRA_DATA,-1)
                    startOpeningAnimation()
                }
            } else if(Constants.ACTION_VELSAREN_SET_STATUS.equals(action,ignoreCase = true)){
                // 控制端设置结果
                if(intent.getBooleanExtra(Constants.EXTRA_DATA,false)){
                    // EXTRA_DATA carries the result as a boolean. A missing extra counts as
                    // failure and restores the open button.
                    playOpenSuccess()
                }else{
                    showOpenVelsarenButton()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constants.ACTION_VELSAREN_SET_STATUS)
        intentFilter.addAction(Constants.ACTION_VELSAREN_ALARM_CALLBACK)
        intentFilter.addAction(Constants.ACTION_VELSAREN_SET_UPDATE)
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        // Registered here and unregistered in onDestroy. The filter adds the system minute tick to
        // the app's own three actions.
        registerBroadcastReceiver(alarmReceiver, intentFilter)
        // initView must run before bindListeners because it creates barrageView. bindListeners
        // attaches the send listener through a safe call, which would silently skip a null dialog.
        initView()
        bindListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化参数
        arguments?.let {
            // Both beans are read as Parcelables. If successBean is absent it stays null, and
            // initView then shows a 10% rate.
            explorationInfo = it.getParcelable(ARG_DREAM_INFO)
            successBean = it.getParcelable(ARG_DREAM_BEAN)
            // The !! throws if the arguments lack the exploration info or its dream id. The
            // arguments must therefore come from newInstance with a full VelsarenExplorationInfo.
            dreamId = explorationInfo?.dreamData?.dreamId!!
        }
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.fragment_velsaren_info, container, false)
    }

    /**
     * 设置顶部状态栏高度
     */
    override fun setStatusBarHeight(height: Int) {
        // Sets the height of the placeholder view at the top of the layout to the status bar
        // height passed in.
        requireView().findViewById<View>(R.id.velsarenStatusBar).layoutParams.height = height
    }


    override fun onDestroyView() {
        // Releases the barrage controller before the view goes away. The safe calls make this a
        // no-op when the view or controller is missing.
        view?.findViewById<DMTextureView?>(R.id.dmSurfaceView)?.controller?.release()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The barrage controller is released in onDestroyView, and is paused and resumed in onPause
        // and onResume.
        settings.unregisterOnSharedPreferenceChangeListener(this)
        // Pairs with the registration in onActivityCreated, just as the preference listener pairs
        // with bindListeners.
        context?.unregisterReceiver(alarmReceiver)
        if (animatorSet.isRunning){
            // Stops the endlessly repeating rotations so they do not keep running after the
            // fragment is destroyed.
            animatorSet.cancel()
        }
    }

    override fun onPause() {
        super.onPause()

        // Pauses barrage scrolling while the fragment is not in the foreground. onResume resumes
        // it.
        requireView().findViewById<DMTextureView>(R.id.dmSurfaceView).controller.pause()
    }


    override fun onResume() {
        super.onResume()
        view?.findViewById<DMTextureView?>(R.id.dmSurfaceView)?.controller?.resume()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Duration preferences are stored per dream under the prefix followed by the dream id, for
        // example the prefix plus 12 for dream 12. Only changes for the dream shown here refresh
        // the duration label.
        if (key == DreamAlarmKeys.KEY_VIB_DURATION_PREFIX + dreamId) {
            // 在设置时长时刷新时长显示
            refreshDuration()
        }

    }

    fun onRequestStart() {
    }

    fun onRequestFinish() {
    }

    fun onVelsarenReset() {
        // Called once the wake-up time has passed. The screen then returns to the open button.
        showOpenVelsarenButton()
    }

    override fun showError(error: String) {
        ToastUtils.showShortTextFormat(error)
    }

    fun onPostCommentError(error: String) {
        ToastUtils.showShortTextFormat(error)
    }

    /**
     * 开启动画
     */
    private fun startOpeningAnimation() {
        // The isOpening guard keeps repeated triggers from restarting the animation. It is cleared
        // only by showOpenVelsarenButton or refreshSleepTimes.
        if (!isOpening) {
            isOpening = true
            requireView().findViewById<AppCompatTextView>(R.id.tvOpeningTip).text =
                getString(R.string.velsarenSetTitle) + "\n" + getString(R.string.velsarenSetLoading)
            requireView().findViewById<TextView>(R.id.tvVelsarenStatus).visibility = View.GONE
            requireView().findViewById<View>(R.id.successTimeBox).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.openVelsaren).visibility = View.GONE
            requireView().findViewById<Group>(R.id.openAnimBox).visibility = View.VISIBLE

            // The large image turns from 360 to 0 degrees and the small one from 0 to 360, so the
            // two spin in opposite directions without end.
            val bigValAnim: ValueAnimator = ObjectAnimator.ofFloat(requireView().findViewById<AppCompatImageView>(R.id.ivBigOpen), "rotation", 360f, 0f).apply {
                repeatCount = ValueAnimator.INFINITE
            }
            val smallValAnim: ValueAnimator = ObjectAnimator.ofFloat(requireView().findViewById<AppCompatImageView>(R.id.ivSmallOpen), "rotation", 0f, 360f).apply {
                repeatCount = ValueAnimator.INFINITE
            }
            animatorSet.apply {
                interpolator = LinearInterpolator()
                // The set's duration and interpolator are applied to both child animators, so each
                // full turn takes 10 seconds at constant speed.
                duration = 10000
                animatorSet.playTogether(bigValAnim, smallValAnim)
            }
            animatorSet.start()
        }
    }

    private fun initView() {
        // In debug mode the title reads debug. Clicking the title turns the flag off again.
        if (settings.isDebugEnabled) {
            requireView().findViewById<TextView>(R.id.title).text = "debug"
        }
        explorationInfo?.let {
            // The text colour and background image come from resource ids carried in the
            // exploration info, so each dream can be styled differently.
            requireView().findViewById<TextView>(R.id.openVelsaren).setTextColor(resources.getColor(it.textColorRes))
            requireView().findViewById<AppCompatImageView>(R.id.ivVelsarenBg).setImageResource(it.bigBgRes)
            requireView().findViewById<TextView>(R.id.tvVelsarenName).text = it.dreamName
            requireView().findViewById<TextView>(R.id.tvVelsarenComplexity).text = it.dreamDifficult
        }

        // successRate is a fraction that is scaled to a whole percentage and truncated, so 0.856
        // gives 85. When successBean or its rate is null, the label shows 10.
        requireView().findViewById<TextView>(R.id.tvVelsarenSuccessRate).text = String.format(getString(R.string.velsarenSuccessRate), (successBean?.successRate?.times(100))?.toInt()
            ?: 10)
        refreshDuration()

        // 初始化弹幕
        barrageView = CommentInputDialog(context)
        // The saved times are shown only if three things hold: the wake-up time is still ahead, a
        // device is connected, and the dream id stored for this device's subType matches the one
        // on screen. Every other case, including another dream being active, shows the open
        // button.
        if (!settings.isWakeUpTimePassed && DeviceController.getInstance().isConnected) {
            val subType = DeviceHelper.getInstance().subType
            val dId = settings.getIntByKey(subType)
            if (dId == dreamId) {
                refreshSleepTimes()
            } else {
                showOpenVelsarenButton()
            }
        } else {
            showOpenVelsarenButton()
        }
        // 获取弹幕列表
        commentListPresenter.loadComments(dreamId.toString(), account.getUuuId(), commentPage)
        // 动态布局适配
        requireView().findViewById<ConstraintLayout>(R.id.velsarenInfoBox).post {
            adjustTitleLayout()
        }
    }

    private fun refreshDuration() {
        // calculateTotalTime combines the stored settings for this dream with the exploration
        // info. The label shows whole minutes by integer division, so 150 seconds shows 2.
        durationSeconds = settings.calculateTotalTime(dreamId, explorationInfo)
        val info = getString(R.string.velsarenDurationAbout)
        requireView().findViewById<TextView>(R.id.tvVelsarenDuration).text = String.format(info, durationSeconds / 60)
    }

    private fun bindListeners() {
        // Later changes to this dream's vibration duration preference update the label through
        // onSharedPreferenceChanged. The listener is removed in onDestroy.
        settings.registerOnSharedPreferenceChangeListener(this)
        ViewClickThrottle.setDefaultThrottledClick(requireView().findViewById<MaskableImageView>(R.id.back)) {
            onBackClick(it)
        }
        ViewClickThrottle.setDefaultThrottledClick(requireView().findViewById<TextView>(R.id.title)) {
            onTitleClick(it)
        }
        ViewClickThrottle.setDefaultThrottledClick(requireView().findViewById<AppCompatImageView>(R.id.ivSleepHabitSet)) {
            onSleepHabitClick(it)
        }
        ViewClickThrottle.setDefaultThrottledClick(requireView().findViewById<AppCompatImageView>(R.id.ivVelsarenMessageBoard)) {
            onMessageBoardClick(it)
        }
        ViewClickThrottle.setDefaultThrottledClick(requireView().findViewById<TextView>(R.id.openVelsaren)) {
            onOpenVelsarenClick(it)
        }
        ViewClickThrottle.setDefaultThrottledClick(requireView().findViewById<ImageView>(R.id.dreamGuideTip)) {
            onGuideTipClick(it)
        }

        ViewClickThrottle.setDefaultThrottledClick(requireView().findViewById<TextView>(R.id.closeDream)) {
            onCloseClick(it)
        }
        // The barrage view calls reset when it needs more items, and bind is left empty.
        requireView().findViewById<DMTextureView>(R.id.dmSurfaceView).setOnDMAddListener(object :
            Callback {

            override fun bind(dmEntity: DmEntity) {

            }

            // When hasMoreComments is true, every stored comment is fed to the barrage again. When
            // it is false, the page after commentPage is requested, and showComments adds that
            // page when it arrives.
            override fun reset() {
                if (hasMoreComments) {
                    for (comment in comments) {
                        val uri = comment.avatar
                        val msg = comment.comment
                        addBarrageItem(uri, msg)
                    }
                } else {
                    commentListPresenter.loadComments(dreamId.toString(), account.getUuuId(), commentPage + 1)
                }
            }
        })
        // Text entered in the dialog goes to sendComment, which ignores empty input.
        barrageView?.setOnSendCommentListener {
            sendComment(it)
        }
    }

    private fun onCloseClick(view: View) {
        // 关闭探索
        if (deviceManager.getVelsarenVersion() == ToyDevice.DreamVersion.VERSION_2.version) {
            // Devices reporting dream version 2 close the exploration directly through the
            // controller. For other versions only an explanatory dialog is shown.
            velsarenManager.closeVelsaren()
        } else {
            // The dialog cannot be cancelled by back or outside taps. Only its single button
            // dismisses it.
            AlertDialog.Builder(context)
                .setMessage(
                    R.string.dreamCloseExploreAlertContent
                )
                .setTitle(R.string.dreamCloseExploreBtnTitle)
                .setPositiveButton(R.string.i_know) { di: DialogInterface, i: Int -> di.dismiss() }
                .setCancelable(false)
                .create()
                .show()
        }
    }

    private fun onGuideTipClick(view: View) {
       dismissGuide(false)
    }

    private fun onOpenVelsarenClick(view: View) {
        if (DeviceController.getInstance().isConnected) {
            // Opening starts on the sleep-habit step with this exploration's info. Without a
            // connected device, only a toast is shown.
            navigator.showStep(
                SleepHabitSetFragment.newInstance(explorationInfo!!)
            )
        } else {
            ToastUtils.showShortRes(R.string.game_connect_device_tip)
        }
    }

    private fun onMessageBoardClick(view: View) {
        if (!isOpening) {
            // Opens the comment dialog only when no opening is running and the dialog is not
            // already on screen.
            if (barrageView != null && !barrageView!!.isShowing) {
                barrageView?.show()
            }
        }
    }

    private fun onSleepHabitClick(view: View) {
        if (DeviceController.getInstance().isConnected) {
            // Unlike the open button, this click also waits for any running opening to finish.
            if (!isOpening) {
                navigator.showStep(
                    SleepHabitSetFragment.newInstance(explorationInfo!!)
                )
            }
        } else {
            ToastUtils.showShortRes(R.string.game_connect_device_tip)
        }
    }

    private fun onTitleClick(view: View) {
        // Turns debug mode off and blanks the title text.
        settings.isDebugEnabled = false
        requireView().findViewById<TextView>(R.id.title).text = ""
    }

    private fun onBackClick(view: View) {
        // Back is swallowed during an opening, so the user stays on this screen until it succeeds
        // or fails.
        if (!isOpening) {
            navigator.goBack()
        }
    }

    /**
     * UI显示和位置适配
     */
    private fun adjustTitleLayout() {
        // Half the content width is the limit for the info labels. With contentWidth 951 it is
        // 475.5 px.
        val smallServiceWidth = contentWidth / 2
        val maxNameWidth = max(requireView().findViewById<TextView>(R.id.tvVelsarenDuration).width, requireView().findViewById<TextView>(R.id.tvVelsarenComplexity).width)
        val maxServiceWidth = max(
            maxNameWidth,
            requireView().findViewById<TextView>(R.id.tvVelsarenSuccessRate).width
        )
        // When the widest of the duration, complexity and success-rate labels exceeds that limit,
        // the sleep-habit and message-board icons are moved below velsarenInfoBox. Each is made
        // square at 11% of the parent width, and the second sits 15 dp to the right of the first
        // with the same top.
        if (maxServiceWidth > smallServiceWidth) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.mRootView))

            // Animates the constraint change that applyTo makes below.
            TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.mRootView))
            constraintSet.clear(com.vt.magicmotion.R.id.ivSleepHabitSet)
            constraintSet.clear(com.vt.magicmotion.R.id.ivVelsarenMessageBoard)
            constraintSet.constrainPercentWidth(com.vt.magicmotion.R.id.ivSleepHabitSet, 0.11f)
            constraintSet.constrainPercentWidth(com.vt.magicmotion.R.id.ivVelsarenMessageBoard, 0.11f)
            constraintSet.setDimensionRatio(com.vt.magicmotion.R.id.ivSleepHabitSet, "1:1")
            constraintSet.setDimensionRatio(com.vt.magicmotion.R.id.ivVelsarenMessageBoard, "1:1")
            // The side numbers are ConstraintSet constants: 3 is TOP, 4 is BOTTOM, 6 is START and
            // 7 is END.
            constraintSet.connect(com.vt.magicmotion.R.id.ivSleepHabitSet, 3, com.vt.magicmotion.R.id.velsarenInfoBox, 4, ScreenUtils.dp2px(context, 15f))
            constraintSet.connect(com.vt.magicmotion.R.id.ivSleepHabitSet, 6, R.id.guidelineStart, 6)
            constraintSet.connect(com.vt.magicmotion.R.id.ivVelsarenMessageBoard, 6, com.vt.magicmotion.R.id.ivSleepHabitSet, 7, ScreenUtils.dp2px(context, 15f))
            constraintSet.connect(com.vt.magicmotion.R.id.ivVelsarenMessageBoard, 3, com.vt.magicmotion.R.id.ivSleepHabitSet, 3)
            constraintSet.applyTo(requireView().findViewById(R.id.mRootView))
        }
    }

    private fun addBarrageItem(url: String, msg: String) {
        // Inflated with no parent. The view is handed as it is to the barrage controller.
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.layout_barrage_item, null)
        val holder = BarrageViewHolder(itemView)
        // headView is bound to tvBarrageMsg and receives the text. messageView is bound to
        // ivBarrageHead and receives the avatar.
        holder.headView.text = msg

        // Without an avatar URL the item is added at once, as text only.
        if (TextUtils.isEmpty(url)) {
            view?.findViewById<DMTextureView>(R.id.dmSurfaceView)?.controller?.add(itemView)
        } else {
            // The avatar URL is passed through toHttps and loaded with the application context.
            // The item joins the barrage only in onResourceReady, after the image arrives, and the
            // safe calls skip it once the fragment's view is gone.
            Glide.with(MainApplication.getContext()).load(UserPreferences.toHttps(url)).into(object :
                SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    holder.messageView.setImageDrawable(resource)
                    this@VelsarenInfoFragment.view?.findViewById<DMTextureView>(R.id.dmSurfaceView)?.controller?.add(itemView)
                }
            }
            )
        }
    }

    /**
     * 此方法主要用来适配TextView的位置
     */
    private fun scheduleStatusLayout() {
        // Posted so tvVelsarenName and tvVelsarenStatus have been measured before
        // layoutStatusLabel reads their widths.
        requireView().findViewById<TextView>(R.id.tvVelsarenName).post {
            layoutStatusLabel()
        }
    }

    // 使用 ConstraintSet 重设布局
    private fun layoutStatusLabel() {
        // The status fits in place only if the name width, its margin and the status width
        // together stay within contentWidth.
        val nameWidth = requireView().findViewById<TextView>(R.id.tvVelsarenName).width + marginPx
        val serviceWidth = nameWidth + requireView().findViewById<TextView>(R.id.tvVelsarenStatus).width
        val expectNameWidth = contentWidth - marginPx - requireView().findViewById<TextView>(R.id.tvVelsarenStatus).width
        // Worked example: contentWidth 951, marginPx 48, a name of 700 and a status of 300 give
        // serviceWidth 1048. That overflows, so the name is narrowed to 951 - 48 - 300 = 603 px.
        if (serviceWidth > contentWidth) {
            // 无法放下，将状态取出
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.mRootView))

            TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.mRootView))
            constraintSet.clear(com.vt.magicmotion.R.id.tvVelsarenStatus)
            // The status is pinned to the name's top and bottom and to guidelineEnd, keeping its
            // measured size, while the name gets exactly the remaining width.
            constraintSet.connect(com.vt.magicmotion.R.id.tvVelsarenStatus, 4, com.vt.magicmotion.R.id.tvVelsarenName, 4)
            constraintSet.connect(com.vt.magicmotion.R.id.tvVelsarenStatus, 3, com.vt.magicmotion.R.id.tvVelsarenName, 3)
            constraintSet.connect(com.vt.magicmotion.R.id.tvVelsarenStatus, 7, R.id.guidelineEnd, 7)
            constraintSet.constrainWidth(com.vt.magicmotion.R.id.tvVelsarenStatus, requireView().findViewById<TextView>(R.id.tvVelsarenStatus).width)
            constraintSet.constrainHeight(com.vt.magicmotion.R.id.tvVelsarenStatus, requireView().findViewById<TextView>(R.id.tvVelsarenStatus).height)
            constraintSet.constrainWidth(com.vt.magicmotion.R.id.tvVelsarenName, expectNameWidth.toInt())
            constraintSet.applyTo(requireView().findViewById(R.id.mRootView))
            requireView().findViewById<TextView>(R.id.tvVelsarenName).isSelected = true
        }
    }

    private fun sendComment(comment: String?) {
        if (!TextUtils.isEmpty(comment)) {
            // The body carries the dream id as a string, the dream version and the author's
            // avatar, nickname and uuid. A missing avatar is sent as an empty string.
            val commentsBody = DreamCommentsBody()
            commentsBody.setDrId(dreamId.toString())
            commentsBody.setVersion(DreamAlarmManager.getDreamVersion())
            commentsBody.setComment(comment)
            val icon = account.getAvatarUrl()
            commentsBody.setAvatar(if (TextUtils.isEmpty(icon)) "" else icon)
            commentsBody.setNick(account.getNickname())
            commentsBody.setUuid(account.getUuuId())
            // post to server.
            sendCommentPresenter.postComment(commentsBody)
        } else {
            // Empty or null input is logged and nothing is posted.
            Log.e(TAG, "comment is null")
        }
    }


    /**
     * After a successful post, the comment is only appended to the local list with its avatar and
     * text. It reaches the barrage the next time reset replays the stored comments.
     */
    override fun onCommentWritten(commentsBody: DreamCommentsBody) {
        val comment = DreamCommentsBean.CommentsBean()
        comment.setAvatar(commentsBody.getAvatar())
        comment.setComment(commentsBody.getComment())
        this.comments.add(comment)
        ToastUtils.showShortText(getString(R.string.dreamAddBarrageSuccessInfo))
    }

    fun onDreamDetailError(error: String) {
    }

    override fun showComments(dreamCommentsBean: DreamCommentsBean) {
        val listTemp = dreamCommentsBean.comments
        // The page is appended to everything already held, and commentPage takes the page number
        // from the response.
        comments.addAll(listTemp)
        commentPage = dreamCommentsBean.page
        val comments = dreamCommentsBean.comments
        // hasMoreComments is true whenever the returned count differs from pageSize. For example,
        // a count of 20 with a pageSize of 20 gives false.
        hasMoreComments = dreamCommentsBean.count != dreamCommentsBean.pageSize
        // Only the newly received comments are added to the barrage here.
        for (comment in comments) {
            val imgUri = comment.avatar
            val msg = comment.comment
            addBarrageItem(imgUri, msg)
        }
    }

    override fun showDetail(details: DreamDetailBean) {
    }

    private fun playOpenSuccess() {
        showOpenSuccessTip()
    }

    private fun showOpenSuccessTip() {
        requireView().findViewById<AppCompatTextView>(R.id.tvOpeningTip).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.openSuccessTip).visibility = View.VISIBLE
        // The success tip stays on screen for 3000 ms before onOpenSuccessTipTimeout runs.
        requireView().findViewById<LinearLayout>(R.id.openSuccessTip).postDelayed({
            onOpenSuccessTipTimeout()
        }, 3000)
    }

    /**
     * 开启成功提示显示 3 秒后调用
     */
    private fun onOpenSuccessTipTimeout() {
        // isVisible skips the delayed work if the fragment is no longer visible, because
        // requireView throws once the view is destroyed.
        if (isVisible) {
            requireView().findViewById<LinearLayout>(R.id.openSuccessTip).visibility = View.GONE
            requireView().findViewById<Group>(R.id.openAnimBox).visibility = View.GONE
            refreshSleepTimes()
        }
    }

    private fun refreshSleepTimes() {
        // Also schedules the name and status fit check, since the status label may become visible
        // below.
        isOpening = false
        scheduleStatusLayout()

        val bedTimeL = settings.bedTimeMillis
        val bedHour = settings.bedHour
        val bedMinute = settings.bedMinute
        val wakeUpTimeL = settings.wakeUpTimeMillis
        val wakeUpHour = settings.wakeUpHour
        val wakeUpMinute = settings.wakeUpMinute

        // Each calendar keeps the date from the stored millis but takes its hour and minute from
        // the separately stored fields.
        val bCal: Calendar = Calendar.getInstance()
        bCal.timeInMillis = bedTimeL
        bCal[Calendar.HOUR_OF_DAY] = bedHour
        bCal[Calendar.MINUTE] = bedMinute // 布睡时间

        val wkCal: Calendar = Calendar.getInstance()
        wkCal.timeInMillis = wakeUpTimeL
        wkCal[Calendar.HOUR_OF_DAY] = wakeUpHour
        wkCal[Calendar.MINUTE] = wakeUpMinute // 布起床时间

        // 判断闹钟时间是否合理，只需要比较起床时间
        val curCal: Calendar = Calendar.getInstance()
        // Only the wake-up time decides. For example, a wake-up of 07:30 on the following day,
        // checked at 23:00, is after the current time, so the saved times show.
        if (wkCal.after(curCal)) { // 设置的闹钟时间在当前时间之后，显示起床时间图标
            requireView().findViewById<View>(R.id.successTimeBox).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvVelsarenStatus).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.openVelsaren).visibility = View.GONE
            // For the day labels, the wake-up calendar uses today's date with the stored hour and
            // minute, while the bed calendar keeps its stored date.
            val wkCal1: Calendar = Calendar.getInstance()
            wkCal1[Calendar.HOUR_OF_DAY] = wakeUpHour
            wkCal1[Calendar.MINUTE] = wakeUpMinute
            DateUtils.setDayLabels(
                bCal,
                wkCal1,
                requireView().findViewById(R.id.tvBedTimeDay),
                requireView().findViewById(R.id.tvWakeUpDay)
            )
            val bedTime = DateUtils.formatTime(bedHour, bedMinute)
            requireView().findViewById<TextView>(R.id.tvBedTime).text = bedTime
            val wakeUpTime = DateUtils.formatTime(wakeUpHour, wakeUpMinute)
            requireView().findViewById<TextView>(R.id.tvWakeUp).text = wakeUpTime
        } else { // 设置闹钟或开启梦境
            requireView().findViewById<TextView>(R.id.openVelsaren).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.successTimeBox).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvVelsarenStatus).visibility = View.GONE
        }
    }

    /**
     * 更新网络梦境info
     */
    private fun uploadDreamInfo() {
        // Times are sent in whole seconds by integer division of the calendar millis by 1000, so
        // 90500 ms gives 90.
        val dreamInfoBody = DreamInfoBody()
        dreamInfoBody.setUuid(account.getUuuId())
        dreamInfoBody.setDreamId(dreamId)
        dreamInfoBody.setVersion(settings.getDreamVersion())
        dreamInfoBody.setWakeupTime(settings.wakeUpCalendar.timeInMillis / 1000)
        dreamInfoBody.setBedTime(settings.bedCalendar.timeInMillis / 1000)
        // 定义震动mode
        if (settings.getVibMode(dreamId) != -1) {
            dreamInfoBody.setCustomId(settings.getVibMode(dreamId).toString())
        }
        dreamInfoPresenter.updateDream(dreamInfoBody)
    }

    private fun showOpenVelsarenButton() {
        // Clears the opening flag and shows only the open button, hiding the animation group, the
        // status and the saved times.
        isOpening = false
        requireView().findViewById<TextView>(R.id.openVelsaren).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.openAnimBox).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvVelsarenStatus).visibility = View.GONE
        requireView().findViewById<View>(R.id.successTimeBox).visibility = View.GONE
    }

    /**
     * Holds the two child views of one barrage item, so addBarrageItem can fill the image later
     * from a Glide callback.
     */
    private class BarrageViewHolder(view: View) {

        var headView: TextView

        var messageView: ImageView

        init {
            headView = view.findViewById(R.id.tvBarrageMsg)
            messageView = view.findViewById(R.id.ivBarrageHead)
        }
    }

    private fun dismissGuide(show:Boolean) {
    }

    companion object {

        /**
         * The simple class name, used as the log tag.
         */
        private val TAG: String = VelsarenInfoFragment::class.java.getSimpleName()

        private const val ARG_DREAM_INFO = "dream_info"
        private const val ARG_DREAM_BEAN = "dream_bean"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param info 梦境详情实体
         * @param bean 探索成功实体
         * @return A new instance of fragment VelsarenInfoFragment.
         */
        @JvmStatic
        fun newInstance(info: VelsarenExplorationInfo, bean: VelsarenSuccessBean): VelsarenInfoFragment {
            // The two beans travel as Parcelables in the arguments bundle, and onCreate reads them
            // back under the same keys.
            val fragment = VelsarenInfoFragment()
            val args = Bundle()
            args.putParcelable(ARG_DREAM_INFO, info)
            args.putParcelable(ARG_DREAM_BEAN, bean)
            fragment.setArguments(args)
            return fragment
        }
    }
}

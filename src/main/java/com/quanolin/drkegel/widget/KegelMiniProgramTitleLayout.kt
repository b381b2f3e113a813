/*
 * A title bar that inflates its own layout and reads the background mode, color, title, right text
 * and back-icon flag from XML attributes. It also wires clicks for back, the left text, more and
 * close. It acts as its own LifecycleOwner so it can observe the BLE manager's connect and
 * disconnect LiveData and swap the device icon. That lifecycle follows window attach, detach and
 * visibility. Events are delivered only while the window is visible. Detaching destroys the
 * lifecycle, and re-attaching binds the observers again.
 */
package com.quanolin.drkegel.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.binding.TitleBarLayoutBinding as TitleLayoutBinding
import com.quanolin.drkegel.R
import com.quanolin.drkegel.ble.KegelBleManager
import com.quanolin.drkegel.ui.base.KegelMKBaseActivity
import com.quanolin.drkegel.utils.AppFlowUtils
import com.quanolin.drkegel.utils.AppManager
import com.quanolin.drkegel.utils.BleDeviceHelper
import com.quanolin.vtble.VTDevice
import me.yokeyword.fragmentation.SupportActivity

class KegelMiniProgramTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LifecycleOwner {

    companion object {
        /**
         * Values of the miniBackground attribute. Any value other than BACKGROUND_TRANSPARENT
         * produces the colored background.
         */
        const val BACKGROUND_TRANSPARENT = 0
        const val BACKGROUND_COLORED = 1
    }

    interface OnMoreClickListener {
        fun onMoreClick()
    }

    private lateinit var binding: TitleLayoutBinding
    /**
     * Starts in INITIALIZED. LiveData observers registered against it receive values only once it
     * reaches STARTED.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    private var onMoreClickListener: OnMoreClickListener? = null

    val containerView: View
        get() = binding.kegelContainer

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = TitleLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // The attribute defaults are the colored background, white for icon and text, no title,
        // and the back icon shown.
        val a = context.obtainStyledAttributes(attrs, R.styleable.KegelMiniProgramTitleLayout, defStyleAttr, 0)
        val background = a.getInt(R.styleable.KegelMiniProgramTitleLayout_miniBackground, BACKGROUND_COLORED)
        val mainColor = a.getColor(R.styleable.KegelMiniProgramTitleLayout_miniColor, Color.WHITE)
        val title = a.getString(R.styleable.KegelMiniProgramTitleLayout_miniTitle)
        val rightText = a.getString(R.styleable.KegelMiniProgramTitleLayout_miniRightTitle)
        val showBackIcon = a.getBoolean(R.styleable.KegelMiniProgramTitleLayout_miniShowBackIcon, true)
        a.recycle()

        // A TextView scrolls a marquee only while it is selected, so this keeps a long title
        // moving if the layout uses marquee ellipsizing.
        binding.title.isSelected = true

        if (background == BACKGROUND_TRANSPARENT) {
            binding.titleLayoutBox.setBackgroundColor(Color.TRANSPARENT)
        } else {
            binding.titleLayoutBox.setBackgroundColor(resources.getColor(R.color.kegel_titleBgColor))
        }

        binding.leftIcon.setColorFilter(mainColor)
        binding.title.text = title
        binding.title.setTextColor(mainColor)
        binding.leftIcon.visibility = if (showBackIcon) View.VISIBLE else View.GONE

        // The back icon and the left text are alternatives. When the icon is hidden, leftText
        // shows the miniRightTitle attribute and forwards clicks to the OnMoreClickListener.
        if (showBackIcon) {
            binding.leftIcon.setColorFilter(mainColor)
            binding.leftIcon.setOnClickListener { onBackClick(context, it) }
        } else {
            binding.leftText.text = rightText
            binding.leftText.setTextColor(mainColor)
            binding.leftText.setOnClickListener { onMoreClick(it) }
        }

        binding.kegelMore.setOnClickListener { onHomeClick(it) }
        binding.kegelClose.setOnClickListener { onFinishClick(it) }

        bindDeviceState()
    }

    /**
     * The view must be inflated with a SupportActivity context, otherwise this cast throws.
     */
    private fun onBackClick(context: Context, view: View) {
        (context as SupportActivity).j()
    }

    private fun onMoreClick(view: View) {
        onMoreClickListener?.onMoreClick()
    }

    /**
     * The current activity must be a KegelMKBaseActivity. BLE permissions are requested before the
     * click is handed to AppFlowUtils.
     */
    private fun onHomeClick(view: View) {
        val activity = AppManager.getInstance().currentActivity()
        (activity as KegelMKBaseActivity).requestBlePermissions()
        AppFlowUtils.handleTitleMoreClick()
    }

    private fun onFinishClick(view: View) {
        AppManager.getInstance().finishAllActivities()
    }

    /**
     * The icon is first set from the current connection state, because the LiveData observers only
     * deliver once the lifecycle is STARTED. For example, a connected device shows the connected
     * icon immediately on inflation.
     */
    private fun bindDeviceState() {
        setMoreIcon(
            if (KegelBleManager.getInstance().isConnected) {
                BleDeviceHelper.getConnectedIcon()
            } else {
                BleDeviceHelper.getDisconnectedIcon()
            }
        )
        val dataHolder = KegelBleManager.getInstance().dataHolder
        dataHolder.deviceConnected.observe(this, ::onDeviceConnected)

        dataHolder.deviceDisconnected.observe(this, ::onDeviceDisconnected)
    }

    private fun onDeviceConnected(device: VTDevice?) {
        setMoreIcon(BleDeviceHelper.getConnectedIcon())
    }

    private fun onDeviceDisconnected(device: VTDevice?) {
        setMoreIcon(BleDeviceHelper.getDisconnectedIcon())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching moves the registry to DESTROYED, which makes LiveData drop its observers. A
        // view that is re-attached therefore has to register them again.
        val wasDestroyed = lifecycleRegistry.currentState == Lifecycle.State.DESTROYED
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        if (wasDestroyed) {
            bindDeviceState()
        }
    }

    override fun onDetachedFromWindow() {
        // This is set before super runs, so observers are removed as the view leaves the window.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Visible moves the lifecycle through START then RESUME, and hidden reverses it through
        // PAUSE then STOP. When LiveData becomes active again it redelivers its latest value, so
        // the icon catches up with changes made while hidden.
        if (visibility == VISIBLE) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        } else {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

     /**
      * An icon set here is replaced by the next connect or disconnect event.
      */
     fun setMoreIcon(@DrawableRes icon: Int) {
        binding.ivKegelMore.setImageResource(icon)
    }

     fun setOnMoreClickListener(listener: OnMoreClickListener?) {
        onMoreClickListener = listener
    }

     /**
      * Writes to leftText, the same view that the miniRightTitle attribute fills.
      */
     fun setRightContent(text: String?) {
        binding.leftText.text = text
    }


     fun setSubTitle(text: String?) {
        binding.subTitle.text = text
    }

     fun setSubTitleVisible(visible: Boolean) {
        binding.subTitle.visibility = if (visible) View.VISIBLE else View.GONE
    }

     fun setTitle(text: String?) {
        binding.title.text = text
    }

     fun setRightContent(@StringRes resId: Int) {
        binding.leftText.text = resources.getString(resId)
    }

     fun setSubTitle(@StringRes resId: Int) {
        binding.subTitle.text = resources.getString(resId)
    }

     fun setTitle(@StringRes resId: Int) {
        binding.title.text = resources.getString(resId)
    }

}

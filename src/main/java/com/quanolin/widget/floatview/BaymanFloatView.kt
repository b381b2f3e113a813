/*
 * Floating button that opens a temperature dialog. A click hides the button and shows the dialog
 * on the top activity. When the dialog reports closing, the button reappears and setMode rebuilds
 * the dialog using the device's current mode. setMode must run before clicks do anything, because
 * a click returns early while no dialog exists. setTemperature likewise only reaches a dialog that
 * setMode has created.
 */
package com.quanolin.widget.floatview

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.v.magicmotion.R
import com.quanolin.fragment.TemperatureDialogFragment
import com.quanolin.manager.DeviceController
import com.quanolin.utils.ActivityStack
import com.quanolin.utils.OnCloseListener
import com.quanolin.utils.ScreenUtils

class BaymanFloatView(context: Context) : BaseFloatView(context), OnCloseListener, View.OnClickListener {
    private var fragment: TemperatureDialogFragment? = null

    override fun getLayoutRes(): Int {
        return R.layout.bayman_button_layout
    }

    override fun initViews(view: View?) {
        view?.apply {
            setOnClickListener(this@BaymanFloatView)
        }
        // The square root is sized to a fifth of the screen width, e.g. a 1080 px wide screen
        // gives 216 px.
        val width = (ScreenUtils.getScreenWidth() * 0.2).toInt()
        val layoutParams = findViewById<FrameLayout>(R.id.mFloatViewRoot).layoutParams
        layoutParams.height = width
        layoutParams.width = width
        findViewById<FrameLayout>(R.id.mFloatViewRoot).layoutParams = layoutParams
    }

    override fun dismissPopup() {
        fragment?.let {
            if (it.isVisible) {
                it.dismiss()
            }
        }
    }

    fun setMode(mode: Byte) {
        // Each call replaces the dialog, so text set on the previous dialog does not carry over.
        fragment = TemperatureDialogFragment()
        fragment!!.setCloseListener(this)
        if (mode == 0.toByte()) {
            findViewById<ImageView>(R.id.mModeView).setImageResource(R.mipmap.icon_bayman_0)
        } else {
            findViewById<ImageView>(R.id.mModeView).setImageResource(R.mipmap.icon_bayman_1)
        }
    }

    fun setTemperature(temperature: Int) {
        // The temperature is in tenths of a degree, so 253 is shown as "25.3℃".
        fragment?.setCurrentTemperatureText("${temperature / 10.0}℃")
    }

    override fun onClick(v: View?) {
        val dialog = fragment ?: return
        this.visibility = View.GONE
        dialog.show(ActivityStack.getInstance().getTopActivity().supportFragmentManager)
    }

    override fun onClose() {
        this.visibility = View.VISIBLE
        setMode(DeviceController.getInstance().smartKeyMode)
    }
}

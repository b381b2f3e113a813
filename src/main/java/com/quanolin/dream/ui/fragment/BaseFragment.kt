package com.quanolin.dream.ui.fragment

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.v.magicmotion.R
import com.quanolin.utils.ScreenUtils

/**
 * Base of the dream screens: subclasses give their content in createContentView and size their
 * status-bar spacer in setStatusBarHeight; they move between screens through the navigator that
 * holds them, and share one loading dialog.
 */
abstract class BaseFragment : Fragment() {
    private var loadingDialog: ProgressDialog? = null

    val navigator: WelcomeFragmentNavigator
        get() = parentFragment as WelcomeFragmentNavigator

    open fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return null
    }

    open fun setStatusBarHeight(height: Int) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarHeight(ScreenUtils.getStatusBarHeight())
    }

    /** Registers for broadcasts of this app and the system; the caller unregisters. */
    fun registerBroadcastReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(receiver, filter)
        }
    }

    open fun showLoading() {
        showLoadingMessage(getString(R.string.dream_loading))
    }

    fun showLoadingMessage(message: String) {
        val dialog = loadingDialog ?: ProgressDialog(requireContext()).also { loadingDialog = it }
        dialog.setMessage(message)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    open fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    open fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }
}

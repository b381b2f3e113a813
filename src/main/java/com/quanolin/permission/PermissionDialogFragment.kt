/*
 * Shows a transparent, full-screen, non-focusable overlay with a VTPermission's title and
 * description while RxPermissions asks the system for its permissions. The combined result goes to
 * the Callback. When a permission is denied and no rationale may be shown, an AlertDialog first
 * offers to open app settings. setPermission and setCallback must be called before the fragment is
 * shown, because the view and the request are built in onCreateView and cbp is lateinit.
 */
package com.quanolin.permission

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.v.magicmotion.R
import com.quanolin.utils.LogUtils
import com.quanolin.utils.ScreenUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PermissionDialogFragment : DialogFragment() {
    private val TAG = "PermissionDialog"

    private lateinit var cbp: Callback
    private var permission: VTPermission? = null

    fun setCallback(cbp: Callback): PermissionDialogFragment {
        this.cbp = cbp
        return this
    }

    fun setPermission(vtPermission: VTPermission): PermissionDialogFragment {
        this.permission = vtPermission
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature must run before content is added, which is why the window is configured
        // before the layout is inflated.
        dialog?.window?.run {
            //去除Dialog的标题
            requestFeature(Window.FEATURE_NO_TITLE)
            //设置Dialog为透明
            setBackgroundDrawableResource(android.R.color.transparent)
            //设置Dialog不获取焦点
            setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        val root = inflater.inflate(R.layout.dialog_permission, container, false)
        bindViews(root)
        // If permission or its ps array is null, no request is made and the overlay stays until
        // dismissed elsewhere.
        requestPermissions()
        return root
    }

    override fun onResume() {
        super.onResume()

        // Reapplies a full-screen, top-anchored size on every resume by writing the modified
        // attributes back to the window.
        dialog!!.window!!.attributes.run {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.gravity = Gravity.TOP
            dialog!!.window!!.attributes = this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindViews(root: View) {
        val tvTitle = root.findViewById<TextView>(R.id.title_tv)
        tvTitle.setText(permission?.title)
        val tvDesc = root.findViewById<TextView>(R.id.desc_tv)
        tvDesc.setText(permission?.desc)
    }

    /**
     * Lazy, so the RxPermissions instance is created from this fragment only when the first
     * request runs.
     */
    private val adapter by lazy { RxPermissions(this) }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        permission?.ps?.let {
            // requestEachCombined emits a single Permission covering all names: granted only if
            // every one is granted, and rationale true if any denied one may still be explained.
            adapter.requestEachCombined(*it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        if (result.granted || result.shouldShowRequestPermissionRationale) {
                            cbp.onResult(result)
                            dialog?.dismiss()
                        } else {
                            // Each exit (settings, cancel or back) dismisses the overlay and
                            // reports the same denied result; only the positive button also opens
                            // app settings.
                            AlertDialog.Builder(context)
                                .setMessage(permission?.reject_msg)
                                .setPositiveButton(R.string.toSetting) { di, i ->
                                    di.dismiss()
                                    dialog?.dismiss()
                                    cbp.onResult(result)
                                    ScreenUtils.openAppSettings()
                                }.setNegativeButton(R.string.game_cancel) { di, i ->
                                    di.dismiss()
                                    dialog?.dismiss()
                                    cbp.onResult(result)
                                }.setOnCancelListener {
                                    dialog?.dismiss()
                                    cbp.onResult(result)
                                    it?.dismiss()
                                }.show()
                        }
                    }) { t: Throwable ->
                    LogUtils.e("PermissionActivity", "error: ${t}")
                }
        }
    }

    interface Callback {
        fun onResult(result: Permission)
    }
}

/*
 * Confirms and carries out deletion of all of the user's data. The checkbox gates the delete
 * button, and tapping the button opens a ConfirmBottomDialog. Confirming checks the network and
 * calls presenter.deleteDream. The presenter answers through the DreamActionView callbacks:
 * loading start and end, then success or failure. On success, local permissions, gesture data and
 * session state are cleared, the registration screen opens, and the IM client logs out. The
 * presenter is set only in initData, and confirm dereferences it with !!, so initData must have
 * run before a confirm.
 */
package com.quanolin.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.v.magicmotion.R
import com.quanolin.database.DatabaseHelper
import com.quanolin.drkegel.utils.AppFlowUtils
import com.quanolin.manager.AccountManager
import com.quanolin.mvp.presenter.DreamActionPresenter
import com.quanolin.skin.SkinHelper
import com.quanolin.utils.ConfigStore
import com.quanolin.utils.DrawableUtils
import com.quanolin.utils.ScreenUtils
import com.quanolin.utils.ToastUtils
import com.quanolin.widget.MaskableImageView
import com.quanolin.widget.bottomdialog.ConfirmBottomDialog
import gesture.GestureDataManager
import io.rong.imkit.RongIM
import contract.DreamActionContract

class DeleteUserActivity : BaseActivity(), DreamActionContract.DreamActionView {

    private var presenter: DreamActionPresenter? = null
    private var bottomDialog: ConfirmBottomDialog? = null

    companion object Starter {
        fun start(context: Context) {
            val starter = Intent(context, DeleteUserActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onLoadingStart() {
        showLoading()
    }

    override fun onLoadingEnd() {
        dismissLoading()
    }

    override fun onDeleteSuccess() {
        // Both permission flags are stored as the string "false", not as a boolean.
        ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_SHARE, "false")
        ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_IM, "false")
        // Read before anything is cleared, because the same id keys the gesture data in both
        // GestureDataManager and the database.
        val uuuId = AccountManager.getInstance().currentAccount.uuuId

        GestureDataManager.getInstance().clearUserData(uuuId)
        // Resets the session state held by AppFlowUtils to 0 and replaces its token.
        AppFlowUtils.setSessionState(0)
        AppFlowUtils.setSessionToken("")
        DatabaseHelper.getInstance().removeAllGestureData(uuuId)

        // The registration screen is started before the IM logout and finish, so the user lands
        // there once this screen closes.
        RegisterActivity.startShowDialog(this, true)
        RongIM.getInstance().logout()
        finish()
    }

    override fun onDeleteFailed(msg: String?) {
        // On failure only the data-share flag is set back to "true", and the IM flag is left as it
        // is. The server message is then shown in a toast.
        ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_SHARE, "true")
        ToastUtils.showExceptionRes(R.string.acc_delete_failed, msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_delete_user
    }

    override fun initView(p0: Bundle?) {
        findViewById<View>(R.id.title_layout).findViewById<TextView>(R.id.title).text = getText(R.string.acc_delete_all_data)
        // Full primary colour when the box is checked, and half alpha otherwise. The checkbox
        // listener repeats the same computation.
        findViewById<TextView>(R.id.delete).background = DrawableUtils.createCornerDrawable(
            8, 0, 0, SkinHelper.applyAlpha(SkinHelper.getPrimaryColor(), if (findViewById<CheckBox>(R.id.checkbox).isChecked) 1f else 0.5f)
        )
        // The button starts enabled only if the checkbox is already checked when the view is
        // built.
        findViewById<TextView>(R.id.delete).isEnabled = findViewById<CheckBox>(R.id.checkbox).isChecked
    }

    override fun initAfterView() {
    }

    override fun initData() {
        presenter = DreamActionPresenter(this)
    }

    override fun initListener() {
        findViewById<MaskableImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.delete).setOnClickListener {
            showBottomDialog()
        }
        findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.delete).background = DrawableUtils.createCornerDrawable(
                8, 0, 0, SkinHelper.applyAlpha(SkinHelper.getPrimaryColor(), if (isChecked) 1f else 0.5f)
            )
            // Reads the checkbox itself, which gives the same value as the isChecked parameter.
            findViewById<TextView>(R.id.delete).isEnabled =
                findViewById<CheckBox>(R.id.checkbox).isChecked
        }
    }

    private fun showBottomDialog() {
        // The dialog is created once and reused, while the listener is set again on every show.
        if (null == bottomDialog) {
            bottomDialog = ConfirmBottomDialog(this)
        }
        bottomDialog?.setOnSelectClickListener(object : ConfirmBottomDialog.OnDialogActionListener {
            override fun onConfirm() {
                // When offline, no request is sent and only a toast appears.
                if (!ScreenUtils.isNetworkAvailable(this@DeleteUserActivity)) {
                    ToastUtils.postShowShortRes(R.string.mm_network_failed)
                } else {
                    presenter!!.deleteDream()
                }
            }

            override fun onCancel() {}
        })
        bottomDialog?.show()
    }
}

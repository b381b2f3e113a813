/*
 * Shows a centred dialog with a three-column grid of preset avatars and a header cell that opens a
 * camera or gallery chooser. A preset click or a returned photo updates selectedName and
 * selectedPath so that only one of them is set. Confirm dismisses the dialog and reports that pair
 * through the listener. The camera and gallery branches first check permissions and ask through
 * PermissionDialogFragment when any are missing. Each then launches a picker whose result comes
 * back through resultLauncher and is applied on the UI thread.
 */
package com.quanolin.avatar

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.DialogChooseAvatarBinding
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.thread.PictureThreadUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.v.magicmotion.R
import com.quanolin.constant.hasAllPermissions
import com.quanolin.constant.setupRecyclerView
import com.quanolin.permission.PermissionDialogFragment
import com.quanolin.permission.PermissionGroups
import com.quanolin.permission.VTPermission
import com.quanolin.pictureselecter.PictureSelectorHelper
import com.quanolin.utils.LogUtils
import com.quanolin.utils.ScreenUtils
import com.quanolin.utils.ToastUtils
import com.quanolin.drkegel.utils.ViewClickThrottle
import com.quanolin.widget.dialogfragment.BaseBottomSheetDialog

//选择头像的对话框
class AvatarChooseDialog : BaseBottomSheetDialog() {
    /**
     * Assigned in onInitView, so it is null before the view is built and the `?.` calls do nothing
     * until then.
     */
    private var adapter: AvatarAdapter? = null

    /**
     * Read only once, in onInitView, so it must be set before the view is initialised to take
     * effect.
     */
    private var title: String? = null


    /**
     * Returns this so setters can be chained, e.g.
     * AvatarChooseDialog().setTitle(t).setListener(l).
     */
    fun setTitle(title:String?):AvatarChooseDialog{
        this.title = title
        return this
    }

    override fun getGravity(): Int
        = Gravity.CENTER

    override fun isCanceledOnTouchOutside(): Boolean
        =false

    /**
     * 55% of the screen height, e.g. 2000 px gives 1100.
     */
    override fun getHeight(): Int
        = (ScreenUtils.getScreenHeight() * 0.55f).toInt()

    override fun getLayoutRes(): Int
        = R.layout.dialog_choose_avatar

    /**
     * 78% of the screen width, e.g. 1080 px gives 842 after truncation.
     */
    override fun getWidth(): Int
        = (ScreenUtils.getScreenWidth() * 0.78f).toInt()

    // 用于将选中的头像名字和图片路径传递给调用者
    interface OnAvatarChosenListener {
        /**
         * 当用户点击预设头像时触发。
         * @param avatarName 被选中的头像名字，如果选择的是拍照/相册，则为空字符串。
         * @param imagePath 通过相机或相册选择的图片路径，如果选择的是预设头像，则为空字符串。
         */
        fun onAvatarSelected(avatarName: String?, imagePath: String?)

        /**
         * 当用户点击确认按钮时触发，参数同上。
         */
        fun onAvatarConfirmed(avatarName: String?, imagePath: String?)
    }

    /**
     * Read at each pick and on confirm, so it can be set any time before those happen.
     */
    private var listener: OnAvatarChosenListener? = null

    fun setListener(listener: OnAvatarChosenListener?):AvatarChooseDialog{
        this.listener = listener
        return this
    }

    // 记录当前选中的名字和路径，以供确认按钮使用。
    private var selectedName:String = ""
    /**
     * Both stay empty strings if the user confirms without picking anything.
     */
    private var selectedPath:String = ""



    override fun onInitView(view: View) {
        val bind = DialogChooseAvatarBinding.bind(view)
        title?.let { bind.tvTitle.setText(it) }

        // One unselected item per catalog name, kept in catalog order.
        val items = ArrayList<AvatarItem>()

        val allAvatars = AvatarCatalog.ALL_AVATARS
        for (avatarName in allAvatars) {
            items.add(AvatarItem(avatarName, false))
        }

        adapter = AvatarAdapter(items)
        val layoutManager = GridLayoutManager(context, 3)
        // The `!!` cannot fail because adapter was assigned on the line above.
        bind.rvAvatar.setupRecyclerView(layoutManager, adapter!!)

        adapter?.onItemClickListener = object : AvatarAdapter.OnItemClickListener {
            override fun onItemClick(bean: AvatarItem, positionNoHeader: Int) {
                adapter?.let { adapter ->
                    val list = adapter.data ?: return@let
                    // Every item is rewritten and refreshed, so only the clicked index ends up
                    // selected. positionNoHeader indexes data directly, without the header.
                    for ((i, item) in list.withIndex()) {
                        item.selected = (positionNoHeader == i)
                        // 第 0 项是头部，所以位置要加 1
                        adapter.notifyItemChanged(i + 1, true)
                    }
                }

                // Clears the adapter's image path to match selectedPath, which is reset below.
                adapter?.setImagePath("")

                selectedPath = ""
                // The item's url field is what gets reported as the avatar name.
                selectedName = bean.url

                // Only preset clicks fire onAvatarSelected, because applySelectedPath does not
                // call the listener.
                listener?.onAvatarSelected(selectedName, selectedPath)
            }

            override fun onHeaderClick() {
                showSourceChooser()
            }
        }

        ViewClickThrottle.setDefaultThrottledClick(bind.sure){
            onConfirmClick(it)
        }

        ViewClickThrottle.setDefaultThrottledClick(bind.cancel){
            onCancelClick(it)
        }
    }

    /**
     * Dismisses first, then reports the values currently held in the selection fields.
     */
    private fun onConfirmClick(v: View){
        dismiss()
        listener?.onAvatarConfirmed(selectedName, selectedPath)
    }


    private fun onCancelClick(v: View){
        dismiss()
    }



    /**
     * Built on first use rather than when the fragment is constructed.
     */
    private val permissionHelper: RxPermissions by lazy{
        RxPermissions(this)
    }

    /**
     * Returns without showing anything when the fragment has no context. Index 0 is camera and 1
     * is gallery, which onSourceChosen relies on.
     */
    private fun showSourceChooser() {
        val ctx = context ?: return
        val items = arrayOf<CharSequence>(
            getString(R.string.feedback_from_camera),
            getString(R.string.feedback_from_gallery)
        )
        AlertDialog.Builder(ctx)
            .setItems(items) { dialog: DialogInterface, which: Int -> onSourceChosen(dialog, which) }
            .setNegativeButton(R.string.game_cancel) { dialog: DialogInterface, which: Int -> onSourceCancelled(dialog, which) }
            .show()
    }

    /**
     * which == 0 takes the camera branch, and any other index falls through to the gallery branch.
     */
    private fun onSourceChosen(dialog: DialogInterface, which: Int) {
        if (which == 0) {
            val cameraPermissions :Array<String> = PermissionGroups.cameraPermissions
            // Launches at once when every camera permission is already held. Otherwise the
            // permission dialog asks and calls back with the result.
            if (permissionHelper.hasAllPermissions(cameraPermissions)) {
                launchPictureSelector()
            } else {
                val permissionDialog = PermissionDialogFragment()
                permissionDialog.setPermission(
                    VTPermission(
                        getString(R.string.ps_title_pic),
                        getString(R.string.ps_desc_pic),
                        getString(R.string.ps_reject_pic),
                        cameraPermissions,
                    )
                ).setCallback(object :PermissionDialogFragment.Callback{
                    override fun onResult(p: Permission) {
                        if(p.granted){
                            launchPictureSelector()
                        } else {

                            ToastUtils.postShowShortRes(R.string.feedback_camera_auth)
                        }
                    }

                }).show(childFragmentManager,fragmentTag)
            }
            // Keeps the camera branch from continuing into the gallery logic below.
            return
        }

        // 2. ------以下是从相册选择的逻辑----
        val storagePermissions :Array<String> = PermissionGroups.storagePermissions
        // Under scoped storage the storage permission check is skipped and the system gallery
        // opens directly.
        if (ScreenUtils.isScopedStorage() || permissionHelper.hasAllPermissions(storagePermissions)
        ) {
            launchSystemGallery()
        } else {
            //通过对话框申请权限
            val permissionDialog = PermissionDialogFragment()
            permissionDialog.setPermission(
                VTPermission(
                    getString(R.string.ps_title_sd),
                    getString(R.string.ps_desc_pic),
                    getString(R.string.ps_reject_sd),
                    storagePermissions,
                )
            ).setCallback(object :PermissionDialogFragment.Callback{
                override fun onResult(p: Permission) {
                    if(p.granted){
                        launchSystemGallery()
                    } else {
                        // A denial only shows a toast and leaves the current selection unchanged.
                        ToastUtils.postShowShortRes(R.string.ps_reject_sd)
                    }
                }

            }).show(childFragmentManager,fragmentTag)
        }
    }


    /**
     * Does nothing, so cancelling just closes the chooser and keeps the earlier selection.
     */
    private fun onSourceCancelled(dialog: DialogInterface, which: Int) {
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    // --- 图片选择相关的辅助方法 ---

    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        this.onActivityResult(result)
    }

    /**
     * Both the camera and the gallery launches deliver their results here. Handling is posted to
     * the UI thread because it updates the adapter.
     */
    private fun onActivityResult(result: ActivityResult?) {
        val medias = PictureSelector.obtainSelectorList(result?.data)
        PictureThreadUtils.runOnUiThread(Runnable {
            this.handleSelectedMedia(
                medias
            )
        })
    }

    /**
     * Only the first returned item is used. A null or empty list, or an empty path, leaves the
     * selection as it was.
     */
    private fun handleSelectedMedia(medias: ArrayList<LocalMedia>?) {
        if (medias != null && !medias.isEmpty()) {
            val photoPath = medias[0].getAvailablePath()
            if (!TextUtils.isEmpty(photoPath)) {
                applySelectedPath(photoPath)
            } else {
                LogUtils.debug("TAG", "photoPath is null ")
            }
        }
    }

    private fun launchPictureSelector() {
        PictureSelectorHelper.getInstance().createSelector(context, true, null)
            .forResultActivity(this.resultLauncher)
    }

    private fun launchSystemGallery() {
        PictureSelectorHelper.getInstance().createSystemSelector(this).forSystemResultActivity(this.resultLauncher)
    }

    /**
     * A photo clears the preset name and deselects every preset before passing the path to the
     * adapter. Unlike a preset click, it does not notify the listener.
     */
    private fun applySelectedPath(photoPath: String) {
        selectedPath = photoPath
        selectedName = ""

        adapter?.let { adapter ->
            for ((i, item) in adapter.data.withIndex()) {
                item.selected = false
                adapter.notifyItemChanged(i + 1, true)
            }
            adapter.setImagePath(photoPath)
        }

    }


}

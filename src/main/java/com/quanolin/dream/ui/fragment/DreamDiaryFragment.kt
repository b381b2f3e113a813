/*
 * Shows a paged list of dream records under a header row and lets the user attach feeling tags to
 * one record through a dialog. initView builds the adapter and asks the presenter for the page
 * held in currentPage, and onQueryLoaded then replaces or appends rows and sets the load-more
 * footer through updateLoadState. A click on a row's add-feel view stores selectedPosition and
 * either opens the tag dialog or first fetches the tags, whose callback opens it. The dialog's
 * choice goes to presenter.saveTags, and onTagsSaved writes the saved tags into the row at
 * selectedPosition and redraws it, so that index must not change between the click and the save
 * callback.
 */
package com.quanolin.dream.ui.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.v.magicmotion.R
import com.quanolin.dream.bean.DreamDetailTagBean
import com.quanolin.dream.bean.DreamListTagBean
import com.quanolin.dream.bean.DreamQueryBean
import com.quanolin.dream.bean.DreamTagBean
import com.quanolin.dream.bean.DreamTagBody
import com.quanolin.dream.ui.adapter.DreamDiaryAdapter
import com.quanolin.dream.widget.DreamFeelTagDialog
import com.quanolin.manager.AccountManager
import com.quanolin.mvp.presenter.DreamTagPresenter
import com.quanolin.rx.RxBus
import com.quanolin.utils.DeviceLocale
import com.quanolin.utils.ToastUtils
import com.quanolin.drkegel.utils.ViewClickThrottle
import velsaren.DreamAlarmKeys
import com.quanolin.dream.ui.fragment.DreamDetailUpdateEvent
import contract.DreamDiaryContract
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class DreamDiaryFragment : BaseFragment(), DreamDiaryContract.DiaryView {
    /**
     * These views are looked up on every access through requireView, so using them before the view
     * exists or after it is destroyed throws.
     */
    private val rvDiary get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvDiary)
    private val back get() = requireView().findViewById<View>(R.id.back)
    private val velsarenStatusBar get() = requireView().findViewById<View>(R.id.velsarenStatusBar)
    companion object {
        @JvmStatic
        fun newInstance(): DreamDiaryFragment {
            return DreamDiaryFragment()
        }
    }

    private var diaryAdapter: DreamDiaryAdapter? = null
    /**
     * A single dialog is reused for every row; showTagDialog checks isShowing2 before showing it
     * again.
     */
    private val tagDialog = DreamFeelTagDialog()
    /**
     * Stays null until the first tag list arrives, and the row click uses that null to decide
     * whether to fetch.
     */
    private var dreamTags: MutableList<DreamTagBean>? = null
    private val presenter = DreamTagPresenter(this)
    /**
     * Starts at DreamAlarmKeys.DEFAULT_DREAM_MODE and is replaced by the page number of each
     * response in onQueryLoaded.
     */
    private var currentPage = DreamAlarmKeys.DEFAULT_DREAM_MODE
    /**
     * Index into the adapter data, not counting the header row.
     */
    private var selectedPosition = 0
    /**
     * Read once when the fragment object is built, so a later account change is not seen by this
     * instance.
     */
    private val userUuid = AccountManager.getInstance().currentAccount.uuuId



    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {

        return inflater?.inflate(R.layout.fragment_velsaren_diary, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView must run first, because bindListeners uses diaryAdapter with !! and would throw
        // while it is null.
        initView()
        bindListeners()
    }

    private fun bindListeners() {
        ViewClickThrottle.setDefaultThrottledClick(back) {
            navigator.goBack()
        }

        // Load-more asks for the page after the last one received, as set in onQueryLoaded.
        diaryAdapter?.loadMoreModule?.setOnLoadMoreListener {
            presenter.deleteTag(userUuid, currentPage + 1)

        }
        diaryAdapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id == com.vt.magicmotion.R.id.tvAddFeel) {
                selectedPosition = position
                // Tags are fetched only on the first click. onTagListLoaded then opens the dialog
                // itself, so later clicks open it straight away.
                if (dreamTags != null) {
                    showTagDialog()
                } else {
                    presenter.updateTag(userUuid, DeviceLocale.getLanguage())

                }

            }
        }


        tagDialog.setOnSelectClickListener(object : DreamFeelTagDialog.OnTagSelectListener {
            override fun onTagsSelected(tagArray: SparseArray<DreamTagBean>) {
                // Collects the chosen tag ids in the SparseArray's key order for the request body.
                val tags = ArrayList<Int>()
                for (i in 0 until tagArray.size()) {
                    tags.add(tagArray.valueAt(i).tagId)
                }
                val tagBody = DreamTagBody().apply {
                    // This stays null only when the adapter or its data is null; an index past the
                    // end of the list throws instead.
                    dream_id = diaryAdapter?.data?.get(selectedPosition)?.id
                    uuid = AccountManager.getInstance().currentAccount.uuuId
                    this.tags = tags
                }
                // A clone is passed, so later changes to the dialog's array do not alter the set
                // given to the presenter.
                presenter.saveTags(tagBody, tagArray.clone())
            }

            override fun onCancel() {}
        })

    }

    private fun initView() {
        rvDiary.isNestedScrollingEnabled = false

        rvDiary.setLayoutManager(LinearLayoutManager(context))
        diaryAdapter = DreamDiaryAdapter()
        // The header takes adapter position 0, which is why onTagsSaved adds 1 when it redraws a
        // row.
        diaryAdapter?.setHeaderView(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_velsaren_diary_head, rvDiary.parent as ViewGroup, false),
            0,
            1
        )
        diaryAdapter?.isUseEmpty = true
        rvDiary.adapter = diaryAdapter
        // The first request sends currentPage unchanged, while load-more sends currentPage + 1.
        presenter.deleteTag(userUuid, currentPage)
        OverScrollDecoratorHelper.setUpOverScroll(rvDiary, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }


    private fun updateLoadState(errOccur: Boolean, loadEnd: Boolean) {
        diaryAdapter!!.apply {
            isUseEmpty = true
            // Load-more is switched back on with every result, including a failed one.
            loadMoreModule.isEnableLoadMore = true
            // The error check comes first, so showQueryError's (true, true) takes the error branch
            // and not the end branch.
            when {
                errOccur -> loadMoreModule.loadMoreFail()
                loadEnd -> loadMoreModule.loadMoreEnd()
                else -> loadMoreModule.loadMoreComplete()
            }
        }
    }

    private fun showTagDialog() {
        // A click that comes while the dialog is already up leaves it as it is.
        if (!tagDialog.isShowing2) {
            tagDialog.setTags(dreamTags!!)
            tagDialog.show(activity?.supportFragmentManager)
        }
    }


    override fun onSaveError(errMsg: String?) {
        ToastUtils.showShortTextFormat(errMsg)

    }

    fun showProgress() {
        showLoading()
    }

    override fun dismissLoading() {
        hideLoading()
    }

    override fun showQueryError(msg: String?) {
        updateLoadState(true, true)
        ToastUtils.showShortTextFormat(msg)
    }

    override fun onQueryLoaded(dreamQueryBean: DreamQueryBean?) {


        dreamQueryBean?.let {
            val list = dreamQueryBean.records
            // The page number from the response becomes the base for the next load-more request.
            currentPage = it.page

            // Page 1 replaces every row; any other page is appended after the rows already shown.
            if (currentPage == 1) {
                diaryAdapter?.setNewInstance(list)
            } else {
                diaryAdapter?.addData(list)
            }
            // A short page ends paging. With pageSize 10, seven records give loadEnd true and
            // loadMoreEnd. Exactly ten records give loadMoreComplete, so one more page can be
            // requested.
            updateLoadState(false, list.size != dreamQueryBean.pageSize)
        }

    }

    override fun onTagListLoaded(tagBean: DreamListTagBean) {
        // A missing tag list becomes an empty one, and an add-new entry with id -1 is always put
        // last, so the dialog has at least one item. This runs only on the first fetch, so the
        // entry is added once.
        dreamTags = tagBean.tags ?: ArrayList()
        dreamTags?.add(DreamTagBean(-1, getString(R.string.velsarenAddNewFeelTag), -1))
        showTagDialog()

    }


    override fun onTagsSaved(tagsSaved: SparseArray<DreamTagBean>) {
        val dreamDetailBean = diaryAdapter?.data?.get(selectedPosition)
        val tags = ArrayList<DreamDetailTagBean>()

        // Each saved tag becomes a detail tag with id -1, carrying the tag's id and name.
        for (index in 0 until tagsSaved.size()) {
            val tag = tagsSaved.valueAt(index)
            tags.add(
                DreamDetailTagBean(
                    -1,
                    tag.tagId,
                    tag.tagName
                )
            )
        }
        if (dreamDetailBean != null) {
            // The row object is changed in place; the set call then stores that same object back
            // at its index.
            dreamDetailBean.tags = tags
            diaryAdapter?.data?.set(selectedPosition, dreamDetailBean)
        }
        // +1 skips the header view
        diaryAdapter?.notifyItemChanged(selectedPosition + 1)
        // Only an edit to the first record is posted on RxBus.
        if (selectedPosition == 0) {
            RxBus.getInstance().post(DreamDetailUpdateEvent(dreamDetailBean!!, false))
        }
        // The dialog is closed only here; onSaveError just shows a toast and leaves it open.
        tagDialog.dismiss()
    }

    override fun onTagListError(msg: String?) {
        ToastUtils.showShortTextFormat(msg)
    }

    override fun setStatusBarHeight(statusBarHeight: Int) {
        velsarenStatusBar.layoutParams.height = statusBarHeight
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

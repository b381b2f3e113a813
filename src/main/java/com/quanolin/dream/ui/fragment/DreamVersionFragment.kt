/*
 * Shows the versions of one dream in a horizontally paged header, with the comments on the
 * selected version in a list below it, and lets the user like either kind of item and post
 * comments. After the view exists, onActivityCreated wires the list and header in order and sends
 * the first request. The presenters then answer through the view-contract callbacks, which replace
 * the version data or add pages of comments. versionPosition, currentVersion and nextCommentPage
 * are shared by the pager listener, the load-more listener and those callbacks, and they choose
 * which version and page each later request targets.
 */
package com.quanolin.dream.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.v.magicmotion.R
import com.quanolin.database.table.Account
import com.quanolin.dream.bean.DreamCommentsBean
import com.quanolin.dream.bean.DreamCommentsBody
import com.quanolin.dream.bean.DreamVersionBean
import com.quanolin.dream.ui.adapter.DreamCommentsAdapter
import com.quanolin.dream.ui.adapter.DreamVersionPagerAdapter
import com.quanolin.dream.widget.EditCommentDialog
import com.quanolin.manager.AccountManager
import com.quanolin.mvp.presenter.DreamManagePresenter
import com.quanolin.mvp.presenter.DreamVersionPresenter
import com.quanolin.utils.ScreenUtils
import com.quanolin.utils.ToastUtils
import com.quanolin.drkegel.utils.ViewClickThrottle
import com.quanolin.widget.dialog.SimpleDialog
import velsaren.DreamAlarmKeys
import contract.CommentContract
import contract.VersionContract
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class DreamVersionFragment : BaseFragment(),
    VersionContract.DreamVersionView,
    CommentContract.DreamCommentView {
    /**
     * Each of these getters runs findViewById on requireView() every time it is read, so it only
     * works while the fragment's view exists.
     */
    private val mRvComment get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRvComment)
    private val mEtComment get() = requireView().findViewById<android.widget.EditText>(R.id.mEtComment)
    private val mIvSend get() = requireView().findViewById<android.widget.ImageView>(R.id.mIvSend)
    private val back get() = requireView().findViewById<View>(R.id.back)
    private val velsarenStatusBar get() = requireView().findViewById<View>(R.id.velsarenStatusBar)

    private var versionViewPager: ViewPager? = null

    private var commentsAdapter: DreamCommentsAdapter? = null

    private val versionPresenter = DreamVersionPresenter(this)
    private val managePresenter = DreamManagePresenter(this)

    private var versions: MutableList<DreamVersionBean>? = null
    private var comments: MutableList<DreamCommentsBean.CommentsBean>? = null

    private var versionPosition = 0
    private var commentPosition = 0

    private var currentVersion: DreamVersionBean? = null

    /**
     * The account and its id are read once, when the fragment object is constructed, and every
     * later request reuses them.
     */
    private val account: Account? = AccountManager.getInstance().currentAccount
    private val accountNetUUid = account?.uuuId
    private val dreamMode = DreamAlarmKeys.DEFAULT_DREAM_MODE
    /**
     * The first page is requested with dreamMode, so load-more starts one past it. If dreamMode is
     * d, the first scroll to the end asks for d+1, then d+2, and so on.
     */
    private var nextCommentPage = dreamMode + 1

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.fragment_velsaren_version, container, false)
    }

    override fun setStatusBarHeight(height: Int) {
        val params = velsarenStatusBar.layoutParams
        params.height = height
    }

    /**
     * The order matters. initView must create commentsAdapter and the header before the request
     * and the listeners that reach them through it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        loadComments()
        addLister()
        initEvent()
        initClick()
    }

    private fun initView() {
        mRvComment.isNestedScrollingEnabled = false
        mRvComment.layoutManager = LinearLayoutManager(activity)
        commentsAdapter =
            DreamCommentsAdapter(R.layout.item_dream_laboratory_comment)
        val headView = LayoutInflater.from(context).inflate(
            R.layout.layout_velsaren_version_head,
            mRvComment.parent as ViewGroup,
            false
        )
        commentsAdapter?.setHeaderView(headView, 0, LinearLayout.VERTICAL)
        versionViewPager = headView.findViewById(R.id.versionViewPager)
        val versionBox = headView.findViewById<ConstraintLayout>(R.id.versionBox)
        val constraintSet = ConstraintSet()
        // The constraints are cloned from versionBox and then reapplied with the ViewPager's end
        // margin set to 10% of the screen width. For example, a 1080 px wide screen gives a 108 px
        // end margin.
        constraintSet.clone(versionBox)
        TransitionManager.beginDelayedTransition(versionBox)
        constraintSet.setMargin(
            R.id.versionViewPager,
            ConstraintSet.END,
            (ScreenUtils.getScreenWidth() * 0.1).toInt()
        )
        constraintSet.applyTo(versionBox)
        OverScrollDecoratorHelper.setUpOverScroll(versionViewPager)
        val emptyView = LayoutInflater.from(activity).inflate(
            R.layout.layout_empty_comment,
            mRvComment.parent as ViewGroup,
            false
        )
        commentsAdapter?.setEmptyView(emptyView)
        commentsAdapter?.isUseEmpty = true
        // headerWithEmptyEnable keeps the version header visible when there are no comments, with
        // the empty view shown under it.
        commentsAdapter?.headerWithEmptyEnable = true
        mRvComment.adapter = commentsAdapter
        OverScrollDecoratorHelper.setUpOverScroll(mRvComment, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        // The field cannot take focus, so tapping it opens EditCommentDialog instead of bringing
        // up typing inline (see initClick).
        mEtComment.isFocusable = false
        mEtComment.setSingleLine()
    }

    private fun refreshVersion() {
        versionPresenter.loadVersion(currentVersion?.vId, accountNetUUid, dreamMode)
    }

    /**
     * This needs versions to be assigned already. It builds a new adapter each time, and the
     * ViewPager restores the saved versionPosition.
     */
    private fun setupVersionPager() {
        val versionPagerAdapter = activity?.let {
            DreamVersionPagerAdapter(
                it,
                versions!!
            )
        }
        versionViewPager?.adapter = versionPagerAdapter
        versionViewPager?.currentItem = versionPosition
        versionViewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Changing page makes that version the target of every later request, and it
                // reloads that version from the first page argument, dreamMode.
                versionPosition = position
                currentVersion = versions?.get(versionPosition)
                versionPresenter.loadVersion(currentVersion?.vId, accountNetUUid, dreamMode)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        versionPagerAdapter?.setOnItemClickListener(object :
            DreamVersionPagerAdapter.OnVersionClickListener {
            override fun onLikeClick(position: Int) {
                // This sends 0 when the current version is already liked and 1 otherwise, which
                // toggles the like.
                managePresenter.updateComment(accountNetUUid, currentVersion?.vId.toString(), if (currentVersion?.isLiked == true) 0 else 1)
            }

            override fun onOpenClick(content: String, position: Int) {
                SimpleDialog.SimpleDialogBuilder(activity).setMessage(content).setOnKnowListener {
                    it?.dismiss()
                }.create().show()
            }
        })
    }

    override fun onVersionsLoaded(details: MutableList<DreamVersionBean>) {
        versions = details
        // details needs an entry at versionPosition. This is index 0 on the first load.
        currentVersion = details[versionPosition]
        setupVersionPager()
    }

    override fun onSetSuccess(details: DreamVersionBean) {
        currentVersion = details
        versions?.let {
            // The updated version replaces its slot in the list. Then the adapter is detached
            // before setupVersionPager, so the pager rebuilds its pages from the new data.
            it[versionPosition] = details
        }
        versionViewPager?.adapter = null
        setupVersionPager()
    }

    private fun loadComments() {
        managePresenter.removeComment(versionPosition, accountNetUUid)
    }

    override fun onVersionUpdated(bean: DreamVersionBean, pos: Int) = onVersionLoaded(bean, pos)

    /**
     * When loadType is 1, the shown comments are replaced and paging resets to dreamMode+1. Any
     * other value appends the comments as the next page and advances nextCommentPage.
     */
    override fun onVersionLoaded(bean: DreamVersionBean?, loadType: Int) {
        val commentBean = bean?.comments
        val datas = commentBean?.comments
        datas?.let {
            if (loadType == 1) {
                commentsAdapter?.setNewInstance(it)
                nextCommentPage = dreamMode + 1
            } else {
                commentsAdapter?.addData(it)
                nextCommentPage++
            }
            // comments refers to the adapter's own data list, so the item-click and
            // onCommentsLoaded code index the same list that is displayed.
            comments = commentsAdapter?.data
            commentsAdapter!!.isUseEmpty = true
            val loadMoreModule = commentsAdapter!!.loadMoreModule
            loadMoreModule.isEnableLoadMore = true
            // a page with fewer than 20 comments means there is nothing more to load
            if (it.size != 20) {
                loadMoreModule.loadMoreEnd()
            } else {
                loadMoreModule.loadMoreComplete()
            }
        }
    }

    /** Removes the comments of other users whose status is 1. */
    fun filterComments() {
        comments!!.removeAll { !it.uuid.equals(accountNetUUid) && it.status == 1 }
    }

    override fun onVersionError(err: String?) {
        ToastUtils.showShortText(err)
    }

    override fun onCommentsLoaded(details: DreamCommentsBean.CommentsBean) {
        // The updated comment replaces its entry at the position saved when its like button was
        // tapped. The adapter position is one higher because the header occupies position 0.
        comments?.set(commentPosition, details)
        commentsAdapter?.notifyItemChanged(commentPosition + 1, true)
    }

    override fun onCommentSent() {
        mEtComment.setText("")
        // After a successful post, the current version is reloaded from the first page argument.
        refreshVersion()
    }

    /**
     * Load-more is left enabled but marked failed, so the list's load-more footer can trigger
     * another request.
     */
    override fun showError() {
        commentsAdapter!!.isUseEmpty = true
        val loadMoreModule = commentsAdapter!!.loadMoreModule
        loadMoreModule.isEnableLoadMore = true
        loadMoreModule.loadMoreFail()
    }

    override fun onFetchError(err: String?) {
        ToastUtils.showShortText(err)
    }

    override fun onSetError(err: String?) {
        ToastUtils.showShortText(err)
    }

    override fun onCommentError(err: String?) {
        ToastUtils.showShortText(err)
    }

    fun onRequestStart() {
        this.showLoading()
    }

    fun onRetry() {
        loadComments()
    }

    private fun addLister() {
        // This fires when the list scrolls to its end while more pages are expected. It requests
        // the current version at nextCommentPage.
        commentsAdapter?.loadMoreModule?.setOnLoadMoreListener {
            versionPresenter.loadVersion(currentVersion?.vId, accountNetUUid, nextCommentPage)
        }
    }

    private fun initEvent() {
        commentsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.dream_comment_lick -> {
                    val dreamCommentsBean = comments?.get(position)
                    // Tapping like on a comment whose status is 1 only shows a message. Otherwise
                    // the position is saved for onCommentsLoaded, and 0 or 1 is sent to toggle the
                    // current like state.
                    if(dreamCommentsBean != null && dreamCommentsBean.status == 1) {
                        ToastUtils.showShortRes(R.string.dream_status_1)
                    } else {
                        commentPosition = position
                        managePresenter.addComment(
                            accountNetUUid, dreamCommentsBean?.cId.toString(), if (dreamCommentsBean?.isLiked == true) 0 else 1
                        )
                    }

                }
            }
        }
    }

    private fun initClick() {
        ViewClickThrottle.setDefaultThrottledClick(back) { navigator.goBack() }
        mEtComment.setOnClickListener {
            val dialog = activity?.let { it1 -> EditCommentDialog(it1) }
            dialog?.show()
            // The dialog opens with the field's current text trimmed of leading and trailing
            // characters up to a space.
            dialog?.setComment(mEtComment.text.toString().trim { it <= ' ' })
            dialog?.setOnClickListener(object : EditCommentDialog.CommentListener {
                override fun onSendClicked(comment: String) {
                    submitComment(comment)
                }

                override fun onDismissWithText(comment: String) {
                    // Text left in the dialog when it closes is copied back to the field, so the
                    // send icon can post it later.
                    mEtComment.setText(comment)
                }
            })
        }
        mIvSend.setOnClickListener {
            val commentText = mEtComment.text.trim().toString()
            // Blank or whitespace-only input shows an error message and sends nothing.
            if (TextUtils.isEmpty(commentText)) {
                ToastUtils.postShowShortRes(R.string.dreamCommentErrorNull)
                return@setOnClickListener
            }
            submitComment(commentText)
        }
    }

    private fun submitComment(comment: String) {
        // The empty check here also covers text coming from the dialog, which skips the
        // send-button check.
        if (!TextUtils.isEmpty(comment)) {
            val dreamCommentsBody = DreamCommentsBody()
            dreamCommentsBody.version = currentVersion?.vId
            dreamCommentsBody.comment = comment
            // A missing or empty avatar URL is sent as an empty string.
            val avatar = account?.avatarUrl ?: ""
            dreamCommentsBody.avatar = if (TextUtils.isEmpty(avatar)) "" else avatar
            dreamCommentsBody.nick = account?.nickname
            dreamCommentsBody.uuid = accountNetUUid
            managePresenter.submitComment(dreamCommentsBody)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "DreamVersionFragment"

        @JvmStatic
        fun newInstance() = DreamVersionFragment()
    }
}

/*
 * Shows the user's notices as a paged list. initData requests page 1 with the lowercased device
 * language, platform "1" and source "2". The presenter delivers each page to onNoticesLoaded,
 * which hides the empty view, appends the notices, and immediately asks for the next page when the
 * page held 10 or more. Pages therefore load one after another until a shorter page arrives.
 * Tapping an item opens NoticeDetailActivity, and load failures leave the screen as it is.
 */
package com.quanolin.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.v.magicmotion.R
import com.quanolin.adapter.NoticeAdapter
import com.quanolin.bean.NormalNoticeRes
import com.quanolin.bean.NoticeReqBody
import com.quanolin.mvp.presenter.NormalNoticePresenter
import com.quanolin.utils.DeviceLocale
import com.quanolin.widget.MaskableImageView
import contract.NormalNoticeContract

class NoticeActivity : BaseActivity(), NormalNoticeContract.NormalNoticeView {

    private var presenter: NormalNoticePresenter? = null
    private var adapter: NoticeAdapter? = null
    /**
     * The number of the most recent request. It starts at 1 and is incremented before each
     * follow-up request.
     */
    private var page = 1

    companion object Starter {
        fun start(context: Context) {
            val starter = Intent(context, NoticeActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notice
    }

    override fun initView(p0: Bundle?) {
        findViewById<View>(R.id.title_layout).findViewById<TextView>(R.id.title).text =
            getText(R.string.notice)
        findViewById<View>(R.id.title_layout).findViewById<TextView>(R.id.title).setSelected(true)
        adapter = NoticeAdapter(this)
        findViewById<RecyclerView>(R.id.noticeRV).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.noticeRV).adapter = adapter

        adapter?.setOnItemClickListener(object : NoticeAdapter.NoticeClickListener {
            override fun onItemClick(pos: Int, notic: NormalNoticeRes.Notice?) {
                // The tapped notice is passed whole to the detail screen through its Intent.
                NoticeDetailActivity.start(this@NoticeActivity, notic!!)
            }
        })
    }

    override fun onNoticesLoaded(rsp: NormalNoticeRes?) {
        try {
            // The !! throws when the response or its list is null. An empty list also leaves the
            // empty view visible, and this method never shows that view again.
            if (rsp?.notices?.size!! > 0) {
                findViewById<LinearLayout>(R.id.no_msg_layout).visibility = View.GONE
            }
        } catch (e: Exception) {
            // a missing notice list keeps the empty view shown
        }
        // Notices are appended, never replaced, so the list grows across pages.
        adapter?.addNotices(rsp?.notices)
        // For example, a page of 10 sets page to 2 and requests again, and a following page of 4
        // ends the loading.
        if ((rsp?.notices?.size ?: 0) >= 10) {
            page += 1
            val language = DeviceLocale.getLanguage().lowercase()
            presenter?.fetchNormalNotice(NoticeReqBody().setLang(language).setPage(page).setPlatform("1").setSource("2"))
        }
    }

    override fun onLoadFailed(msg: String?) {
    }

    override fun initAfterView() {
    }

    override fun initData() {
        presenter = NormalNoticePresenter(this)
        val language = DeviceLocale.getLanguage().lowercase()
        presenter?.fetchNormalNotice(NoticeReqBody().setLang(language).setPage(page).setPlatform("1").setSource("2"))
    }

    override fun initListener() {
        findViewById<MaskableImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }
}

/*
 * Shows a single notice that start puts into the Intent as a Serializable extra under "notice".
 * initAfterView reads the extra back. It turns the notice's created time into a date string using
 * SimpleDateFormat's default pattern and locale. It then fills the title bar, the title, the
 * content and the time views.
 */
package com.quanolin.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.v.magicmotion.R
import com.quanolin.bean.NormalNoticeRes
import com.quanolin.widget.MaskableImageView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class NoticeDetailActivity : BaseActivity() {

    private var notice: NormalNoticeRes.Notice? = null

    companion object Starter {
        fun start(context: Context, notice: NormalNoticeRes.Notice) {
            val starter = Intent(context, NoticeDetailActivity::class.java)
            // The key must match the one read in initAfterView.
            starter.putExtra("notice", notice)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notice_detail
    }

    override fun initView(p0: Bundle?) {
    }

    override fun initAfterView() {
        // The cast is to a nullable type, so a missing extra leaves notice null rather than
        // failing the cast.
        notice = intent?.getSerializableExtra("notice") as NormalNoticeRes.Notice?
        var date = notice?.created

        val simpleDateFormat: DateFormat = SimpleDateFormat()
        val formattedTime = simpleDateFormat.format(Date().apply {
            // created is in seconds and Date takes milliseconds. For example, 60 becomes 60000.
            time = date!! * 1000
        })
        // The notice title goes both to the title bar and to the notice's own title view.
        findViewById<View>(R.id.title_layout).findViewById<TextView>(R.id.title).text = notice?.title
        findViewById<TextView>(R.id.ntitle).text = notice?.title
        findViewById<TextView>(R.id.content).text = notice?.content
        findViewById<TextView>(R.id.ntime).text = formattedTime
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<MaskableImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }
}

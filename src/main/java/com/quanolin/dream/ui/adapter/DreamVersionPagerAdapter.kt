/*
 * Pages version entries for a ViewPager. Each page shows a like button, an expandable localized
 * description, a like count and the version number. instantiateItem builds the page, adds it to
 * the container and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it. Like and expand clicks go to the single
 * OnVersionClickListener along with the page position.
 */
package com.quanolin.dream.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.v.magicmotion.R
import com.quanolin.dream.bean.DreamVersionBean
import com.quanolin.utils.MainApplication
import com.quanolin.utils.DeviceLocale
import com.quanolin.utils.ScreenUtils
import com.quanolin.widget.expandableTV.ExpandableTextView

class DreamVersionPagerAdapter(private var context: Context, private var data: List<DreamVersionBean>) :
    PagerAdapter() {

    override

    fun getCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with no parent; the page is attached to the container by addView below.
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_dreamversion_item, null)
        val bean: DreamVersionBean = data[position]

        val likeImag = view.findViewById<ImageView>(R.id.versions_like)
        likeImag.isSelected = bean.isLiked
        likeImag.setOnClickListener {
            listener?.onLikeClick(position)
        }

        val descText = view.findViewById<ExpandableTextView>(R.id.desc)
        descText.width

        // Fixed text width used by the expand logic: 70% of the screen width minus 20 dp. For
        // example, a 1080 px wide screen at 3 px per dp gives 756 − 60 = 696 px.
        descText.textWidth = (MainApplication.getAppContext()
            .resources.displayMetrics.widthPixels * 0.7 - ScreenUtils.dpToPx(20f)).toInt()
        descText.setMaxLines(4)

        // The same localized text is shown collapsed and sent with the open click, so the listener
        // gets the text the user sees.
        val desc = DeviceLocale.localize(bean.desc)
        descText.setCloseText(desc)
        descText.setOnOpenClick {
            listener?.onOpenClick(desc, position)
        }

        val likeNum = view.findViewById<TextView>(R.id.lick_num)
        likeNum.text = context.getString(R.string.like_num, bean.like_count.toString())
        val version = view.findViewById<TextView>(R.id.version)
        version.text = context.getString(R.string.dream_version, bean.vId.toString())
        container.addView(view)
        return view
    }

    override

    fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }


    /**
     * Read when a click happens, not when a page is built, so setting it after pages exist still
     * applies. Clicks while it is null are ignored.
     */
    private var listener: OnVersionClickListener? = null

    fun setOnItemClickListener(listener: OnVersionClickListener) {
        this.listener = listener
    }

    fun getContext(): Context {
        return context
    }

    fun getData(): List<DreamVersionBean> {
        return data
    }

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Only swaps the list. Pages already built keep their old values until the ViewPager is
     * refreshed through notifyDataSetChanged.
     */
    fun setData(data: List<DreamVersionBean>) {
        this.data = data
    }

    interface OnVersionClickListener {
        fun onLikeClick(p0: Int)
        fun onOpenClick(p0: String, p1: Int)
    }
}

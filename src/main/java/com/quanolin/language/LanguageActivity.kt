/*
 * Shows a screen listing every locale from LocaleHelper.localeItems and, when the user taps one
 * that is not already selected, applies it and restarts the app at MainActivity2. initData builds
 * the list, initView binds it to the RecyclerView through LanguageAdapter, and initListener
 * attaches the click handlers. mLanguageList and mAdapter are lateinit and must be set in that
 * order before each is used.
 */
package com.quanolin.language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.v.magicmotion.R
import com.quanolin.manager.DeviceController
import com.quanolin.ui.BaseActivity
import com.quanolin.ui.MainActivity2
import com.quanolin.drkegel.utils.ViewClickThrottle
import com.quanolin.widget.itemDecoration.SpaceItemDecoration
import app.context.LocaleHelper
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class LanguageActivity : BaseActivity() {
    /**
     * This is a getter, so each access performs a fresh findViewById lookup rather than using a
     * cached view.
     */
    private val rvLanguage get() = findViewById<RecyclerView>(R.id.rvLanguage)
    private val back get() = findViewById<android.view.View>(R.id.back)

    private lateinit var mAdapter: LanguageAdapter
    private var isSystemLanguage = false

    private lateinit var mLanguageList: ArrayList<LanguageItem>

    override fun getLayoutId(): Int {
        return R.layout.activity_language
    }

    override fun initAfterView() {}

    /**
     * Builds one entry per LocaleHelper item, marking an entry selected when
     * LocaleHelper.isCurrent reports it active.
     */
    private fun buildLanguageList(): ArrayList<LanguageItem> {
        val list = ArrayList<LanguageItem>()
        for ((key, item) in LocaleHelper.localeItems) {
            // Key 0 is the follow-the-system entry, so it takes the localized "system" label and
            // code 0 instead of the item's own label.
            if (key == 0) {
                list.add(LanguageItem(
                    resources.getString(R.string.languageSystem),
                    0,
                    LocaleHelper.isCurrent(0)))
            } else {
                list.add(LanguageItem(item.label, item.id, LocaleHelper.isCurrent(item.id)))
            }
        }
        return list
    }

    /**
     * This reads mLanguageList, so initData must already have run, or the lateinit access throws.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(butterknife.R.id.title).text = getString(R.string.app_language_change)
        val itemDecoration: RecyclerView.ItemDecoration = SpaceItemDecoration.Builder(context)
            .setSpaceResId(R.dimen.dp_1)
            .setColorResId(R.color.app_color_fa).build()
        rvLanguage.addItemDecoration(itemDecoration)
        rvLanguage.layoutManager = LinearLayoutManager(this)
        // The adapter holds the same list instance that the click handler mutates, so
        // notifyDataSetChanged shows the new selection.
        mAdapter = LanguageAdapter(mLanguageList)
        rvLanguage.setAdapter(mAdapter)
        OverScrollDecoratorHelper.setUpOverScroll(rvLanguage, 0)
    }

    override fun initData() {
        isSystemLanguage = LocaleHelper.getSavedLanguage() == 0
        mLanguageList = buildLanguageList()
    }

    override fun initListener() {
        ViewClickThrottle.setDefaultThrottledClick(back) { finish() }
        // This uses mAdapter, so initView must have run first.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as LanguageItem
            // Tapping the current language does nothing, which avoids a needless restart.
            if (item.isSelected) return@setOnItemClickListener
            // Clears every flag first so exactly one entry stays selected.
            for (i in mLanguageList.indices) {
                mLanguageList[i].isSelected = false
            }
            item.isSelected = true
            adapter.notifyDataSetChanged()

            // Releases the device controller before the locale changes and the task is rebuilt.
            DeviceController.getInstance().release()
            LocaleHelper.applyLocale(context, item.code, true)
            val intent = Intent(this@LanguageActivity, MainActivity2::class.java).setPackage(packageName)
            // CLEAR_TASK together with NEW_TASK finishes the existing activities, so every screen
            // is recreated in the new language.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LanguageActivity::class.java))
        }
    }
}

/*
 * Binds comment rows for a BRVAH list with load-more support. A full bind fills the avatar, nick,
 * text, time and like state. A payload bind refreshes only the like count and the like icon. The
 * like icon is registered as a child click view, so taps on it reach the adapter's child click
 * listener.
 */
package com.quanolin.dream.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.v.magicmotion.R
import com.quanolin.dream.bean.DreamCommentsBean
import com.quanolin.utils.UserPreferences

class DreamCommentsAdapter(itemLayout: Int) :
    BaseQuickAdapter<DreamCommentsBean.CommentsBean, BaseViewHolder>(itemLayout), LoadMoreModule {
    init {
        addChildClickViewIds(R.id.dream_comment_lick)
    }

    override fun convert(viewHolder: BaseViewHolder, commentsBean: DreamCommentsBean.CommentsBean) {
        val mAavatar = viewHolder.getView<ImageView>(R.id.dream_comment_av)
        // An empty or null avatar uses the default image; any other value is loaded from the
        // bean's avatar.
        if (TextUtils.isEmpty(commentsBean.avatar)) {
            mAavatar.setImageResource(R.mipmap.mm_avatar_default)
        } else {
            UserPreferences.loadImage(commentsBean.avatar, mAavatar)
        }
        viewHolder.setText(R.id.dream_comment_nick, commentsBean.nick)
            .setText(R.id.dream_comment_content, commentsBean.comment)
            .setText(R.id.dream_comment_time, commentsBean.created)
        viewHolder.getView<ImageView>(R.id.dream_comment_lick).setSelected(commentsBean.isLiked())
        // The count is turned into a String so setText takes it as text, not as a string resource
        // id.
        viewHolder.setText(R.id.dream_comment_lick_num, commentsBean.like_count.toString() + "")
    }

    override fun convert(holder: BaseViewHolder, item: DreamCommentsBean.CommentsBean, payloads: List<Any>) {
        // Each true payload re-applies the like count and selected state. A false payload changes
        // nothing, and no other field is rebound on this path.
        for (payload in payloads) {
            if (payload as Boolean) {
                holder.setText(R.id.dream_comment_lick_num, item.like_count.toString() + "")
                holder.getView<ImageView>(R.id.dream_comment_lick).setSelected(item.isLiked())
            }
        }
    }
}

/*
 * Shows a list of round avatar choices, with one extra header cell at position 0 that shows either
 * a placeholder or a picked image path. Item cells map to data[position - 1]. A selected item gets
 * the theme's primary-colour stroke, and the others get a transparent one. setImagePath starts a
 * partial rebind of the header through the payload overload, which refreshes only the image and
 * stroke instead of running the full bind. Clicks go to onItemClickListener, with separate
 * callbacks for the header and for items.
 */
package com.quanolin.avatar

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.v.magicmotion.R
import com.quanolin.skin.SkinHelper
import com.quanolin.utils.ScreenUtils
import com.quanolin.utils.UserPreferences
import com.quanolin.drkegel.utils.ViewClickThrottle
import app.context.LocaleHelper
import app.ui.binding.AvatarItemBinding

class AvatarAdapter(val data: List<AvatarItem>) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {
    /**
     * Every cell is a square 18% of the screen width wide; for example, 1080 px gives 1080 × 0.9 ×
     * 0.2 = 194.4, truncated to 194.
     */
    private val itemSize: Int = (ScreenUtils.getScreenWidth() * 0.9f * 0.2f).toInt()

    interface OnItemClickListener {
        fun onHeaderClick()
        fun onItemClick(item: AvatarItem, position: Int)
    }

    private val VIEW_TYPE_HEADER = 1
    private val VIEW_TYPE_ITEM = 2
    var onItemClickListener: OnItemClickListener? = null
    /**
     * When this is null or empty, the header shows the placeholder image.
     */
    private var selectedImagePath: String? = null

    fun setImagePath(imagePath: String) {
        this.selectedImagePath = imagePath
        notifyItemChanged(0, true)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    /**
     * The count is one more than data so that position 0 can hold the header, and an empty list
     * still shows the header.
     */
    override fun getItemCount(): Int {
        return data.size + 1 // +1 for header
    }


    inner class AvatarViewHolder(var binding: AvatarItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The cast expects photo to have RelativeLayout parameters and throws
            // ClassCastException if it does not; the size is set once per holder, not on every
            // bind.
            val layoutParams = binding.photo.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.width = itemSize
            layoutParams.height = itemSize
            binding.photo.setLayoutParams(layoutParams)
        }


    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val binding = holder.binding
        // The radius is half the cell minus the start padding, so the corners form a circle inside
        // the padding; for example, 194 / 2 − 8 = 89.
        val shapeModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, itemSize / 2f - binding.photo.getPaddingStart())
            .build()
        binding.photo.setShapeAppearanceModel(shapeModel)
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_HEADER) {

            if(TextUtils.isEmpty(selectedImagePath)){
                Glide.with(holder.itemView.getContext())
                    .load(R.mipmap.mm_feed_back_photo)
                    .centerCrop()
                    .dontAnimate()
                    .into(binding.photo)
                binding.photo.setStrokeColorResource(R.color.transparent)
            }else{
                Glide.with(holder.itemView.context).load(selectedImagePath)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.photo)
                binding.photo.setStrokeColor(SkinHelper.getPrimaryColorStateList())
            }
            holder.itemView.contentDescription = LocaleHelper.getAppContext().getString(R.string.app_auth_dialog_album_title)
            // The listener is read when the click happens, so a listener set after binding still
            // gets the callback.
            ViewClickThrottle.setDefaultThrottledClick(holder.itemView) {
                onItemClickListener?.onHeaderClick()
            }
        } else if (viewType == VIEW_TYPE_ITEM) {
            // Adapter positions are shifted by one for the header, so position 1 shows data[0].
            UserPreferences.loadAvatar(holder.itemView.getContext(), data[position - 1].url,binding.photo)
            if (data[position - 1].selected) {
                binding.photo.setStrokeColor(SkinHelper.getPrimaryColorStateList())
            } else {
                binding.photo.setStrokeColorResource(R.color.transparent)
            }
            // Appends the adapter position, which is 1 for the first avatar because of the header.
            holder.itemView.contentDescription = LocaleHelper.getAppContext().getString(R.string.acc_avatar) + position
            // position is captured at bind time. binding.root is the same view as itemView because
            // the holder was built from it.
            ViewClickThrottle.setDefaultThrottledClick(binding.root) {
                onItemClickListener?.onItemClick(data[position - 1], position - 1)
            }
        }
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.size > 0) {
            for (payload in payloads) {
                // Every payload is cast to Boolean, so a payload of any other type throws
                // ClassCastException, and a false payload is skipped.
                if (payload as Boolean) {
                    val viewType = getItemViewType(position)
                    if (viewType == VIEW_TYPE_HEADER) {
                        if(TextUtils.isEmpty(selectedImagePath)){
                            Glide.with(holder.itemView.getContext())
                                .load(R.mipmap.mm_feed_back_photo)
                                .centerCrop()
                                .dontAnimate()
                                .into(holder.binding.photo)
                            holder.binding.photo.setStrokeColorResource(R.color.transparent)
                        }else{
                            // The partial refresh loads the header through
                            // UserPreferences.loadAvatar instead of the cross-fade Glide request
                            // used by the full bind.
                            UserPreferences.loadAvatar(holder.itemView.getContext(), selectedImagePath, holder.binding.photo)
                            holder.binding.photo.setStrokeColor(SkinHelper.getPrimaryColorStateList())
                        }

                    } else if (viewType == VIEW_TYPE_ITEM) {
                        // Only the stroke is refreshed here; the image stays as it was loaded.
                        if (data[position - 1].selected) {
                            holder.binding.photo.setStrokeColor(SkinHelper.getPrimaryColorStateList())
                        } else {
                            holder.binding.photo.setStrokeColorResource(R.color.transparent)
                        }
                    }
                }
            }
        } else {
            // An empty payload list goes to the base implementation, which runs the full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AvatarViewHolder {
        // Both view types use the same layout. Passing false keeps the inflated view detached so
        // RecyclerView can attach it itself.
        return AvatarViewHolder(
            AvatarItemBinding.bind(
                LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_avatar_item, viewGroup, false)
            )
        )
    }
}

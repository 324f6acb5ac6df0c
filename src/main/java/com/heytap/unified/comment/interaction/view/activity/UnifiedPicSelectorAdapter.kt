/*
 * Displays a list of Image entries, loading each one's uri through the image loader from
 * UnifiedImplementsFactory and showing the gif badge only for GIF images. Data arrives only
 * through setData, which replaces the whole list. Tapping an item first stores it in selectedImage
 * and then opens UnifiedPicDetailActivity for a result with request code 14, so the tapped image
 * stays readable from outside after the detail screen returns.
 */
package com.heytap.unified.comment.interaction.view.activity

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.android.ui.UnifiedPicDetailActivity
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.interaction.R
import com.heytap.unified.comment.interaction.entry.Image

class UnifiedPicSelectorAdapter(var activity: Activity) : RecyclerView.Adapter<UnifiedPicSelectorAdapter.ViewHolder>() {

    /**
     * Null until setData is first called; itemSize then yields 0, so nothing is bound.
     */
    private var items: ArrayList<Image>? = null
    /**
     * Holds the last tapped image. Only a click in onBindViewHolder sets it.
     */
    var selectedImage: Image? = null
        private set

    private fun getItem(index: Int): Image? {
        return items?.get(index)
    }

    private fun itemSize(): Int {
        return items?.size ?: 0
    }

    override fun getItemCount(): Int {
        return itemSize()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image: Image? = getItem(position)
        if (image != null) {
            holder.imageView?.let {
                UnifiedImplementsFactory.getImageLoader().loadImage(
                    image.uri.toString(),
                    it
                )
            }
            // Set on every bind because holders are recycled; without the GONE branch, a reused
            // holder would keep the badge of an earlier GIF.
            holder.gifView?.visibility = if (image.isGif) View.VISIBLE else View.GONE
            // The listener is replaced on each bind, so it captures the image for the current
            // position.
            holder.itemView.setOnClickListener {
                selectedImage = image
                UnifiedPicDetailActivity.startDetailForResult(
                    activity, holder.itemView, image.uri.toString(), 14
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.unified_comment_pic_selector_item_layout,
            parent,
            false
        )
        return ViewHolder(view)
    }

    fun setData(data: ArrayList<Image>) {
        // Keeps the caller's list by reference, so later changes to it appear only after another
        // notify call.
        this.items = data
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView? = null
        var gifView: ImageView? = null

        /**
         * Both lookups run once per holder, not on every bind.
         */
        init {
            imageView = itemView.findViewById(R.id.iv_image)
            gifView = itemView.findViewById(R.id.iv_gif)
        }
    }
}

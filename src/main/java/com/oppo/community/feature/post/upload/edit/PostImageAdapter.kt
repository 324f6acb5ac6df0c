/*
 * Shows the chosen post images in a grid that ends with an empty "add" tile. The first addImages
 * call appends this placeholder, and later calls insert new images in front of it. convert treats
 * an item with an empty path as the placeholder. getValidImages returns the images without that
 * tile.
 */
package com.oppo.community.feature.post.upload.edit

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.feature.post.R
import java.io.File

class PostImageAdapter(layoutResId: Int) :
    BaseQuickAdapter<SendPostInfo.Image, BaseViewHolder>(layoutResId) {

    /**
     * Stays true until the first addImages call appends the trailing empty placeholder.
     */
    private var needsPlaceholder = true

    fun addImages(newData: MutableList<SendPostInfo.Image>) {
        if (needsPlaceholder) {
            // Appends to the caller's list in place, so the placeholder ends up last in the
            // adapter data.
            newData.add(SendPostInfo.Image())
            needsPlaceholder = false
            addData(newData)
        } else {
            // insert before the trailing "add" placeholder
            addData(data.size - 1, newData)
        }
    }

    override fun getItemCount(): Int {
        // Caps the visible rows at 9: with 9 images plus the placeholder, data has 10 items and
        // only 9 rows are drawn, so the trailing add tile is hidden.
        return if (super.getItemCount() <= 9) {
            super.getItemCount()
        } else {
            9
        }
    }


    override fun convert(helper: BaseViewHolder, item: SendPostInfo.Image) {
        // An empty path marks the add placeholder, which gets the add icon and no delete button.
        if (item.path.isNullOrEmpty()) {
            helper.setVisible(R.id.btn_delete, false)

            val ivThumb: ImageView = helper.getView(R.id.iv_thumb)
            ivThumb.scaleType = ImageView.ScaleType.CENTER
            ivThumb.setImageResource(R.drawable.icon_post_add)
        } else {
            ImageLoader.load(File(item.path!!))
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .cornerRadius(DisplayUtil.dip2px(8f))
                .into(helper.getView<View>(R.id.iv_thumb) as ImageView)

            helper.setVisible(R.id.btn_delete, true)
            helper.getView<View>(R.id.btn_delete)
                .setOnClickListener {
                        // helper.position is read when the click happens, so the row's current
                        // index is removed even after earlier removals have shifted it.
                        remove(helper.position)
                }
        }


        helper.setVisible(R.id.live_log, item.isLivePhoto)
    }

    /**
     * Drops the placeholder and any other item without a path.
     */
    fun getValidImages(): List<SendPostInfo.Image> {
        val validList = ArrayList<SendPostInfo.Image>()
        data.forEach {
            if (!it.path.isNullOrEmpty()) {
                validList.add(it)
            }
        }
        return validList
    }

}

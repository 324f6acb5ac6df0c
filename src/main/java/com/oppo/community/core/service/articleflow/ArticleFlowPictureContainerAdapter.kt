/*
 * Lays out the picture thumbnails of one feed post, sizing each cell from the screen width and the
 * post's total image count. getItemCount limits how many cells are shown on compact screens.
 * convert sizes each cell, loads its image and picks which tag overlay to show; when images were
 * left out, the last shown cell carries the total count. On medium or expanded screens every image
 * is shown at a fixed dp width.
 */
package com.oppo.community.core.service.articleflow

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.databinding.ViewBindingAdapter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.getApplication
import com.oppo.community.core.service.CropTransformation
import com.oppo.community.core.service.R
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.databinding.ArticleFlowItemPictureContentBinding
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.util.buildResizedImageUrl

/**
 * 首页文章流图片
 */
class ArticleFlowPictureContainerAdapter(private val context: Context, private val totalSize: Int) : BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.article_flow_item_picture_content) {

    /**
     * On compact screens, 3 images show 2 cells and 5 or more show 4, so a totalSize of 7 gives 4;
     * other counts are shown as they are.
     */
    override fun getItemCount(): Int {
        return if (context.isMediumOrExpandedScreen()) {
            totalSize
        } else when (totalSize) {
            3 -> 2
            in 5..Int.MAX_VALUE -> 4
            else -> totalSize
        }
    }

    /**
     * Fixed cell width used on medium or expanded screens: 296dp for a single image and 146dp
     * otherwise, converted to pixels.
     */
    private fun computeItemWidth(size: Int): Int {
        val width: Float = if (size == 1) {
            296f
        } else {
            146f
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
                Resources.getSystem().displayMetrics).toInt()
    }

    override fun convert(helper: BaseViewHolder, item: ImageBean) {

        val bind = ArticleFlowItemPictureContentBinding.bind(helper.itemView)
        val linearLayoutParams = bind.root.layoutParams
        if (totalSize == 1) {
            // A single image on a compact screen spans the screen width less 64dp, and its height
            // is 9/16 of the width using integer division; for example, 1080px at density 3 gives
            // 888 wide and 495 high.
            val picWidth = if (!context.isMediumOrExpandedScreen()) {
                getApplication().resources.displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics).toInt()
            } else {
                computeItemWidth(totalSize)
            }
            val picHeight: Int = ((picWidth / 16 * 9).toDouble()).toInt()
            linearLayoutParams.width = picWidth
            linearLayoutParams.height = picHeight

            var set = ConstraintSet()
            set.clone(bind.root)
            set.setDimensionRatio(R.id.iv_post_picture, "w,9:16")
            set.applyTo(bind.root)

        } else {
            // A two-column cell is (screen width − 64dp − 4dp) / 2 wide and 4/5 of that high; for
            // example, 1080px at density 3 gives 438 by 348.
            val picWidth = if (!context.isMediumOrExpandedScreen()) {
                (getApplication().resources.displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics).toInt() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt()) / 2
            } else {
                computeItemWidth(totalSize)
            }

            linearLayoutParams.width = picWidth
            linearLayoutParams.height = (picWidth / 5) * 4
        }
        bind.root.layoutParams = linearLayoutParams

        bind.liveTagContainer.isVisible = item.isLiveImage()
        // The image URL is resized to the cell's pixel width set above.
        ImageLoader.fromUrl(buildResizedImageUrl(item.path, linearLayoutParams.width), false)
                .defaultImage(R.drawable.ic_base_feed_placeholder_one)
                .placeholder(R.drawable.ic_base_feed_placeholder_one)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .into(bind.ivPostPicture)
        // Reset first, since a recycled holder may still show a previous tag.
        bind.tvPictureTag.visibility = View.GONE
        if (item.isGif() && totalSize == 1) {
            bind.tvPictureTag.text = mContext.getString(R.string.article_flow_gif_text)
            bind.tvPictureTag.visibility = View.VISIBLE
        }

        if (item.isLong()) {
            if (totalSize == 1) {
                bind.tvPictureTag.text = mContext.getString(R.string.article_flow_picture_long_text)
                bind.tvPictureTag.visibility = View.VISIBLE
            }
            val width = item.width
            // Long images are loaded again with Glide into the same view, cropped from the top to
            // a height of 4/5 of item.width.
            Glide.with(mContext).load(item.path).placeholder(R.drawable.ic_base_feed_placeholder_one).apply(RequestOptions.bitmapTransform(CropTransformation(width, (width * 4 / 5.0).toInt(), CropTransformation.CropType.TOP))).into(bind.ivPostPicture)
        }

        // When cells were hidden, the last shown cell overlays the total count, so position 3 of 4
        // shows 7; this replaces any GIF or long-image tag text.
        if (helper.layoutPosition == this.itemCount - 1 && this.itemCount != totalSize) {
            bind.tvPictureTag.text = totalSize.toString()
            bind.tvPictureTag.textSize = 20F
            ViewBindingAdapter.bindMargin(
                    bind.tvPictureTag,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()
            )
            bind.tvPictureTag.visibility = View.VISIBLE
        }
    }
}

/*
 * Lays out and loads the picture grid of a feed post. convert sizes each cell from the screen
 * width or from a fixed dp width, loads a resized image into it, and adds a GIF, long-image or
 * count tag. totalSize is the post's full picture count and drives both the sizing and
 * getItemCount, which shows at most four cells on compact screens. When fewer cells are shown than
 * totalSize, the tag on the last cell carries the full count.
 */
package com.oppo.community.core.widget.adapter

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.databinding.ViewBindingAdapter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.getAppContext
import com.oppo.community.core.service.CropTransformation
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.util.buildResizedImageUrl
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.databinding.PostFeedItemPictureContentBinding

/**
 * 帖子图片列表
 *
 * @property context Context
 * @property totalSize Int
 */
class PostPictureContentAdapter(
    private val context: Context,
    private val totalSize: Int
) : BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.post_feed_item_picture_content) {

    /**
     * Width used on medium or expanded screens: 296 dp for a single picture and 146 dp otherwise,
     * which at density 3 is 888 px or 438 px.
     */
    private fun getPictureWidthPx(size: Int): Int {
        val width = when (size) {
            1 -> 296f
            else -> 146f
        }
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            width,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    override fun convert(helper: BaseViewHolder, item: ImageBean) {
        val binding = PostFeedItemPictureContentBinding.bind(helper.itemView)
        val layoutParams = binding.root.layoutParams
        if (totalSize == 1) {
            // On compact screens a single picture spans the screen minus 64 dp, so a 1080 px
            // screen at density 3 gives 1080 - 192 = 888 px.
            val width = if (!context.isMediumOrExpandedScreen()) {
                getAppContext().resources.displayMetrics.widthPixels -
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        64f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
            } else {
                getPictureWidthPx(totalSize)
            }
            // The integer division runs before the multiply, so 888 / 16 = 55 and the height is
            // 495 px rather than 499.5.
            val height = width / 16 * 9.0
            layoutParams.width = width
            layoutParams.height = height.toInt()
            // 采用ConstraintSet方式调整图片宽高比
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.container)
            // The ratio string is applied to iv_post_picture inside container, on top of the cell
            // size set above.
            constraintSet.setDimensionRatio(
                com.oppo.community.core.widget.R.id.iv_post_picture,
                "w,9:16"
            )
            constraintSet.applyTo(binding.container)
        } else {
            // Two pictures share a row: the screen minus 64 dp and a 4 dp gap, halved. At 1080 px
            // and density 3 that is (1080 - 192 - 12) / 2 = 438 px.
            val width = if (!context.isMediumOrExpandedScreen()) {
                (getAppContext().resources.displayMetrics.widthPixels -
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        64f,
                        Resources.getSystem().displayMetrics
                    ).toInt() - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                ).toInt()) / 2
            } else {
                getPictureWidthPx(totalSize)
            }
            layoutParams.width = width
            // Four fifths of the width in integer steps: 438 / 5 = 87, times 4 = 348 px.
            layoutParams.height = width / 5 * 4
        }
        binding.root.layoutParams = layoutParams
        binding.liveTagContainer.visibility = if (item.isLiveImage()) View.VISIBLE else View.GONE
        // The URL is resized to the cell width chosen above, so this request has to come after
        // layoutParams is set.
        with(
            ImageLoader
                .loadImageUrl(buildResizedImageUrl(item.path, layoutParams.width), false)
                .defaultImage(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
                .placeholder(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
        ) {
            into(binding.ivPostPicture)
        }
        //只有1张时 才显示GIF标签
        if (item.isGif() && (totalSize == 1)) {
            binding.tvPictureTag.text = mContext.getString(R.string.post_gif)
            binding.tvPictureTag.visibility = View.VISIBLE
        }
        if (item.isLong()) {
            if (totalSize == 1) {
                binding.tvPictureTag.text = mContext.getString(R.string.post_long_image)
                binding.tvPictureTag.visibility = View.VISIBLE
            }
            //长图按宽度从顶部截取16:9区域
            val drawWidth = item.width
            // This request uses the original path and crops to the picture's own width and 9/16 of
            // it, so a 1080 width gives a 1080 x 607 crop.
            Glide.with(mContext)
                .load(item.path)
                .placeholder(
                    ContextCompat.getDrawable(
                        context,
                        com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one
                    )
                )
                .apply(
                    RequestOptions
                        .bitmapTransform(
                            CropTransformation(
                                drawWidth,
                                (drawWidth * 9 / 16.0).toInt(),
                                CropTransformation.CropType.TOP
                            )
                        )
                        .error(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
                )
                .into(binding.ivPostPicture)
        }
        // When the grid is cut short, the last shown cell carries the full count. For example, 7
        // pictures on a compact screen give 4 cells with the fourth tagged 7, and 3 pictures give
        // 2 cells with the second tagged 3.
        if (helper.layoutPosition == itemCount - 1 && itemCount != totalSize) {
            binding.tvPictureTag.text = totalSize.toString()
            binding.tvPictureTag.textSize = 20f
            // The margins are three 12 dp values and one 10 dp value, each converted to pixels
            // with the system density.
            ViewBindingAdapter.bindMargin(
                binding.tvPictureTag,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f, Resources.getSystem().displayMetrics
                ).toInt(),
            )
            binding.tvPictureTag.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        // Medium or expanded screens show every picture. Compact screens map 3 to 2 and anything
        // above 4 to 4, leaving 1, 2 and 4 unchanged.
        return if (context.isMediumOrExpandedScreen()) {
            totalSize
        } else {
            when {
                totalSize == 3 -> 2
                totalSize > 4 -> 4
                else -> totalSize
            }
        }
    }
}

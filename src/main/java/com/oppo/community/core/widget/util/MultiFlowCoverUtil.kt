/*
 * Sizes and loads the cover image of a feed card shown in several columns. bindCover first clears
 * the ImageView so a recycled view shows no stale picture. It then derives the column count from
 * the screen type and the column width from the screen width. Next it gets a cover height from the
 * image's own size through computeCoverWidth and adjusts it by ratio rules. Long images load
 * through Glide with a crop transformation, other covers load through ImageLoader with a resized
 * URL, and a null cover hides the view.
 */
package com.oppo.community.core.widget.util

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.service.CropTransformation
import com.oppo.community.core.service.R
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.article.VideoBean
import com.oppo.community.core.service.util.buildResizedImageUrl

object MultiFlowCoverUtil {

    /**
     * Despite its name, this returns a height in pixels for a cover shown at the given width. A
     * cover that is not long and has both sides non-zero keeps its aspect ratio. For example, an
     * image 1000 wide and 800 high at width 320 gives 800 × 0.32 = 256.
     */
    private fun computeCoverWidth(imageBean: ImageBean, width: Int): Int {
        // This fixed-ratio height is used only for long images. It is 45/32 of the width for a
        // portrait image and 9/16 otherwise, so width 320 gives 450 or 180.
        val height = if (imageBean.height > imageBean.width) {
            (width * 45 / 32.0).toInt()
        } else {
            (width * 9 / 16.0).toInt()
        }

        val finalLimitWidth = if (imageBean.isLong()) {
            height
        } else {
            // If either dimension is zero, the cover falls back to a square, with height equal to
            // width.
            if (imageBean.height == 0 || imageBean.width == 0) {
                width
            } else {
                (imageBean.height * (width.toFloat() / imageBean.width)).toInt()
            }
        }
        return finalLimitWidth
    }

    fun bindCover(
        videoBean: VideoBean?,
        coverBean: ImageBean?,
        image: ImageView
    ) {
        // reset image view to avoid recycled parts
        image.setImageBitmap(null)
        image.setImageResource(android.R.color.transparent)
        image.setImageDrawable(null)
        // Column count from the screen type: 600 gives 3 columns, 840 gives 4, and anything else
        // gives 2.
        val span = when (OStoreScreenAdapterUtil.getScreenType(image.context ?: ContextGetterUtils.getContext())) {
            600 -> {
                3
            }
            840 -> {
                4
            }
            else -> {
                2
            }
        }
        if (coverBean != null) {
            image.visibility = View.VISIBLE
            val mLp = image.layoutParams
            // Usable width is the screen width minus 32dp of margins and a 4dp gap between each
            // pair of columns. With 1080 px, 2 columns, and dip2px giving 96 and 12, this is 1080
            // - 96 - 12 = 972, so each column is 486.
            val screenWidth = appContext().resources.displayMetrics.widthPixels -
                    DisplayUtil.dip2px(32f) - (span - 1) * DisplayUtil.dip2px(4f)
            val layoutWidth = screenWidth / span
            var imageWidth = computeCoverWidth(coverBean, layoutWidth)
            // The first matching rule wins. A video with a landscape cover gets 16:9, a height
            // over 1.5 times the column width is capped there, and a landscape cover that is not
            // long gets 16:9. Otherwise the computed height stays.
            if (videoBean != null &&
                coverBean.width > coverBean.height
            ) {
                // This divides before multiplying, so the height is rounded down to a multiple of
                // 9: 486 / 16 = 30, times 9 gives 270 rather than 273.
                imageWidth = layoutWidth / 16 * 9
            } else if (layoutWidth * 1.5 < imageWidth) {
                // For example, a column of 486 limits the height to 729.
                imageWidth = (layoutWidth * 1.5).toInt()
            } else if (!coverBean.isLong()) {
                // Any landscape cover that is not long is shown at 16:9.
                if (coverBean.height != 0 && coverBean.width > coverBean.height) {
                    imageWidth = layoutWidth / 16 * 9
                }
            }
            // imageWidth holds the height despite its name; the view takes the full column width.
            mLp.width = layoutWidth
            mLp.height = imageWidth
            image.layoutParams = mLp
            // A long cover keeps its source width and gets a 45:32 or 9:16 target height. It is
            // cropped from the top when the image is portrait and from the centre otherwise.
            if (coverBean.isLong()) {
                val newWidth = coverBean.width
                val type = if (coverBean.height > coverBean.width) {
                    CropTransformation.CropType.TOP
                } else {
                    CropTransformation.CropType.CENTER
                }

                val height = if (coverBean.height > coverBean.width) {
                    (newWidth * 45 / 32.0).toInt()
                } else {
                    (newWidth * 9 / 16.0).toInt()
                }
                // Glide shows the feed placeholder while loading and on error.
                Glide.with(image.context)
                    .load(coverBean.path)
                    .placeholder(
                        ContextCompat.getDrawable(
                            image.context,
                            R.drawable.ic_base_feed_placeholder_one
                        )
                    )
                    .apply(
                        RequestOptions
                            .bitmapTransform(CropTransformation(newWidth, height, type))
                            .error(R.drawable.ic_base_feed_placeholder_one)
                    )
                    .into(image)
            } else {
                // Requests the cover at the view's final size through buildResizedImageUrl and
                // centre-crops it into the view. The second placeholder is used both as the
                // default image and while loading.
                ImageLoader.fromUrl(buildResizedImageUrl(coverBean.path, layoutWidth, imageWidth), false)
                    .defaultImage(com.oppo.community.core.widget.R.drawable.post_ic_feed_image_placeholder_two)
                    .placeholder(com.oppo.community.core.widget.R.drawable.post_ic_feed_image_placeholder_two)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .loadWithListener(image)
            }
        } else {
            // With no cover, the view is removed from layout, not just made invisible.
            image.visibility = View.GONE
        }

    }
}

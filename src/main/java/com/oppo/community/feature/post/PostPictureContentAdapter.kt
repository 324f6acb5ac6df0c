/*
 * Shows up to four thumbnails of a post's images. `getItemCount` decides how many cells appear
 * from the total image count and the large-font setting. `convert` then sizes each cell from the
 * screen width, loads the picture, and shows tags for live, GIF and long images. When the adapter
 * shows fewer cells than there are images, the last cell also shows the total count.
 */
package com.oppo.community.feature.post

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
import com.oppo.community.core.common.utils.getSysContext
import com.oppo.community.core.service.CropTransformation
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.largeFontUpperThanLevel
import com.oppo.community.core.service.util.formatPic
import com.oppo.community.feature.post.databinding.PostFeedItemPictureContentBinding

class PostPictureContentAdapter(private val context: Context, private val totalSize: Int) :
    BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.post_feed_item_picture_content) {
    /**
     * Without large font, 3 images show as 2 cells and more than 4 show as 4. For example, 5
     * images give 4 cells, while 1, 2 and 4 show in full. With large font, every image gets a
     * cell.
     */
    override fun getItemCount(): Int {
        return if (context.largeFontUpperThanLevel()) totalSize else if (totalSize == 3) 2 else if (totalSize > 4) 4 else totalSize
    }

    override fun convert(helper: BaseViewHolder, item: ImageBean) {
        val binding = PostFeedItemPictureContentBinding.bind(helper.itemView)
        val params = binding.root.layoutParams
        // A single image gets a wide 16:9 cell. Several images share rows of two cells, each 5:4.
        if (totalSize == 1) {
            val width = if (context.largeFontUpperThanLevel()) {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 296f, Resources.getSystem().displayMetrics).toInt()
            } else {
                // Uses the full screen width minus 64dp of side space.
                getSysContext().resources.displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics).toInt()
            }
            // The division runs before the multiplication, so the height is rounded down in steps
            // of nine pixels. For example, a width of 1000 gives 62 * 9 = 558.
            val height = width / 16 * 9
            params.width = width
            params.height = height
            ConstraintSet().run {
                clone(binding.pictureContainer)
                setDimensionRatio(R.id.iv_post_picture, "w,9:16")
                applyTo(binding.pictureContainer)
            }
        } else {
            val width = if (context.largeFontUpperThanLevel()) {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 146f, Resources.getSystem().displayMetrics).toInt()
            } else {
                (getSysContext().resources.displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics).toInt() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt()) / 2
            }
            params.width = width
            params.height = width / 5 * 4
        }

        binding.root.layoutParams = params
        binding.liveTagContainer.visibility = if (item.isLiveImage()) View.VISIBLE else View.GONE

        // Requests the image at the cell's pixel width, so the server-side size matches the cell.
        ImageLoader.fromUrl(item.path.formatPic(params.width), false)
            .placeholder(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
            .error(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .into(binding.ivPostPicture)
        // The GIF tag appears only on a single-image post.
        if (item.isGif()) {
            if (totalSize == 1) {
                binding.tvPictureTag.run{
                    text = mContext.getString(R.string.post_gif)
                    visibility = View.VISIBLE
                }
            }
        }

        if (item.isLong()) {
            if (totalSize == 1) {
                binding.tvPictureTag.run{
                    text = mContext.getString(R.string.post_long_image)
                    visibility = View.VISIBLE
                }
            }
            // Starts a second load into the same view. It crops the top of the image to its source
            // width and 9/16 of that as height. For example, a width of 1080 keeps 607 rows.
            val width = item.width
            Glide.with(mContext).load(item.path).placeholder(ContextCompat.getDrawable(context, com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)).apply(RequestOptions.bitmapTransform(CropTransformation(width, (width * 9 / 16.0).toInt(), CropTransformation.CropType.TOP)).error(com.oppo.community.core.service.R.drawable.ic_base_feed_placeholder_one)).into(
                binding.ivPostPicture)
        }
        // This only matches when cells were dropped. For example, with 5 images the fourth cell
        // shows "5" in 20sp text instead of any GIF or long tag.
        if (helper.layoutPosition == itemCount - 1 && getItemCount() != totalSize) {
            binding.tvPictureTag.run {
                text = totalSize.toString()
                textSize = 20F
                ViewBindingAdapter.bindMargin(this, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt())
                visibility = View.VISIBLE
            }
        }
    }
}

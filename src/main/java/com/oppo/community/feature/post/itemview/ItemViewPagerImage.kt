/*
 * Builds one full-width pager page for a post image: the constructor inflates the layout and looks
 * up the image and its background container, and each bind clamps the height, sizes both views to
 * the screen width, then starts two independent loads of the same path. One load decodes a bitmap
 * through Glide and paints a blurred version as the background; the other shows the image centered
 * inside the foreground view, with one placeholder for both loading and errors.
 */
package com.oppo.community.feature.post.itemview

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.service.util.BlurBitmap
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostImageBean

class ItemViewPagerImage(
    parent: ViewGroup?,
    var imageHeight: Int,
    var totalCount: Int
) : BaseItem<PostImageBean>() {

    var imageView: ImageView? = null
    var backgroundLayout: LinearLayout? = null

    init {
        context = parent?.context
        // Inflation is skipped for a zero layout id, and the view lookups below then run only if
        // rootView was set.
        if (0 != getLayoutId()) {
            rootView = LayoutInflater.from(context)
                .inflate(getLayoutId(), parent, false)
        }

        if (rootView != null) {
            imageView = findView(R.id.image_root) as ImageView?
            backgroundLayout = findView(R.id.image_background) as LinearLayout?
        }
    }

    override fun getLayoutId(): Int = R.layout.post_item_detail_image_root

    override fun setDataAndPosition(bean: PostImageBean?, position: Int) {
        super.setDataAndPosition(bean, position)

        var params: ViewGroup.LayoutParams? = null

        if (null != backgroundLayout) {
            params = backgroundLayout?.layoutParams
        }
        // Keep the image height between 202dp and 540dp
        if (imageHeight.toFloat() > TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                540F,
                Resources.getSystem().displayMetrics
            )
        ) {
            // imageHeight is overwritten, so the clamped value sticks for later binds; with a
            // density of 3, 540dp is 1620px, so a height of 2000 becomes 1620.
            imageHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                540F,
                Resources.getSystem().displayMetrics
            ).toInt()
        }

        if (imageHeight.toFloat() < TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                202F,
                Resources.getSystem().displayMetrics
            )
        ) {
            // With density 3, 202dp is 606px, so a height of 400 is raised to 606.
            imageHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                202F,
                Resources.getSystem().displayMetrics
            ).toInt()
        }

        params?.height = imageHeight
        // Width is the full screen width in pixels from the application context, regardless of the
        // parent's width.
        params?.width = application().applicationContext.resources.displayMetrics.widthPixels

        backgroundLayout?.layoutParams = params

        var imageViewParams: ViewGroup.LayoutParams? = null

        if (null != imageView) {
            imageViewParams = imageView?.layoutParams
        }

        imageViewParams?.width = application().applicationContext.resources.displayMetrics.widthPixels
        imageViewParams?.height = imageHeight

        imageView?.layoutParams = imageViewParams

        // Blurred copy of the image as the background
        Glide.with(context).asBitmap().load(data.path)
            .into(object : CustomTarget<Bitmap?>() {
                // Runs only when the decode succeeds; on failure the background keeps whatever it
                // had.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    val bitmap1 = BlurBitmap()
                    bitmap1.setRadius(8F)
                    // Radius 8 and scale 0.05 are passed to BlurBitmap before it blurs the decoded
                    // bitmap.
                    bitmap1.setScale(0.05F)

                    backgroundLayout?.background =
                        BitmapDrawable(
                            context.resources,
                            bitmap1.blur(context, resource)
                        )
                }

                // Nothing is released here: the blurred drawable stays as the background when the
                // request is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        // Skipped when the image view was not found.
        imageView?.let {
            ImageLoader.load(data.path)
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.post_ic_image_placeholder))
                .error(ContextCompat.getDrawable(context, R.drawable.post_ic_image_placeholder))
                .into(it)
        }
    }
}

package com.heytap.store.platform.imageloader

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Target that sizes its view to the image: the view keeps its width and takes the height that
 * gives the image's aspect ratio. With [isMax] the height is at most the one the view already has
 * (when it has one). [listener] is the one the request reports to; the target keeps it only
 * for reference.
 */
class WrapViewTarget(
    private val isMax: Boolean,
    view: ImageView,
    private val listener: DataResRequestListener?
) : BitmapImageViewTarget(view) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val v = view
        val lp = v.layoutParams
        val width = if (v.width > 0) v.width else lp?.width ?: 0
        if (lp != null && width > 0 && resource.width > 0) {
            var height = (width.toFloat() * resource.height / resource.width).toInt()
            val currentMax = if (v.height > 0) v.height else lp.height
            if (isMax && currentMax > 0 && height > currentMax) {
                height = currentMax
            }
            lp.height = height
            v.layoutParams = lp
        }
        super.onResourceReady(resource, transition)
    }
}

/*
 * Data-binding adapters that let layout XML set colors, images, a left compound drawable loaded
 * from a URL, and an asset typeface on views. The color and typeface adapters do nothing when
 * their input is null. The image adapters pass an empty string to ImageLoader when the URL is
 * null. The drawable adapter downloads the image to a file, decodes it in a task handed to
 * AppThreadExecutor, and then posts back to the text view to attach it.
 */
package com.heytap.store.product.productdetail.adapter

import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.ResizeOptions
import com.heytap.store.platform.tools.SizeUtils
import java.io.File

@BindingAdapter("bgColorFromInt")
fun setBgColor(view: View, @ColorInt color: Int?) {
    // A null color leaves the current background as it is instead of clearing it.
    color?.let { view.setBackgroundColor(it) }
}

@BindingAdapter("imageFromImageLoader")
fun setImageFromImageLoader(imageView: ImageView, imgUrl: String?) {
    ImageLoader.load(imgUrl ?: "").loadInto(imageView)
}

/**
 * This adapter shares the "imageFromImageLoader" attribute with setImageFromImageLoader. Because
 * requireAll defaults to true, data binding chooses it only when all three attributes appear in
 * the layout.
 */
@BindingAdapter(value = ["imageFromImageLoader", "imageFromImageLoaderResizeWidth", "imageFromImageLoaderResizeHeight"])
fun setImageResized(imageView: ImageView, imgUrl: String?, width: Int?, height: Int?) {
    // Width and height are dp values that dip2px converts to pixels. If either is null the image
    // loads without resizing, so width 40 with a null height skips the resize.
    if (width != null && height != null) {
        ImageLoader.load(imgUrl ?: "").resize(
            ResizeOptions(
                SizeUtils.dip2px(width),
                SizeUtils.dip2px(height)
            )
        ).loadInto(imageView)
    } else {
        ImageLoader.load(imgUrl ?: "").loadInto(imageView)
    }
}

@BindingAdapter("textColorFromInt")
fun setTextColor(textView: TextView, @ColorInt color: Int?) {
    color?.let { textView.setTextColor(it) }
}

/**
 * With requireAll = false, any subset of the four attributes selects this adapter, and any
 * attribute left unset arrives as null.
 */
@BindingAdapter(
    value = ["drawableLeftFromUrl", "defaultSource", "drawableWidth", "drawableHeight"],
    requireAll = false
)
fun setLeftDrawableFromUrl(
    textView: TextView,
    leftUrl: String?,
    defaultSource: Int?,
    drawableWidth: Int?,
    drawableHeight: Int?
) {
    ImageLoader.download(leftUrl ?: "", object : DownloadListener {
        override fun onReady(resource: File?) {
            // Decoding runs in a task from executeNormalTask, and the view itself is only changed
            // later through post.
            AppThreadExecutor.getInstance().executeNormalTask {
                applyDrawable(resource, textView, drawableWidth, drawableHeight)
            }
        }

        // The fallback resource is applied with its intrinsic bounds. Without a defaultSource, the
        // text view keeps whatever drawables it already had.
        override fun onFailure(throwable: Throwable?) {
            defaultSource?.let {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(textView.context, defaultSource),
                    null,
                    null,
                    null
                )
            }
        }

        private fun applyDrawable(
            file: File?,
            textView: TextView,
            drawableWidth: Int?,
            drawableHeight: Int?
        ) {
            val decodeFile = BitmapFactory.decodeFile(file?.absolutePath ?: "")
            val bitmapDrawable = BitmapDrawable(textView.context.resources, decodeFile)
            // setCompoundDrawables uses these bounds exactly as given, and they are raw pixels
            // with no dip conversion. A missing size becomes 0, so width 24 with a null height
            // gives 24x0 bounds.
            bitmapDrawable.setBounds(0, 0, drawableWidth ?: 0, drawableHeight ?: 0)
            // post hands the drawable assignment back to the view's UI thread.
            textView.post { setCompoundDrawable(textView, bitmapDrawable) }
        }

        private fun setCompoundDrawable(textView: TextView, bitmapDrawable: BitmapDrawable) {
            textView.setCompoundDrawables(bitmapDrawable, null, null, null)
        }
    })
}

@BindingAdapter("typefaceByAssets")
fun setTypefaceFromAssets(textView: TextView, path: String?) {
    if (path == null) {
        return
    }
    // A view without assets returns early and keeps its current typeface.
    val assets = textView.context?.assets ?: return
    val tf = Typeface.createFromAsset(assets, path) ?: return
    textView.typeface = tf
}

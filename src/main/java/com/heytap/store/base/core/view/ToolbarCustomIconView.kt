package com.heytap.store.base.core.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import java.io.File

/**
 * A toolbar icon that shows either a picture (static or GIF) in [mImageView] or a Lottie animation
 * in [mAnimView]. Both children fill the frame, the animation on top; helpers such as
 * AnnounceViewHelper pick one, set [mStyle] and [mDefaultUrl] and switch their visibility.
 */
class ToolbarCustomIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What is shown: [STYLE_IMAGE], [STYLE_GIF] or [STYLE_LOTTIE]. */
    @JvmField
    var mStyle: Int = STYLE_IMAGE

    /** The URL of the icon or animation that is shown. */
    @JvmField
    var mDefaultUrl: String? = null

    @JvmField
    val mImageView: ImageView = ImageView(context)

    @JvmField
    val mAnimView: LottieAnimationView = LottieAnimationView(context)

    private var defaultDrawable: Drawable? = null
    private var clickDrawable: Drawable? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 禁用系统对图片的反色策略
            mImageView.isForceDarkAllowed = false
        }
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mImageView.visibility = INVISIBLE
        addView(mImageView, params)
        mAnimView.visibility = INVISIBLE
        addView(mAnimView, LayoutParams(params))
    }

    /**
     * Downloads [imageUrl] (and [clickUrl] when given) and shows it in [mImageView] as a static
     * picture. With both loaded, the click icon is shown while the view is pressed, or all the time
     * when [showClickIcon] is true. [isHomePageBg] and [darkMode] say where the toolbar stands; the
     * pictures are shown as downloaded in either case.
     */
    fun loadImageDrawable(
        isHomePageBg: Boolean,
        darkMode: Boolean,
        imageUrl: String?,
        clickUrl: String?,
        showClickIcon: Boolean
    ) {
        mStyle = STYLE_IMAGE
        mDefaultUrl = imageUrl
        defaultDrawable = null
        clickDrawable = null
        if (imageUrl.isNullOrEmpty()) return
        ImageLoader.download(imageUrl, object : DownloadListener {
            override fun onReady(file: File?) {
                if (file == null || imageUrl != mDefaultUrl) return
                defaultDrawable = BitmapDrawable(resources, BitmapFactory.decodeFile(file.absolutePath))
                refreshDrawable(showClickIcon)
            }

            override fun onFailure(throwable: Throwable?) {}
        })
        if (!clickUrl.isNullOrEmpty()) {
            ImageLoader.download(clickUrl, object : DownloadListener {
                override fun onReady(file: File?) {
                    if (file == null || imageUrl != mDefaultUrl) return
                    clickDrawable = BitmapDrawable(resources, BitmapFactory.decodeFile(file.absolutePath))
                    refreshDrawable(showClickIcon)
                }

                override fun onFailure(throwable: Throwable?) {}
            })
        }
    }

    private fun refreshDrawable(showClickIcon: Boolean) {
        post {
            val normal = defaultDrawable
            val click = clickDrawable
            val shown: Drawable? = when {
                normal != null && click != null ->
                    if (showClickIcon) click else StateListDrawable().apply {
                        addState(intArrayOf(android.R.attr.state_pressed), click)
                        addState(intArrayOf(), normal)
                    }
                else -> normal ?: click
            }
            if (shown != null) mImageView.setImageDrawable(shown)
        }
    }

    companion object {
        const val STYLE_IMAGE = 0
        const val STYLE_GIF = 1
        const val STYLE_LOTTIE = 2
    }
}

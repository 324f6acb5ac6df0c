/*
 * A frame layout for one banner item that inflates an image view and a video stub. The stub is
 * handed to its own VideoPlayerViewWrapper during construction, which a VideoController later
 * binds a player to. setImgUrl loads the image and shows it.
 */
package com.heytap.store.business.comment.widgets.carousel_banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.R
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerViewWrapper

class MediaCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Resolved on first access, which comes after init has inflated the layout, so the id lookup
     * finds the inflated view.
     */
    private val imgViewLazy by lazy {
        findViewById<ImageView>(R.id.carousel_banner_item_iv)
    }
    private val videoPlayerWrapper = VideoPlayerViewWrapper()
    val imgView:ImageView
        get()=imgViewLazy

    val videoViewWrapper:VideoPlayerViewWrapper
        get() = videoPlayerWrapper

    init {
        LayoutInflater.from(context).inflate(R.layout.pf_comment_carousel_banner_item_layout, this, true)
        @Suppress("SpellCheckingInspection")
        val videoViewStub:ViewStub = findViewById(R.id.carousel_banner_item_video)
        // Done once per view in init, so videoViewWrapper already holds the stub when a controller
        // binds a player to it.
        videoPlayerWrapper.inflateStub(videoViewStub)

    }

    private fun setImgVisible(visible:Int)
    {
        imgView.visibility = visible
    }

    fun setImgUrl(url:String)
    {
        HTStoreFacade.getInstance().getImageLoaderProxy().loadImage(url,imgView)
        // Only the image is made visible here; this class never hides it again.
        setImgVisible(VISIBLE)
    }
}

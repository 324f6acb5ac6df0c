/*
 * An adapter that lays out a list of ResourceForm entries as images or videos for the image-text
 * or parameter module of a product page. getDefItemViewType turns each entry's type string and
 * jsonUrl into a view type, onCreateDefViewHolder inflates the matching holder, and convert binds
 * it. convert also stores image and video holders in holders by data index and reports module
 * exposure using mode. Video holders attach their player control to the activity lifecycle when
 * the context is an AppCompatActivity.
 */
package com.oppo.store.product.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.ResizeOptions
import com.oppo.store.controller.ProductVideoControl
import com.oppo.store.product.R
import com.oppo.store.product.adapter.viewhodler.EmptyViewHolder
import com.oppo.store.protobuf.ResourceForm
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ImageSizeUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.widget.ProductVideoPlayActivity

/**
 * 商品图文和参数样式的adapter
 */
class ProductParamAdapter : BaseQuickAdapter<ResourceForm, BaseViewHolder>(R.layout.image_view_layout) {

    /**
     * Keyed by the entry's index in data; a rebind overwrites the entry with the newest holder,
     * and nothing here removes entries.
     */
    var holders = mutableMapOf<Int, BaseViewHolder>()
    /**
     * Only read in convert to choose the exposure label.
     */
    var mode = 4

    companion object {
        const val TYPE_IMG = "img"
        const val TYPE_VIDEO = "video"

        const val VIEW_TYPE_ANIMATED_IMAGE = -1
        const val VIEW_TYPE_IMAGE = 1
        const val VIEW_TYPE_VIDEO = 2
        const val VIEW_TYPE_LOTTIE = 3
    }

    /**
     * For example, type "img" with an empty jsonUrl gives VIEW_TYPE_IMAGE, "img" with a jsonUrl
     * gives VIEW_TYPE_ANIMATED_IMAGE, and "video" gives VIEW_TYPE_VIDEO; any other type falls back
     * to the base adapter.
     */
    override fun getDefItemViewType(position: Int): Int {
        when (data[position].type) {
            TYPE_IMG -> return if (TextUtils.isEmpty(data[position].jsonUrl)) {
                VIEW_TYPE_IMAGE
            } else VIEW_TYPE_ANIMATED_IMAGE
            TYPE_VIDEO -> return VIEW_TYPE_VIDEO
        }
        return super.getDefItemViewType(position)
    }

    override fun convert(holder: BaseViewHolder, data1: ResourceForm) {
        // indexOf uses equality and returns the first match, so equal entries share one key, and
        // an entry not found gives -1.
        val index = getData().indexOf(data1)
        if (holder is ImageHolder) {
            holder.bind(data1)
            holders[index] = holder
        } else if (holder is VideoHolder) {
            holder.bind(data1)
            holders[index] = holder
        } else if (holder is LottieViewHolder) {

        }

        // mode 为 4 时是图文，否则是参数
        val value = if (mode == 4) {
            "图文"
        } else {
            "参数"
        }
        // The row's layout position, as text, is passed along with the label.
        ProductStatisticsUtils.getInstance().setModuleExposure(holder.itemView, value, holder.layoutPosition.toString())
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_IMAGE -> {
                val view = mLayoutInflater.inflate(R.layout.image_view_layout, parent, false)
                return ImageHolder(view)
            }
            VIEW_TYPE_VIDEO -> {
                val view = mLayoutInflater.inflate(R.layout.product_gallery_video_view_holder, parent, false)
                return VideoHolder(view)
            }
            VIEW_TYPE_LOTTIE -> {
                val view = mLayoutInflater.inflate(R.layout.lottie_img_layout, parent, false)
                return LottieViewHolder(view)
            }
            else -> {
                // Any other view type gets a holder around a bare, empty View.
                return EmptyViewHolder(View(parent.context))
            }
        }
    }

    class ImageHolder(view: View) : BaseViewHolder(view) {
        private var imageView: ImageView? = view.findViewById(R.id.iv_param)

        fun bind(resource: ResourceForm?) {
            // Height is scaled from the width-to-height ratio: a 1080x2160 image shown on a 720 px
            // wide screen gets width 720 and height (2160 / 1080) * 720 = 1440.
            val size = ImageSizeUtil.getImageSize(resource?.url)
            if (size[0] > 0) {
                if (imageView?.layoutParams != null) {
                    imageView?.layoutParams?.width = DisplayUtil.getScreenWidth(imageView?.context)
                }
                if (imageView?.layoutParams != null) {
                    imageView?.layoutParams?.height = ((size[1].toFloat() / size[0].toFloat())
                        * imageView?.layoutParams?.width!!).toInt()
                }
                ImageLoader.loadImage(resource?.url!!, imageView!!)
            } else {
                // With no known size, the load is resized to the screen width and the library's
                // default height instead of fixing the view's size.
                val option = ResizeOptions(0, 0)
                option.setSize(DisplayUtil.getScreenWidth(imageView?.context), ResizeOptions.defaultHeight())
                ImageLoader.load(resource?.url!!).resizeOptions(option).into(imageView!!)
            }
        }
    }

    class VideoHolder(view: View) : BaseViewHolder(view) {
        private var layout: View = view.findViewById(R.id.gallery_video_layout)
        /**
         * One control is created per holder and reused for every entry bound to it.
         */
        private val videoControl = ProductVideoControl(layout, view.context, null)

        init {
            // Registering as a lifecycle observer lets the control follow the activity's
            // lifecycle; other context types get no observer.
            if (view.context is AppCompatActivity) {
                (view.context as AppCompatActivity).lifecycle.addObserver(videoControl)
            }
            videoControl.setFullScreenActivity(ProductVideoPlayActivity::class.java)
        }

        fun bind(form: ResourceForm?) {
            form?.let {
                // The index is reset to 0 on every bind.
                videoControl.setIndex(0)
                // The second argument is jsonUrl if present, otherwise previewImage, otherwise an
                // empty string.
                videoControl.setVideoData(it.url, if (!it.jsonUrl.isNullOrEmpty()) {
                    it.jsonUrl
                } else {
                    if (!it.previewImage.isNullOrEmpty()) {
                        it.previewImage
                    } else {
                        ""
                    }
                }, "")
            }
        }

        fun play() {
            // Calls made before the video is prepared are ignored; pause below follows the same
            // rule.
            if(videoControl.isPrepared()) {
                videoControl.changeState(1)
            }
        }

        fun pause() {
            if(videoControl.isPrepared()) {
                videoControl.changeState(2)
            }
        }
    }

    class LottieViewHolder(view: View) : BaseViewHolder(view) {
        private var animationView: LottieAnimationView? = view.findViewById(R.id.lottie_img)

        fun bind(form: ResourceForm?) {
            try {
                // A repeat count of -1 makes the animation loop indefinitely.
                animationView?.setRepeatCount(-1)
                animationView?.setAnimationFromUrl(form?.jsonUrl)
                animationView?.m(true)
                animationView?.v()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

/*
 * Shows a post's images in a ViewPager, one page per PostImageBean, and plays the short video
 * attached to "live" images. instantiateItem inflates each page, sizes it from the image's aspect
 * ratio, loads the picture and, when the sizes differ enough, fades in a blurred copy behind it.
 * Each page's binding stays in a SparseArray keyed by position until destroyItem drops it. When
 * the visible page changes, setPrimaryItem rewinds and pauses the previous page's player and
 * starts the new page's video. For page 0 it preloads the video first and only then plays it.
 */
package com.oppo.community.feature.post.adapters

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.heytap.store.base.core.util.thread.MainLooper
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.common.utils.getApplication
import com.oppo.community.core.service.util.BlurBitmap
import com.oppo.community.core.service.util.ImageUrlConvert
import com.oppo.community.feature.post.data.bean.PostImageBean
import com.oppo.community.feature.post.databinding.PostItemDetailImageRootBinding
import com.oppo.community.feature.post.video.VideoPlayListener
import com.oppo.community.feature.post.video.VideoPlayManager
import com.tencent.rtmp.downloader.ITXVodPreloadListener
import com.tencent.rtmp.downloader.TXVodPreloadManager
import kotlin.math.abs

class PostGridPagerAdapter(var context: Context, private var imageList: List<PostImageBean>, private var imageMaxHeight: Int) :
    PagerAdapter() {

    /**
     * Holds only pages that are currently instantiated. getBinding returns null for pages that
     * were destroyed or not yet built, and setPrimaryItem and the player callbacks depend on that
     * null.
     */
    private val bindings = SparseArray<PostItemDetailImageRootBinding>()

    fun getBinding(position: Int): PostItemDetailImageRootBinding? {
        return bindings.get(position)
    }

    /**
     * Dropping the binding makes later player callbacks for this position find null instead of a
     * detached view.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        bindings.remove(position)
        container.removeView(obj as View?)
    }

    override fun getCount(): Int {
        return imageList.size
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With attachToParent set to true, the inflater already adds the root to the container.
        // The root is returned as the page key, which isViewFromObject compares by equality.
        val binding = PostItemDetailImageRootBinding
            .inflate(LayoutInflater.from(context), container, true)

        // The listener field is read on each click, so a listener set after the page was built
        // still receives clicks.
        binding.root.setOnClickListener { _: View? -> onItemClickListener?.onItemClick(position) }

        //设置图片背景高度
        var layoutParams = binding.imageBackground.layoutParams
        layoutParams.height = imageMaxHeight
        layoutParams.width = getApplication().getApplicationContext().getResources().getDisplayMetrics().widthPixels
        binding.imageBackground.layoutParams = layoutParams

        //设置图片完成加载时图片最终显示高度
        layoutParams = binding.imageRoot.layoutParams
        layoutParams?.width = getApplication().getApplicationContext().getResources().getDisplayMetrics().widthPixels
        var newImageHeight: Int
        // Example: a 1080×1440 image on a 1080 px wide screen gives a ratio of 1.333 and a height
        // of 1440. A width of 0 or less gives 0, so the page falls back to imageMaxHeight.
        if (imageList[position].width > 0) {
            val ratio = imageList[position].height.toFloat() / imageList[position].width
            newImageHeight = (ratio * layoutParams!!.width).toInt()
        } else newImageHeight = 0

        layoutParams?.height = if (newImageHeight > 0) newImageHeight else imageMaxHeight
        binding.imageRoot.layoutParams = layoutParams
        // The same converted URL feeds both the blur load and the main image load.
        var url = ImageUrlConvert.convertImageUrl(imageList[position].path, 720)
        // When the size is unknown, newImageHeight is 0, so the difference equals imageMaxHeight
        // and the blur is drawn whenever imageMaxHeight is 10 or more. A 1195 px image with a 1200
        // px maximum differs by 5, so it gets no blur.
        if (abs(newImageHeight - imageMaxHeight) >= 10) {
            //大图高度与动画高度相差少于10，不显示模糊背景
            Glide.with(context).asBitmap().load(url)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        val blurBitmap = BlurBitmap()
                        blurBitmap.radius = 8f
                        blurBitmap.scaleRatio = 0.05f
                        binding.imageBackground.background = BitmapDrawable(
                            context.resources,
                            blurBitmap.blurScaled(context, resource)
                        )
                        // The blurred background's alpha follows the animator from 0 to 1 over 500
                        // ms, so it fades in after the bitmap arrives.
                        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                        valueAnimator.addUpdateListener { animation: ValueAnimator ->
                            binding.imageBackground.alpha = animation.animatedFraction
                        }
                        valueAnimator.duration = 500
                        valueAnimator.start()
                    }

                    // No placeholder is applied, so clearing the request leaves the current
                    // background as it is.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
        ImageLoader.fromUrl(url, false)
            .into(binding.imageRoot)

        // Only non-live pages hide the video view. Live pages keep the layout's own visibility for
        // it until playback callbacks change it.
        if (imageList[position].isLiveImage()) {
            binding.liveTagContainer.visibility = View.VISIBLE
        } else {
            binding.videoView.visibility = View.GONE
            binding.liveTagContainer.visibility = View.GONE
            binding.videoProgressLoading.visibility = View.GONE
        }
        bindings.put(position, binding)
        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * 图片点击事件
     */
    interface OnItemClickListener {
        /**
         * 点击回调
         * @param position 当前位置
         */
        fun onItemClick(position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Replaces any earlier listener.
     */
    fun setOnPictureClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The bean of the last page setPrimaryItem handled. It is compared with != so that repeated
     * calls for the same page do nothing.
     */
    private var primaryImage: PostImageBean? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        var localVideoUrl = imageList[position].liveImageVideoPath
        // The player is looked up for the new page's path before the code checks whether that page
        // is live.
        val videoPlayManager = VideoPlayManager.getInstance().getPlayer(localVideoUrl)
        if (primaryImage != imageList[position]) {
            //在不是同一个位置时
            val binding = getBinding(position)
            // With no binding for this page, nothing plays, but primaryImage is still updated
            // below, so another call for the same page does not try again.
            if (binding != null && binding.videoView != null) {
                val videoView2 = binding.videoView
                // The previous page's player is rewound before pausing, so returning to that page
                // starts its video from the beginning.
                if (primaryImage != null && primaryImage!!.liveImageVideoPath != null) {
                    val videoPath = primaryImage!!.liveImageVideoPath
                    VideoPlayManager
                        .getInstance()
                        .getPlayer(videoPath)
                        .seek(0)
                    VideoPlayManager
                        .getInstance()
                        .getPlayer(videoPath)
                        .onPause()
                }
                // Only pages with a non-empty video path install a listener. It replaces whatever
                // listener that player had.
                if (!TextUtils.isEmpty(localVideoUrl)) {
                    videoPlayManager.setVideoPlayListener(object : VideoPlayListener {
                        override fun onProgress(total: Int, duration: Int, progress: Int) {
                            // When progress reaches the duration, the live tag is shown again.
                            // When progress is 0, playback has just started, so the tag and
                            // loading animation are hidden and the video view is revealed.
                            if (progress == duration) {
                                getBinding(position)?.liveTagContainer?.visibility = View.VISIBLE
                            }
                            if (progress == 0) {
                                getBinding(position)?.liveTagContainer?.visibility = View.GONE
                                getBinding(position)?.videoProgressLoading?.cancelAnimation()
                                getBinding(position)?.videoProgressLoading?.visibility = View.GONE
                                getBinding(position)?.videoView?.visibility = View.VISIBLE
                            }
                        }

                        // When the video ends, the view returns to the still image with the live
                        // tag showing.
                        override fun onComplete() {
                            getBinding(position)?.liveTagContainer?.visibility = View.VISIBLE
                            getBinding(position)?.videoView?.visibility = View.GONE
                        }

                        override fun onError() {}
                        override fun begin() {}
                    })

                    // Page 0 waits for the preload to finish before playing. Every other page
                    // plays at once.
                    if (position == 0) {

                        //视频预加载
                        TXVodPreloadManager.getInstance(ContextGetterUtils.getContext())
                            .startPreload(
                                localVideoUrl,
                                1f,
                                2073600,
                                object : ITXVodPreloadListener {
                                    override fun onComplete(taskID: Int, url: String) {
                                        MainLooper.runOnUiThread {
                                            // Runs on the UI thread. It re-checks that this page
                                            // is still primary and that its view was not rebuilt
                                            // while the preload ran, since the user may have
                                            // swiped away.
                                            if (primaryImage == imageList[position] && getBinding(position)?.videoView === videoView2) {
                                                videoPlayManager.playInView(localVideoUrl, videoView2)
                                            }
                                        }
                                    }

                                    override fun onError(taskID: Int, url: String, code: Int, msg: String) {}
                                })
                    } else {
                        // Other pages rewind to the start and play immediately in this page's
                        // video view.
                        videoPlayManager.seek(0)
                        videoPlayManager.playInView(localVideoUrl, videoView2)
                    }

                }
            }
            // Recorded even for pages without video, so the next page change knows which page it
            // is leaving.
            primaryImage = imageList[position]
        }
    }
}

/*
 * Binds a product video item. Each bind reports exposure, and the first bind creates a single
 * player controller tied to the activity lifecycle, with the playback screen class and the video
 * source. Callers drive playback afterwards through handleVisibilityChange, which measures how
 * much of the last bound view is visible and pauses or stops the controller accordingly. The
 * listener passed to the controller records the reported play state in playing.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.videoplayer.VideoPlayerController
import com.heytap.store.product.R
import com.heytap.store.product.common.ProductVideoPlayActivity
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsVideoBinding
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.videolistener.ProductDetailsVideoPlayerListener
import kotlin.math.max
import kotlin.math.min

class ProductDetailsVideoViewHolder : DetailsViewHolderProxy() {
    private var playerController: VideoPlayerController? = null
    private var playing = false
    var containerView: View? = null

    override val layoutId: Int get() = R.layout.pf_product_product_detail_item_product_details_video

    override fun bindItem(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        // Exposure is reported on every bind, with the bean's reportType and the index as a
        // string.
        ProductDetailDataReport.reportDetailsExposure(holder.itemView,detailsBean.reportType,index.toString())
        // Remembers the latest bound view; handleVisibilityChange does nothing until the first
        // bind has happened.
        containerView = holder.itemView
        holder.bind<PfProductProductDetailItemProductDetailsVideoBinding> {
            // The controller is built once per holder, from the first bound item view; later binds
            // reuse it, and the source set below is never replaced even if detailsBean changes.
            if (playerController == null) {
                playerController = VideoPlayerController(
                    holder.itemView, holder.itemView.context, videoPlayListener
                )
                val context = containerView?.context
                if (context is AppCompatActivity) {
                    // 绑定生命周期管理器，观察生命周期变化
                    context.lifecycle.addObserver(playerController!!)
                }
                if (holder.context is AppCompatActivity) {
                    (holder.context as AppCompatActivity).lifecycle.addObserver(playerController!!)
                }

                // 设置播放页面类
                playerController?.setPlayerClass(ProductVideoPlayActivity::class.java)
                playerController?.setVideoSource(
                    detailsBean.url ?: "",
                    detailsBean.previewImage ?: "",
                    ""
                )
            }

        }

    }

    /**
     * Initialized during construction, so it already exists when the first bind hands it to the
     * controller.
     */
    private val videoPlayListener: ProductDetailsVideoPlayerListener =
        object : ProductDetailsVideoPlayerListener() {
            /**
             * 播放状态改变回调
             *
             * @param isPlay 是否播放
             */
            public override fun onPlayStateChanged(isPlay: Boolean) {
                playing = isPlay
            }

            /**
             * 播放中状态改变回调
             *
             * @param isPlay 是否播放
             */
            public override fun onPlayingChanged(isPlay: Boolean) {
                playing =
                    isPlay
            }
        }


    /**
     * With the default false, a view that is mostly visible is paused rather than stopped.
     */
    fun handleVisibilityChange(
        isStopVideo: Boolean = false
    ){
        containerView?.let {
            val visibilityPercent = calculateVisiblePercent(it)
            // More than half visible pauses, or stops when asked to; exactly 50 or less always
            // stops, e.g. 60 pauses and 50 stops.
            if (visibilityPercent > 50) {
                // 控件可见比例大于50%
                if (isStopVideo) {
                    stopVideo()
                } else {
                    // 执行暂停视频或其他操作
                    pauseVideo()
                }
            } else {
                // 控件可见比例小于等于50%
                // 执行Activity被遮挡的处理逻辑
                stopVideo()
            }
        }

    }


    /**
     * Returns a percentage from 0 to 100. It compares the on-screen position with the shorter and
     * longer display sides, so both orientations are handled by the same checks.
     */
    private fun calculateVisiblePercent(view: View): Int {
        val dm = view.context.resources.displayMetrics
        val lessSide = min(dm.widthPixels.toDouble(), dm.heightPixels.toDouble()).toInt()
        val greaterSide = max(dm.widthPixels.toDouble(), dm.heightPixels.toDouble()).toInt()

        val rect = Rect()
        val location = IntArray(2)
        view.getLocalVisibleRect(rect)
        view.getLocationOnScreen(location)
        val height = view.height
        val isShown = view.isShown
        val top = rect.top
        val bottom = rect.bottom

        // The result is 0 when the visible rect ends at or above 0, when the view starts beyond
        // the display bounds, or when the view is not shown.
        return run {
            // 根据控件的可见情况，计算可见区域的百分比
            if (bottom <= 0 || location[1] >= greaterSide || location[0] > lessSide || !isShown) {
                // 如果控件的底部小于等于0，或者控件的Y坐标大于等于屏幕高度，
                // 或者控件的X坐标大于屏幕宽度，或者控件未显示
                // 即控件不可见
                // 返回可见比例为0%
                0
            } else {
                when {
                    top == 0 && bottom == height -> {
                        // 如果控件的顶部为0，底部为控件的高度
                        // 即控件完全可见
                        // 返回可见比例为100%
                        100
                    }

                    // Top clipped off: e.g. height 400 with top 100 gives (400 - 100) * 100 / 400
                    // = 75.
                    top > 0 -> {
                        // 如果控件的顶部大于0
                        // 即控件部分可见
                        // 根据控件的高度，计算可见区域的百分比
                        (height - top) * 100 / height
                    }

                    // Bottom clipped off: e.g. height 400 with bottom 120 gives 120 * 100 / 400 =
                    // 30.
                    top <= 0 && 1 <= bottom && bottom < height -> {
                        // 如果控件的顶部小于等于0，底部大于等于1，且小于控件的高度
                        // 即控件部分不可见
                        // 根据控件底部坐标，计算可见区域的百分比
                        bottom * 100 / height
                    }

                    else -> {
                        // 其他情况下返回可见比例为100%
                        100
                    }
                }
            }
        }
    }


    /**
     * Acts only when a controller exists and reports that it is playing; otherwise nothing
     * happens.
     */
    private fun pauseVideo() {
        if (playerController?.isPlaying() == true) {
            // 如果当前正在播放视频，执行暂停操作
            // 可以调用视频播放器控制类的相关方法进行暂停
            playerController?.pause()
        }
    }

    /**
     * Public so callers can stop playback directly; it has the same guard as pauseVideo.
     */
    fun stopVideo() {
        if (playerController?.isPlaying() == true) {
            // 如果当前正在播放视频，执行停止操作
            playerController?.stopPlay()
        }
    }
}

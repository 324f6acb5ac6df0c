/*
 * Displays a post's video in the post-detail list and sizes the player from the bean's dimensions.
 * The constructor inflates the layout itself instead of passing the parent to BaseItem, and looks
 * up the player only when inflation produced a root view. setData first wires a click that opens
 * the post's detail page through the routed PostService. It then either hides the player or sizes
 * it and hands it a VideoDataSource built from the bean plus the tid, uid and contentTransparent
 * given at construction.
 */
package com.oppo.community.feature.post.itemview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.service.data.video.VideoDataSource
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.util.DisplayUtil
import com.oppo.community.core.service.widget.video.VideoPlayerView
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostVideoBean

class ItemDetailVideo(
    parent: ViewGroup?,
    private val tid: Long,
    private val uid: Long,
    private val contentTransparent: String
) : BaseItem<PostVideoBean>() {

    private var videoView: VideoPlayerView? = null

    init {
        context = parent?.context
        // Inflation is skipped for a zero layout id, which leaves videoView null and makes setData
        // do nothing.
        if (layoutId != 0) {
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        }

        rootView?.let {
            videoView = findView(R.id.vp_post_feed) as VideoPlayerView?
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.post_item_detail_video
    }

    override fun setData(data: PostVideoBean?) {
        super.setData(data)
        val dataSource = this.data
        videoView?.let {
            it.setOnClickListener { _ ->
                val postService: PostService? = HTAliasRouter.getInstance()
                    .getService(PostService::class.java)
                postService?.launchPostDetailActivity(
                    it.context,
                    tid.toString(),
                    source = "贴子详情页",
                    content_transparent = contentTransparent
                )
            }
            if (dataSource.height != 0) {
                it.visibility = View.VISIBLE
                val width: Int
                val height: Int

                // Landscape sources, with both sides positive and wider than tall, fill the screen
                // width minus a margin and keep their aspect ratio. For example, 1920x1080 on a
                // 1080px screen with a 144px margin gives width 936 and height 1080*936/1920 = 526
                // after integer division. Every other case, including unknown sizes, gets a fixed
                // box.
                if (dataSource.width > 0 && dataSource.height > 0 && dataSource.width > dataSource.height) {
                    width =
                        DisplayUtil.getScreenWidth(it.context) - it.context.resources.getDimensionPixelOffset(com.oppo.community.core.service.R.dimen.d_px_144)
                    // Multiplying before dividing keeps the integer result from truncating early.
                    height = dataSource.height * width / dataSource.width
                } else {
                    width = it.context.resources.getDimensionPixelOffset(com.oppo.community.core.service.R.dimen.d_px_672)
                    height = it.context.resources.getDimensionPixelOffset(com.oppo.community.core.service.R.dimen.d_px_896)
                }
                it.layoutParams.width = width
                it.layoutParams.height = height
                it.setVideoDataSource(
                    VideoDataSource(
                        dataSource.width,
                        dataSource.height,
                        dataSource.source,
                        true,
                        dataSource.duration,
                        dataSource.blurCover,
                        tid.toString(),
                        uid.toString(),
                        dataSource.subject,
                        "帖子详情页",
                        contentTransparent
                    )
                )
            } else {
                it.visibility = View.GONE
            }
        }

    }

}

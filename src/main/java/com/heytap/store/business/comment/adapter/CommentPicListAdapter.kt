/*
 * Shows a comment's pictures as a grid of square cards whose size depends on the picture count,
 * listType and whether the screen counts as large. The caller fills picList through updatePicList,
 * and getItemCount caps it at maxItemCount. getItemViewType picks a size class, onCreateViewHolder
 * turns it into square layout params, and the holder loads each image resized to that edge length.
 * When pictures are cut off, the last visible card shows a mask with the total count. Taps pass
 * the whole list to clickCallback and send a click report with the ids from bindCommentIds, and
 * long presses are re-issued on an ancestor view.
 */
package com.heytap.store.business.comment.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.VideoInfoDTO
import com.heytap.store.business.comment.utils.buildResizeUrl
import com.heytap.store.business.comment.utils.isLargeScreen
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.business.comment.widgets.CommentDetailVideoView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.SizeUtils

class CommentPicListAdapter(
    val listType: Int,
    val context: Context,
) : RecyclerView.Adapter<CommentPicListAdapter.CommentPicViewHolder>() {
    /**
     * Gap used in the size formulas. It is read only when a holder is created, so changing it
     * affects only views created afterwards. It is 0 until the caller sets it.
     */
    var itemSpacing = 0
    /**
     * Passed through to clickCallback. It also decides whether long presses go three or four
     * parent levels up.
     */
    var isPictureMode = false
    /**
     * Receives the full picList rather than only the capped part that is shown. Calls from this
     * adapter always pass false for isVideo.
     */
    var clickCallback:
            (
            (
            picList: List<String>,
            currentIndex: Int,
            isVideo: Boolean,
            isPictureMode: Boolean,
            isShowVideo: Boolean,
            videoInfo: VideoInfoDTO?,
        ) -> Unit
            )? =
        null
    /**
     * When true, the card laid out at position 0 shows videoView instead of the image, as set in
     * bindPic.
     */
    var isShowVideo = false
    var videoInfo: VideoInfoDTO? = null
    var skuId = ""
    var spuId = ""
    var commentId = ""
    private val cornerRadiusValue: Int by lazy {
        ContextGetterUtils.requireApp().resources.getDimensionPixelSize(
            R.dimen.pf_comment_card_corner
        )
    }

    /**
     * These lazy values are computed once per adapter, so later changes to screen width are not
     * picked up. maxItemCount also caches its large-screen check, while getItemViewType calls
     * isLargeScreen on every call.
     */
    private val screenWidth: Int by lazy {
        DeviceUtils.getScreenWidth()
    }
    private val listMargin: Int by lazy {
        ContextGetterUtils.requireApp().resources.getDimensionPixelSize(
            R.dimen.pf_comment_detail_pic_list_margin
        )
    }
    /**
     * On a large screen, the cap is how many cells of the big-screen size plus dp(9) fit into the
     * width minus dp(21) on each side, with one fewer for listType 1. For example, 900 px left and
     * 150 px per cell give 6, or 5 for listType 1. Otherwise the cap is fixed at 2 for listType 1
     * and 6 for the rest.
     */
    private val maxItemCount: Int by lazy {
        if (context.isLargeScreen()) {
            val contentWidth = screenWidth - SizeUtils.dp2Px(
                21f
            ) * 2
            val maxCount = contentWidth / (context.resources.getDimensionPixelSize(
                R.dimen.pf_comment_detail_pic_big_screen_size
            ) + SizeUtils.dp2Px(9f))
            if (listType == 1) {
                return@lazy maxCount - 1
            }
            return@lazy maxCount
        } else {
            if (listType == 1) {
                return@lazy 2
            }
            return@lazy 6
        }
    }
    /**
     * Holds a copy of the data passed to updatePicList. It may be longer than getItemCount.
     */
    private val picList = mutableListOf<String>()


    /**
     * 创建布局参数
     * 0：首图放大；1：两列；4：大屏固定尺寸；5：大屏单卡尺寸；其余：三列
     */
    private fun createLayoutParams(itemViewType: Int): ViewGroup.LayoutParams {
        // With screenWidth 1080, listMargin 40 and itemSpacing 10, the three-column size is (1080
        // - 80 - 60) / 3 = 313, and type 1 gives (1080 - 80 - 40) / 2 = 480. Type 0 is what
        // remains after one such column, dp(42) and four gaps: if dp(42) is 126, that is 1080 -
        // 313 - 126 - 40 = 601. Types 2 and 3 both fall to the three-column size.
        val size = when (itemViewType) {
            0 -> {
                screenWidth - (screenWidth - listMargin * 2 - itemSpacing * 6) / 3 - SizeUtils.dp2Px(
                    42f
                ) - itemSpacing * 4
            }
            1 -> {
                (screenWidth - listMargin * 2 - itemSpacing * 4) / 2
            }
            4 -> {
                context.resources.getDimensionPixelSize(
                    R.dimen.pf_comment_detail_pic_big_screen_size
                )
            }
            5 -> {
                context.resources.getDimensionPixelSize(
                    R.dimen.pf_comment_detail_pic_big_screen_one_card_size
                )
            }
            else -> (screenWidth - listMargin * 2 - itemSpacing * 6) / 3
        }

        // Width and height are equal, so every card is square. onCreateViewHolder reads the height
        // back as the image resize size.
        return RecyclerView.LayoutParams(size, size)
    }

    override fun onBindViewHolder(holder: CommentPicViewHolder, position: Int) {
        picList.getOrNull(position)?.let {
            // The mask goes only on the last visible card, and only when pictures were cut off.
            // For example, 8 pictures with a cap of 6 mark position 5. getOrNull skips any
            // position past the list.
            holder.bindPic(it, position == maxItemCount - 1 && picList.size > maxItemCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentPicViewHolder {

        val rootView = LayoutInflater.from(parent.context).inflate(
            R.layout.pf_comment_detail_pic_list_item, parent, false
        )
        // The params must be set before the holder is built, because the holder takes its image
        // size from their height.
        rootView.layoutParams = createLayoutParams(viewType)

        return CommentPicViewHolder(rootView, rootView.layoutParams.height)
    }

    fun updatePicList(data: List<String>) {
        picList.clear()
        picList.addAll(data)
        // Item types depend on the list size, so every row is rebound rather than only the changed
        // ones.
        notifyDataSetChanged()
    }

    /**
     * Any id not passed is reset to an empty string rather than kept.
     */
    fun bindCommentIds(skuId: String = "", spuId: String = "", commentId: String = "") {
        this.skuId = skuId
        this.spuId = spuId
        this.commentId = commentId
    }


    override fun getItemCount() = if (picList.size > maxItemCount) maxItemCount else picList.size

    /**
     * listType 2 and 3 always use the fixed cells. On a small screen, listType 1 uses a half-width
     * card for one picture and three columns otherwise. Other list types on a small screen use
     * enlarged type 0 for one picture, two columns for two, an enlarged first card plus two small
     * ones for three, and three columns for more. On large screens, zero or one picture gets the
     * one-card size and more get the fixed size.
     */
    override fun getItemViewType(position: Int): Int {
        val isBigScreen = context.isLargeScreen()
        return when (listType) {
            2, 3 -> {
                if (isBigScreen) {
                    4
                } else {
                    3
                }
            }
            1 -> {
                if (isBigScreen) {
                    if (picList.size <= 1) {
                        5
                    } else {
                        4
                    }
                } else {
                    if (picList.size == 1) {
                        1
                    } else {
                        3
                    }
                }
            }
            else -> {
                if (isBigScreen) {
                    if (picList.size <= 1) {
                        5
                    } else {
                        4
                    }
                } else {
                    when (picList.size) {
                        1 -> {
                            0
                        }
                        2 -> {
                            1
                        }
                        3 -> {
                            if (position == 0) {
                                0
                            } else {
                                2
                            }
                        }
                        else -> {
                            3
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class CommentPicViewHolder constructor(
        val view: View,
        private val imgSize: Int = 0
    ) : RecyclerView.ViewHolder(view) {

        var imageView: ImageView? = null
        private var videoView: CommentDetailVideoView? = null

        init {
            (view as? CardView)?.radius = cornerRadiusValue.toFloat()
            imageView = view.findViewById(R.id.item_img)
            videoView = view.findViewById(R.id.videoView)
            // Long presses on the image or video are consumed here (returning true) and re-issued
            // on an ancestor by performParentLongClick.
            imageView?.setOnLongClickListener {
                performParentLongClick(it)
                true
            }
            videoView?.setOnLongClickListener {
                performParentLongClick(it)
                true
            }
            imageView?.setOnClickListener {
                reportPicClick()

            }
            videoView?.setOnClickListener {
               reportPicClick()
            }
        }

        private fun reportPicClick() {
            clickCallback?.invoke(
                picList,
                adapterPosition,
                false,
                isPictureMode,
                isShowVideo,
                videoInfo
            )
            // The report carries the ids from bindCommentIds. They are empty strings if it was
            // never called.
            val extMapList = arrayListOf<Pair<String, String>>()
            extMapList.add(Pair("sku_id", skuId))
            extMapList.add(Pair("spu_id", spuId))
            extMapList.add(Pair("evaluate_id", commentId))
            reportElementClick(
                "300",
                "商品详情页",
                "18",
                "用户评价",
                "10",
                "3001810",
                "点击评价大图",
                extMapList
            )
        }

        /**
         * 手动将长按事件传递给外层父布局（图片模式向上三层，否则向上四层）
         */
        private fun performParentLongClick(view: View) {
            // The ancestor is counted up from the pressed image or video view. If that chain is
            // shorter, or does not end in a ViewGroup, nothing is performed.
            var parent: ViewParent? = null
            if (isPictureMode) {
                parent = view.parent?.parent?.parent
            } else {
                parent = view.parent?.parent?.parent?.parent
            }
            if (parent is ViewGroup) {
                parent.performLongClick()
            }
        }


        fun bindPic(url: String, showMask: Boolean) {
            imageView?.let {
                // The image is requested at the holder's edge length imgSize for both width and
                // height.
                ImageLoader.loadImage(buildResizeUrl(url, imgSize, imgSize), it)
            }
            if (showMask) {
                // The mask shows the total picList.size, not the capped count: for example, 8 when
                // 8 pictures exist and 6 are shown.
                view.findViewById<TextView>(R.id.list_count_mask).run {
                    isVisible = true
                    text = String.format(
                        view.resources.getString(R.string.pf_comment_pic_list_count),
                        picList.size
                    )
                }
            } else {
                view.findViewById<TextView>(R.id.list_count_mask).isVisible = false
            }
            // This uses layoutPosition, so the video card is whichever item is laid out first. The
            // bound url serves as the video's cover, and the total time defaults to 0 when
            // videoInfo is null.
            if (isShowVideo && layoutPosition == 0) {
                imageView?.isVisible = false
                videoView?.isVisible = true
                videoView?.setFirstVideoPic(url)
                videoView?.setTotalTime(videoInfo?.length ?: 0L)
            } else {
                imageView?.isVisible = true
                videoView?.isVisible = false
            }
        }
    }
}

/*
 * Binds one comment from a comment detail list into a data-bound row: the main text, official
 * reply, additional comment and its reply in collapsible layouts, plus picture grids, a video
 * card, badge icons and delete buttons. bind is the entry point; it builds a fresh view model,
 * fills each section in turn, then flushes pending bindings. The host configures the holder
 * through its setters before binding: spacing feeds both item decorations and the picture adapter,
 * and expandEnabled decides whether text can collapse. The click, delete and long-press callbacks
 * are read only when the user acts, so they can be set or replaced at any time. Expand state is
 * written back into the Comment itself, so a later rebind restores it.
 */
package com.heytap.store.business.comment.adapter.viewholder

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.R
import com.heytap.store.business.comment.adapter.CommentPicListAdapter
import com.heytap.store.business.comment.config.CommentGlobalConfigViewModel
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.data.entity.DeleteCommentData
import com.heytap.store.business.comment.databinding.PfCommentDetailCommentListItemLayoutBinding
import com.heytap.store.business.comment.utils.isLargeScreen
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.business.comment.utils.selectVideoUrl
import com.heytap.store.business.comment.viewmodel.CommentDetailItemViewModel
import com.heytap.store.business.comment.widgets.CommentDetailVideoView
import com.heytap.store.business.comment.widgets.DetailPlayerManager
import com.heytap.store.platform.imageloader.ImageLoader

class CommentDetailContentViewHolder(private val binding: PfCommentDetailCommentListItemLayoutBinding) :
    BaseViewHolder(binding.root) {
    /**
     * Receives the comment, the media URL list to show, the chosen video URL (empty when none),
     * the index to open in that list, and whether the relevant comment has a video. Each caller
     * builds the list so that the index lines up with it.
     */
    private var onImageClick: ((data: Comment, list: List<String>, videoUrl: String, position: Int, hasVideo: Boolean) -> Unit)? =
        null
    private var onDeleteListener: ((data: DeleteCommentData) -> Unit)? = null
    /**
     * Pixel gap read by both decorations at layout time and copied into each new picture adapter,
     * so it should be set before bind.
     */
    private var spacing: Int = 0
    /**
     * When false, every text section is bound fully expanded and no expand callback is attached.
     */
    private var expandEnabled: Boolean = true
    private var onItemLongClick: (() -> Unit)? = null

    fun getOnImageClick(): ((data: Comment, list: List<String>, videoUrl: String, position: Int, hasVideo: Boolean) -> Unit)? =
        onImageClick

    fun setOnImageClick(listener: ((data: Comment, list: List<String>, videoUrl: String, position: Int, hasVideo: Boolean) -> Unit)?) {
        onImageClick = listener
    }

    fun getOnDeleteListener(): ((data: DeleteCommentData) -> Unit)? = onDeleteListener

    fun setOnDeleteListener(listener: ((data: DeleteCommentData) -> Unit)?) {
        onDeleteListener = listener
    }

    var playerManager: DetailPlayerManager? = null

    fun getSpacing(): Int = spacing

    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    fun isExpandEnabled(): Boolean = expandEnabled

    fun setExpandEnabled(expandEnabled: Boolean) {
        this.expandEnabled = expandEnabled
    }

    fun getOnItemLongClick(): (() -> Unit)? = onItemLongClick

    fun setOnItemLongClick(listener: (() -> Unit)?) {
        onItemLongClick = listener
    }

    fun bind(data: Comment) {
        // A new view model is made on every bind, so nothing carries over from the comment this
        // recycled row showed before.
        val viewModel = CommentDetailItemViewModel(data)
        binding.viewModel = viewModel
        bindIcons(data)
        bindExpandText(data, viewModel)
        bindPics(data)
        // True when the additional comment has at least one image or any video list, even an empty
        // one. The grid is still built only when imageList is non-null, so an additional comment
        // with a video but null images gets no grid here.
        val isSAdditionalPics = data.additionalComment?.imageList?.isNotEmpty() == true
            || data.additionalComment?.videoInfoDTOList != null
        if (isSAdditionalPics && data.additionalComment?.imageList != null) {
            // Type 2 marks additional pictures without a video and 3 marks them with a video. The
            // main grid uses 0 and 1, and initRv lays out types 2 and 3 as a three-column vertical
            // grid on normal screens.
            val type = if (data.additionalComment?.videoInfoDTOList.isNullOrEmpty()) 2 else 3
            initRv(binding.appendCommentContentPicList, data.additionalComment?.imageList!!, type, data, true)
        }

        bindVideo(data)
        bindDeleteActions(data)
        // Applies the new view model to the bound views now instead of on the next frame, so the
        // row has its final content when the list measures it.
        binding.executePendingBindings()
    }

    private fun bindIcons(data: Comment) {
        // Index 0 holds the badge loaded into blackCardVipLogo and index 1 the one for gradeLogo;
        // a missing list or an empty URL skips that load.
        val icons = data.iconList
        val likeUrl = icons?.getOrNull(0).orEmpty()
        if (likeUrl.isNotEmpty()) {
            ImageLoader.fromUrl(likeUrl)
                .placeholder(com.heytap.store.business.comment.R.drawable.pf_product_product_detail_black_card_vip_logo)
                .load(binding.blackCardVipLogo)
        }
        val gradeUrl = icons?.getOrNull(1).orEmpty()
        if (gradeUrl.isNotEmpty()) {
            ImageLoader.fromUrl(gradeUrl)
                .load(binding.gradeLogo)
        }
    }

    private fun bindExpandText(
        data: Comment,
        viewModel: CommentDetailItemViewModel
    ) {
        // Every color key below has a day and a night variant chosen by this flag, and each lookup
        // passes the primary text color as its default.
        val darkMode = COUIDarkModeUtil.b(binding.root.context)
        val nickKey =
            if (darkMode) "COMMENT_DETAIL_NICK_NIGHT_COLOR"
            else "COMMENT_DETAIL_NICK_COLOR"
        binding.replyTextView.setTextColor(
            CommentGlobalConfigViewModel.getColor(
                binding.root.context,
                nickKey,
                R.color.oui_color_text_primary
            )
        )
        val dataKey =
            if (darkMode) "COMMENT_DETAIL_DATE_NIGHT_COLOR"
            else "COMMENT_DETAIL_DATE_COLOR"
        binding.appendTimeTextView.setTextColor(
            CommentGlobalConfigViewModel.getColor(
                binding.root.context,
                dataKey,
                R.color.oui_color_text_primary
            )
        )
        // Each of the four text sections is bound only when its content or parent object exists.
        // Its expand callback stores the toggled state on the matching model object; for example,
        // expanding the official reply sets data.replyComment.isTextExpand to true, so scrolling
        // away and back keeps it open.
        if (data.content != null) {
            val expandLayout = binding.appendTextLayout
            expandLayout.setContentText(viewModel.commentText, resolveExpand(data.isTextExpand))
            val contentKey =
                if (darkMode) "COMMENT_DETAIL_CONTENT_NIGHT_COLOR"
                else "COMMENT_DETAIL_CONTENT_COLOR"
            expandLayout.setContentTextColor(
                CommentGlobalConfigViewModel.getColor(
                    expandLayout.context,
                    contentKey,
                    R.color.oui_color_text_primary
                )
            )
            if (expandEnabled) {
                expandLayout.expandClick = { expand -> data.isTextExpand = expand }
            }
        }
        if (data.replyComment?.content != null) {
            val replyExpandLayout = binding.replyTextLayout
            replyExpandLayout.setContentText(
                viewModel.officialReplyText,
                resolveExpand(data.replyComment?.isTextExpand ?: false)
            )
            if (expandEnabled) {
                replyExpandLayout.expandClick = { expand ->
                    data.replyComment?.isTextExpand = expand
                }
            }
        }
        if (data.additionalComment != null) {
            val appendTextLayout = binding.contentTextLayout
            appendTextLayout.setContentText(
                viewModel.appendCommentText,
                resolveExpand(data.additionalComment?.isTextExpand ?: false)
            )
            if (expandEnabled) {
                appendTextLayout.expandClick = { expand ->
                    data.additionalComment?.isTextExpand = expand
                }
            }
        }
        if (data.additionalComment != null && data.additionalComment?.replyComment?.content != null) {
            val replyExpandLayout = binding.expandTextLayout
            replyExpandLayout.setContentText(
                viewModel.appendOfficialReplyText,
                resolveExpand(data.additionalComment?.replyComment?.isTextExpand ?: false)
            )
            if (expandEnabled) {
                replyExpandLayout.expandClick = { expand ->
                    data.additionalComment?.replyComment?.isTextExpand = expand
                }
            }
        }
    }

    // When expanding is disabled, text is always shown in full.
    private fun resolveExpand(expand: Boolean): Boolean {
        return if (!expandEnabled) true else expand
    }

    private fun bindPics(data: Comment) {
        if (!data.imageList.isNullOrEmpty()) {
            // Type 0 means the main comment has pictures only and type 1 means it also has a
            // video. Type 1 gets a single-column list and the video decoration in initRv.
            val type =
                if (data.videoInfoDTOList.isNullOrEmpty()) 0
                else 1
            initRv(binding.commentContentPicList, data.imageList!!, type, data, false)
        }
    }

    private fun bindVideo(data: Comment) {
        // Without videos the card is hidden, and none of its listeners or player fields are
        // touched.
        if (data.videoInfoDTOList.isNullOrEmpty()) {
            binding.tagLayout.visibility = View.GONE
            return
        }
        binding.tagLayout.visibility = View.VISIBLE
        // On large screens the first child of the card's inner FrameLayout is resized to a square.
        // The larger one-card size is used when there are no pictures beside the video.
        if (isLargeScreen(binding.root.context)) {
            var size = binding.root.context.resources.getDimensionPixelSize(com.heytap.store.business.comment.R.dimen.pf_comment_detail_pic_big_screen_size)
            if (data.imageList.isNullOrEmpty()) {
                size = binding.root.context.resources.getDimensionPixelSize(com.heytap.store.business.comment.R.dimen.pf_comment_detail_pic_big_screen_one_card_size)
            }
            if (binding.tagLayout.childCount > 0) {
                (binding.tagLayout.getChildAt(0) as? android.widget.FrameLayout)?.let { frame ->
                    if (frame.childCount > 0) {
                        (frame.getChildAt(0)?.layoutParams as? android.widget.FrameLayout.LayoutParams)?.let {
                            it.height = size
                            it.width = size
                        }
                    }
                }
            }
        }

        val skuId = data.orderItemInfo?.skuId ?: ""
        val spuId = data.orderItemInfo?.spuId ?: ""

        // Tapping the card opens the viewer at position 0, with the video cover first and all main
        // pictures after it; for example, a cover plus three images gives a four-item list. A null
        // cover is simply left out.
        binding.tagLayout.setOnClickListener {
            val dataImages = mutableListOf<String>()
            val hasVideo = data.videoInfoDTOList?.any() == true
            val videoUrl: String
            if (hasVideo) {
                videoUrl = selectVideoUrl(data.videoInfoDTOList?.get(0))
                data.videoInfoDTOList?.get(0)?.videoImageUrl?.let { dataImages.add(it) }
            } else {
                videoUrl = ""
            }
            data.imageList?.let { dataImages.addAll(it) }
            onImageClick?.invoke(data, dataImages, videoUrl, 0, hasVideo)

            val params = mutableListOf<Pair<String, String>>()
            params.add("sku_id" to skuId)
            params.add("spu_id" to spuId)
            params.add("evaluate_words" to (data.content ?: ""))
            if (hasVideo) {
                // Reports the length divided by 1000 with the remainder dropped, so 15500 becomes
                // 15; a null length reports 0.
                params.add("video_time" to ((data.videoInfoDTOList!![0].length ?: 0L) / 1000).toInt().toString())
            }
            reportElementClick("300", "商品详情页", "18", "用户评价", "20", "3001820", "点击视频卡片", params)
        }

        val videoLayout = binding.tagLayout.getChildAt(0) as? android.widget.FrameLayout
        val detailVideoView = videoLayout?.getChildAt(0) as? CommentDetailVideoView

        // Only the first video is shown. Its URL, cover image and total length are pushed into the
        // CommentDetailVideoView found as the first child of the card's first FrameLayout, and
        // nothing happens if that view hierarchy differs.
        data.videoInfoDTOList?.get(0)?.let {
            detailVideoView?.videoStateValue?.url = selectVideoUrl(it)
            detailVideoView?.setDataComment(data)
            it.videoImageUrl?.let { url ->
                detailVideoView?.setFirstVideoPic(url)
            }
            it.length?.let { length ->
                detailVideoView?.setTotalTime(length)
            }
        }

        // Long-pressing the card is consumed here and handed to the row-level long-press callback.
        binding.tagLayout.setOnLongClickListener {
            onItemLongClick?.invoke()
            true
        }
    }

    private fun bindDeleteActions(data: Comment) {
        // Each delete button is visible only when its userDelete equals 2, but the click listeners
        // are attached either way.
        if (data.userDelete == 2) {
            binding.timeTextView.visibility = View.VISIBLE
        } else {
            binding.timeTextView.visibility = View.GONE
        }
        if (data.additionalComment?.userDelete == 2) {
            binding.nameTextView.visibility = View.VISIBLE
        } else {
            binding.nameTextView.visibility = View.GONE
        }
        binding.timeTextView.setOnClickListener {
            showDeleteCommentDialog(data)
        }

        binding.nameTextView.setOnClickListener {
            showDeleteAdditionalDialog(data)
        }
    }

    private fun showDeleteCommentDialog(data: Comment) {
        // On confirm, the listener gets the main comment id (or 0 when it is null), with true
        // marking the main comment; cancelling only closes the dialog.
        COUIAlertDialogBuilder(binding.root.context)
            .setTitle("确认删除该条评价？")
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("确定") { dialog, _ ->
                onDeleteListener?.invoke(DeleteCommentData(data.id ?: 0L, -1, true))
                dialog.dismiss()
            }
            .show()
    }

    private fun showDeleteAdditionalDialog(data: Comment) {
        // Same flow as the main dialog, but it sends the additional comment's id with false, so
        // the listener can tell which one to remove.
        COUIAlertDialogBuilder(binding.root.context)
            .setTitle("确认删除该条追评？")
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("确定") { dialog, _ ->
                onDeleteListener?.invoke(
                    DeleteCommentData(data.additionalComment?.id ?: 0L, -1, false)
                )
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Puts the same gap on all four sides of every picture, so neighbouring cells end up two gaps
     * apart.
     */
    private val normalDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = spacing
            outRect.left = spacing
            outRect.top = spacing
            outRect.bottom = spacing
        }
    }

    /**
     * Used only for the type 1 list: no right gap and a double left gap, with the same top and
     * bottom gaps as the normal decoration.
     */
    private val videoDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = 0
            outRect.left = spacing * 2
            outRect.top = spacing
            outRect.bottom = spacing
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initRv(
        rv: RecyclerView,
        picList: List<String>,
        type: Int,
        data: Comment,
        isAdditionalPics: Boolean
    ) {
        // Layout choice on normal screens: type 0 with up to three pictures gives two horizontal
        // spans, and four or more gives three vertical columns. Type 1 gives a single vertical
        // column, and types 2 and 3 always give three vertical columns. Large screens always get
        // one horizontal row.
        val picSize = picList.size
        var spanCount: Int
        var orientation = GridLayoutManager.VERTICAL
        if (isLargeScreen(rv.context)) {
            spanCount = 1
            orientation = GridLayoutManager.HORIZONTAL
        } else {
            if ((type == 1 || picSize <= 3) && type != 2 && type != 3) {
                if (type == 1) {
                    spanCount = 1
                    orientation = GridLayoutManager.VERTICAL
                } else {
                    spanCount = 2
                    orientation = GridLayoutManager.HORIZONTAL
                }
            } else {
                spanCount = 3
                orientation = GridLayoutManager.VERTICAL
            }
        }

        rv.isNestedScrollingEnabled = false
        // Both decorations are removed before one is added because a recycled RecyclerView keeps
        // its decorations between binds, and adding the same one again would apply its offsets
        // twice.
        if (type == 1) {
            rv.removeItemDecoration(normalDecoration)
            rv.removeItemDecoration(videoDecoration)
            rv.addItemDecoration(videoDecoration)
        } else {
            rv.removeItemDecoration(normalDecoration)
            rv.removeItemDecoration(videoDecoration)
            rv.addItemDecoration(normalDecoration)
        }
        val gridLayoutManager = GridLayoutManager(rv.context, spanCount, orientation, false)
        // Only the two-span horizontal grid of type 0 uses spans larger than 1. The first picture
        // takes both rows, and with exactly two pictures both do; with three pictures, the first
        // is full-height and the other two are stacked beside it.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (spanCount == 4 || spanCount == 1) {
                    return 1
                }
                if (orientation == GridLayoutManager.VERTICAL || type == 2 || type == 3) {
                    return 1
                }
                return if (position == 0 || picSize == 2) 2 else 1
            }
        }
        rv.layoutManager = gridLayoutManager
        val adapter = CommentPicListAdapter(type, rv.context)
        adapter.isPictureMode = isAdditionalPics
        val newList = mutableListOf<String>()
        // When the additional comment has a video, only the additional-pictures adapter prepends
        // its cover and shows a video item. The video info itself is handed to the adapter in both
        // cases.
        if (!data.additionalComment?.videoInfoDTOList.isNullOrEmpty()) {
            if (adapter.isPictureMode) {
                adapter.isShowVideo = true
                data.additionalComment?.videoInfoDTOList!![0].videoImageUrl?.let { newList.add(it) }
            }
            adapter.videoInfo = data.additionalComment?.videoInfoDTOList!![0]
        }
        newList.addAll(picList)
        adapter.updatePicList(newList)
        adapter.bindCommentIds(
            data.orderItemInfo?.skuId ?: "",
            data.orderItemInfo?.spuId ?: "",
            data.id?.toString() ?: ""
        )
        adapter.itemSpacing = spacing
        // Main-list taps are remapped into the same media list the video card opens. With a video,
        // the cover (an empty string if missing) goes first and the tapped index shifts by one;
        // for example, tapping the second picture, realPosition 1, opens position 2. Taps on
        // additional pictures pass the adapter's list and index through unchanged, and are dropped
        // when there is no additional comment.
        adapter.clickCallback = { images, realPosition, _, isAdditional, _, videoInfo ->
            if (isAdditional) {
                val videoUrl = selectVideoUrl(videoInfo)
                data.additionalComment?.let { additionalComment ->
                    onImageClick?.invoke(
                        data, images, videoUrl, realPosition,
                        !additionalComment.videoInfoDTOList.isNullOrEmpty()
                    )
                }
            } else {
                val dataImages = mutableListOf<String>()
                val hasVideo = !data.videoInfoDTOList.isNullOrEmpty()
                var videoUrl1 = ""
                if (hasVideo) {
                    videoUrl1 = selectVideoUrl(data.videoInfoDTOList?.get(0))
                    dataImages.add(data.videoInfoDTOList?.get(0)?.videoImageUrl ?: "")
                }
                val position = realPosition + if (hasVideo) 1 else 0
                dataImages.addAll(images)
                onImageClick?.invoke(
                    data, dataImages, videoUrl1, position,
                    !data.videoInfoDTOList.isNullOrEmpty()
                )
            }
        }
        rv.adapter = adapter
        // Long presses on the grid itself, through its touch detector and on the footer all end in
        // the row-level long-press path. The footer listener is attached only when a grid is
        // built.
        rv.setOnLongClickListener {
            handleLongPress(rv)
            true
        }
        binding.footerLayout.setOnLongClickListener {
            onItemLongClick?.invoke()
            true
        }
        setupLongPressDetector(rv)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupLongPressDetector(recyclerView: RecyclerView) {
        // Each call creates a new detector and replaces the list's touch listener, so repeated
        // binds keep only the latest one. The listener returns the detector's result as the
        // touch-handled flag.
        val gestureDetector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                handleLongPress(recyclerView)
            }
        })
        recyclerView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    private fun handleLongPress(recyclerView: RecyclerView) {
        // The long press is forwarded to the view two levels above the list, not its direct
        // parent. Haptic feedback fires even when that grandparent is missing or is not a
        // ViewGroup.
        val parentVertical = recyclerView.parent
        if (parentVertical != null && parentVertical.parent != null
            && parentVertical.parent is ViewGroup
        ) {
            (parentVertical.parent as ViewGroup).performLongClick()
        }
        recyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}

/*
 * Binds one video article into a feed row: a cloud video view driven by an IVideo player fetched
 * per layout position, a cover image sized to the video's aspect ratio, author info, an expandable
 * title, comment and like counts, and recommended products. bindData must run before any playback
 * method, because it is what assigns the lateinit player. The player reports back through one
 * VideoPlayListener that moves the progress bar, toggles the play icon and loading view, and posts
 * "play_next" on completion. Dragging the seek bar swaps the progress bar for a time readout and
 * seeks on release, while pause and stop report watched time as the progress gained since
 * savedProgress.
 */
package com.heytap.store.content.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.content.R
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.BaseResponseData
import com.heytap.store.content.bean.ContentRepository
import com.heytap.store.content.bean.Product
import com.heytap.store.content.util.reportVideoClick
import com.heytap.store.content.util.reportVideoPlayTime
import com.heytap.store.content.util.reportContentDetailView
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.content.video.IVideo
import com.heytap.store.content.video.VideoPlayListener
import com.heytap.store.content.video.VideoPlayManager
import com.heytap.store.content.widget.CommentLikesView
import com.heytap.store.content.widget.ExpandableTextView
import com.heytap.store.content.widget.LoadingView
import com.heytap.store.content.widget.RecProductItemView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ToastUtils
import com.tencent.rtmp.ui.TXCloudVideoView

class VideoItemViewHolder(view: View) : BaseViewHolder(view) {
    private val playVideoView: TXCloudVideoView = getView(R.id.play_video_view) // 视频播放器
    private val playIcon: ImageView = getView(R.id.iv_play) // 播放icon
    private val coverImage: ImageView = getView(R.id.iv_cover)
    private val seekBar: AppCompatSeekBar = getView(R.id.seek_bar)
    private val progressBar: NearHorizontalProgressBar =
        getView(R.id.progress_bar) // 播放进度条
    private val durationText: TextView = getView(R.id.tv_duration_time) // 视频播放时间
    private val totalTimeText: TextView = getView(R.id.tv_total_time) // 视频播放总时长

    private val avatarImage: ImageView = getView(R.id.iv_avatar)
    private val authorText: TextView = getView(R.id.tv_author)
    private val expandText: ExpandableTextView = getView(R.id.expand_tv)

    private val commentLikesView: CommentLikesView = getView(R.id.comment_likes_view)

    /**
     * Assigned only in bindData; calling any playback method before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var player: IVideo

    /**
     * Progress value at the last play-time report, so each report covers only the span watched
     * since then.
     */
    private var savedProgress = 0

    /**
     * Currently bound article; async callbacks compare against it by identity to skip UI updates
     * for a row that has since been rebound.
     */
    private var article: Articles? = null

    init {

        commentLikesView.applyTheme()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is treated as seconds, e.g. 125 splits into minute 2 and second 5.
                durationText.text =
                    "${ContentUtils.formatTwoDigits(progress / 60)}:${ContentUtils.formatTwoDigits(progress % 60)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // onProgress only moves progressBar, so the seek bar is synced to the real
                // playback position when a drag starts.
                seekBar?.progress = progressBar.progress
                showTimeLayout()
                seekBar?.progressDrawable =
                    this@VideoItemViewHolder.seekBar.resources.getDrawable(R.drawable.content_seekbar_state_color)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                showProgress()
                // The player seeks once, on release, not on every drag step.
                seekBar?.progress?.let { seekTo(it) }
                seekBar?.progressDrawable =
                    this@VideoItemViewHolder.seekBar.resources.getDrawable(R.drawable.content_seekbar_state_transparent)
            }
        })
    }

    private val listener = object : VideoPlayListener {
        override fun onProgress(total: Int, duration: Int, progress: Int) {
            // Updates with a zero total or zero progress are ignored, so an unknown duration never
            // sets max to 0.
            if (total != 0 && progress != 0) {
                // Max and the total-time label are rewritten only when the reported total changes.
                if (progressBar.max != total) {
                    progressBar.max = total
                    seekBar.max = total
                    totalTimeText.text = "/${ContentUtils.formatTwoDigits(total / 60)}:${
                        ContentUtils.formatTwoDigits(total % 60)
                    }"
                }
                progressBar.progress = progress
            }
        }

        override fun onComplete() {
            playIcon.visibility = View.VISIBLE
            // Moving to the next video is left to whoever subscribes to this event.
            RxBus.get().post(RxBus.Event("play_next", null))
        }

        override fun begin() {
            playIcon.visibility = View.GONE
            getView<LoadingView>(R.id.loading_bar).stop()
            // Re-enables dragging, which showLoading disabled while buffering.
            seekBar.isEnabled = true
        }

        override fun onError() {
            showPlayError()
        }

        override fun onLoading() {
            showLoading()
        }
    }

    private fun showPlayError() {
        getView<LoadingView>(R.id.loading_bar).stop()
        getView<View>(R.id.tv_loading).visibility = View.GONE
        playIcon.visibility = View.VISIBLE
        // After an error the play icon acts as a retry button that restarts playback from the
        // article's URL.
        playIcon.setOnClickListener {
            playVideo()
        }
        // The same no-network message is shown for every playback error.
        ToastUtils.show(R.string.base_pull_refresh_no_network)
    }

    private fun showLoading() {
        seekBar.isEnabled = false
        getView<LoadingView>(R.id.loading_bar).start()
        getView<View>(R.id.tv_loading).visibility = View.VISIBLE
        playIcon.visibility = View.GONE
    }

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
        getView<View>(R.id.lt_content).visibility = View.VISIBLE
        getView<View>(R.id.llt_time).visibility = View.GONE
    }

    // 拖动进度条时显示播放时间
    private fun showTimeLayout() {
        progressBar.visibility = View.INVISIBLE
        getView<View>(R.id.lt_content).visibility = View.INVISIBLE
        getView<View>(R.id.llt_time).visibility = View.VISIBLE
    }

    fun reset() {
        // Returns the bar to 0 of 100 before the player is stopped and destroyed, so a recycled
        // row starts empty.
        progressBar.progress = 0
        progressBar.max = 100

        player.stop()

        player.onDestroy()
    }

    fun playVideo() {
        // Only the first video's URL is played; if there is none, nothing starts, but the click is
        // still reported below.
        article?.videos?.firstOrNull()?.url?.let {
            player.setPlayListener(listener)
            player.startPlay(it, playVideoView)
            // Loading UI is shown only when the player is not yet prepared; otherwise begin hides
            // the icon directly.
            if (!player.isPrepared()) {
                showLoading()
            }
        }
        article?.let { reportVideoClick(it) }
    }

    fun replay() {
        // Rewinds to the start and resumes the same player without restarting the stream.
        player.seek(0)
        player.onResume()
    }

    fun onPause() {
        player.onPause()
        playIcon.visibility = View.VISIBLE
        article?.let {
            // E.g. paused at 40 after a previous report at 15 reports 25, then 40 becomes the new
            // baseline.
            reportVideoPlayTime(it, progressBar.progress - savedProgress)
        }
        savedProgress = progressBar.progress
    }

    fun onResume() {
        // Acts as a toggle: a playing video is paused (and its play time reported) instead of
        // resumed.
        if (player.isPlaying()) {
            onPause()
        } else {
            player.onResume()
        }
    }

    fun seekTo(progress: Int) {
        player.seek(progress)
    }

    fun stopPlayback() {
        article?.let {
            reportVideoPlayTime(it, progressBar.progress - savedProgress)
        }
        // Reports the watched span, then zeroes the baseline, bar and position so the next play
        // counts from the start.
        savedProgress = 0
        progressBar.progress = 0
        player.seek(0)
        player.onPause()
    }

    fun resume() {
        player.onResume()
    }

    fun releasePlayer() {
        player.onDestroy()
        playVideoView.onDestroy()
    }

    private fun loadCommentCount(docId: String, sourceMedia: String) {
        // Captured so the count is saved on the requested article even if this row is rebound
        // before the response arrives.
        val target = article
        val subscriber = object :
            HttpResultSubscriber<BaseResponseData<Map<String, Int>>>() {

            override fun onSuccess(response: BaseResponseData<Map<String, Int>>) {
                // A missing body or missing key counts as zero comments.
                val commentCount = response.data?.get(docId) ?: 0
                target?.articleInteraction?.cmtCnt = commentCount
                // The view is updated only if this row still shows the same article.
                if (this@VideoItemViewHolder.article === target) commentLikesView.setCommentCount(commentCount)
            }

            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
            }
        }
        ContentRepository.requestDocMedia(docId, sourceMedia, subscriber)
    }

    fun bindData(article: Articles) {
        this.article = article

        // The player comes from a shared manager keyed by adapter position, so rows reuse players
        // by slot.
        player = VideoPlayManager.getInstance().getPlayer(layoutPosition)

        article.articleMedia?.mediums?.firstOrNull()?.run {
            val icon = this.avatar ?: ""
            ImageLoader.load(icon).placeholder(R.drawable.pf_content_avatar_default).circleCrop()
                .into(avatarImage)
            authorText.text = this.name
        }
        expandText.setText(article.title?.title)

        if (article.articleInteraction != null) {
            commentLikesView.setData(article)
        }

        // The cover is the first image whose category is 3.
        val coverImageFile = article.images?.firstOrNull { it.category == 3 }
        article.videos?.firstOrNull()?.let {
            // Height = screen width × video height / width − 2; e.g. a 1080 px screen and a
            // 1920×1080 video give 1080×1080/1920 − 2 = 605.5, truncated to 605. A zero width is
            // skipped to avoid dividing by zero.
            if (it.width.toInt() > 0) {
                coverImage.layoutParams.height =
                    (it.height.toFloat() / it.width.toFloat() * DisplayUtil.getScreenWidth(
                        coverImage.context
                    ) - 2).toInt()
            }
        }
        // With no cover URL the image is cleared, so a recycled row never keeps the previous
        // article's cover.
        if (coverImageFile?.url != null)
            ImageLoader.load(coverImageFile?.url!!)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .into(coverImage)
        else coverImage.setImageDrawable(null)

        val recProductItemView = getView<RecProductItemView>(R.id.rec_product_item_view)
        recProductItemView.relationArticle = ContentUtils.toArticlesDetail(article)

        // obj caches the related products on the article; null means not fetched yet, so products
        // and the comment count are requested only on that first bind, and later binds reuse obj
        // and the stored cmtCnt.
        if ((article.obj) == null) {
            ContentRepository.getProductsByLabels(
                article.articleClassification?.newsTags,
                object : HttpResultSubscriber<BaseResponseData<List<Product>>>() {
                    override fun onSuccess(response: BaseResponseData<List<Product>>) {
                        // A null body leaves obj null, so the next bind requests the products
                        // again.
                        val products = response.data ?: return
                        // The cache is written even when the row was rebound, so the article has
                        // its products when it is shown again.
                        article.obj = products
                        if (this@VideoItemViewHolder.article !== article) return
                        recProductItemView.bindProducts(products, true)
                        reportContentDetailView(ContentUtils.toArticlesDetail(article), products)
                        commentLikesView.setRelationProducts(products)
                    }
                }
            )
            val docId = article.encodeId ?: ""
            val sourceMedia = article.articleMedia?.sourceMedia ?: ""
            loadCommentCount(docId, sourceMedia)
        } else {
            getView<RecProductItemView>(R.id.rec_product_item_view).bindProducts(
                article.obj as List<Product>,
                true
            )
            reportContentDetailView(ContentUtils.toArticlesDetail(article), article.obj as List<Product>)
            commentLikesView.setRelationProducts(article.obj as List<Product>)
            article.articleInteraction?.cmtCnt?.let { commentLikesView.setCommentCount(it) }
        }
    }

    companion object {
        /**
         * Inflated without attaching to the parent, since the RecyclerView adds the row itself.
         */
        fun create(parent: ViewGroup): VideoItemViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.content_video_item, parent, false)
            return VideoItemViewHolder(itemView)
        }
    }
}

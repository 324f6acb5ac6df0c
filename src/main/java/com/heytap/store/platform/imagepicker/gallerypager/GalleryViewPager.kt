/*
 * Shows a list of ViewData as full-screen pages in a ViewPager it owns, with an optional video
 * page at position 0 and an optional extra page after the last image. Callers set it up with the
 * chained setters, pass the pages with viewData, then call watch. watch builds a fresh
 * GalleryAdapter, rebuilds the index or tab overlays for the start page and fades the view in.
 * Each page selection flows from the pager's listener into onPageChanged, which updates the index,
 * the text and the listeners. Taps on images and the Back key go through close and finishClose,
 * which hide the view and report STATUS_COMPLETE_CLOSE. The video page's player is held in one
 * field, so play, pause, mute and destroy can reach it, and it is released when the adapter drops
 * page 0 or watch starts again.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.SystemUIUtils
import indi.liyi.viewer.ImageLoader
import indi.liyi.viewer.ViewData

/**
 * Full-screen pager of images (and, first, an optional video), with a page index or colour/text
 * tabs under the pages, and an optional extra last page (see [LastViewFactory]).
 * Set it up with the chained setters, then [viewData] and [watch]. A tap on an image closes it.
 */
class GalleryViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Added in init as the first child, so every overlay added later by setupIndicators draws
     * above the pages.
     */
    private val pager: ViewPager = ViewPager(context)
    /**
     * The Glide-backed PhotoLoader is the default until imageLoader replaces it; createImagePage
     * uses whichever loader is set when a page is built.
     */
    private var loader: ImageLoader = PhotoLoader()
    private var overlayStatus = false
    private var enterAnim = true
    private var exitAnim = true

    /**
     * These video settings are read when the adapter builds page 0 in createVideoPage, so a change
     * only reaches a video page built afterwards; setMute is the exception, since it also reaches
     * the live player.
     */
    private var withVideo = false
    private var loopVideo = false
    private var localVideoFile = false
    private var videoMuted = true
    private var videoSource: String = ""
    /**
     * The player of the video page; null while page 0 is not instantiated and after releaseVideo.
     */
    private var videoView: VideoView? = null

    private var longPressListener: OnItemLongPressListener? = null
    private var browseStatusListener: OnBrowseStatusListener? = null
    private var itemChangedListener: OnItemChangedListener? = null
    private var lastRightListener: ViewPagerScrollToLastRightListener? = null
    private var videoCallBackListener: GalleryVideoCallBackListener? = null
    private var hideListener: GalleryHideListener? = null

    /**
     * viewData copies the caller's items into this list, so later changes to the caller's list do
     * not reach the pager.
     */
    private val pages: MutableList<ViewData> = mutableListOf()
    private val colorTabs: MutableList<ColorListEntity> = mutableListOf()
    private val pageTexts: MutableList<String> = mutableListOf()
    /**
     * A null value means the default: index at place 1 (bottom) and a count equal to pages.size.
     */
    private var indexPlace: Int? = null
    private var indexSize: Int? = null
    private var lastPageFactory: LastViewFactory? = null

    /**
     * Overlay views made by setupIndicators; each watch removes all of them and builds new ones.
     */
    private var indexUi: IndexTextView? = null
    private var indexHost: RelativeLayout? = null
    private var indicatorView: TrackIndicatorView? = null
    private var tabTextView: TextView? = null
    /**
     * Remembers whether the overlays show, so a tap on the video page can toggle them.
     */
    private var overlaysShown = true
    /**
     * The page onPageChanged last handled; -1 makes the start page count as new after every watch.
     */
    private var currentPage = -1

    init {
        // The black background shows around images that FIT_CENTER does not stretch to the edges.
        setBackgroundColor(Color.BLACK)
        pager.id = View.generateViewId()
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Every selection is routed to onPageChanged, which drops repeats of the current page.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(selected: Int) {
                onPageChanged(selected)
            }
        })
    }

    /** True lets the pages run under the status bar; false keeps them below it. */
    fun overlayStatusBar(overlay: Boolean): GalleryViewPager {
        overlayStatus = overlay
        // Padding on this FrameLayout moves the pager and all overlays below the status bar
        // together.
        setPadding(0, if (overlay) 0 else SystemUIUtils.getStatusBarHeight(), 0, 0)
        return this
    }

    fun imageLoader(imageLoader: ImageLoader): GalleryViewPager {
        loader = imageLoader
        return this
    }

    /** Fade in on [watch]. */
    fun playEnterAnim(play: Boolean): GalleryViewPager {
        enterAnim = play
        return this
    }

    /** Fade out on close. */
    fun playExitAnim(play: Boolean): GalleryViewPager {
        exitAnim = play
        return this
    }

    /** With a video, page 0 plays [setVideoUrl] and the first image is its cover. */
    fun setHasVideo(hasVideo: Boolean): GalleryViewPager {
        withVideo = hasVideo
        return this
    }

    fun setVideoLoopPlay(loop: Boolean): GalleryViewPager {
        loopVideo = loop
        return this
    }

    /** True when the video url is a file on the device. */
    fun setIsLocalVideo(local: Boolean): GalleryViewPager {
        localVideoFile = local
        return this
    }

    /** True starts the video without sound. */
    fun setVolumeClose(close: Boolean): GalleryViewPager {
        videoMuted = close
        return this
    }

    fun setVideoUrl(url: String): GalleryViewPager {
        videoSource = url
        return this
    }

    fun setOnItemLongPressListener(listener: OnItemLongPressListener?): GalleryViewPager {
        longPressListener = listener
        return this
    }

    fun setOnBrowseStatusListener(listener: OnBrowseStatusListener?): GalleryViewPager {
        browseStatusListener = listener
        return this
    }

    fun setOnItemChangedListener(listener: OnItemChangedListener?): GalleryViewPager {
        itemChangedListener = listener
        return this
    }

    fun setViewPagerSelectedListener(listener: ViewPagerScrollToLastRightListener?): GalleryViewPager {
        lastRightListener = listener
        return this
    }

    fun setGalleryVideoCallBackListener(listener: GalleryVideoCallBackListener?): GalleryViewPager {
        videoCallBackListener = listener
        return this
    }

    fun setGalleryHideListener(listener: GalleryHideListener?): GalleryViewPager {
        hideListener = listener
        return this
    }

    /**
     * The pages to show, and optionally a colour tab and/or a text per page, and where the page
     * index sits and which count it shows (first: 1 bottom, other top; second: page count).
     */
    @JvmOverloads
    fun viewData(
        data: List<ViewData>,
        colors: List<ColorListEntity>? = null,
        texts: List<String>? = null,
        placeAndSize: android.util.Pair<Int?, Int?>? = null
    ): GalleryViewPager {
        // Each call replaces all earlier data; a null colors or texts list leaves that list empty,
        // which turns the matching overlay off in setupIndicators.
        pages.clear()
        pages.addAll(data)
        colorTabs.clear()
        colorTabs.addAll(colors ?: emptyList())
        pageTexts.clear()
        pageTexts.addAll(texts ?: emptyList())
        // A null pair leaves both index settings null, so the defaults apply.
        indexPlace = placeAndSize?.first
        indexSize = placeAndSize?.second
        return this
    }

    /** Shows the pages from [startPosition]; [lastViewFactory] adds an extra page after the last. */
    @JvmOverloads
    fun watch(startPosition: Int, lastViewFactory: LastViewFactory? = null) {
        // Order matters: the old player is released and currentPage reset before the new adapter
        // is set, and the overlays exist before setCurrentItem so a selection report can update
        // them.
        lastPageFactory = lastViewFactory
        releaseVideo()
        currentPage = -1
        pager.adapter = GalleryAdapter()
        // An out-of-range start falls back to 0: 5 with 3 pages shows page 0; the extra last page
        // cannot be a start page, as pages.indices leaves it out.
        val start = if (startPosition in pages.indices) startPosition else 0
        setupIndicators(start)
        pager.setCurrentItem(start, false)
        // Cancelling stops a running exit fade, and with it its end action, so reopening during
        // the fade is not hidden by finishClose.
        animate().cancel()
        visibility = View.VISIBLE
        if (enterAnim) {
            alpha = 0f
            animate().alpha(1f).setDuration(ANIM_DURATION).start()
        } else {
            alpha = 1f
        }
        // Brings back the overlays that close hid; hideListener hears VISIBLE.
        showOverlays(true)
        browseStatusListener?.onBrowseStatus(STATUS_WATCHING)
        // The start page is handled here directly rather than relying on the pager to report it;
        // the currentPage check drops a second report.
        onPageChanged(start)
    }

    /**
     * Each of these player calls is a no-op while no video page exists.
     */
    fun play() {
        videoView?.play()
    }

    fun stop() {
        videoView?.stop()
    }

    fun pause() {
        videoView?.pause()
    }

    fun resume() {
        videoView?.resume()
    }

    fun setMute(mute: Boolean) {
        // Stored as well, so a video page built later starts with this setting.
        videoMuted = mute
        videoView?.setMute(mute)
    }

    fun destroy() {
        releaseVideo()
    }

    private fun releaseVideo() {
        // Dropping the reference makes later play, pause and setMute calls no-ops until a new
        // video page is built.
        videoView?.destroy()
        videoView = null
    }

    /** Back closes the gallery while it shows; other keys, or Back while hidden, are left to the caller. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || visibility != View.VISIBLE) {
            return super.onKeyDown(keyCode, event)
        }
        close()
        return true
    }

    /** Closes the gallery: it hides (after the fade when set) and reports STATUS_COMPLETE_CLOSE. */
    private fun close() {
        // Overlays hide and the video pauses first, so nothing keeps showing or playing during the
        // fade.
        showOverlays(false)
        videoView?.pause()
        if (exitAnim) {
            // finishClose runs only when the fade ends normally; watch cancels the fade, and with
            // it this action.
            animate().alpha(0f).setDuration(ANIM_DURATION).withEndAction { finishClose() }.start()
        } else {
            finishClose()
        }
    }

    private fun finishClose() {
        visibility = View.GONE
        // Alpha goes back to 1 so a later watch without the enter fade shows the view fully.
        alpha = 1f
        browseStatusListener?.onBrowseStatus(STATUS_COMPLETE_CLOSE)
    }

    private fun showOverlays(show: Boolean) {
        overlaysShown = show
        val visible = if (show) View.VISIBLE else View.GONE
        indexUi?.getIndexView()?.visibility = visible
        // The text stays gone when there are no texts; the tab strip is only touched when tabs
        // exist.
        tabTextView?.visibility = if (show && pageTexts.isNotEmpty()) View.VISIBLE else View.GONE
        if (colorTabs.isNotEmpty()) {
            indicatorView?.visibility = visible
        }
        // Outside listeners get the same VISIBLE or GONE, so their own overlays follow the
        // gallery's.
        hideListener?.hide(visible)
    }

    private fun setupIndicators(start: Int) {
        // Removes the overlays of an earlier watch; the index view is taken from whichever parent
        // attachTo put it in, this view or the RelativeLayout host.
        indexUi?.getIndexView()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        indexUi = null
        indexHost?.let { removeView(it) }
        indexHost = null
        indicatorView?.let { removeView(it) }
        indicatorView = null
        tabTextView?.let { removeView(it) }
        tabTextView = null

        // Colour tabs or texts take the place of the page index; the index is only made when both
        // lists are empty.
        if (colorTabs.isNotEmpty() || pageTexts.isNotEmpty()) {
            if (pageTexts.isNotEmpty()) {
                val text = TextView(context)
                text.setTextColor(Color.WHITE)
                text.textSize = 14f
                text.gravity = Gravity.CENTER
                val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                // With tabs, the 40dp strip sits 30dp from the bottom and ends at 70dp, so an 80dp
                // margin puts the text 10dp above it; without tabs the text sits 40dp from the
                // bottom.
                lp.bottomMargin = SizeUtils.dp2px(if (colorTabs.isNotEmpty()) 80f else 40f)
                addView(text, lp)
                text.text = pageTexts.getOrNull(start) ?: ""
                tabTextView = text
            }
            if (colorTabs.isNotEmpty()) {
                val tabs = TrackIndicatorView(context)
                val lp = LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40f))
                lp.gravity = Gravity.BOTTOM
                lp.bottomMargin = SizeUtils.dp2px(30f)
                addView(tabs, lp)
                tabs.setSelectPosition(start)
                tabs.setAdapter(IndicatorAdapter(context, colorTabs), pager)
                // The text follows the tabs: it fades out and in as the pages scroll.
                tabs.addScrolledAlphaListener { alpha, current, _ ->
                    tabTextView?.let {
                        it.alpha = alpha
                        it.text = pageTexts.getOrNull(current) ?: ""
                    }
                }
                tabs.visibility = View.VISIBLE
                indicatorView = tabs
            }
            return
        }
        // One page or fewer gets no index; an indexSize of 1 hides it even when there are many
        // pages.
        val count = indexCount()
        if (count <= 1) {
            return
        }
        // Place 1 attaches the index to this FrameLayout; any other place puts it in a full-size
        // RelativeLayout host, which the next setupIndicators removes.
        val place = indexPlace ?: 1
        val index = IndexTextView(place)
        if (place == 1) {
            index.attachTo(this, start, count)
        } else {
            val host = RelativeLayout(context)
            addView(host, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            index.attachTo(host, start, count)
            indexHost = host
        }
        indexUi = index
    }

    /**
     * indexSize lets the index count fewer pages than there are; by default it counts every image
     * page.
     */
    private fun indexCount(): Int = indexSize ?: pages.size

    private fun onPageChanged(selected: Int) {
        // The pager may report the start page itself as well; each page counts once.
        if (selected == currentPage) {
            return
        }
        currentPage = selected
        // Positions at or past pages.size can only be the extra last page; the index and texts
        // keep showing the last image's values.
        if (selected >= pages.size) {
            if (lastPageFactory != null && selected == pages.size) {
                // The extra page after the last image.
                itemChangedListener?.onScrollToProductDetail()
                lastRightListener?.scrollToLastRight()
            }
            return
        }
        // Leaving page 0 pauses the video; coming back does not restart it.
        if (withVideo && selected != 0) {
            videoView?.pause()
        }
        // Clamped so a smaller indexSize is never passed a page beyond its count: with indexSize
        // 3, page 5 is passed as 2 with count 3.
        indexUi?.handleItemChanged(minOf(selected, indexCount() - 1), indexCount())
        // With tabs, the strip's scroll listener sets the text instead.
        if (colorTabs.isEmpty()) {
            tabTextView?.text = pageTexts.getOrNull(selected) ?: ""
        }
        // The page view is found by the tag instantiateItem gave it; findViewWithTag returns null
        // when that page is not attached.
        itemChangedListener?.onItemChanged(selected, pager.findViewWithTag(pageTag(selected)))
    }

    /**
     * One tag per position, so findViewWithTag finds one page only.
     */
    private fun pageTag(page: Int): String = "gallery_page_$page"

    private fun createVideoPage(container: ViewGroup): View {
        // The first ViewData's source is used as the video cover; with no pages the cover is an
        // empty string.
        val cover = pages.getOrNull(0)?.imageSrc?.toString() ?: ""
        val video = VideoView(container.context, url = videoSource, firstVideoPic = cover, loopPlay = loopVideo)
        // Play events reach whichever GalleryVideoCallBackListener is set when an event fires, not
        // when the page was built.
        video.playEventCallback = { videoCallBackListener?.callBack(it) }
        video.setMute(videoMuted)
        // Kept so play, pause, stop, resume and setMute can reach this player.
        videoView = video
        val page = FrameLayout(container.context)
        page.addView(video, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // A tap beside the play button shows or hides the views laid over the gallery.
        page.setOnClickListener { showOverlays(!overlaysShown) }
        // Only a looping video is started here as soon as the page is built; others wait for
        // play().
        if (loopVideo) {
            video.play(true)
        }
        return page
    }

    private fun createImagePage(container: ViewGroup, page: Int): View {
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        // A tap on an image closes the whole gallery, while a tap on the video page only toggles
        // the overlays.
        image.setOnClickListener { close() }
        image.setOnLongClickListener { v ->
            longPressListener?.onItemLongPress(page, v as ImageView) ?: false
        }
        // Each callback puts the Drawable it is given on the view; any value that is not a
        // Drawable is ignored.
        loader.displayImage(pages[page].imageSrc, image, object : ImageLoader.LoadCallback {
            override fun onLoadStarted(placeholder: Any?) {
                (placeholder as? Drawable)?.let { image.setImageDrawable(it) }
            }

            override fun onLoadSucceed(source: Any?) {
                (source as? Drawable)?.let { image.setImageDrawable(it) }
            }

            override fun onLoadFailed(error: Any?) {
                (error as? Drawable)?.let { image.setImageDrawable(it) }
            }
        })
        return image
    }

    private inner class GalleryAdapter : PagerAdapter() {

        /**
         * One more than the images when a LastViewFactory is set; that extra page's position
         * equals pages.size.
         */
        override fun getCount(): Int = pages.size + if (lastPageFactory != null) 1 else 0

        /**
         * Each page object is its own view, as instantiateItem returns the view itself.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, page: Int): Any {
            // Checked in this order: the extra page, then page 0 as video when a video is set,
            // otherwise an image.
            val view = when {
                page >= pages.size -> lastPageFactory!!.createLastView(container.context)
                withVideo && page == 0 -> createVideoPage(container)
                else -> createImagePage(container, page)
            }
            // The tag is set before the view is added, so onPageChanged can find the page by
            // position.
            view.tag = pageTag(page)
            container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return view
        }

        override fun destroyItem(container: ViewGroup, page: Int, `object`: Any) {
            // When the pager drops page 0 the player is destroyed; returning to page 0 builds a
            // new VideoView.
            if (withVideo && page == 0) {
                releaseVideo()
            }
            container.removeView(`object` as View)
        }
    }

    companion object {
        /**
         * Fade length in milliseconds for both the enter and the exit fade.
         */
        private const val ANIM_DURATION = 250L

        /** The pages show. */
        const val STATUS_WATCHING = 3

        /** The gallery was closed (tap on an image). */
        const val STATUS_COMPLETE_CLOSE = 6
    }
}

/*
 * Shows pictures in a full-screen ViewPager2, taking the URLs and the starting index from an
 * intent bundle, and posts statistics events for image loads, slides and viewing time. The host
 * passes in the view through attachView, the bundle through applyIntentBundle and the activity
 * through onCreate. It then calls createContentView, which gets the layout from the view, reads
 * the bundle in initData and sets up the pager in initView. PicViewAdapter and PicViewHolder read
 * the shared picUrls list, and each holder reports load results through the controller's stat
 * methods. A single duration record is switched on and off by lifecycle calls, page drags, idle
 * states and image loads.
 */
package com.heytap.unified.comment.android.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.unified.comment.android.R
import com.heytap.unified.comment.base.common.imageloader.IImageLoader
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.stat.IDurationRecord
import com.heytap.unified.comment.base.common.ui.NiceImageView
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.statistic.events.TopicDetailPicLoadFailedEvent
import com.heytap.unified.statistic.events.TopicDetailPicLoadSuccessEvent
import com.heytap.unified.statistic.events.TopicDetailPicSlideEvent
import com.heytap.unified.statistic.events.TopicDetailPicStayDurationEvent
import com.heytap.unified.statistic.events.TopicFollowPicLoadFailedEvent
import com.heytap.unified.statistic.events.TopicFollowPicLoadSuccessEvent
import com.heytap.unified.statistic.events.TopicFollowPicSlideEvent
import com.heytap.unified.statistic.events.TopicFollowPicStayDurationEvent
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedStatEventManager
import java.lang.ref.WeakReference

open class DefaultUnifiedMultiPicDetailController :
    IUnifiedMultiPicDetailController {

    /**
     * Held weakly, so the controller does not keep the activity reachable; getActivity returns
     * null once the activity is collected.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null

    private var view: IUnifiedMultiPicDetailView? = null

    /**
     * Set by applyIntentBundle and read once by createContentView, so it must be assigned before
     * that call, or initData finishes the activity.
     */
    open var bundle: Bundle? = null
    private var contentView: View? = null
    private var viewPager: ViewPager2? = null
    private var picUrls: List<String>? = null
    /**
     * Starting page from the bundle; Bundle.getInt gives 0 when the key is absent, so the pager
     * then opens on the first picture.
     */
    private var currentIndex = 0
    /**
     * True only when the bundle carried a non-empty tab; it picks the topic-detail event classes,
     * the module value and the tab field in every stat call.
     */
    private var isTopicDetail = false

    /**
     * Name of the statistics bus that every event is posted to; empty when the bundle lacks
     * PRIVATE_BUS_KEY.
     */
    private var privateBusKey: String = ""

    /**
     * Index of the selected page, seeded from currentIndex and updated on each page selection;
     * only the controller can write it.
     */
    var position = 0
        private set

    private var topicSource = ""
    private var topicId = ""
    private var locId = ""
    private var ownerId = ""
    private var followId = ""
    private var tab = ""

    /**
     * Focus is turned on at resume, at pager idle and on each successful image load, and turned
     * off at drag start and at stop; every duration report reads getDuration right after focus is
     * turned off.
     */
    open var durationRecord: IDurationRecord =
        UnifiedImplementsFactory.createDurationRecord()

    /**
     * URL that onStop reports time for; it changes only when the pager comes to rest, not on each
     * page selection.
     */
    private var currentUrl = ""

    companion object {
        private val TAG = DefaultUnifiedMultiPicDetailController::class.java.simpleName
        const val PRIVATE_BUS_KEY = "key_private_bus_key"
        private const val BUNDLE_KEY = "key_bundle"
        private const val LOC_ID_KEY = "key_topic_stat_loc_id"
        private const val TOPIC_ID_KEY = "key_topic_stat_topic_id"
        private const val TOPIC_SOURCE_KEY = "key_topic_stat_topic_source"
        private const val OWNER_ID_KEY = "key_topic_stat_owner_id"
        private const val FOLLOW_ID_KEY = "key_topic_stat_follow_id"
        private const val TAB_KEY = "key_topic_stat_tab"
    }

    override fun attachView(view: IUnifiedMultiPicDetailView) {
        this.view = view
    }

    /**
     * The view is inflated first so that initView can find the pager inside it, and initData runs
     * before initView so that the list and the start index are ready for the adapter. Returns null
     * if no view is attached or the view cannot reach an activity.
     */
    override fun createContentView(): View? {
        contentView = view?.createContentView()
        initData(bundle)
        initView()
        return contentView
    }

    override fun onCreate(activity: FragmentActivity) {
        UnifiedLogKit.logInfo(TAG, "onCreate")
        activityRef = WeakReference(activity)
    }

    override fun onStart() {

    }

    override fun onNewIntent(intent: Intent?) {
    }

    override fun onResume() {
        // Restarts timing each time the screen returns to the foreground.
        durationRecord.onFocus(true)
    }

    override fun onPause() {
    }

    /**
     * Ends timing and reports the time for currentUrl each time the screen leaves the foreground.
     */
    override fun onStop() {
        durationRecord.onFocus(false)
        statPicViewDuration(currentUrl, durationRecord.getDuration())
    }

    override fun onDestroy() {
    }

    override fun applyIntentBundle(data: Bundle) {
        bundle = data
    }

    override fun getActivity(): FragmentActivity? {
        return activityRef?.get()
    }

    override fun initView() {
        viewPager = contentView?.findViewById(R.id.pic_viewpager)
        viewPager?.run {
            adapter = PicViewAdapter()
            // smoothScroll is false, so the pager jumps straight to the start picture without
            // animating through the earlier pages.
            setCurrentItem(currentIndex, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@DefaultUnifiedMultiPicDetailController.position = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    UnifiedLogKit.logDebug(TAG, "onPageScrollStateChanged, state = $state")
                    when (state) {
                        // When a drag begins, currentItem is still the page being left, so the
                        // slide event and the time spent are credited to that picture. For
                        // example, dragging from page 2 toward page 3 reports picUrls[2].
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            val url = picUrls?.get(currentItem) ?: ""
                            statPicSliding(url)
                            durationRecord.onFocus(false)
                            statPicViewDuration(url, durationRecord.getDuration())
                        }
                        // Once the pager settles, the page shown becomes currentUrl and timing
                        // resumes; if the drag snapped back, the same picture simply starts a new
                        // span.
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            currentUrl = picUrls?.get(currentItem) ?: ""
                            durationRecord.onFocus(true)
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }

    /**
     * Nothing is kept across re-creation: the activity applies the intent bundle again, and
     * initData reads the pictures and index from it.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
    }

    /**
     * Reads the picture list, the start index and the stat fields from the bundle, and missing
     * strings become empty. A null bundle finishes the activity, if it is still held, and leaves
     * every field unchanged.
     */
    fun initData(bundle: Bundle?) {
        if (bundle == null) {
            UnifiedLogKit.logWarn(TAG, "initData, data is null")
            activityRef?.get()?.finish()
            return
        }
        privateBusKey = bundle.getString(PRIVATE_BUS_KEY) ?: ""
        picUrls = bundle.getStringArrayList("key_pic_detail_image_list")
        currentIndex = bundle.getInt("key_pic_detail_current_index")

        topicSource = bundle.getString(TOPIC_SOURCE_KEY) ?: ""
        topicId = bundle.getString(TOPIC_ID_KEY) ?: ""
        locId = bundle.getString(LOC_ID_KEY) ?: ""
        ownerId = bundle.getString(OWNER_ID_KEY) ?: ""
        followId = bundle.getString(FOLLOW_ID_KEY) ?: ""
        tab  = bundle.getString(TAB_KEY) ?: ""

        // A non-empty tab is the only thing that marks the topic-detail case, and the flag is
        // never cleared here.
        if (tab.isNotEmpty()) {
            isTopicDetail = true
        }

        // position and currentUrl both start at the bundle index, so a stop before any slide
        // reports the opening picture.
        position = currentIndex
        currentUrl = picUrls?.get(position) ?: ""
        UnifiedLogKit.logInfo(
            TAG,
            "PicList size = ${picUrls?.size}, pos = $currentIndex"
        )
    }

    /**
     * Shows one page per URL; without a list it reports zero items and the pager stays empty.
     */
    inner class PicViewAdapter : RecyclerView.Adapter<PicViewHolder>() {
        override fun getItemCount(): Int = picUrls?.size ?: 0

        override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
            picUrls?.let {
                holder.bindUrl(it[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
            return PicViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_unified_multi_pic_detail_item, parent, false)
            )
        }
    }

    inner class PicViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The image view is looked up on each bind instead of being cached in the holder, and the
         * load callbacks report the URL bound here.
         */
        fun bindUrl(url: String) {
            val image = itemView.findViewById<NiceImageView>(R.id.iv_pic_detail)

            UnifiedImplementsFactory.getImageLoader().loadImage(
                url, image as ImageView, null, object : IImageLoader.OnLoadListener {

                    override fun onLoadFailed() {
                        UnifiedLogKit.logWarn(TAG, "Image onLoadFailed")
                        statPicLoadFailed(url)
                    }

                    override fun onLoadSuccess() {
                        UnifiedLogKit.logInfo(TAG, "Image onLoadSuccess")
                        statPicLoadSuccess(url)
                        durationRecord.onFocus(true)
                    }
                }
            )
        }
    }

    /**
     * 图片加载失败
     * @param url 当前图片URL
     */
    private fun statPicLoadFailed(url: String) {
        UnifiedLogKit.logDebug(TAG, "statPicLoadFailed: url = $url")
        // Both branches send the same identity fields and the URL; the topic-detail branch uses
        // module "103" and adds tab, while the other uses "104". The error code and message go out
        // as empty strings.
        val bundle = UnifiedDataBundle.PROVIDER.obtain().apply {
            if (isTopicDetail) {
                put("locId", locId)
                put("topicId", topicId)
                put("topicSource", topicSource)
                put("ownerId", ownerId)
                put("followId", followId)
                put("contentUrl", url)
                put("module", "103")
                put("tab", tab)
                put("errorCode", "")
                put("errorMsg", "")
            } else {
                put("locId", locId)
                put("topicId", topicId)
                put("topicSource", topicSource)
                put("ownerId", ownerId)
                put("followId", followId)
                put("contentUrl", url)
                put("module", "104")
                put("errorCode", "")
                put("errorMsg", "")
            }
        }
        // The event class follows the same flag, and the event is posted on the bus named by
        // privateBusKey.
        val eventClass = if (isTopicDetail) TopicDetailPicLoadFailedEvent::class.java else TopicFollowPicLoadFailedEvent::class.java
        UnifiedStatEventManager.postNamedStatEvent(privateBusKey, eventClass, bundle)
    }

    /**
     * 图片加载成功
     * @param url 当前图片URL
     */
    private fun statPicLoadSuccess(url: String) {
        UnifiedLogKit.logDebug(TAG, "statPicLoadSuccess: url = $url")
        // Same payload as the failure event, without the error entries.
        val bundle = UnifiedDataBundle.PROVIDER.obtain().apply {
            if (isTopicDetail) {
                put("locId", locId)
                put("topicId", topicId)
                put("topicSource", topicSource)
                put("ownerId", ownerId)
                put("followId", followId)
                put("contentUrl", url)
                put("module", "103")
                put("tab", tab)
            } else {
                put("locId", locId)
                put("topicId", topicId)
                put("topicSource", topicSource)
                put("ownerId", ownerId)
                put("followId", followId)
                put("contentUrl", url)
                put("module", "104")
            }
        }
        val eventClass = if (isTopicDetail) TopicDetailPicLoadSuccessEvent::class.java else TopicFollowPicLoadSuccessEvent::class.java
        UnifiedStatEventManager.postNamedStatEvent(privateBusKey, eventClass, bundle)
    }

    /**
     * 滑动了图片
     * @param url 当前图片URL
     */
    private fun statPicSliding(url: String) {
        UnifiedLogKit.logDebug(TAG, "statPicSliding: url = $url")
        // Same payload as the load-success event; only the event class differs.
        val bundle = UnifiedDataBundle.PROVIDER.obtain().apply {
            if (isTopicDetail) {
                put("locId", locId)
                put("topicId", topicId)
                put("topicSource", topicSource)
                put("ownerId", ownerId)
                put("followId", followId)
                put("contentUrl", url)
                put("module", "103")
                put("tab", tab)
            } else {
                put("locId", locId)
                put("topicId", topicId)
                put("topicSource", topicSource)
                put("ownerId", ownerId)
                put("followId", followId)
                put("contentUrl", url)
                put("module", "104")
            }
        }
        val eventClass = if (isTopicDetail) TopicDetailPicSlideEvent::class.java else TopicFollowPicSlideEvent::class.java
        UnifiedStatEventManager.postNamedStatEvent(privateBusKey, eventClass, bundle)
    }

    /**
     * 当前图片停留时长
     * @param url 当前图片URL
     * @param duration 当前图片停留时长
     */
    private fun statPicViewDuration(url: String, duration: Long) {
        UnifiedLogKit.logDebug(TAG, "statPicViewDuration: url = $url, duration = $duration")
        // Both branches add the duration under dur, and the value is whatever getDuration returned
        // after focus was turned off.
        val bundle = UnifiedDataBundle.PROVIDER.obtain().apply {
            if (isTopicDetail) {
                put("locId", locId)
                put("topicId", topicId)
                put("topicSource", topicSource)
                put("ownerId", ownerId)
                put("followId", followId)
                put("contentUrl", url)
                put("module", "103")
                put("dur", duration)
                put("tab", tab)
            } else {
                put("locId", locId)
                put("topicId", topicId)
                put("topicSource", topicSource)
                put("ownerId", ownerId)
                put("followId", followId)
                put("contentUrl", url)
                put("module", "104")
                put("dur", duration)
            }
        }
        val eventClass = if (isTopicDetail) TopicDetailPicStayDurationEvent::class.java else TopicFollowPicStayDurationEvent::class.java
        UnifiedStatEventManager.postNamedStatEvent(privateBusKey, eventClass, bundle)
    }
}

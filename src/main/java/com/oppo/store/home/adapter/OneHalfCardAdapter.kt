/*
 * Shows the home page's half-width cards in a RecyclerView, picking a view holder from each item's
 * cardType, binding the item and registering exposure and click tracking. Clicks find their item
 * through a position tag that binding stores on the item view, then open the item's deep link and
 * send a click event. One Runnable, posted to a Handler, calls autoScroll on every holder the
 * adapter has created and reposts itself every ten seconds. setDataList starts that loop, and
 * attach and detach events on the RecyclerView pause and resume it.
 */
package com.oppo.store.home.adapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oppo.store.ContextGetter
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.home.util.autoScrollPager
import com.oppo.store.home.widget.FadePagerTransformer
import com.oppo.store.home.widget.LiveCardView
import com.oppo.store.home.widget.SecKillCardView
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.LoadImageView

/**
 * tabName and the mutable moduleName and moduleCode feed the module fields of both the exposure
 * and click events.
 */
class OneHalfCardAdapter(val tabName: String)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Card height is card width times this ratio.
         */
        const val cardWidthRatio = 0.75f
        /**
         * Delay in milliseconds between auto-scroll ticks.
         */
        private const val autoChangeInterval = 10000L
    }

    private val cardWidth: Int
    private val cardHeight: Int

    init {
        val context = ContextGetter.getContext()
        val cardPadding = context.getResources().getDimensionPixelSize(R.dimen.home_card_padding)
        // Half the screen width left after padding on both sides, e.g. screen 1080 and padding 24
        // give (1080 - 48) / 2 = 516 wide and 387 high.
        cardWidth = (DisplayUtil.getScreenWidth(ContextGetter.getContext()) - cardPadding * 2) / 2
        cardHeight = (cardWidth * cardWidthRatio).toInt()
    }

    /**
     * Every holder built in onCreateViewHolder is added here, and the auto-change task scrolls
     * each of them whether or not it is bound right now.
     */
    private val viewHolders = mutableListOf<BaseOneHalfContentViewHolder>()
    /**
     * The no-argument Handler takes the Looper of the constructing thread, so the adapter has to
     * be built on a thread that has one, normally the main thread.
     */
    private var handler: Handler? = Handler()
    /**
     * The single task whose repeats are scheduled; setDataList swaps in a new one after removing
     * the old.
     */
    private var autoChangeTask: AutoChangeRunnable? = null
    /**
     * Passed to every holder's setContent on bind.
     */
    var extraId: Long = -1L
    private var itemList = mutableListOf<HomeItemDetail>()
    var moduleName: String = ""
    var moduleCode: String = ""

    /**
     * Sends the storeapp_ad_clk event with the 0-based position, title and link of the clicked
     * card.
     */
    private fun trackAdClick(dataBean: HomeItemDetail, context: Context, index: Int) {
        val sensorsBean = SensorsBean().apply {
            setValue("module", StoreExposureUtils.getExposureModule(context, tabName, moduleName))
            setValue("adPosition", index.toString())
            setValue("attach", dataBean.title)
            setValue("attach2", dataBean.link)
            setValue("module_code", moduleCode)
        }
        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean)
    }

    private fun reportExposure(dataBean: HomeItemDetail, view: View, position: Int) {
        val json = HomeExposureJson().apply {
            module = StoreExposureUtils.getExposureModule(view.context, tabName, moduleName)
            toolid = "0000"
            adPosition = position.toString()
            // Empty string when the item has no goods form or sku id.
            adId = dataBean.goodsForm?.skuId?.toString() ?: ""
            adName = dataBean.title
            module_code = moduleCode
        }
        StoreExposureUtils.bindExposure(view, json, null)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The returned cardType is what onCreateViewHolder switches on; a position outside the list
     * falls back to the default type, which maps to the universal card.
     */
    override fun getItemViewType(position: Int): Int {
        if (!NullObjectUtil.hasItemAt(itemList, position)) {
            return super.getItemViewType(position)
        }
        return itemList[position].cardType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!NullObjectUtil.hasItemAt(itemList, position)) {
            return
        }
        // onItemClickListener reads this tag to find the item, so it must be set on every bind,
        // including for recycled views.
        holder.itemView.setTag(R.id.key_tag_position, position)
        (holder as? BaseOneHalfContentViewHolder)?.setContent(itemList[position], extraId)
        reportExposure(itemList[position], holder.itemView, position)
    }

    /**
     * Ties the auto-change loop to the RecyclerView being in a window.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            autoChangeTask?.let {
                // Removing before posting keeps at most one pending copy, and the first tick after
                // reattaching waits the full interval.
                handler?.removeCallbacks(it)
                handler?.postDelayed(it, autoChangeInterval)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            autoChangeTask?.let { handler?.removeCallbacks(it) }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnAttachStateChangeListener(attachStateListener)
    }

    /**
     * Drops the listener and any pending tick; only a later setDataList posts a new task.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(attachStateListener)
        autoChangeTask?.let { handler?.removeCallbacks(it) }
    }

    /**
     * A null or empty list clears all items but still restarts the auto-change loop.
     */
    fun setDataList(dataList: List<HomeItemDetail>?) {
        itemList.clear()
        if (!dataList.isNullOrEmpty()) {
            itemList.addAll(dataList)
        }
        autoChangeTask?.let {
            handler?.removeCallbacks(it)
        }
        val task = AutoChangeRunnable()
        autoChangeTask = task
        // Posted with no delay, so the first tick runs on the next loop pass and later ticks
        // follow every ten seconds.
        handler?.post(task)
        notifyDataSetChanged()
    }

    /**
     * viewType comes from getItemViewType, so each value here is an item's cardType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOneHalfContentViewHolder {
        // 2: live card, 3: sec kill card, anything else: universal paged card
        var holder = when(viewType){
            2 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.home_layout_card_live_item, parent, false)
                // Live and sec kill cards get a fixed height from resources with full width, while
                // the universal card keeps its inflated layout params.
                val cardHeight = itemView.resources.getDimensionPixelSize(R.dimen.home_one_half_card_height)
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight)
                OneHalfLiveCardViewHolder(itemView)
            }
            3 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.home_layout_card_sec_kill_item, parent, false)
                val cardHeight = itemView.resources.getDimensionPixelSize(R.dimen.home_one_half_card_height)
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight)
                OneHalfSecKillViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.home_one_half_card_universal_item, parent, false)
                OneHalfCardPageViewHolder(itemView)
            }
        }
        // Recorded so the auto-change task can scroll this holder.
        viewHolders.add(holder)
        holder.itemView.setOnClickListener(onItemClickListener)
        return holder
    }

    /**
     * A missing or non-Int tag becomes -1, which fails the hasItemAt check, so the click is
     * ignored.
     */
    private val onItemClickListener = View.OnClickListener {
        val tag = it.getTag(R.id.key_tag_position)
        val index: Int = if (tag is Int) {
            tag
        } else {
            -1
        }
        if (!NullObjectUtil.hasItemAt(itemList, index)) {
            return@OnClickListener
        }
        val dataBean = itemList[index]
        // The deep link opens only from an Activity context and with a non-empty link, and items
        // marked isLogin go through LoginInterceptor first. The click event is sent even when no
        // link opens.
        if (it.context is Activity && dataBean.link.isNotEmpty()) {
            DeepLinkInterpreter(dataBean.link,
                if (dataBean.isLogin) LoginInterceptor() else null).open(it.context as Activity, null)
        }
        trackAdClick(dataBean, it.context, index)
    }

    // Scrolls every created card and reschedules itself
    private inner class AutoChangeRunnable: Runnable {

        /**
         * Runs on the handler's thread, once per tick, across all recorded holders.
         */
        override fun run() {
            viewHolders.forEach {
                it.autoScroll()
            }
            // This repost is the only scheduling of later runs, so the loop stops only when this
            // task is removed from the handler (as when the list leaves the window) or handler
            // becomes null.
            handler?.postDelayed(this, autoChangeInterval)
        }
    }

    /**
     * Universal card: a vertical ViewPager2 with user input turned off and a fade transformer, so
     * its pages change only through autoScroll.
     */
    class OneHalfCardPageViewHolder(item: View): BaseOneHalfContentViewHolder(item) {
        private val cardBg: LoadImageView by lazy { item.findViewById(R.id.card_item_bg) }
        private val cardTitle: TextView by lazy { item.findViewById(R.id.card_first_title) }
        private val cardSecondTitle: TextView by lazy { item.findViewById(R.id.card_second_title) }
        private val contentViewpager: ViewPager2 by lazy { item.findViewById(R.id.card_content_list) }
        private val pagerAdapter: OneHalfCardContentPagerAdapter by lazy { OneHalfCardContentPagerAdapter() }

        init {
            contentViewpager.adapter = pagerAdapter
            contentViewpager.orientation = ViewPager2.ORIENTATION_VERTICAL
            contentViewpager.isUserInputEnabled = false
            contentViewpager.setPageTransformer(FadePagerTransformer(1))
        }

        /**
         * Clears state a recycled view may carry from its previous item.
         */
        private fun resetViews() {
            cardTitle.visibility = View.GONE
            cardSecondTitle.visibility = View.GONE
            cardBg.setImageResource("")
        }

        override fun setContent(dataBean: HomeItemDetail, extraId: Long) {
            resetViews()
            cardBg.visibility = View.VISIBLE
            // backgroundPicJson takes priority, then backgroundPic; with neither, the background
            // is hidden.
            if (dataBean.backgroundPicJson.isNotEmpty()) {
                cardBg.setImageResource(dataBean.backgroundPicJson)
            } else {
                if (dataBean.backgroundPic.isNotEmpty()) {
                    cardBg.setImageResource(dataBean.backgroundPic)
                } else {
                    cardBg.visibility = View.GONE
                }
            }
            cardTitle.text = dataBean.title
            cardTitle.visibility = View.VISIBLE
            // When the label name is null or empty, the second title stays GONE from resetViews.
            if (!dataBean.labelDetailsInfo?.name.isNullOrEmpty()) {
                cardSecondTitle.text = dataBean.labelDetailsInfo?.name
                cardSecondTitle.visibility = View.VISIBLE
            }
            // The pager adapter gets the new card data and redraws all its pages.
            pagerAdapter.cardSpecialInfo = dataBean.cardSpecialInfo
            pagerAdapter.notifyDataSetChanged()
        }

        override fun autoScroll() {
            contentViewpager.autoScrollPager()
        }
    }

    /**
     * Default no-ops, so a holder that does not override autoScroll ignores ticks.
     */
    open class BaseOneHalfContentViewHolder(item: View): RecyclerView.ViewHolder(item) {
        open fun setContent(dataBean: HomeItemDetail, extraId: Long = -1L) {}

        open fun autoScroll() {}
    }


    class OneHalfSecKillViewHolder(item: View): BaseOneHalfContentViewHolder(item) {

        /**
         * Sets the card type on the SecKillCardView before binding, and does nothing if the
         * inflated root is not that view.
         */
        override fun setContent(dataBean: HomeItemDetail, extraId: Long) {
            (itemView as? SecKillCardView)?.let {
                it.setCardType(1)
                it.setContent(dataBean, extraId)
            }
        }

        /**
         * Each tick resets the sec kill card's pager position.
         */
        override fun autoScroll() {
            (itemView as? SecKillCardView)?.resetPagerPosition()
        }
    }

    class OneHalfLiveCardViewHolder(item: View): BaseOneHalfContentViewHolder(item) {

        /**
         * Only binds the live card, and with no autoScroll override, auto-change ticks leave it
         * alone.
         */
        override fun setContent(dataBean: HomeItemDetail, extraId: Long) {
            (itemView as? LiveCardView)?.bindLiveCard(dataBean)
        }

    }
}

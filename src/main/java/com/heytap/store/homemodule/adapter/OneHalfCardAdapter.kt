/*
 * Shows a list of HomeItemDetail cards, picking one of three holder kinds from each item's
 * cardType: 2 gives a live card, 3 a sec-kill card, and any other value a universal card with a
 * vertical pager. updateItems replaces the data and restarts a loop on the shared handler. Every
 * 10 seconds that loop calls autoScroll on each holder the adapter has created. A listener on the
 * RecyclerView stops the loop when the list leaves the window and restarts it after a full
 * interval when it returns. Binding stores the position in a view tag and reports exposure; clicks
 * read that tag, navigate through jumpWithInterceptor and report the click.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.advancePage
import com.heytap.store.homemodule.utils.jumpWithInterceptor
import com.heytap.store.homemodule.widget.FadePagerTransformer
import com.heytap.store.homemodule.widget.LiveCardView
import com.heytap.store.homemodule.widget.SecKillCardView

/**
 * tabName and moduleName build the statistics module value, omsId is sent as "code", and
 * isBlackCardArea only changes the universal card's background.
 */
class OneHalfCardAdapter(val tabName: String, val isPadLandscape: Boolean, val omsId: String, val isBlackCardArea: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cleared and refilled in place by updateItems; bind, click and view-type lookups all index
     * into it by adapter position.
     */
    private var items = mutableListOf<HomeItemDetail>()

    /**
     * Filled only in onCreateViewHolder and never pruned here, so its size follows the number of
     * holders created, not the number of items.
     */
    private val  viewHolders = mutableListOf<BaseOneHalfContentViewHolder>()
    /**
     * Read only when a sec-kill holder is constructed, so holders that already exist keep the
     * value they were built with.
     */
    var type: Int = 2
    /**
     * Like type, this is passed to holders at creation, so a later updateItems with a different
     * flag does not reach holders that already exist.
     */
    private var haveBg = false
    var moduleName: String = ""
    var moduleCode: String = ""
    /**
     * Passed to every bindData call; the sec-kill view receives it as the request time, and -1
     * matches bindData's default.
     */
    var elapsedRealtime: Long = -1
    var modulePosition: Int = -999999

    /**
     * A null or empty dataList leaves the adapter with zero items, but the auto-change loop is
     * still restarted.
     */
    fun updateItems(dataList: MutableList<HomeItemDetail>?, type: Int, isHaveBg: Boolean = false) {
        this.type = type
        this.haveBg = isHaveBg
        items.clear()
        if (!dataList.isNullOrEmpty()) {
            items.addAll(dataList)
        }
        // Removing the old runnable first means only one loop is queued. Two loops would each
        // advance every page, halving the effective interval.
        autoChangeRunnable?.let {
            handler?.removeCallbacks(it)
        }
        val autoChangeRunnable = AutoChangeRunnable()
        // Posted without delay, so the first tick advances every existing holder on the next
        // looper pass; later ticks come every 10 seconds.
        handler?.post(autoChangeRunnable)
        this.autoChangeRunnable = autoChangeRunnable
        notifyDataSetChanged()
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the adapter, so ticks and
     * autoScroll calls run on that thread.
     */
    private var handler: Handler? = Handler()
    private var autoChangeRunnable: AutoChangeRunnable? = null
    /**
     * One listener is shared by all holders; it finds the item through the position tag written in
     * onBindViewHolder.
     */
    private val onClickListener = View.OnClickListener { view ->
        //查找对应的非空数据
        val index = (view.getTag(R.id.pf_home_item_pos_key) as? Int) ?: -1
        if (!NullObjectUtil.isIndexInOfBounds(items, index)) {
            return@OnClickListener
        }
        val item = items[index]
        val context = view.context
        // Navigation needs an Activity context and a non-empty link. Items with isLogin get a
        // LoginInterceptor, and click tracking is passed as the callback rather than sent up
        // front.
        if (context is Activity && item.link.isNotEmpty()) {
            context.jumpWithInterceptor(
                item.link,
                if (item.isLogin) LoginInterceptor() else null
            ) {
                trackClick(item, view.context, index)
            }
        }
    }

    /**
     * viewType comes from getItemViewType, i.e. the item's cardType. For example, cardType 3
     * inflates the sec-kill layout at the fixed card height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOneHalfContentViewHolder {
        val viewHolder = when (viewType) {
            2 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.pf_home_item_card_live_layout,
                        parent,
                        false
                    )
                // Live and sec-kill cards are forced to full width and the shared fixed height;
                // the universal card keeps the layout params from inflation.
                val height =
                    itemView.resources.getDimensionPixelSize(R.dimen.pf_home_one_half_card_height)
                itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    height
                )
                OneHalfLiveCardViewHolder(
                    itemView, isPadLandscape, haveBg
                )
            }
            3 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.pf_home_item_card_sec_kill_layout, parent, false)
                val height =
                    itemView.resources.getDimensionPixelSize(R.dimen.pf_home_one_half_card_height)
                itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    height
                )
                OneHalfSecKillViewHolder(
                    itemView, isPadLandscape, type, haveBg
                )
            }
            else -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.pf_home_item_one_half_card_universal_layout,
                        parent,
                        false
                    )
                // The standard card background is applied only on pad landscape outside the black
                // card area; otherwise the inflated background is cleared.
                if (isPadLandscape && !isBlackCardArea) {
                    itemView.background = parent.context.getDrawable(R.drawable.pf_home_card_standard_bg)
                } else {
                    itemView.background = null
                }
                OneHalfCardPageViewHolder(
                    itemView, isPadLandscape, haveBg
                )
            }
        }
        // Registering the holder here makes the auto-change loop drive it. The click listener is
        // set once per holder, not on each bind.
        viewHolders.add(viewHolder)
        viewHolder.itemView.setOnClickListener(onClickListener)
        return viewHolder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // An out-of-range position falls back to the base adapter's type 0, which
        // onCreateViewHolder routes to the universal card.
        return if (NullObjectUtil.isIndexInOfBounds(items, position)) {
            items[position].cardType
        } else {
            return super.getItemViewType(position)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!NullObjectUtil.isIndexInOfBounds(items, position)) {
            return
        }
        // The tag is rewritten on every bind, so a recycled holder's clicks always resolve to its
        // current position.
        holder.itemView.setTag(R.id.pf_home_item_pos_key, position)
        when(holder) {
            is BaseOneHalfContentViewHolder -> {
                val item = items[position]
                holder.bindData(item, elapsedRealtime)
            }
        }
        // Exposure is reported on every bind, including rebinds after notifyDataSetChanged, and
        // for holders that are not the base type.
        trackExposure(items[position], holder.itemView, position)
    }

    /**
     * Pauses and resumes the shared loop as the RecyclerView enters and leaves the window.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            autoChangeRunnable?.let {
                // Removing before re-posting keeps a single copy queued. The postDelayed makes the
                // first tick after reattaching wait a full interval.
                handler?.removeCallbacks(it)
                handler?.postDelayed(it, autoChangeInterval)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            autoChangeRunnable?.let { handler?.removeCallbacks(it) }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Listening on the RecyclerView ties the loop to the list's own window attachment.
        recyclerView.addOnAttachStateChangeListener(attachStateListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(attachStateListener)
        // Also stops the loop when the adapter is swapped off the RecyclerView, because the attach
        // listener is gone by then.
        autoChangeRunnable?.let { handler?.removeCallbacks(it) }
    }

    /**
     * Each tick advances every holder ever created, bound or not, then re-posts itself. The loop
     * keeps running until its callbacks are removed, which happens when the list leaves the window.
     */
    private inner class AutoChangeRunnable: Runnable {
        override fun run() {
            // The tick holds no bounds or binding checks; holders whose views cannot advance do
            // nothing in autoScroll.
            viewHolders.forEach {
                it.autoScroll()
            }
            handler?.postDelayed(this, autoChangeInterval)
        }
    }


    /**
     * Both hooks do nothing by default. The live holder does not override autoScroll, so ticks
     * leave it unchanged.
     */
    open class BaseOneHalfContentViewHolder(item: View): RecyclerView.ViewHolder(item) {

        open fun autoScroll() {

        }

        open fun bindData(dataBean: HomeItemDetail, requestElapsedRealtime: Long = -1) {

        }
    }

    /**
     * Shows titles, an optional background image and a vertical ViewPager2 of special-info pages
     * that fade between each other and change only through autoScroll.
     */
    class OneHalfCardPageViewHolder(
        item: View,
        isPadLandscape: Boolean,
        val isHaveBg: Boolean
    ): BaseOneHalfContentViewHolder(item) {
        private val cardBg by lazy {
            item.findViewById<LoadImageView>(R.id.card_item_bg)
        }

        private val cardTitle by lazy {
            item.findViewById<TextView>(R.id.card_first_title)
        }

        private val cardSecondTitle by lazy {
            item.findViewById<TextView>(R.id.card_second_title)
        }
        private val contentViewpager by lazy {
            val pager = item.findViewById<ViewPager2>(R.id.card_content_list)
            pager
        }

        private val pagerAdapter by lazy {
            OneHalfCardContentPagerAdapter()
        }

        /**
         * Reading the lazy properties here resolves every view once when the holder is
         * constructed.
         */
        init {
            //绑定adapter
            contentViewpager.adapter = pagerAdapter
            contentViewpager.orientation = ViewPager2.ORIENTATION_VERTICAL
            // Swiping is disabled, so page changes come only from advancePage on each tick.
            contentViewpager.isUserInputEnabled = false
            contentViewpager.setPageTransformer(
                FadePagerTransformer(ViewPager2.ORIENTATION_VERTICAL)
            )
            if (isPadLandscape) {
                item.clipToRoundRect(DisplayUtil.dip2px(12f))
            }
            // Outline clipping is always on, while the 12dp rounded clip is added only on pad
            // landscape.
            item.clipToOutline = true
        }

        /**
         * Clears the previous item's titles and image so a recycled holder never shows stale
         * content.
         */
        private fun resetViews() {
            cardSecondTitle.visibility = View.GONE
            cardTitle.visibility = View.GONE
            cardBg.setImageResource("")
        }
        override fun autoScroll() {
            contentViewpager?.advancePage()
        }

        override fun bindData(dataBean: HomeItemDetail, requestElapsedRealtime: Long) {
            resetViews()
            cardBg.visibility = View.VISIBLE
            // backgroundPicJson wins over backgroundPic; with neither, the image is hidden and the
            // title uses the no-background branch.
            if (dataBean.backgroundPicJson.isNotEmpty()) {
                cardBg.setImageResource(dataBean.backgroundPicJson)
            } else if(dataBean.backgroundPic.isNotEmpty()) {
                cardBg.setImageResource(dataBean.backgroundPic)
            } else {
                cardBg.visibility = View.GONE
            }

            //标题类型
            cardTitle.text = dataBean.title
            if (isHaveBg || cardBg.visibility == View.VISIBLE) {
                cardTitle.setTextColor(
                    ContextCompat.getColor(
                        cardTitle.context,
                        com.heytap.store.base.core.R.color.oui_color_text_primary
                    )
                )
            } else {
                cardTitle.setTextColor(
                    ContextCompat.getColor(
                        cardTitle.context,
                        com.heytap.store.base.core.R.color.oui_color_text_primary
                    )
                )
            }
            cardTitle.visibility = View.VISIBLE
            //二级标题
            if (!dataBean.labelDetailsInfo?.name.isNullOrEmpty()) {
                cardSecondTitle.text = dataBean.labelDetailsInfo?.name
                cardSecondTitle.visibility = View.VISIBLE
            }
            // The pager adapter takes the whole cardSpecialInfo and is fully refreshed on each
            // bind.
            pagerAdapter.cardSpecialInfo = dataBean.cardSpecialInfo
            pagerAdapter.notifyDataSetChanged()
        }

    }

    class OneHalfLiveCardViewHolder(
        item: View,
        isPadLandscape: Boolean,
        val isHaveBg: Boolean = false
    ): BaseOneHalfContentViewHolder(item) {

        init {
            if (isPadLandscape) {
                item.clipToRoundRect(DisplayUtil.dip2px(12f))
            }
        }

        /**
         * Delegates only when the inflated root is a LiveCardView; requestElapsedRealtime is not
         * used here.
         */
        override fun bindData(dataBean: HomeItemDetail, requestElapsedRealtime: Long) {
            (itemView as? LiveCardView)?.bindData(dataBean, isHaveBg = isHaveBg)
        }
    }

    class OneHalfSecKillViewHolder(
        item: View, isPadLandscape: Boolean,
        val type: Int, val isHaveBg: Boolean
    ): BaseOneHalfContentViewHolder(item) {

        init {
            if (isPadLandscape) {
                item.clipToRoundRect(DisplayUtil.dip2px(12f))
            }
        }

        /**
         * On each tick the sec-kill view resets its own pager position instead of advancing a
         * page.
         */
        override fun autoScroll() {
            (itemView as? SecKillCardView)?.resetViewPagerPosition()
        }
        override fun bindData(dataBean: HomeItemDetail, requestElapsedRealtime: Long) {
            (itemView as? SecKillCardView)?.apply {
                this.type = this@OneHalfSecKillViewHolder.type
                // The view's cardType is always set to 1 here, whatever the item's cardType was.
                cardType = 1
                setContent(dataBean, requestElapsedRealtime, isHaveBg = isHaveBg)
            }
        }
    }

    /**
     * Sends a "storeapp_ad_clk" event; position is the adapter position read from the view tag.
     */
    private fun trackClick(infoBean: HomeItemDetail, context: Context, position: Int) {
        val bean = SensorsBean()
        bean.setValue("module", StoreExposureUtils.exposureModule(context, tabName, moduleName))
        bean.setValue("adPosition", position.toString())
        bean.setValue("attach", infoBean.title)
        bean.setValue("attach2", infoBean.link)
        bean.setValue("module_code", moduleCode)
        bean.setValue("weight", moduleCode)
        bean.setValue("code", omsId)
        // The transparent field is added only when non-empty, so empty values are left out of the
        // event.
        if (infoBean.transparent.isNotEmpty()) {
            bean.setValue("transparent", infoBean.transparent)
        }
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
    }

    private fun trackExposure(infoBean: HomeItemDetail, view: View, position: Int) {
        val bean = HomeExposureJson()
        val exposureModule = StoreExposureUtils.exposureModule(view.context,
            tabName,
            moduleName)
        bean.module = exposureModule
        bean.toolid = "0000"
        bean.adPosition = position.toString()
        // The ad id is the item's sku id, or an empty string when goodsForm or skuId is null.
        bean.adId = infoBean.goodsForm?.skuId?.toString() ?: ""
        bean.adName = infoBean.title
        bean.module_code = moduleCode
        bean.code = omsId
        StoreExposureUtils.exposeView(view, bean, null)
    }

    companion object {
        /**
         * 10000 ms, so the loop advances each card every 10 seconds while the list stays attached.
         */
        private const val autoChangeInterval = 10000L
    }
}

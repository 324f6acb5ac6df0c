/*
 * Lays out product cards in a RecyclerView in three forms: a single tall card, a tall slot holding
 * two stacked cards, and a shorter card used for every row when rvType is 24. setDataList replaces
 * the rows and refreshes the list, getItemViewType picks the form per row, onCreateViewHolder
 * sizes the view and onBindViewHolder fills it and registers exposure tracking. Each card view
 * carries tags for its form, its row and, in pairs, its slot, and the shared onClickListener reads
 * them back to find the clicked bean, open its deep link and report the click. moduleName and
 * cardId are read while binding, so they should be set before data arrives.
 */
package com.oppo.store.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.home.R
import com.oppo.store.home.widget.MultiBlockCardView
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import java.text.SimpleDateFormat

/**
 * 纵版多区块卡片适配器
 */
class VerticalMultiBlockAdapter(
        private val tabName: String,
        private val rvType: Int) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Passed to StoreExposureUtils.getModule by both the click and exposure reports; stays empty
     * until setModuleName is called.
     */
    private var moduleName: String = ""
    private var omsId: String = ""
    /**
     * The adapter's own list; setDataList clears it and copies entries in, so later changes to the
     * caller's list do not reach it.
     */
    private var dataList: MutableList<ProductInfosBean> = mutableListOf()
    /**
     * Used as the bottom margin of the upper card and the top margin of the lower card in a pair,
     * giving twice this gap between them.
     */
    private val spacing: Int = DisplayUtil.dpToPx(4f)
    /**
     * Read in init to compute the item sizes, so it is resolved when the adapter is constructed.
     */
    private val screenWidth by lazy {
        DisplayUtil.getScreenWidth(ContextGetter.getContext())
    }
    private val liveCardName by lazy {
        ContextGetter.getContext().getString(R.string.live_card_name)
    }
    private val seckillCardName by lazy {
        ContextGetter.getContext().getString(R.string.seckill_card_name)
    }
    /**
     * Indexed by the live room status in reportClick.
     */
    private val liveStatusArray by lazy {
        ContextGetter.getContext().resources.getStringArray(R.array.live_status_array)
    }
    /**
     * Stays -1 until setCardId is called; seckill cards receive whatever value it holds at bind
     * time.
     */
    private var cardId = -1L
    private val itemWidth: Int
    private val itemHeight: Int
    private val smallItemHeight: Int
    /**
     * One listener is shared by every card view; it relies on the tags set in the holders' bind
     * methods.
     */
    private var onClickListener = View.OnClickListener { v ->
        val viewType = v.getTag(R.id.key_tag_type) as Int
        val position = v.getTag(R.id.key_tag_position) as Int
        if (NullObjectUtil.isValidIndex(this.dataList, position)) {
            var bean: ProductInfosBean
            // A single card maps straight to its row bean; a paired card uses its slot tag (0 or
            // 1) to pick a child bean, and an out-of-range slot drops the click with no navigation
            // or report.
            if (TAG_TYPE_ONE == viewType) {
                bean = this.dataList[position]
            } else {
                val location = v.getTag(R.id.key_tag_location) as Int
                if (NullObjectUtil.isValidIndex(this.dataList[position].productInfosBean, location)) {
                    bean = this.dataList[position].productInfosBean[location]
                } else {
                    return@OnClickListener
                }
            }
            // Navigation happens only from an Activity context with a non-empty link, and the
            // login interceptor is attached only when bean.isLogin is true; the click is reported
            // either way.
            if (v.context is Activity) {
                if (!TextUtils.isEmpty(bean.link)) {
                    val deepLinkInterpreter = DeepLinkInterpreter(bean.link,
                            if (bean.isLogin) LoginInterceptor() else null)
                    deepLinkInterpreter.open(v.context as Activity, null)
                }
            }
            // Rows of the shorter card type report their adapter position; all others report the
            // bean's own homeCubePosition.
            val homeCubePosition = if (getItemViewType(position) == TYPE_HOME_CUBE) position else bean.homeCubePosition
            reportClick(bean, v.context, homeCubePosition)
        }
    }

    init {
        // Two columns share the screen width minus 32dp. For example, a 1080px screen at density 3
        // gives (1080 - 96) / 2 = 492px wide, 683px tall and 330px for the short card.
        itemWidth = (screenWidth - DisplayUtil.dpToPx(32)) / 2
        itemHeight = (itemWidth * RATIO_LARGE).toInt()
        smallItemHeight = (itemWidth * RATIO_SMALL).toInt()
    }

    @SuppressLint("SimpleDateFormat")
    private fun reportClick(bean: ProductInfosBean, context: Context, position: Int) {
        val sensorsBean = SensorsBean()
        when (bean.cardInfoType) {
            1 -> {
                sensorsBean.setValue("module", StoreExposureUtils.getModule(context, tabName, moduleName, seckillCardName))
                var skuIds = ""
                var skuNames = ""
                var seckillDetail = ""
                if (bean.secKill.goods != null && bean.secKill.goods.size != 0) {
                    // Walks the goods from last to first and prepends each one, so the strings
                    // keep the list order with a trailing comma. For example, goods with skuIds 1
                    // and 2 give "1,2,".
                    var i = bean.secKill.goods.size - 1
                    while (i >= 0) {
                        val item = bean.secKill.goods[i]
                        skuIds = "${item.skuId}," + skuIds
                        skuNames = item.title + "," + skuNames
                        i--
                    }
                }
                // The start time is formatted to the minute; when it is absent, addetail stays
                // empty.
                if (bean.secKill?.startAt != null) {
                    seckillDetail = SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.secKill.startAt)
                }
                sensorsBean.setValue("adId", skuIds)
                sensorsBean.setValue("adName", skuNames)
                sensorsBean.setValue("adStatus", bean.secKill?.status)
                sensorsBean.setValue("addetail", seckillDetail)
            }
            2 -> {
                sensorsBean.setValue("module", StoreExposureUtils.getModule(context, tabName, moduleName, liveCardName))
                sensorsBean.setValue("adId", bean.liveRoomFormVT?.roomId?.toString())
                sensorsBean.setValue("adName", bean.liveRoomFormVT?.title)
                // A missing room or status falls back to 0, and that value is used as the index
                // into liveStatusArray.
                val status = bean.liveRoomFormVT?.status ?: 0
                sensorsBean.setValue("adStatus", liveStatusArray[status])
                sensorsBean.setValue("addetail", bean.liveRoomFormVT?.steamId?.toString())
            }
            else -> {
                sensorsBean.setValue("module", StoreExposureUtils.getModule(context, tabName, moduleName))
                // Converting through Long writes the sku id as whole-number text.
                sensorsBean.setValue("adId", bean.skuId.toLong().toString())
                sensorsBean.setValue("adName", bean.title)
            }
        }
        sensorsBean.setValue("adPosition", position.toString())
        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean)
    }

    /**
     * Builds the exposure record for one card view and hands it to
     * StoreExposureUtils.bindExposure, which attaches it to that view.
     */
    private fun reportExposure(bean: ProductInfosBean, view: View, position: Int) {
        val homeExposureJson = HomeExposureJson()
        homeExposureJson.module = StoreExposureUtils.getModule(view.context, tabName, moduleName)
        homeExposureJson.toolid = "0000"
        homeExposureJson.adPosition = position.toString()
        homeExposureJson.adId = bean.skuId?.toString()
        homeExposureJson.adName = bean.title
        homeExposureJson.addetail = StoreExposureUtils.getAdDetail(bean)
        homeExposureJson.attach = ""
        StoreExposureUtils.bindExposure(view, homeExposureJson, null)
    }

    /**
     * With rvType 24 every valid row is TYPE_HOME_CUBE. Otherwise a bean type of 1 gives a single
     * card and any other value gives a pair. An invalid position falls back to the base type,
     * which onCreateViewHolder treats like the shorter card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (NullObjectUtil.isValidIndex(dataList, position))
            if (rvType == 24) {
                TYPE_HOME_CUBE
            } else {
                if (dataList[position].type == 1) TYPE_ONE_CARD else TYPE_TWO_CARD
            }
        else {
            super.getItemViewType(position)
        }
    }

    fun getTabName(): String {
        return tabName
    }

    fun getCardId(): Long {
        return cardId
    }

    /**
     * OneCardViewHolder serves both single cards and the shorter cards. Pairs report exposure for
     * their first two children only when the row holds more than one child.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (NullObjectUtil.isValidIndex(dataList, position)) {
            val bean = dataList[position]
            when (holder) {
                is OneCardViewHolder -> {
                    holder.bind(bean, position)
                    val homeCubePosition = if (getItemViewType(position) == TYPE_HOME_CUBE) position else bean.homeCubePosition
                    reportExposure(bean, holder.itemView, homeCubePosition)
                }
                is TwoCardViewHolder -> {
                    holder.bind(bean, position)
                    if (bean.productInfosBean.size > 1) {
                        val first = bean.productInfosBean[0]
                        reportExposure(first, holder.getLeftCard(), first.homeCubePosition)
                        val second = bean.productInfosBean[1]
                        reportExposure(second, holder.getRightCard(), second.homeCubePosition)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Single cards and pairs share the tall size, and a pair divides that height between its two
     * cards. Every other type gets the shorter height at the same width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val lp = androidx.recyclerview.widget.RecyclerView.LayoutParams(itemWidth, itemHeight)
        return when (viewType) {
            TYPE_ONE_CARD -> {
                OneCardViewHolder(MultiBlockCardView(parent.context).apply {
                    layoutParams = lp
                })
            }
            TYPE_TWO_CARD -> {
                TwoCardViewHolder(LinearLayout(parent.context).apply {
                    layoutParams = lp
                })
            }
            else -> {
                OneCardViewHolder(MultiBlockCardView(parent.context).apply {
                    layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(itemWidth, smallItemHeight)
                })
            }
        }
    }

    fun setModuleName(moduleName: String) {
        this.moduleName = moduleName
    }

    /**
     * A null or empty list leaves the adapter empty, and in every case the whole list is redrawn.
     */
    fun setDataList(dataList: List<ProductInfosBean>?) {
        this.dataList.clear()
        if (!(dataList == null || dataList.isEmpty())) {
            this.dataList.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    fun setOmsId(omsId: String) {
        this.omsId = omsId
    }

    fun setCardId(cardId: Long) {
        this.cardId = cardId
    }

    /**
     * Holds one MultiBlockCardView, which is the whole item view.
     */
    inner class OneCardViewHolder(itemView: MultiBlockCardView) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        fun bind(bean: ProductInfosBean, position: Int) {
            itemView.apply {
                setTag(R.id.key_tag_type, TAG_TYPE_ONE)
                setTag(R.id.key_tag_position, position)
                setOnClickListener(onClickListener)
            }
            (itemView as MultiBlockCardView).apply {
                // A TYPE_ONE_CARD row always uses setData, so seckill and live rendering apply
                // only to the shorter card rows.
                if (getItemViewType(position) == TYPE_ONE_CARD) {
                    setData(bean)
                    return
                }
                when (bean.cardInfoType) {
                    1 -> {
                        bindSeckillView(bean, this)
                    }
                    2 -> {
                        bindLiveView(bean, this)
                    }
                    else -> {
                        setData(bean)
                    }
                }
            }
        }
    }

    /**
     * Stacks two MultiBlockCardViews vertically inside the LinearLayout item view; the cards are
     * created once per holder and reused on every bind.
     */
    inner class TwoCardViewHolder(itemView: LinearLayout) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        private val leftCard = MultiBlockCardView(itemView.context)
        private val rightCard = MultiBlockCardView(itemView.context)
        init {
            // A zero height with weight 1 on both cards splits the slot height equally between
            // them.
            val lp1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
            val lp2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
            lp1.setMargins(0, 0, 0, spacing)
            itemView.addView(leftCard, lp1)
            lp2.setMargins(0, spacing, 0, 0)
            itemView.addView(rightCard, lp2)
            itemView.orientation = LinearLayout.VERTICAL
        }

        fun getLeftCard(): MultiBlockCardView {
            return leftCard
        }

        fun getRightCard(): MultiBlockCardView {
            return rightCard
        }

        /**
         * Slot tags 0 and 1 match the child indices the click listener reads back. Each child bean
         * is rendered as seckill, live or plain according to its cardInfoType.
         */
        fun bind(bean: ProductInfosBean, position: Int) {
            val beanList: List<ProductInfosBean> = bean.productInfosBean
            leftCard.apply {
                setTag(R.id.key_tag_type, TAG_TYPE_TWO)
                setTag(R.id.key_tag_position, position)
                setTag(R.id.key_tag_location, 0)
                setOnClickListener(onClickListener)
            }
            rightCard.apply {
                setTag(R.id.key_tag_type, TAG_TYPE_TWO)
                setTag(R.id.key_tag_position, position)
                setTag(R.id.key_tag_location, 1)
                setOnClickListener(onClickListener)
            }
            var contentBean = beanList[0] as ProductInfosBean
            when (contentBean.cardInfoType) {
                1 -> {
                    bindSeckillView(contentBean, leftCard)
                }
                2 -> {
                    bindLiveView(contentBean, leftCard)
                }
                else -> {
                    leftCard.setData(contentBean)
                }
            }
            contentBean = beanList[1] as ProductInfosBean
            when (contentBean.cardInfoType) {
                1 -> {
                    bindSeckillView(contentBean, rightCard)
                }
                2 -> {
                    bindLiveView(contentBean, rightCard)
                }
                else -> {
                    rightCard.setData(contentBean)
                }
            }
        }
    }

    /**
     * Applies the background color, uses the JSON background when jsonUrl is non-empty and the
     * image url otherwise, then fills in the live content.
     */
    private fun bindLiveView(bean: ProductInfosBean, view: MultiBlockCardView) {
        view.apply {
            setBgColor(bean.backColor)
            if (!bean.jsonUrl.isNullOrEmpty()) {
                setBgJson(bean.jsonUrl, bean.url)
            } else {
                setBgImg(bean.url)
            }
            setLiveContent(bean)
        }
    }

    /**
     * Sets the background the same way as bindLiveView, then fills the seckill content together
     * with the adapter's current cardId.
     */
    private fun bindSeckillView(bean: ProductInfosBean, view: MultiBlockCardView) {
        view.apply {
            setBgColor(bean.backColor)
            if (!bean.jsonUrl.isNullOrEmpty()) {
                setBgJson(bean.jsonUrl, bean.url)
            } else {
                setBgImg(bean.url)
            }
            setSeckillContent(bean.secKill, cardId)
        }
    }

    /**
     * The view types are 1 to 3, the ratios give height as a fraction of item width, and the tag
     * types mark whether a clicked view is a single card or one of a pair.
     */
    companion object {
        const val TYPE_ONE_CARD = 1
        const val TYPE_TWO_CARD = 2
        const val TYPE_HOME_CUBE = 3
        private const val RATIO_LARGE = 1.39f
        private const val RATIO_SMALL = 0.671f
        const val TAG_TYPE_ONE = 1
        const val TAG_TYPE_TWO = 2
    }
}

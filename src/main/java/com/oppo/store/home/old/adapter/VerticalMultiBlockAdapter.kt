/*
 * Turns a list of ProductInfosBean rows into fixed-width RecyclerView cards. Each row becomes one
 * tall MultiBlockCardView, a vertical pair of half-height cards, or, when rvType is 24, a single
 * short card. setDataList replaces the data, getItemViewType picks a layout, onCreateViewHolder
 * sizes it, and the view holders fill each card through setData or the seckill, live and ranking
 * helpers. Binding tags each card with a type, row and slot, so one shared click listener can find
 * the clicked bean, open its deep link and send a click event. trackExposure attaches exposure
 * data to every bound card, and moduleName feeds every tracked module string.
 */
package com.oppo.store.home.old.adapter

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
import com.oppo.store.home.old.widget.MultiBlockCardView
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import java.text.SimpleDateFormat

/**
 * rvType is fixed for the adapter's lifetime and decides the layout for every row. tabName and
 * moduleName are combined into each tracked module string.
 */
class VerticalMultiBlockAdapter(val tabName: String, private val rvType: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * getItemViewType returns these values and onCreateViewHolder matches on them to choose
         * the holder class and its height.
         */
        const val VIEW_TYPE_ONE_CARD = 1
        const val VIEW_TYPE_TWO_CARD = 2
        const val VIEW_TYPE_SPECIAL = 3

        /**
         * These are compared with bean.cardInfoType to choose the filling helper and the tracked
         * fields. They are also stored as click tags: a CARD_INFO_SECKILL tag means the row bean
         * itself was clicked, and any other tag means a nested bean chosen by the location tag.
         */
        const val CARD_INFO_SECKILL = 1
        const val CARD_INFO_LIVE = 2
        const val CARD_INFO_RANKING = 3

        private const val LIVE_ASPECT_RATIO = 1.39f
        private const val RANKING_ASPECT_RATIO = 0.671f
    }

    private var moduleName = ""
    private var omsId = ""
    /**
     * Passed to every seckill card in applySeckillCard, so it must be set before rows bind for the
     * value to take effect.
     */
    var anchorId = -1L

    private val dataList = mutableListOf<ProductInfosBean>()
    /**
     * Applied once above the lower card and once below the upper card of a pair, which gives an
     * 8dp gap in total.
     */
    private val itemSpacing = DisplayUtil.dip2px(4f)
    private val screenWidth by lazy { DisplayUtil.getScreenWidth(ContextGetter.getContext()) }
    private val liveCardName by lazy { ContextGetter.getContext().getString(R.string.live_card_name) }
    private val seckillCardName by lazy { ContextGetter.getContext().getString(R.string.seckill_card_name) }
    private val rankingCardName by lazy { ContextGetter.getContext().getString(R.string.ranking_card_name) }
    private val liveStatusArray by lazy {
        ContextGetter.getContext().resources.getStringArray(R.array.live_status_array)
    }
    /**
     * Two cards per screen width after 32dp of side space. For example, a 1080px screen at density
     * 3 gives (1080 - 96) / 2 = 492px.
     */
    private val cardWidth = (screenWidth - DisplayUtil.dip2px(32f)) / 2
    private val oneCardHeight = DisplayUtil.dip2px(228F)
    private val twoCardHeight = DisplayUtil.dip2px(110F)

    /**
     * One listener is shared by all cards and reads everything from view tags set in bindData. A
     * row that was removed after binding fails the index check and the click is ignored.
     */
    private val onClickListener = View.OnClickListener {
        val type = it.getTag(R.id.key_tag_type) as Int
        val position = it.getTag(R.id.key_tag_position) as Int
        if (!NullObjectUtil.isValidIndex(dataList, position)) {
            return@OnClickListener
        }
        // Single cards resolve to the row bean. Paired cards resolve to the nested bean at slot 0
        // or 1, and a slot missing from the nested list ends the click silently.
        val productBean =
            if (type == CARD_INFO_SECKILL) {
                dataList[position]
            } else {
                val location = it.getTag(R.id.key_tag_location) as Int
                if (!NullObjectUtil.isValidIndex(dataList[position].productInfosBean, location)) {
                    return@OnClickListener
                }
                dataList[position].productInfosBean[location]
            }
        // Navigation needs an Activity context and a non-empty link. A LoginInterceptor is
        // attached only for beans flagged isLogin. The click is tracked either way.
        if (it.context is Activity && !TextUtils.isEmpty(productBean.link)) {
            val interpreter =
                DeepLinkInterpreter(productBean.link, if (productBean.isLogin) LoginInterceptor() else null)
            interpreter.navigate(it.context as Activity, null)
        }
        // Special rows report their adapter position, while other rows report the bean's own home
        // cube position. The same rule is used for exposure in onBindViewHolder.
        val exposurePosition = if (getItemViewType(position) == VIEW_TYPE_SPECIAL) {
            position
        } else {
            productBean.getHomeCubePosition()
        }
        trackClick(productBean, it.context, exposurePosition)
    }

    override fun getItemCount() = dataList.size

    override fun getItemViewType(position: Int): Int {
        // When rvType is 24, every row is special regardless of the bean. Otherwise a bean type of
        // 1 gives a tall single card, and anything else gives a pair.
        return if (NullObjectUtil.isValidIndex(dataList, position)) {
            if (rvType == 24) {
                VIEW_TYPE_SPECIAL
            } else {
                if (dataList[position].type == 1) {
                    VIEW_TYPE_ONE_CARD
                } else {
                    VIEW_TYPE_TWO_CARD
                }
            }
        } else {
            // An out-of-range position gets the default view type, which onCreateViewHolder sends
            // to its short single-card branch.
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!NullObjectUtil.isValidIndex(dataList, position)) {
            return
        }
        val bean = dataList[position]
        if (holder is OneCardViewHolder) {
            holder.bindData(bean, position)
            // Single and special rows track one exposure on the whole card.
            val exposurePosition = if (getItemViewType(position) == VIEW_TYPE_SPECIAL) {
                position
            } else {
                bean.getHomeCubePosition()
            }
            trackExposure(bean, holder.itemView, exposurePosition)
        } else if (holder is TwoCardViewHolder) {
            holder.bindData(bean, position)
            // A pair tracks each half separately, but only when at least two nested beans exist.
            if (bean.productInfosBean.size > 1) {
                val leftProductBean = bean.productInfosBean[0]
                trackExposure(leftProductBean, holder.leftCard, leftProductBean.getHomeCubePosition())

                val rightProductBean = bean.productInfosBean[1]
                trackExposure(rightProductBean, holder.rightCard, rightProductBean.getHomeCubePosition())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Tall single cards and pair containers share the 228dp height. The pair container splits
        // that height between its two children.
        val oneCardLayoutParams = RecyclerView.LayoutParams(cardWidth, oneCardHeight)
        return when (viewType) {
            VIEW_TYPE_ONE_CARD -> {
                OneCardViewHolder(MultiBlockCardView(parent.context).apply {
                    layoutParams = oneCardLayoutParams
                })
            }
            VIEW_TYPE_TWO_CARD -> {
                // The LinearLayout stays empty until TwoCardViewHolder's init adds the two child
                // cards.
                TwoCardViewHolder(LinearLayout(parent.context).apply {
                    layoutParams = oneCardLayoutParams
                })
            }
            else -> {
                // Special rows use the 110dp height, which matches one half of a pair.
                val twoCardLayoutParams = RecyclerView.LayoutParams(cardWidth, twoCardHeight)
                OneCardViewHolder(MultiBlockCardView(parent.context).apply {
                    layoutParams = twoCardLayoutParams
                })
            }
        }
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen. Null or empty input leaves the adapter empty, and every change triggers a full
     * refresh.
     */
    fun setDataList(dataList: List<ProductInfosBean>?) {
        this.dataList.clear()
        if (dataList != null && dataList.isNotEmpty()) {
            this.dataList.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    fun setModuleName(moduleName: String) {
        this.moduleName = moduleName
    }

    fun setOmsId(omsId: String) {
        this.omsId = omsId
    }

    @SuppressLint("SimpleDateFormat")
    private fun trackClick(bean: ProductInfosBean, context: Context, location: Int) {
        val json = SensorsBean()
        // Each card type fills different fields. Only the three card types add a card name to the
        // module string.
        when (bean.cardInfoType) {
            CARD_INFO_SECKILL -> {
                json.setValue("module", StoreExposureUtils.getModule(context, tabName, moduleName, seckillCardName))
                val adList = StringBuilder()
                val adNameList = StringBuilder()
                // Ids and titles each end with a comma. For example, two goods with skuIds 11 and
                // 22 give an adId of "11,22,".
                if (!bean.secKill.goods.isNullOrEmpty()) {
                    // Walks backwards and prepends, so the ids end up in list order
                    for (i in bean.secKill.goods.size - 1 downTo  0) {
                        val cake = bean.secKill.goods[i]
                        adList.insert(0, "${cake.skuId},")
                        adNameList.insert(0, "${cake.title},")
                    }
                }
                var startTime = ""
                // The start time is sent in "yyyy-MM-dd HH:mm" form, or as an empty string when
                // there is no start time.
                if (bean.secKill?.startAt != null) {
                    startTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.secKill.startAt)
                }
                json.setValue("adId", adList.toString())
                json.setValue("adName", adNameList.toString())
                json.setValue("adStatus", bean.secKill?.status)
                json.setValue("addetail", startTime)
            }

            CARD_INFO_LIVE -> {
                json.setValue("module", StoreExposureUtils.getModule(context, tabName, moduleName, liveCardName))
                json.setValue("adId", bean.liveRoomFormVT?.roomId?.toString())
                json.setValue("adName", bean.liveRoomFormVT?.title)

                // A null status falls back to 0 and is used as an index into live_status_array, so
                // the label depends on that array's order.
                val status = bean.liveRoomFormVT?.status ?: 0
                json.setValue("adStatus", liveStatusArray[status])
                json.setValue("addetail", bean.liveRoomFormVT?.steamId?.toString())
            }

            CARD_INFO_RANKING -> {
                json.setValue("module", StoreExposureUtils.getModule(context, tabName, moduleName, rankingCardName))
            }

            else -> {
                // Plain product cards send their own skuId and title without a card name.
                json.setValue("module", StoreExposureUtils.getModule(context, tabName, moduleName))
                json.setValue("adId", bean.skuId.toString())
                json.setValue("adName", bean.title)
            }
        }
        // All branches share the position and the event name "storeapp_ad_clk".
        json.setValue("adPosition", location.toString())
        StatisticsUtil.trackEvent("storeapp_ad_clk", json)
    }

    private fun trackExposure(bean: ProductInfosBean, view: View, location: Int) {
        // Exposure data is attached to the view rather than sent immediately, and the module
        // string carries no card name.
        StoreExposureUtils.setExposureData(
            view, HomeExposureJson().apply {
                module = StoreExposureUtils.getModule(view.context, tabName, moduleName)
                toolid = "0000"
                adPosition = location.toString()
                adId = bean.skuId?.toString()
                adName = bean.title
                addetail = StoreExposureUtils.getAdDetail(bean)
                attach = ""
            }, null
        )
    }

    /**
     * The three card helpers share the same background rule: a non-empty jsonUrl plays an
     * animation with url passed as well, and otherwise url is shown as a static image. Only the
     * content call at the end differs.
     */
    private fun applyLiveCard(bean: ProductInfosBean, view: MultiBlockCardView) {
        view.setBgColor(bean.backColor)

        if (!bean.jsonUrl.isNullOrEmpty()) {
            view.setBgAnimation(bean.jsonUrl, bean.url)
        } else {
            view.setBgImg(bean.url)
        }
        view.setLiveContent(bean)
    }

    private fun applyRankingCard(bean: ProductInfosBean, view: MultiBlockCardView) {
        view.setBgColor(bean.backColor)

        if (!bean.jsonUrl.isNullOrEmpty()) {
            view.setBgAnimation(bean.jsonUrl, bean.url)
        } else {
            view.setBgImg(bean.url)
        }

        view.setRankingContent(bean.cardRankingInfo)
    }

    private fun applySeckillCard(bean: ProductInfosBean, view: MultiBlockCardView) {

        view.setBgColor(bean.backColor)

        if (!bean.jsonUrl.isNullOrEmpty()) {
            view.setBgAnimation(bean.jsonUrl, bean.url)
        } else {
            view.setBgImg(bean.url)
        }

        view.setSecKill(bean.secKill, anchorId)
    }

    inner class OneCardViewHolder(itemView: MultiBlockCardView) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every single card is tagged CARD_INFO_SECKILL, so clicking it always resolves to the row
         * bean itself.
         */
        fun bindData(bean: ProductInfosBean, position: Int) {
            (itemView as MultiBlockCardView).apply {
                setTag(R.id.key_tag_type, CARD_INFO_SECKILL)
                setTag(R.id.key_tag_position, position)
                setOnClickListener(onClickListener)

                // Tall single cards always use setData. Special rows are routed by cardInfoType
                // like each half of a pair.
                if (getItemViewType(position) == VIEW_TYPE_ONE_CARD) {
                    setData(bean)
                } else {
                    when (bean.cardInfoType) {
                        CARD_INFO_SECKILL -> applySeckillCard(bean, this)
                        CARD_INFO_LIVE -> applyLiveCard(bean, this)
                        CARD_INFO_RANKING -> applyRankingCard(bean, this)
                        else -> setData(bean)
                    }
                }
            }
        }
    }

    inner class TwoCardViewHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        val leftCard = MultiBlockCardView(itemView.context)
        val rightCard = MultiBlockCardView(itemView.context)

        /**
         * Both children have height 0 and weight 1, so each takes half of what remains after the
         * 8dp gap. For a 228dp container, that is (228 - 8) / 2 = 110dp each.
         */
        init {
            val oneCardHeight = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f
            )
            val twoCardHeight = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f
            )
            // These local params are named like the height fields, but they hold the upper and
            // lower card settings: the upper card gets a bottom margin and the lower card a top
            // margin.
            oneCardHeight.apply {
                setMargins(0, 0, 0, itemSpacing)
            }
            twoCardHeight.apply {
                setMargins(0, itemSpacing, 0, 0)
            }
            itemView.apply {
                addView(leftCard, oneCardHeight)
                addView(rightCard, twoCardHeight)
                orientation = LinearLayout.VERTICAL
            }

        }

        fun bindData(bean: ProductInfosBean, position: Int) {
            // Both halves are tagged CARD_INFO_LIVE whatever they show, so clicks always look up
            // the nested bean by slot 0 or 1.
            bean.productInfosBean.let { productInfosBeans ->

                leftCard.apply {
                    setTag(R.id.key_tag_type, CARD_INFO_LIVE)
                    setTag(R.id.key_tag_position, position)
                    setTag(R.id.key_tag_location, 0)
                    setOnClickListener(onClickListener)
                }

                rightCard.apply {
                    setTag(R.id.key_tag_type, CARD_INFO_LIVE)
                    setTag(R.id.key_tag_position, position)
                    setTag(R.id.key_tag_location, 1)
                    setOnClickListener(onClickListener)
                }

                // Each half is filled independently from its own nested bean's cardInfoType, so
                // one pair can mix card types.
                when (productInfosBeans[0].cardInfoType) {
                    CARD_INFO_SECKILL -> applySeckillCard(productInfosBeans[0], leftCard)
                    CARD_INFO_LIVE -> applyLiveCard(productInfosBeans[0], leftCard)
                    CARD_INFO_RANKING -> applyRankingCard(productInfosBeans[0], leftCard)
                    else -> leftCard.setData(productInfosBeans[0])
                }

                when (productInfosBeans[1].cardInfoType) {
                    CARD_INFO_SECKILL -> applySeckillCard(productInfosBeans[1], rightCard)
                    CARD_INFO_LIVE -> applyLiveCard(productInfosBeans[1], rightCard)
                    CARD_INFO_RANKING -> applyRankingCard(productInfosBeans[1], rightCard)
                    else -> rightCard.setData(productInfosBeans[1])
                }
            }
        }
    }
}

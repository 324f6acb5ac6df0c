/*
 * Binds the product name card on the product detail page. The card shows the name text with its
 * colour and prefix label, a horizontal row of same-series items, and up to three navigation
 * entries. bindItem reads the holder's mutable goodsParam and navigationDetails, so callers must
 * set them before the item is bound. One MaxItemScrollListener passes the positions it reports to
 * reportSameSeriesExposure, which sends exposure events. A navigation click posts the entry's link
 * to the view model's tipLiveData and sends a click event through trackButtonClick.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.view.nameprefix.setPrefix
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemProductNameBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.helper.ProductDetailTitleHelper
import com.heytap.store.product.productdetail.data.GoodsParamBean
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.data.bean.ProductNewPeopleBean
import com.heytap.store.product.productdetail.utils.MaxItemScrollListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.applyCardBackground
import com.heytap.store.product.productdetail.utils.applyCardBackgroundAltCorners
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel

class ProductIntroduceViewHolder(
    goodsParamBean: GoodsParamBean,
    val viewModel: ProductDetailMainViewModel
): ViewHolderProxy {
    /**
     * Replaced on every bind with a helper for the current productName view, carrying that bind's
     * copy information.
     */
    private var titleHelper: ProductDetailTitleHelper? = null
    /**
     * A single instance lives as long as the holder, so bindItem can remove it and add it again
     * without registering duplicates.
     */
    private val scrollListener = MaxItemScrollListener().apply {
        setOnMaxItemChangeListener { reportSameSeriesExposure(it) }
    }
    /**
     * Only indices 0 to 2 are read; a null or shorter list hides the unused navigation slots.
     */
    var navigationDetails: List<NavigationDetail>? = null
    var sameSeriesLoaded: Boolean = false
    var navigationExpanded: Boolean = false
    /**
     * Gates the one-time report for position 0; nothing in this class resets it, so position 0 is
     * reported at most once per holder.
     */
    var firstExposureSent: Boolean = false
    /**
     * Shared across binds; replaceData swaps its items rather than creating a new adapter.
     */
    private val adapter = CommonAdapter()
    var goodsParam: GoodsParamBean = goodsParamBean
    val newPeopleLiveData = MutableLiveData<ProductNewPeopleBean>()
    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_product_name
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductNameBinding> {
            val bind = this
            // local copy so the binding's own goodsParam property does not shadow the holder's
            val goodsParam = this@ProductIntroduceViewHolder.goodsParam
            bind.goodsParam = goodsParam
            // The card's corner style depends on whether the goods have sell parameters.
            if (goodsParam.hasSellParameters) bind.rootLayout.applyCardBackgroundAltCorners() else bind.rootLayout.applyCardBackground()
            // 商品名称字体颜色适配
            val color = if (COUIDarkModeUtil.b(bind.productName.context)) {
                ProductGlobalConfigViewModel.getColor(bind.productName.context, "PRODUCT_NAME_NIGHT_COLOR", com.heytap.store.base.core.R.color.oui_color_text_primary)
            } else {
                ProductGlobalConfigViewModel.getColor(bind.productName.context, "PRODUCT_NAME_COLOR", com.heytap.store.base.core.R.color.oui_color_text_primary)
            }
            bind.productName.setTextColor(color)

            // Removing before adding keeps exactly one registration when the same RecyclerView is
            // bound again.
            bind.sameRecycler.removeOnScrollListener(scrollListener)
            bind.sameRecycler.addOnScrollListener(scrollListener)
            bind.sameRecycler.adapter = adapter
            val recText = goodsParam.sameSeriesRec?.recText
            bind.recText.text = recText.orEmpty()
            // The text and both masks share one rule: they are hidden when recText is null or
            // empty.
            bind.recText.visibility = if (recText.isNullOrEmpty()) View.GONE else View.VISIBLE
            bind.leftMask.visibility = if (recText.isNullOrEmpty()) View.GONE else View.VISIBLE
            bind.rightMask.visibility = if (recText.isNullOrEmpty()) View.GONE else View.VISIBLE
            val itemList = goodsParam.sameSeriesRec?.itemList
            // A null or empty list hides the container but leaves the adapter's previous items in
            // place.
            if (!itemList.isNullOrEmpty()) {
                bind.sameContainer.visibility = View.VISIBLE
                adapter.replaceData(itemList.map { SameSeriesViewHolder(it) })
                // Asks for the position-0 exposure on each bind, but only the first call per
                // holder sends an event.
                reportSameSeriesExposure(0)
            } else {
                bind.sameContainer.visibility = View.GONE
            }
            // Without this movement method, link spans in nameText would not respond to taps.
            bind.nameText.movementMethod = LinkMovementMethod.getInstance()

            titleHelper = ProductDetailTitleHelper(bind.productName)
            titleHelper?.setCopyInfo(goodsParam.nameLabel, goodsParam.name, goodsParam.copyProductLink, ProductDetailDataReport.productId, ProductDetailDataReport.spuId)
            setPrefix(bind.productName, bind.productNameLabel, goodsParam.nameLabel, goodsParam.name)

            // Slots 0, 1 and 2 are comparison, gallery and guide. For example, with two details,
            // slot 2 (guide) gets GONE and the other two are filled.
            for (i in 0..2) {
                val navTitleView = when (i) {
                    0 -> bind.navigationComparisonTxt
                    1 -> bind.navigationGalleryTxt
                    else -> bind.navigationGuideTxt
                }
                val navImageView = when (i) {
                    0 -> bind.navigationComparisonImg
                    1 -> bind.navigationGalleryImg
                    else -> bind.navigationGuideImg
                }

                val detail = navigationDetails?.getOrNull(i)
                val visibility = if (detail == null) View.GONE else View.VISIBLE
                navTitleView.visibility = visibility
                navImageView.visibility = visibility

                detail?.let { navigationDetail ->
                    navTitleView.text = navigationDetail.title
                    // Attached only for slots that have a detail; a hidden view keeps whatever
                    // listener an earlier bind gave it.
                    navTitleView.setFastClickListener {
                        // Observers of tipLiveData receive the link, or an empty string when the
                        // link is null.
                        viewModel.tipLiveData.postValue(navigationDetail.link.orEmpty())
                        trackButtonClick(navigationDetail.title.orEmpty())
                    }

                    ImageLoader
                        .load(navigationDetail.getUrl())
                        .placeholder(R.drawable.pf_product_product_detail_navigation_default_icon)
                        .loadWithListener(navImageView)
                }
            }
        }
    }

    /**
     * Position 0 is sent once per holder; any other position is sent every time it is passed in.
     * For example, calls with 0, 0 and 3 produce two events, with dot_number "0" and "3".
     */
    private fun reportSameSeriesExposure(lastVisibleItemPosition: Int) {
        // 只有0的时候额外上报一次
        if (lastVisibleItemPosition == 0 && firstExposureSent) return
        if (lastVisibleItemPosition == 0) firstExposureSent = true
        // 上报
        val bean = SensorsBean().apply {
            setValue("transparent", SensorsBean.transparent)
            setValue("experiment_id", StatisticsUtil.experimentId)
            setValue("search_id", ProductDetailDataReport.searchId)
            setValue("product_ID_SPU", ProductDetailDataReport.spuId)
            setValue("product_ID", ProductDetailDataReport.productId)
            setValue("first_category", ProductDetailDataReport.firstCategory)
            setValue("second_category", ProductDetailDataReport.secondCategory)
            setValue("promotion_type", ProductDetailDataReport.promotionType)
            setValue("product_name", ProductDetailDataReport.productName)
            setValue("bty_type", ProductDetailDataReport.btyType)
            setValue("dot_type", "同系列-滑动")
            setValue("dot_number", lastVisibleItemPosition.toString())
        }
        // All fields above come from shared report state plus the position, and are sent as a
        // ProductPageExposure event.
        StatisticsUtil.sensorsStatistics("ProductPageExposure", bean)
    }

    /**
     * Wraps the tapped entry's title as the single button_name pair and sends it with fixed page
     * and module codes.
     */
    private fun trackButtonClick(buttonName: String) {
        val list: List<Pair<String, String>> = listOf(
            "button_name" to buttonName
        )
        ProductDetailDataReport.reportElementClick(
            "300",
            "商品详情页",
            "20",
            "商详灯笼位",
            "01",
            "3002001",
            "点击商详灯笼位",
            list
        )
    }
}

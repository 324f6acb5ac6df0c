/*
 * Binds the product-name section of a detail item. It sets margins and a configurable name color,
 * fills a horizontal same-series list, passes copy data to a title helper, and shows up to three
 * navigation entries. Callers must assign goodsParamBean, and optionally navigationDetails and
 * introduceClickAction, before calling bindProductIntroduceView. One CommonAdapter and one
 * MaxItemScrollListener live for the helper's whole life and are reused on every bind. Exposure
 * reports come from that listener and from each non-empty list bind, and firstExposed limits the
 * position-0 report to one per helper instance.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.view.nameprefix.setPrefix
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemProductNameBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.helper.ProductDetailTitleHelper
import com.heytap.store.product.productdetail.data.GoodsParamBean
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.data.bean.ProductNewPeopleBean
import com.heytap.store.product.productdetail.utils.MaxItemScrollListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setFastClickListener

class AProductIntroduceHelper {

    var navigationDetails: List<NavigationDetail>? = null
    var loading = false
    var loadingFinished = false
    var firstExposed = false
    val newPeopleData = MutableLiveData<ProductNewPeopleBean>()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before any bind.
     */
    lateinit var goodsParamBean: GoodsParamBean
    private val adapter = CommonAdapter()
    /**
     * Created once, and each new maximum item position it reports is forwarded to reportExposure.
     */
    private val scrollListener = MaxItemScrollListener().apply {
        setOnMaxItemChangeListener {
            reportExposure(it)
        }
    }

    private var titleHelper: ProductDetailTitleHelper? = null
    /**
     * Receives the tapped entry's link, or an empty string when the link is null. The default does
     * nothing.
     */
    var introduceClickAction: ((String) -> Unit) = { }

    /**
     * Sends a click event with fixed page and element codes, and the tapped entry's title as
     * button_name.
     */
    private fun reportButtonClick(button_name: String) {
        val properties = listOf(
            "button_name" to button_name
        )
        ProductDetailDataReport.reportElementClick(
            "300",
            "商品详情页",
            "20",
            "商详灯笼位",
            "01",
            "3002001",
            "点击商详灯笼位",
            properties
        )
    }

    private fun reportExposure(lastVisibleItemPosition: Int) {
        // Position 0 is reported once, and later 0s are dropped. Any other position is reported on
        // every call. firstExposed is never reset, so a rebind with new data does not report
        // position 0 again.
        if (lastVisibleItemPosition == 0 && firstExposed) return
        if (lastVisibleItemPosition == 0) firstExposed = true
        // Most fields are copied from the shared ProductDetailDataReport state at send time.
        // dot_number carries the visible position as a string.
        val bean = SensorsBean()
        bean.setValue("transparent", SensorsBean.transparent)
        bean.setValue("experiment_id", StatisticsUtil.getExperimentId())
        bean.setValue("search_id", ProductDetailDataReport.searchId)
        bean.setValue("product_ID_SPU", ProductDetailDataReport.spuId)
        bean.setValue("product_ID", ProductDetailDataReport.productId)
        bean.setValue("first_category", ProductDetailDataReport.firstCategory)
        bean.setValue("second_category", ProductDetailDataReport.secondCategory)
        bean.setValue("promotion_type", ProductDetailDataReport.promotionType)
        bean.setValue("product_name", ProductDetailDataReport.productName)
        bean.setValue("bty_type", ProductDetailDataReport.btyType)
        bean.setValue("dot_type", "同系列-滑动")
        bean.setValue("dot_number", lastVisibleItemPosition.toString())
        StatisticsUtil.sensorsStatistics("ProductPageExposure", bean)
    }

    fun bindProductIntroduceView(binding: PfProductProductDetailItemProductNameBinding) {
        binding.goodsParam = goodsParamBean
        val introduceView = binding.rootLayout
        // Zero padding, plus margins of 8 dp on top and 12 dp on the bottom, start and end.
        introduceView.setPadding(0, 0, 0, 0)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = SizeUtils.dp2px(8)
        params.bottomMargin = SizeUtils.dp2px(12f)
        params.marginStart = SizeUtils.dp2px(12f)
        params.marginEnd = SizeUtils.dp2px(12f)
        introduceView.layoutParams = params

        val productNameText = binding.productName
        // The cast needs the name view's parent to be a ConstraintLayout, or it throws
        // ClassCastException.
        val layoutParam = productNameText.layoutParams as ConstraintLayout.LayoutParams
        layoutParam.topMargin = SizeUtils.dp2px(0)
        productNameText.layoutParams = layoutParam

        // Uses the NIGHT key when COUIDarkModeUtil.b returns true. Both keys fall back to
        // oui_color_text_primary.
        val color = if (COUIDarkModeUtil.b(productNameText.context)) {
            ProductGlobalConfigViewModel
                .getColor(
                    productNameText.context,
                    "PRODUCT_NAME_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_text_primary
                )
        } else {
            ProductGlobalConfigViewModel
                .getColor(
                    productNameText.context,
                    "PRODUCT_NAME_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_text_primary
                )
        }
        productNameText.setTextColor(color)

        binding.sameRecycler.apply {
            // Removing before adding keeps repeated binds on the same RecyclerView from
            // registering the listener twice.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
            this.adapter = this@AProductIntroduceHelper.adapter
        }
        // The label and both masks share one condition and show only when recText is non-null and
        // non-empty.
        binding.recText.apply {
            text = goodsParamBean.sameSeriesRec?.recText ?: ""
            visibility =
                if (goodsParamBean.sameSeriesRec?.recText?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
        binding.leftMask.apply {
            visibility =
                if (goodsParamBean.sameSeriesRec?.recText?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
        binding.rightMask.apply {
            visibility =
                if (goodsParamBean.sameSeriesRec?.recText?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
        // A null or empty itemList hides the container. Otherwise each item is wrapped in a
        // SameSeriesViewHolder, the adapter's data is replaced, and position 0 is reported, which
        // firstExposed lets through only once.
        goodsParamBean.sameSeriesRec?.itemList?.takeIf { it.isNotEmpty() }?.map {
            SameSeriesViewHolder(it)
        }?.let {
            binding.sameContainer.isVisible = true
            adapter.replaceData(it)
            reportExposure(0)
        } ?: run {
            binding.sameContainer.isVisible = false
        }
        // Lets clickable spans in nameText respond to taps.
        binding.nameText.movementMethod = LinkMovementMethod.getInstance()

        val longClickView = binding.productName
        // A new helper is created on every bind and replaces the previous one.
        titleHelper = ProductDetailTitleHelper(longClickView)
        titleHelper?.setCopyInfo(
            goodsParamBean.nameLabel,
            goodsParamBean.name,
            goodsParamBean.copyProductLink,
            ProductDetailDataReport.productId,
            ProductDetailDataReport.spuId
        )
        setPrefix(
            longClickView,
            binding.productNameLabel,
            goodsParamBean.nameLabel,
            goodsParamBean.name
        )

        // Slot i (0 comparison, 1 gallery, 2 guide) is driven by navigationDetails entry i. For
        // example, a two-entry list shows the first two slots and hides the guide. Entries past
        // the third are ignored, and a null list hides all three.
        repeat(3) { i ->
            val tv = when (i) {
                0 -> binding.navigationComparisonTxt
                1 -> binding.navigationGalleryTxt
                else -> binding.navigationGuideTxt
            }
            val iv = when (i) {
                0 -> binding.navigationComparisonImg
                1 -> binding.navigationGalleryImg
                else -> binding.navigationGuideImg
            }
            val info = navigationDetails?.getOrNull(i)
            tv.isVisible = info != null
            iv.isVisible = info != null
            if (info != null) {
                tv.text = info.title
                // The click action runs before the click is reported. A null title is reported as
                // an empty string.
                tv.setFastClickListener {
                    introduceClickAction(info.link.orEmpty())
                    reportButtonClick(info.title.orEmpty())
                }
                // The placeholder shows until the icon at getUrl loads into the slot's image view.
                ImageLoader.load(info.getUrl())
                    .placeholder(com.heytap.store.product.R.drawable.pf_product_product_detail_navigation_default_icon)
                    .loadInto(iv)
            }
        }
    }
}

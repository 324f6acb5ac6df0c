/*
 * Binds a card with an optional comparison entry and a horizontal list that is rebuilt on each
 * bind from `sellParams`. When `hasMoreParams` is true, a trailing "more" row is added that runs
 * `scrollProductParam`. The owner must set `detail`, `sellParams`, `hasMoreParams` and
 * `scrollProductParam` before binding, because `bindItem` reads them at that point. Exposure
 * events come from two paths. One is the scroll listener, through `reportExposure`, where the
 * shared `exposureReported` flag makes position 0 count once. The other is the comparison entry,
 * which reports on every bind while `detail` is set.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemSellingPointBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.data.newdata.SellParamForm
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.MaxItemScrollListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.applyCardBackgroundSplitCorners
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.toCornerRadii

class SellingPointViewHolder : ViewHolderProxy {
    var detail: NavigationDetail? = null
    var hasMoreParams = false
    /**
     * Stays true once set; nothing here clears it, so position 0 is reported once for the lifetime
     * of this object.
     */
    var exposureReported = false
    var sellParams: List<SellParamForm> = arrayListOf()
    var scrollProductParam: () -> Unit = { }
    /**
     * One adapter is reused across binds; its data is fully replaced each time.
     */
    val adapter = CommonAdapter()
    /**
     * A single instance, so `bindItem` can remove it before re-adding it and no recycler ends up
     * with duplicates.
     */
    private val sameScrollListener = MaxItemScrollListener().apply {
        setOnMaxItemChangeListener {
            reportExposure(it)
        }
    }

    /**
     * Called with 0 from `bindItem` and with whatever position the scroll listener passes. Only
     * position 0 is deduplicated; any other position is reported every time it arrives.
     */
    private fun reportExposure(lastVisibleItemPosition: Int) {
        // position 0 is reported only once
        if (lastVisibleItemPosition == 0 && exposureReported) {
            return
        }
        if (lastVisibleItemPosition == 0) {
            exposureReported = true
        }
        StatisticsUtil.sensorsStatistics("ProductPageExposure", SensorsBean().apply {
            setValue("transparent", SensorsBean.transparent)
            setValue("experiment_id", StatisticsUtil.getExperimentId())
            setValue("search_id", ProductDetailDataReport.searchId)
            setValue("product_ID_SPU", ProductDetailDataReport.spuId)
            setValue("product_ID", ProductDetailDataReport.productId)
            setValue("first_category", ProductDetailDataReport.firstCategory)
            setValue("second_category", ProductDetailDataReport.secondCategory)
            setValue("promotion_type", ProductDetailDataReport.promotionType)
            setValue("product_name", ProductDetailDataReport.productName)
            setValue("bty_type", ProductDetailDataReport.btyType)
            setValue("dot_type", "主推卖点-滑动")
            setValue("dot_number", "$lastVisibleItemPosition")
        })
    }

    override val layoutId: Int = R.layout.pf_product_product_detail_item_selling_point

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemSellingPointBinding> {
            val binding = this
            binding.container.applyCardBackgroundSplitCorners()

            // The comparison entry and its mask exist only while `detail` is non-null.
            binding.compared.isVisible = detail != null
            binding.foregroundMask.isVisible = detail != null
            if (detail != null) {
                // Unlike `reportExposure`, this event is not deduplicated and repeats on every
                // bind while `detail` is set.
                StatisticsUtil.sensorsStatistics("ProductPageExposure", SensorsBean().apply {
                    setValue("transparent", SensorsBean.transparent)
                    setValue("experiment_id", StatisticsUtil.getExperimentId())
                    setValue("search_id", ProductDetailDataReport.searchId)
                    setValue("product_ID_SPU", ProductDetailDataReport.spuId)
                    setValue("product_ID", ProductDetailDataReport.productId)
                    setValue("first_category", ProductDetailDataReport.firstCategory)
                    setValue("second_category", ProductDetailDataReport.secondCategory)
                    setValue("promotion_type", ProductDetailDataReport.promotionType)
                    setValue("product_name", ProductDetailDataReport.productName)
                    setValue("bty_type", ProductDetailDataReport.btyType)
                    setValue("dot_type", "商品对比-主推卖点条入口")
                    setValue("dot_number", "0")

                })
            }

            binding.compared.background = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                // Only the bottom-left corner is rounded, by 12 dp. For example, density 2.75
                // gives 33 px.
                cornerRadii = Corners().apply { bottomLeft = 12 * Resources.getSystem().displayMetrics.density }.toCornerRadii()
                // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
                setSolidColor(
                    binding.rootContext.pickByDarkMode(
                        parseHexColor("#191919"),
                        -1
                    )
                )
            }

            binding.compared.setFastClickListener {
                // The tap does nothing if `detail` or its link is null. The click is reported only
                // after navigation starts.
                detail?.let {
                    it.link?.let { link ->
                        navigateToUrl(link, binding.rootContext)
                        ProductDetailDataReport.reportProductClick("商品对比-主推卖点入口点击")
                    }
                }
            }

            // A null `detail` leaves the text null.
            binding.comparedText.text = detail?.getShowTitle()

            // Removing first keeps rebinding from stacking duplicate scroll listeners on the same
            // RecyclerView.
            binding.recyclerView.removeOnScrollListener(sameScrollListener)
            binding.recyclerView.addOnScrollListener(sameScrollListener)
            // A new horizontal, non-reversed layout manager is installed on each bind.
            binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context, RecyclerView.HORIZONTAL, false)
            binding.recyclerView.adapter = adapter
            adapter.replaceData(mutableListOf<ViewHolderProxy>().apply {
                sellParams.mapIndexed { index, sellParamForm ->
                    SellingPointViewViewHolder().also {
                        // Only the last parameter hides its divider, and only when no "more" row
                        // follows it. With three params and `hasMoreParams` false, index 2 hides
                        // its divider; with `hasMoreParams` true, none do.
                        it.dividerHidden = !hasMoreParams && index == sellParams.size - 1
                        it.sellParamForm = sellParamForm
                    }
                }.also { addAll(it) }
                if (hasMoreParams) {
                    add(SellingPointParamViewHolder().also {
                        // Copies the callback as it is now, so assigning `scrollProductParam`
                        // later reaches the child only after the next bind.
                        it.scrollProductParam = scrollProductParam
                    })
                }
            })
            // After the first bind has set `exposureReported`, later binds skip this report.
            reportExposure(0)
        }
    }
}

/*
 * Fills a product-detail selling-point strip from fields set beforehand: it shows or hides the
 * strip, styles and wires a compare entry, builds a horizontal list with one row per selling point
 * plus an optional parameter row, and sends exposure statistics. bind must run after sellParams,
 * navigationDetail, showParamEntry and scrollParamAction are set, because it reads them once to
 * build the rows. Exposure reports come from bind, which reports position 0, and from the scroll
 * listener, which reports the positions it passes to its callback.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.tools.SizeUtils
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
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.toCornerRadii

class ASellingPointHelper {

    var sellParams: List<SellParamForm> = ArrayList()
    var navigationDetail: NavigationDetail? = null
    var showParamEntry: Boolean = false
    var scrollParamAction: () -> Unit = {}
    val adapter = CommonAdapter()
    /**
     * Once set to true it is never reset here, so position 0 is reported at most once for each
     * helper instance, even across repeated bind calls.
     */
    var topExposed = false


    fun bind(b: PfProductProductDetailItemSellingPointBinding) {
        // With no selling points the whole container is hidden and bind returns before any
        // listener, adapter data or exposure report is set up.
        if (sellParams.isEmpty()) {
            b.container.visibility = View.GONE
            return
        }
        b.container.visibility = View.VISIBLE
        // The compare entry and its mask are hidden when there is no navigation detail, and the
        // compare-entry exposure below is sent only when it exists.
        b.compared.isGone = navigationDetail == null
        b.foregroundMask.isGone = navigationDetail == null
        b.foregroundMask.background = b.rootContext.resources.getDrawable(R.drawable.pf_product_detail_selling_point_mask_bg_new)
        b.foregroundMask.updateLayoutParams<ConstraintLayout.LayoutParams> { height = SizeUtils.dp2px(56f) }
        if (navigationDetail != null) {
            SensorsBean().apply {
                setValue("transparent", SensorsBean.transparent)
                setValue("experiment_id", StatisticsUtil.getExperimentId())
                ProductDetailDataReport.apply {
                    setValue("search_id", searchId)
                    setValue("product_ID_SPU", spuId)
                    setValue("product_ID", productId)
                    setValue("first_category", firstCategory)
                    setValue("second_category", secondCategory)
                    setValue("promotion_type", promotionType)
                    setValue("product_name", productName)
                    setValue("bty_type", btyType)
                    setValue("dot_type", "商品对比-主推卖点条入口")
                    setValue("dot_number", "0")
                }
            }.let {
                StatisticsUtil.sensorsStatistics("ProductPageExposure", it)
            }
        }

        b.compared.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = SizeUtils.dp2px(56f)
        }
        b.recyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = SizeUtils.dp2px(0f)
        }

        b.compared.apply {
            background = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                // Only the bottom-left corner is rounded, by 12 dp converted with the system
                // density (density 3 gives 36 px); the other corners stay as Corners sets them.
                cornerRadii = Corners().apply {
                    bottomLeft = 12 * Resources.getSystem().displayMetrics.density
                }.toCornerRadii()
                setSolidColor(b.rootContext.pickByDarkMode("#191919".parseHexColor(), Color.WHITE))
            }

            setFastClickListener {
                // The click does nothing when navigationDetail or its link is null, and the click
                // report is sent only after navigating.
                navigationDetail?.link?.let {
                    navigateToUrl(it, b.rootContext)
                    ProductDetailDataReport
                        .reportProductClick("商品对比-主推卖点入口点击")
                }
            }
        }

        b.comparedText.text = navigationDetail?.getShowTitle()

        b.recyclerView.apply {
            // Removing before adding keeps repeated bind calls on the same RecyclerView from
            // stacking copies of the listener and reporting each scroll more than once.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@ASellingPointHelper.adapter
        }

        val sellingPointViewHolders = sellParams.mapIndexed { index, sellParamForm ->
            SellingPointViewViewHolder().apply {
                // The divider is hidden only on the last selling-point row, and only when no
                // parameter row follows it; with 3 params and no entry, index 2 has no divider,
                // while with the entry all three keep it.
                dividerHidden = (!showParamEntry && index == sellParams.size - 1)
                this.sellParamForm = sellParamForm
            }
        }
        val adapterData = mutableListOf<ViewHolderProxy>().apply {
            addAll(sellingPointViewHolders)
            if (showParamEntry) {
                add(SellingPointParamViewHolder().apply {
                    scrollProductParam = scrollParamAction
                })
            }
        }

        // The list is rebuilt and swapped in on every bind, so rows always reflect the current
        // field values.
        adapter.replaceData(adapterData)
        // 初始化打点
        reportExposure(0)
    }

    /**
     * Property initializers run during construction, so the listener exists before bind can use it
     * even though it is declared below bind.
     */
    private val scrollListener: MaxItemScrollListener = MaxItemScrollListener().apply {
        setOnMaxItemChangeListener {
            reportExposure(it)
        }
    }

    private fun reportExposure(lastVisibleItemPosition: Int) {
        // Position 0 is skipped after its first report; every other position is reported each time
        // it arrives.
        if (lastVisibleItemPosition == 0 && topExposed) {
            return
        }
        if (lastVisibleItemPosition == 0) {
            topExposed = true
        }
        SensorsBean().apply {
            setValue("transparent", SensorsBean.transparent)
            setValue("experiment_id", StatisticsUtil.getExperimentId())
            ProductDetailDataReport.apply {
                setValue("search_id", searchId)
                setValue("product_ID_SPU", spuId)
                setValue("product_ID", productId)
                setValue("first_category", firstCategory)
                setValue("second_category", secondCategory)
                setValue("promotion_type", promotionType)
                setValue("product_name", productName)
                setValue("bty_type", btyType)
                setValue("dot_type", "主推卖点-滑动")
                // dot_number carries the position passed in, so bind's initial call reports "0".
                setValue("dot_number", lastVisibleItemPosition.toString())
            }
        }.let {
            StatisticsUtil.sensorsStatistics("ProductPageExposure", it)
        }
    }

}

/*
 * Renders product cards for a post with the quick adapter, filling image, title with optional tag,
 * subtitle, activity labels and price for each GoodsCardInfo. Binding a row attaches and reports
 * an ad exposure, and tapping it dismisses the host dialog, opens the product deeplink and reports
 * an ad click. The report fields start empty and are filled only by setReportParams, so it should
 * be called before the list is shown.
 */
package com.oppo.community.feature.post.adapters

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product_support.widget.DiscountLabelLayout
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.data.bean.GoodsCardInfo
import com.oppo.community.feature.post.utils.GoodsCardUtil
import com.oppo.community.feature.post.utils.TagTextView

/**
 * Each row inflates post_item_detail_product_layout; views are looked up by id on every bind.
 */
class PostCommodityAdapter :
    BaseQuickAdapter<GoodsCardInfo, BaseViewHolder>(R.layout.post_item_detail_product_layout) {
    /**
     * Used as the module in both exposure and click reports.
     */
    private var source: String = ""
    /**
     * Sent only with click reports; the exposure bean always sends an empty transparent value.
     */
    private var contentTransparent: String = ""
    private var tid: String = ""
    private var uid: String = ""
    /**
     * Optional; when set it is notified before navigation on every card tap.
     */
    private var dismissListener: OnDialogDismissListener? = null

    interface OnDialogDismissListener {
        fun onDismiss()
    }

    override fun convert(holder: BaseViewHolder, item: GoodsCardInfo?) {
        val root = holder.getView<ConstraintLayout>(R.id.product_root)
        // Exposure is attached and reported on each bind, using the position at bind time.
        with(ReportManager) {
            attachAdExposure(
                holder.itemView,
                genExposureBean(holder.absoluteAdapterPosition, item)
            )
            reportExposure(holder.itemView)
        }
        root.setOnClickListener {
            dismissListener?.onDismiss()
            // Any exception in building the deeplink, navigating or reporting is caught, so a
            // failed tap logs instead of crashing.
            try { 
                // The deeplink template comes from a string resource and is filled with the SKU
                // id.
                var rawUrl = mContext.getString(com.oppo.community.core.service.R.string.store_product_detail_deeplink)
                var url = String.format(rawUrl, item?.goodsSkuId)
                // If the adapter context is not an Activity this cast throws, the catch logs it,
                // and neither navigation nor the click report happens.
                DeeplinkHelper.navigation(mContext as Activity, url)
                with(ReportManager) {
                    // The click report sends tid as its detail and the position at click time,
                    // whereas the exposure bean sends uid.
                    reportAdClickWithSearch(
                        module = source, 
                        moduleType = "社区", 
                        moduleCode = "", 
                        experimentID = "", 
                        adPosition = holder.bindingAdapterPosition.toString(), 
                        adID = item?.goodsSkuId.toString(), 
                        adName = item?.name ?: "", 
                        adDetail = tid, adStatus = "", 
                        transparent = contentTransparent 
                    )
                }
            } catch (ex: Exception) {
                // The log tag comes from the first stack frame that isIgnorable rejects, or an
                // empty tag if none qualifies.
                val message = ex.message
                val level = LogLevel.ERROR
                // tag the log with the first caller outside the logging helpers
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(level, element?.simpleClassName() ?: "", message, null)
            }
        }
        val ivIcon = holder.getView<ImageView>(R.id.product_icon)
        // A null URL loads an empty string, so the placeholder drawable is shown instead.
        ImageLoader.load(item?.url ?: "")
            .defaultImage(R.drawable.post_ic_image_placeholder)
            .placeholder(R.drawable.post_ic_image_placeholder)
            .into(ivIcon)

        val titleView = holder.getView<TagTextView>(R.id.product_name)
        // An empty name hides the title; otherwise a non-empty nameLabel switches to the tagged
        // title.
        if (TextUtils.isEmpty(item?.name)) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            if (TextUtils.isEmpty(item?.nameLabel)) {
                titleView.setTitle(item?.name ?: "")
            } else {
                //设置标签
                titleView.setTagWithTitle(
                    item?.nameLabel,
                    item?.name ?: ""
                )
            }
        }

        val specView = holder.getView<TextView>(R.id.market_name)
        // The subtitle is hidden when empty so the card does not keep a blank line.
        if (TextUtils.isEmpty(item?.secondTitle)) {
            specView.visibility = View.GONE
        } else {
            specView.visibility = View.VISIBLE
            specView.text = item?.secondTitle
        }
        val divider = holder.getView<View>(R.id.divider_line)

        //活动标签
        val discountLayout = holder.getView<DiscountLabelLayout>(R.id.goods_discount)
        // Each activity becomes a type and text pair, with -1 and an empty string when either
        // field is null.
        val typedLabels = ArrayList<Pair<Int, String>>()
        // The layout stays visible only when the item has at least one activity.
        discountLayout.visibility = if (item?.activityList?.isNotEmpty() == true) View.VISIBLE else View.GONE
        item?.activityList?.let { infoList ->
            if (infoList.isNotEmpty()) {
                for (info in infoList) {
                    typedLabels.add(Pair((info.type ?: -1), info.activityInfo ?: ""))
                }
            }
        }
        // Called on every bind, with an empty list when the item has no activities.
        discountLayout.setTypedLabels(typedLabels)
        val priceView = holder.getView<PriceTextView>(R.id.product_price)
        // Price is bound only for a non-null item.
        item?.let {
            GoodsCardUtil.bindPrice(priceView, it)
        }
    }

    /**
     * Stores the values read by later exposure and click reports.
     */
    fun setReportParams(source: String, contentTransparent: String, uid: String, tid: String) {
        this.source = source
        this.contentTransparent = contentTransparent
        this.uid = uid
        this.tid = tid
    }

    fun setOnDialogDismissListener(onDialogDismissListener: OnDialogDismissListener) {
        this.dismissListener = onDialogDismissListener
    }

    /**
     * Nullable values pass through toString, so a null item gives an adID of "null" and an adName
     * of "null", not empty strings.
     */
    private fun genExposureBean(position: Int, goodsCardInfo: GoodsCardInfo?): ItemExposureBean {
        val bean = ItemExposureBean()
        bean.module = source
        bean.moduleType = "社区"
        bean.moduleCode = ""
        bean.experimentID = ""
        bean.adPosition = position.toString()
        bean.adID = goodsCardInfo?.goodsSkuId.toString()
        bean.adName = goodsCardInfo?.title.toString()
        bean.adStatus = ""
        bean.adDetail = uid
        bean.contentTransparent = ""
        return bean
    }
}

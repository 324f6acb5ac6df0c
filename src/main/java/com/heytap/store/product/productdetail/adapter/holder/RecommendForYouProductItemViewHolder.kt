/*
 * Shows one recommended product card and reports its exposure and clicks. On each bind it sets a
 * click listener that opens the product link and then sends a click event. It also arms an
 * exposure event on the card's exposure layout and fills the label, title, image and price from
 * the entity. Both events are built on a fresh SensorsBean from the same entity fields, after the
 * shared static SensorsBean.transparent is set from that entity. The parent grid holder assigns
 * entity, index, addDetail and attach when it creates each card, so they are in place before
 * bindItem runs.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemRecommendForYouProductItemBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.widget.ExposureConstraintLayout

class RecommendForYouProductItemViewHolder : ViewHolderProxy {
    /**
     * Must be assigned before bindItem or any report method, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var entity: RecommendProductCardInfoBean
    var index = 0
    /**
     * addDetail and attach are copied into every exposure and click event under the "addetail" and
     * "attach" keys.
     */
    var addDetail = ""
    var attach = ""

    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_recommend_for_you_product_item

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // The click navigates first and then reports, using the position this bind received.
        holder.itemView.setFastClickListener {
            entity.link.navigateToUrl(holder.itemView.context)
            clickReport(position)
        }
        holder.bind<PfProductProductDetailItemRecommendForYouProductItemBinding> {

            // The exposure message is built now from the entity and handed to the layout, which
            // decides when to send it.
            exposureReport(exposureView, position)
            // The label is only shown for placeholder labels of type 20 that carry activity text
            tvGoodsLabel.visibility =
                if (entity.placeholderLabel?.type == 20 && entity.placeholderLabel?.activityInfo?.isNotEmpty() == true)
                    View.VISIBLE
                else
                    View.GONE

            // Text is assigned only under the same type-20 test used for visibility. When the type
            // differs the old text stays, but the label is already GONE.
            entity.placeholderLabel?.activityInfo?.takeIf {
                entity.placeholderLabel?.type == 20
            }?.let {
                tvGoodsLabel.text = it
            }
            nameText.text = entity.title

            // A null picUrl falls back to an empty string, so the placeholder drawable is what
            // appears.
            ImageLoader
                .load(viewHolder?.entity?.picUrl ?: "")
                .defaultImage(R.drawable.pf_product_product_detail_placeholder_image)
                .into(productCardProductImage)

            tvPrice.update(
                leftPrice = entity.leftPrice,
                rightPrice = entity.rightPrice,
                leftPrefix = entity.prefix,
                rightSuffix = entity.suffix
            )
        }
    }

    /**
     * Builds the exposure event and passes it to the exposure layout under "storeapp_ad_exp"
     * rather than sending it directly.
     */
    private fun exposureReport(
        mExposureLayout: ExposureConstraintLayout,
        position: Int
    ) {
        // transparent is static and shared by all beans. It is set before the bean is built so the
        // event carries this card's value, and the next card's bind overwrites it.
        SensorsBean.transparent = entity.transparent
        val message = SensorsBean().apply {
            setValue("module", "\u5546\u8be6-\u4e3a\u4f60\u63a8\u8350")
            setValue("item_id", entity.skuId.toString())
            setValue("item_type", "goods")
            setValue("weight", entity.weight)
            setValue("toolid", "00000")
            setValue("adPosition", position.toString())
            setValue("adName", entity.title)
            setValue("adId", entity.skuId.toString())
            setValue("addetail", addDetail)
            setValue("attach", "\u5546\u54c1")
            setValue("attach", attach)
            setValue("item_id", entity.skuId.toString())
            setValue("item_type", "goods")
            setValue("weight", entity.weight)
            setValue("is_recommendation", true)
            setValue("attach2", "\u8170\u5c01")
            // Only the exposure event carries experiment_id; the click event leaves it out.
            setValue("experiment_id", StatisticsUtil.getExperimentId())
            // Called on the SensorsBean companion rather than this instance. It uses the same
            // section id that is then written as "section_id".
            SensorsBean.updateRecommendCommonValue(
                "rs_1727691",
                entity.sceneId,
                entity.expId,
                entity.strategyId,
                entity.retrieveId,
                entity.logId
            )
            setValue("section_id", "rs_1727691")
            attachCommonValue()
            // transparent is written again on the instance, after the common values have been
            // attached.
            setValue("transparent", entity.transparent)
        }
        mExposureLayout.startExposure("storeapp_ad_exp", message)
    }

    /**
     * Sends "storeapp_ad_clk" at once through StatisticsUtil, unlike the exposure event, which the
     * layout sends.
     */
    private fun clickReport(position: Int) {
        SensorsBean.transparent = entity.transparent
        val message = SensorsBean().apply {
            setValue("module", "\u5546\u8be6-\u4e3a\u4f60\u63a8\u8350")
            setValue("item_id", entity.skuId.toString())
            setValue("item_type", "goods")
            setValue("weight", entity.weight)
            setValue("toolid", "00000")
            setValue("adPosition", position.toString())
            setValue("adName", entity.title)
            setValue("adId", entity.skuId.toString())
            setValue("addetail", addDetail)
            setValue("attach", "\u5546\u54c1")
            setValue("attach", attach)
            setValue("item_id", entity.skuId.toString())
            setValue("item_type", "goods")
            setValue("weight", entity.weight)
            setValue("is_recommendation", true)
            setValue("attach2", "\u8170\u5c01")
            SensorsBean.updateRecommendCommonValue(
                "rs_1727691",
                entity.sceneId,
                entity.expId,
                entity.strategyId,
                entity.retrieveId,
                entity.logId
            )
            setValue("section_id", "rs_1727691")
            attachCommonValue()
            setValue("transparent", entity.transparent)
        }
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", message)
    }

    /**
     * Returns VISIBLE when activityList has at least one entry or heytapInfo is non-empty; a null
     * activityList counts as empty.
     */
    fun getInfoVisibility(): Int {
        return if (!entity.activityList.isNullOrEmpty() ||
            entity.heytapInfo.isNotEmpty()
        ) View.VISIBLE else View.GONE
    }
}

/*
 * Binds a product detail block holding four image ads to a four-image layout and reports ad
 * clicks. convert loads each ad's image by list index and wires a click listener that opens that
 * entry's deep link from the adapter's context. The listener then calls sendAdStatistics with the
 * same index. sendAdStatistics packs the index and the entry's details into one analytics event.
 */
package com.oppo.store.product.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.product.R
import com.oppo.store.protobuf.ProductDetailInfos
import com.oppo.store.protobuf.ProductDetails
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class ProductAdAdapter : BaseQuickAdapter<ProductDetails, BaseViewHolder>(R.layout.product_param_ad_stytle4) {

    /**
     * Builds one analytics event per click; position is the zero-based slot, 0 to 3, passed by the
     * matching listener.
     */
    private fun sendAdStatistics(position: Int, info: ProductDetailInfos?) {

        val bean = SensorsBean()
        bean.setValue("module", "商详-图文广告")
        bean.setValue("toolid", "00000")
        bean.setValue("adPosition", position.toString())
        // A null entry still sends an event, with empty adId and adName.
        bean.setValue("adId", info?.skuId?.toString() ?: "")
        bean.setValue("adName", info?.title ?: "")
        // The attach value comes from a shared singleton, so the event carries whatever it holds
        // at click time.
        bean.setValue("attach", ProductStatisticsUtils.getInstance().getAttach())
        StatisticsUtil.sendSensorsEvent(bean)
    }

    companion object {
        const val AD_STYLE_1 = 1
        const val AD_STYLE_2 = 2
        const val AD_STYLE_3 = 3
        const val AD_STYLE_4 = 4


    }

    // Shows exactly four image ads; a click opens the ad's deep link and reports it
    override fun convert(holder: BaseViewHolder, data: ProductDetails) {
        data.infos?.let {
            // With any other count, including zero, nothing is loaded or wired for this item.
            if (it.size == 4) {
                val iv_ad1 = holder.getView<ImageView>(R.id.iv_ad1)
                val iv_ad2 = holder.getView<ImageView>(R.id.iv_ad2)
                val iv_ad3 = holder.getView<ImageView>(R.id.iv_ad3)
                val iv_ad4 = holder.getView<ImageView>(R.id.iv_ad4)

                // Index i here always matches iv_ad(i+1) and its listener below; each url must be
                // non-null or the assertion throws.
                ImageLoader.loadImage(data.infos?.get(0)?.url!!, iv_ad1)
                ImageLoader.loadImage(data.infos?.get(1)?.url!!, iv_ad2)
                ImageLoader.loadImage(data.infos?.get(2)?.url!!, iv_ad3)
                ImageLoader.loadImage(data.infos?.get(3)?.url!!, iv_ad4)

                data.infos?.get(0)
                // The listener reads data.infos when clicked, not when bound, and the cast
                // requires the adapter's context to be an Activity.
                iv_ad1.setOnClickListener {
                    DeepLinkInterpreter(data.infos?.get(0)?.link).open(mContext as Activity?, null)
                    sendAdStatistics(0, data.infos?.get(0))
                }
                iv_ad2.setOnClickListener {
                    DeepLinkInterpreter(data.infos?.get(1)?.link).open(mContext as Activity?, null)
                    sendAdStatistics(1, data.infos?.get(1))
                }
                iv_ad3.setOnClickListener {
                    DeepLinkInterpreter(data.infos?.get(2)?.link).open(mContext as Activity?, null)
                    sendAdStatistics(2, data.infos?.get(2))
                }
                iv_ad4.setOnClickListener {
                    DeepLinkInterpreter(data.infos?.get(3)?.link).open(mContext as Activity?, null)
                    sendAdStatistics(3, data.infos?.get(3))
                }

            }
        }
    }


    class AdHolder1(itemView: View) : BaseViewHolder(itemView)
    class AdHolder2(itemView: View) : BaseViewHolder(itemView)
    class AdHolder3(itemView: View) : BaseViewHolder(itemView)
    class AdHolder4(itemView: View) : BaseViewHolder(itemView)
    class EmptyViewHolder(view: View) : BaseViewHolder(view)

}

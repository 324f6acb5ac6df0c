/*
 * Shows recently viewed search products in a RecyclerView and reports their exposure and clicks.
 * setInfosBeans replaces the held list and redraws, and clear empties that same list in place.
 * onBindViewHolder fills the rows created by onCreateViewHolder with the image, title and prices,
 * binds an exposure event to each row, and sets a click listener that goes through
 * openLinkWithTracking. Both the exposure record and the click event take the ad id from skuID, or
 * from the link's skuId query parameter when skuID is null or zero.
 */
package com.oppo.store.search.adapter

import android.app.Activity
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.search.SearchRecentDetailsBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.search.R
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.exposure.StoreAppAdExposureJson
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.Exposure
import com.oppo.store.util.statistics.exposure.ExposureUtil

class SearchRecentBrowseAdapterKt : RecyclerView.Adapter<SearchRecentBrowseAdapterKt.ViewHolder>() {
    /**
     * Set by reference in setInfosBeans, so clear empties the caller's own list too; stays null
     * until setInfosBeans is first called, and getItemCount then reports zero.
     */
    private var infosBeans: MutableList<SearchRecentDetailsBean.InfosBean>? = null
    /**
     * Font asset loaded once per adapter and applied to both price views on every bind.
     */
    private var typeface: Typeface = Typeface.createFromAsset(
        ContextGetter.getContext().assets,
        "fonts/Oppo_Sans_Medium.ttf"
    )

    /**
     * Sends the storeapp_ad_clk event for the tapped item, then opens its link as a deep link.
     */
    private fun openLinkWithTracking(
        infosBean: SearchRecentDetailsBean.InfosBean,
        position: Int,
        holder: ViewHolder,
        view: View?
    ) {
        val link = infosBean.link
        // Only an exactly empty link skips both the event and the navigation.
        if ("" != link) {
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("module", ContextGetter.getContext().getString(R.string.statistics_search_recently_viewed))
            sensorsBean.setValue("adName", infosBean.title)
            sensorsBean.setValue("adPosition", position.toString())
            val skuID = infosBean.skuID
            // Example: skuID 0 with a link ending in ?skuId=123 reports adId 123, while skuID 456
            // reports 456 whatever the link holds.
            if (skuID == null || skuID == 0L) {
                sensorsBean.setValue("adId", Uri.parse(link).getQueryParameter("skuId"))
            } else {
                sensorsBean.setValue("adId", skuID.toString())
            }
            StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean)

            // An item whose isLogin equals 1 opens through a LoginInterceptor, and any other value
            // opens with no interceptor; the row's context is cast to Activity, so the list must
            // be hosted in an Activity.
            DeepLinkInterpreter(
                link,
                if (infosBean.isLogin == 1) LoginInterceptor() else null
            ).open(holder.itemView.context as Activity, null)
        }
    }

    /**
     * Does nothing before a list has been set; otherwise empties it in place and redraws every
     * row.
     */
    fun clear() {
        if (null != infosBeans) {
            infosBeans!!.clear()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SearchRecentBrowseAdapterKt.ViewHolder, position: Int) {
        if (infosBeans?.isNotEmpty()!!) {
            val infosBean = infosBeans!![position]
            FrescoEngine.createStringLoadStep(infosBean.url).display(holder.productImage)
            // Bold is switched on only together with a non-empty title; an empty title clears the
            // text but leaves the paint's bold setting as the recycled view had it.
            if ("" != infosBean.title) {
                holder.productName.paint.isFakeBoldText = true
                holder.productName.text = infosBean.title
            } else {
                holder.productName.text = ""
            }
            //添加删除线
            holder.oldPrice.paint.flags = holder.oldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            //设置数字字体格式
            holder.oldPrice.typeface = typeface
            holder.price.typeface = typeface
            // A non-empty marketPrice is shown as given and hides the old price; only without it
            // are price and originalPrice formatted from numbers.
            if (TextUtils.isEmpty(infosBean.marketPrice)) {
                val price = infosBean.price
                if (price != null) {
                    // A zero fractional part picks the integer format. For example, 1999.0 goes
                    // through formatInteger and 1999.5 through formatDecimal. A null price clears
                    // the text.
                    holder.price.text =
                        if (price - Math.floor(price) == 0.0) DecimalFormatUtils.formatInteger(price) else DecimalFormatUtils.formatDecimal(
                            price
                        )
                } else {
                    holder.price.text = ""
                }
                val originalPrice = infosBean.originalPrice
                // The struck-through old price is shown only for a non-null originalPrice and uses
                // the same integer or decimal choice as the price, so 2499.0 goes through
                // formatInteger.
                if (originalPrice != null) {
                    holder.oldPrice.visibility = View.VISIBLE
                    holder.oldPrice.text =
                        if (originalPrice - Math.floor(originalPrice) == 0.0) DecimalFormatUtils.formatInteger(
                            originalPrice
                        ) else DecimalFormatUtils.formatDecimal(
                            originalPrice
                        )
                } else {
                    holder.oldPrice.visibility = View.GONE
                }
            } else {
                holder.price.text = infosBean.marketPrice
                holder.oldPrice.visibility = View.GONE
            }
            // The listener captures this bind's item and position, so the click event reports the
            // position the row had when it was last bound.
            holder.itemView.setOnClickListener { view ->
                openLinkWithTracking(
                    infosBean,
                    position,
                    holder,
                    view
                )
            }

            //Exposure
            val storeAppAdExposureJson = StoreAppAdExposureJson()
            storeAppAdExposureJson.module = "搜索-最近浏览"
            // Exposure reports the holder's layoutPosition, while the click event reports the
            // position passed to onBindViewHolder.
            storeAppAdExposureJson.adPosition = holder.layoutPosition.toString()
            val skuID = infosBean.skuID
            // Same id rule as the click event: skuID as text unless it is null or zero, otherwise
            // the skuId query parameter of the link.
            storeAppAdExposureJson.adId =
                if (skuID == null || skuID == 0L) Uri.parse(infosBean.link)
                    .getQueryParameter("skuId") else skuID.toString()
            storeAppAdExposureJson.adName = infosBean.title
            // addetail and attach are always sent as empty strings from this list.
            storeAppAdExposureJson.addetail = ""
            storeAppAdExposureJson.attach = ""
            // Ties the storeapp_ad_exp event and its JSON to this row's view, replacing nothing
            // else on the row.
            ExposureUtil.bindExposure(
                holder.itemView,
                Exposure("storeapp_ad_exp", storeAppAdExposureJson.storeAppAdExposureJson)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchRecentBrowseAdapterKt.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.search_recent_browse_item2, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return infosBeans?.size ?: 0
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change notices.
     */
    fun setInfosBeans(infosBeanList: MutableList<SearchRecentDetailsBean.InfosBean>) {
        infosBeans = infosBeanList
        notifyDataSetChanged()
    }

    /**
     * Finds the four row views once per holder and sets the number font on both price views at
     * creation; onBindViewHolder sets it again on each bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val productImage: SimpleDraweeView = itemView.findViewById(R.id.iv_product_img) as SimpleDraweeView
        val productName: TextView = itemView.findViewById(R.id.tv_product_name) as  TextView
        val price: TextView = itemView.findViewById(R.id.tv_product_price) as  TextView
        val oldPrice: TextView = itemView.findViewById(R.id.tv_product_old_price) as  TextView

        init {
            val typeface1 = Typeface.createFromAsset(ContextGetter.getContext().assets, "fonts/Oppo_Sans_Medium.ttf")
            price.typeface = typeface1
            oldPrice.typeface = typeface1
        }
    }
}

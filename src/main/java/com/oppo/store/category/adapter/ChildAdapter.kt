/*
 * Shows the products of one module as rows with image, title, price and an optional colored label.
 * Binding reports an exposure, and a tap reports a click event, each with the module, position,
 * sku, first label and title. Each row's position is stored in a view tag during binding, and the
 * single shared click listener reads it back to pick the bean and open its deep link. Every item
 * is cast to ProductInfosBean, so the list must hold only those. setItems and setModuleInfo do not
 * notify, so the caller must refresh the list after them.
 */
package com.oppo.store.category.adapter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.category.R
import com.oppo.store.category.utils.CategoryReportUtil
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.PriceTextView

class ChildAdapter(private val context: Context) : RecyclerView.Adapter<ChildAdapter.ChildViewHolder>() {

    private var items: ArrayList<Any> = ArrayList<Any>()
    private var moduleId: String = ""
    private var moduleName: String = ""
    private var attachName: String = ""
    /**
     * Used for labels longer than one character; one-character labels go back to the holder's
     * default size.
     */
    private val labelTextSize: Float = context.resources.getDimensionPixelSize(R.dimen.label_size_of_two_word).toFloat()

    /**
     * Loaded anew on every access, so each row gets its own instance.
     */
    private val labelRedDrawable: Drawable?
        get() = context.getDrawable(R.drawable.category_product_label_red)

    private val labelYellowDrawable: Drawable?
        get() = context.getDrawable(R.drawable.category_product_label_yellow)

    private val labelGreenDrawable: Drawable?
        get() = context.getDrawable(R.drawable.category_product_label_green)

    /**
     * Shared by every row; it depends on the position tag set in onBindViewHolder.
     */
    private var itemClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val pos: Int = v.getTag(R.id.key_tag_type) as Int
            // Drops taps whose tagged position no longer fits the current items, e.g. after
            // setItems swapped in a shorter list without a rebind.
            if (!NullObjectUtil.isIndexValid(items, pos)) {
                return
            }
            val bean = items[pos] as ProductInfosBean
            // A cardType of Int.MIN_VALUE marks a card that binding hides, so taps on it neither
            // navigate nor get reported.
            if (bean.cardType != null && bean.cardType == Int.MIN_VALUE) {
                return
            }
            // With an empty link nothing opens, but the click is still reported below.
            if (!TextUtils.isEmpty(bean.link)) {
                val web = DeepLinkInterpreter(bean.link,
                        if (bean.isLogin) LoginInterceptor() else null)
                // The row's context must be an Activity, or this cast throws.
                web.navigate(v.context as Activity, null)
            }
            val statisticsBean = SensorsBean()
            statisticsBean.setValue("module", moduleName)
            statisticsBean.setValue("toolid", "00000")
            statisticsBean.setValue("adPosition", pos.toString())
            statisticsBean.setValue("adId", bean.skuId.toString())
            statisticsBean.setValue("addetail", bean.labels?.firstOrNull()?.name)
            statisticsBean.setValue("adName", bean.title)
            statisticsBean.setValue("attach", attachName)
            // 埋点上报
            StatisticsUtil.reportEvent("storeapp_ad_clk", statisticsBean)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        if (items.isEmpty()) return
        // Set before the hidden-card return so every bound row carries its current position.
        holder.itemView.setTag(R.id.key_tag_type, position)
        val item: ProductInfosBean = items[position] as ProductInfosBean
        if (item.cardType != null && item.cardType == Int.MIN_VALUE) {
            holder.contentLayout.visibility = View.GONE
            return
        } else {
            holder.contentLayout.visibility = View.VISIBLE
        }
        //图片
        FrescoEngine.load(item.url).into(holder.image)
        //商品名
        holder.nameView.text = item.title
        //价格
        val marketPrice = if (TextUtils.isEmpty(item.marketPrice)) "¥" else ""
        holder.priceView.setConfig(PriceTextView.Config(
                "", item.priceStr, false, "",
                item.originalPriceStr ?: "", true, marketPrice
        ))
        //标签
        if (!NullObjectUtil.isNullOrEmpty(item.labels) && !TextUtils.isEmpty(item.labels[0].name)) {
            // A label of two or more characters gets labelTextSize, and a one-character label
            // restores the default, so a reused row does not keep the smaller size.
            if (item.labels[0].name.length > 1) {
                holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
            } else {
                holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.labelDefaultTextSize)
            }
            holder.labelView.text = item.labels[0].name
            // A label with no color falls back to red.
            when (item.labels[0].color) {
                201 -> holder.labelView.background = labelRedDrawable
                202 -> holder.labelView.background = labelYellowDrawable
                203 -> holder.labelView.background = labelGreenDrawable
                else -> {
                    holder.labelView.background = labelRedDrawable
                }
            }
            holder.labelView.visibility = View.VISIBLE
        } else {
            // Hiding is needed because a reused row may still show the previous item's label.
            holder.labelView.visibility = View.GONE
        }
        CategoryReportUtil.reportExposure(
                holder.itemView,
                moduleName, position.toString(),
                item.skuId?.toString(), item.labels?.firstOrNull()?.name,
                item.title, attachName
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        // Inflated with no parent, so the layout params on the item root in XML are not applied.
        val view = View.inflate(parent.context, R.layout.shop_right_child_item, null)
        val holder = ChildViewHolder(view)
        holder.itemView.setOnClickListener(itemClickListener)
        return holder
    }

    /**
     * Keeps the list by reference and does not notify.
     */
    fun setItems(list: ArrayList<Any>) {
        items = list
    }

    fun setModuleInfo(name: String, id: String, attachName: String) {
        moduleName = name
        moduleId = id
        this.attachName = attachName
    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: SimpleDraweeView = itemView.findViewById(R.id.iv_product_img)
        var nameView: TextView = itemView.findViewById(R.id.tv_product_name)
        var priceView: PriceTextView = itemView.findViewById(R.id.tv_product_price)
        var labelView: TextView = itemView.findViewById(R.id.tv_product_label)
        /**
         * Read at creation, before any bind changes the size, so it keeps the layout's original
         * value.
         */
        val labelDefaultTextSize: Float = labelView.textSize
        var contentLayout: ConstraintLayout = itemView.findViewById(R.id.child_content_layout)
    }
}

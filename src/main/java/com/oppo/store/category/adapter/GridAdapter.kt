/*
 * Shows products as a RecyclerView grid of CategoryGridCard views built in code, reporting an
 * exposure when a row binds and a click event when it is tapped. setData copies the caller's list
 * into the adapter's own list and redraws every row, and setReportInfo supplies the module and
 * attach strings that both reports read. Binding stores the row's position as a tag under
 * R.id.key_tag_type, and one shared click listener reads that tag back to find the product, so the
 * tag and the list must stay in step. A tap opens the product link through DeepLinkInterpreter,
 * adding a LoginInterceptor when the product's isLogin is true.
 */
package com.oppo.store.category.adapter

import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.category.R
import com.oppo.store.category.utils.CategoryReportUtil
import com.oppo.store.category.widget.CategoryGridCard
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class GridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter: setData copies elements in, so later changes to the caller's list do
     * not reach it.
     */
    private val products = mutableListOf<ProductInfosBean>()
    private var categoryId = ""
    private var module = ""
    private var attach = ""

    /**
     * Sends no change notice; the new values are picked up by the next bind or click.
     */
    fun setReportInfo(name: String, id: String, attachName: String) {
        this.module = name
        this.categoryId = id
        this.attach = attachName
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds GridViewHolder. The exposure
     * sends the position as text, for example 3 as "3", and null for a missing skuId or first
     * label.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        (holder as GridViewHolder).bind(products[position], position)

        CategoryReportUtil.reportExposure(
            holder.itemView,
            module,
            position.toString(),
            product.skuId?.toString(),
            product.labels?.getOrNull(0)?.name,
            product.title,
            attach
        )
    }

    /**
     * One view type only: each card fills the parent's width and wraps its height. The listener is
     * attached once per created view, not on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val categoryCard = CategoryGridCard(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        return GridViewHolder(categoryCard).apply {
            itemView.setOnClickListener(clickListener)
        }
    }

    /**
     * One listener instance serves all rows; property initialisation at construction makes it
     * ready before any view is created.
     */
    private val clickListener = View.OnClickListener { view ->
        val index = view.getTag(R.id.key_tag_type) as Int
        if (NullObjectUtil.a(products, index)) {
            val product = products[index]
            // cards of type Int.MIN_VALUE do not react to clicks
            if (product.cardType == null || product.cardType != Int.MIN_VALUE) {
                // A null or empty link skips navigation, but the click event below is still sent.
                if (!TextUtils.isEmpty(product.link)) {
                    var interceptor: LoginInterceptor? = null
                    if (product.isLogin) {
                        interceptor = LoginInterceptor()
                    }
                    val deepLinkInterpreter = DeepLinkInterpreter(product.link, interceptor)
                    // The view's context must be an Activity, or the cast throws
                    // ClassCastException.
                    deepLinkInterpreter.p(view.context as Activity, null)
                }
                //数据埋点
                val stat = SensorsBean().apply {
                    setValue("module", module)
                    setValue("toolid", "00000")
                    setValue("adPosition", "$index")
                    // adId carries skuId and adName the title. A null skuId is sent as the text "null".
                    setValue("adId", "${product.skuId}")//广告ID
                    setValue("addetail", product.labels?.getOrNull(0)?.name)
                    setValue("adName", product.title)
                    setValue("attach", attach)
                }
                // Sent for every click that passes both checks above, for example adPosition "2"
                // for the third row.
                StatisticsUtil.U("storeapp_ad_clk", stat);
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row, with no item-level animation.
     */
    fun setData(dataList: List<ProductInfosBean>) {
        products.clear()
        products.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * The item view must be a CategoryGridCard, or construction throws ClassCastException.
     */
    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card = itemView as CategoryGridCard

        fun bind(product: ProductInfosBean, index: Int) {
            // Rewritten on every bind so a recycled view points at its new position.
            itemView.setTag(R.id.key_tag_type, index)
            card.productImg.run {
                FrescoEngine.j(product.url).w(this)
            }
            card.productName.text = product.title
            // The label shows only when NullObjectUtil.e(product.labels) is false and the first
            // label's name is non-empty; otherwise it is set to GONE so it takes no space.
            if (!NullObjectUtil.e(product.labels) && !TextUtils.isEmpty(product.labels[0].name)) {
                // A two-character name, for example, has length 2 and gets the
                // label_size_of_two_word size in pixels.
                if (product.labels[0].name.length > 1) {
                    card.productLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        card.resources.getDimensionPixelSize(R.dimen.label_size_of_two_word)
                            .toFloat()
                    )
                }
                card.productLabel.text = product.labels[0].name
                // label colour codes: 201 red, 202 yellow, 203 green
                when (product.labels[0].color) {
                    201 -> card.productLabel.background =
                        card.context.getDrawable(R.drawable.category_product_label_red)
                    202 -> card.productLabel.background =
                        card.context.getDrawable(R.drawable.category_product_label_yellow)
                    203 -> card.productLabel.background =
                        card.context.getDrawable(R.drawable.category_product_label_green)
                    else -> card.productLabel.background =
                        card.context.getDrawable(R.drawable.category_product_label_red)
                }
                card.productLabel.visibility = View.VISIBLE
            } else {
                card.productLabel.visibility = View.GONE
            }
            // Asks for a new layout pass so the card measures again with the new text and label
            // visibility.
            card.requestLayout()
        }
    }
}

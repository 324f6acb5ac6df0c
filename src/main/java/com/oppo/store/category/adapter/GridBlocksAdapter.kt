/*
 * Shows products as a RecyclerView grid of rows inflated from shop_item_grid_blocks, reporting an
 * exposure on bind and a click event on tap. Items are held as Any and cast to ProductInfosBean
 * wherever they are used, so every element must be one. setItems keeps a reference to the caller's
 * list rather than a copy, so the adapter reads whatever that list holds. Binding stores each
 * row's position under R.id.key_tag_position, and a single click listener reads it back to find
 * the product to open and report.
 */
package com.oppo.store.category.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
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

/**
 * The context is used for label drawables and the two-character text size.
 */
class GridBlocksAdapter(val context: Context) : RecyclerView.Adapter<GridBlocksAdapter.GridViewHolder>() {
    /**
     * Any element that is not a ProductInfosBean throws ClassCastException when its row binds or
     * is clicked.
     */
    private var items = arrayListOf<Any>()
    private var module = ""
    private var categoryId = ""
    private var attach = ""

    /**
     * Each label drawable is loaded anew on every access, so each row gets its own instance.
     */
    private val redDrawable get() = context.getDrawable(R.drawable.category_product_label_red)
    private val yellowDrawable get() = context.getDrawable(R.drawable.category_product_label_yellow)
    private val greenDrawable get() = context.getDrawable(R.drawable.category_product_label_green)


    override fun getItemCount(): Int = items.size

    /**
     * When NullObjectUtil.a(items, position) is false, the holder keeps its earlier contents and
     * no exposure is reported.
     */
    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        if(!NullObjectUtil.a(items,position)){
            return
        }
        val product = items[position] as ProductInfosBean
        holder.bind(product, position)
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
     * The shared listener is attached once per created view; bind only updates the position tag it
     * reads.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.shop_item_grid_blocks, parent, false)
        inflate.setOnClickListener(clickListener)
        return GridViewHolder(inflate)
    }

    /**
     * Stores the given list as is and sends no change notice.
     */
    fun setItems(list: ArrayList<Any>) {
        this.items = list
    }

    /**
     * Sends no change notice; the values are read on the next bind or click.
     */
    fun setReportInfo(name: String, id: String, attachName: String) {
        this.module = name
        this.categoryId = id
        this.attach = attachName
    }

    /**
     * Inner class, so it can use the adapter's context and drawable getters.
     */
    inner class GridViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup runs on first access and is then reused for this view.
         */
        private val productImg: SimpleDraweeView by lazy { view.findViewById<SimpleDraweeView>(R.id.sv_product_cover) }
        private val productTitle: TextView by lazy { view.findViewById<TextView>(R.id.tv_product_title) }
        private val productLabel: TextView by lazy { view.findViewById<TextView>(R.id.tv_product_label) }
        private val productContent: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(R.id.product_content_id) }
        /**
         * Reading productLabel here forces its lookup when the holder is built, capturing the
         * layout's text size before any bind changes it. The one-character branch restores this
         * size, so a recycled row that showed a two-character label goes back.
         */
        private val labelDefaultSize: Float = productLabel.textSize
        fun bind(product: ProductInfosBean?, index: Int) {
            if (product == null) {
                return
            }
            // Set before the card-type check, so hidden cards still carry their position.
            view.setTag(R.id.key_tag_position, index)
            // cards of type Int.MIN_VALUE show no content
            if (product.cardType != null && product.cardType == Int.MIN_VALUE) {
                // The early return leaves the image, title and label with earlier values, but they
                // sit inside the hidden container.
                productContent.visibility = View.GONE
                return
            }
            productContent.visibility = View.VISIBLE

            productImg.run {
                FrescoEngine.j(product.url).w(this)
            }
            productTitle.text = product.title
            if (!NullObjectUtil.e(product.labels) && !TextUtils.isEmpty(product.labels[0].name)) {
                // A name longer than one character, such as two characters, uses the
                // label_size_of_two_word size in pixels. A one-character name uses the label's
                // size from the layout.
                if (product.labels[0].name.length > 1) {
                    productLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimensionPixelSize(R.dimen.label_size_of_two_word).toFloat()
                    )
                } else {
                    productLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelDefaultSize)
                }
                productLabel.text = product.labels[0].name
                // label colour codes: 201 red, 202 yellow, 203 green
                when (product.labels[0].color) {
                    201 -> productLabel.background = redDrawable
                    202 -> productLabel.background = yellowDrawable
                    203 -> productLabel.background = greenDrawable
                    else -> productLabel.background = redDrawable
                }
                productLabel.visibility = View.VISIBLE
            } else {
                // GONE, so a row without a label takes no space for it.
                productLabel.visibility = View.GONE
            }
        }
    }

    /**
     * One listener serves every row; the position comes from the view tag set in bind.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            val position = view.getTag(R.id.key_tag_position) as Int
            // An invalid position ends the click with no navigation and no click event.
            if(!NullObjectUtil.a(items,position)){
                return
            }
            val product = items[position] as ProductInfosBean
            // A null or empty link skips navigation, but the click event below is still sent.
            if (!TextUtils.isEmpty(product.link)) {
                var interceptor: LoginInterceptor? = null
                if (product.isLogin) {
                    interceptor = LoginInterceptor()
                }
                val deepLinkInterpreter = DeepLinkInterpreter(product.link, interceptor)
                // The view's context must be an Activity, or the cast throws ClassCastException.
                deepLinkInterpreter.p(view.context as Activity, null)
            }
            //数据埋点
            val stat = SensorsBean().apply {
                setValue("module", module)
                setValue("toolid", "00000")
                setValue("adPosition", "$position")
                setValue("adId", "${product.skuId}")//广告ID
                setValue("adName", product.title)
                setValue("addetail", product.labels?.getOrNull(0)?.name)
                setValue("attach", attach)
            }
            // For example, a click on the fifth row sends adPosition "4", and a null skuId is sent
            // as the text "null".
            StatisticsUtil.U("storeapp_ad_clk", stat);

        }
    }
}

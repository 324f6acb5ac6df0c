/*
 * Shows one product in a RecyclerView row: the price text, an optional struck-through original
 * price, the image, the title, and a tap that opens the product's deep link. setContent is the
 * entry point, and each call rebinds the price, image, title and click listener.
 */
package com.oppo.store.action.adapter.viewholder

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.action.R
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.util.NullObjectUtil
import java.text.DecimalFormat

class SingleProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val labelView: TextView = itemView.findViewById(R.id.product_label)
    private val titleView: TextView = itemView.findViewById(R.id.product_title)
    private val descriptionView: TextView = itemView.findViewById(R.id.product_des)
    private val imageView: ImageView = itemView.findViewById(R.id.product_image)
    private val priceView: TextView = itemView.findViewById(R.id.product_price)
    private val oldPriceView: TextView = itemView.findViewById(R.id.product_old_price)

    fun setContent(bean: ProductInfosBean?) {
        // A null bean leaves whatever the recycled row showed before.
        if (bean == null) {
            return
        }
        // A non-empty marketPrice string is shown as it is and takes the place of the numeric
        // prices, and the original price is hidden.
        if (TextUtils.isEmpty(bean.marketPrice)) {
            var df1: DecimalFormat? = DecimalFormat("#0")
            var df2: DecimalFormat? = DecimalFormat("#0.00")
            if (bean.price != null) {
                // Whole values drop the decimals: 199.0 gives "¥199", while 199.5 gives "¥199.50".
                if (bean.price!! - Math.floor(bean.price!!) == 0.0) {
                    priceView.text = String.format("¥%s", df1!!.format(bean.price))
                } else {
                    priceView.text = String.format("¥%s", df2!!.format(bean.price))
                }
            }
            // The original price is shown only when NullObjectUtil does not report it null;
            // otherwise its view is hidden.
            if (!NullObjectUtil.isNull(bean.originalPrice)) {
                if (bean.originalPrice!! - Math.floor(bean.originalPrice!!) == 0.0) {
                    oldPriceView.text = String.format("¥%s", df1!!.format(bean.originalPrice))
                } else {
                    oldPriceView.text = String.format("¥%s", df2!!.format(bean.originalPrice))
                }
                oldPriceView.visibility = View.VISIBLE
                // Strike-through is added to the paint's existing flags.
                oldPriceView.paint.flags = oldPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
            } else {
                oldPriceView.visibility = View.GONE
            }
        } else {
            priceView.text = bean.marketPrice
            oldPriceView.visibility = View.GONE
        }

        ImageLoader.load(bean.url)
                .placeholder(R.color.base_card_bg)
                .into(imageView)

        titleView.text = bean.title

        // Setting the listener on each bind replaces the previous product's handler on the
        // recycled view.
        itemView.setOnClickListener {
            if (itemView.context is Activity) {
                // With no link, the tap does nothing.
                val link = bean.link ?: return@setOnClickListener
                // Products flagged isLogin pass a LoginInterceptor to the interpreter; all others
                // pass null.
                val interpreter = DeepLinkInterpreter(link, if (bean.isLogin) LoginInterceptor() else null)
                interpreter.start(itemView.context as Activity, null)
            }
        }
    }
}

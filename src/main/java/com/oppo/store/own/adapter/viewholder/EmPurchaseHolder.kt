/*
 * Shows the internal-purchase entry card with an optional title, a description and an icon. The
 * click listener is set once at construction and reads the holder's current data when tapped, so
 * it follows later rebinds. Tapping opens moreLink, going through a login interceptor when isLogin
 * is set, and always reports a module-click event.
 */
package com.oppo.store.own.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.ResizeOptions
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.own.R
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class EmPurchaseHolder(itemView: View) : BaseRViewHolder<ProductDetailsBean>(itemView) {

    var icon: ImageView = getView(R.id.sd_icon)
    var titleLabel: TextView = getView(R.id.tv_title_label)
    var description: TextView = getView(R.id.tv_desc)

    init {
        itemView.setOnClickListener {
            if (!TextUtils.isEmpty(data.moreLink)) {
                val activity = ViewUtil.getActivity(context)
                if (activity != null) {
                    DeepLinkInterpreter(
                            data.moreLink,
                            if (data.isLogin) LoginInterceptor() else null
                    ).navigation(activity, null)
                }
            }
            val bean = SensorsBean()
            bean.setValue("module", "我的-内购专区")
            StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean)
        }
    }

    override fun bindData(bean: ProductDetailsBean?) {
        super.bindData(bean)
        // The title text is set either way; only a showName of 1 makes it visible.
        if (bean?.showName == 1) {
            titleLabel.visibility = View.VISIBLE
            titleLabel.text = bean.name
        } else {
            titleLabel.visibility = View.GONE
            titleLabel.text = bean?.name
        }
        description.text = bean?.moreText
        val options = ResizeOptions(0, 0)
        options.setScaleType(ResizeOptions.defaultScaleType())
        // The icon URL is asserted non-null before loading.
        ImageLoader.load(bean?.url!!)
                .resizeOptions(options)
                .into(icon)
    }
}

/*
 * Renders the EmPurchase entry of the personal page from a HomeDataBean and handles its click.
 * setData fills the title, subtitle and icon, keeps the bean for reporting and stores the target
 * link as the root layout's tag. onClick reads a link from the clicked view's tag, navigates there
 * and sends two click reports.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalOwnItemEmPurchaseViewBinding
import com.heytap.store.business.personal.own.data.entity.ExtraBean
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import com.heytap.store.platform.imageloader.ImageLoader

class OwnItemEmPurchaseViewNew : BaseFrameLayout<PfPersonalOwnItemEmPurchaseViewBinding> {

    private val layoutId = R.layout.pf_personal_own_item_em_purchase_view
    private var homeData: HomeDataBean? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    constructor(context: Context) : this(context, null, 0) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateBinding()
        // Registers this view as the layout's click handler, so clicks from the bound layout
        // arrive in onClick.
        binding.onclick = this
    }

    override fun onClick(v: View) {
        v.run {
            // Taps that DoubleUtils judges too fast are dropped before any navigation or
            // reporting.
            if (DoubleUtils.isFastDoubleClick()) {
                return
            }
            when (id) {
                R.id.em_purchase_layout -> {
                    // The tag is passed on only when it is a String; any other tag, or none,
                    // passes null.
                    RouterUtil.navigation(this@OwnItemEmPurchaseViewNew.context, tag as? String, true)
                    val bean = SensorsBean()
                    bean.setValue("module", "我的-内购专区")
                    bean.setValue("first_lvl_path", "个人中心页")
                    bean.setValue("second_lvl_path", "")
                    StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean)
                    // Before any setData call homeData is null, so the module path gets a null
                    // title and the module ID becomes the text "null".
                    DataReortUtil.trackModuleClick(
                        modulePath = DataReortUtil.buildMyPath(homeData?.title),
                        moduleID = homeData?.id.toString()
                    )
                }
            }
        }
    }

    fun setData(data: HomeDataBean) {
        this.homeData = data
        // extensionObj must be an ExtraBean; any other type makes this cast throw
        // ClassCastException.
        var bean = data.extensionObj as ExtraBean
        binding.run {
            titleView.text = bean.title
            descView.text = bean.subtitle
            // A missing icon is replaced by an empty string before the image loader is built and
            // pointed at iconView.
            iconView.let { ImageLoader.from(bean.icon ?: "") }.load(iconView)
            // The link is not used here; onClick reads it back from the clicked view's tag.
            rootLayout.tag = bean.link
        }
    }
}

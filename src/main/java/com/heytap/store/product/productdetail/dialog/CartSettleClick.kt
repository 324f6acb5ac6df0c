/*
 * Click handler for the add-on panel's go-to-cart button. It clears the panel flag before
 * dismissing, so onDismiss does not log a mask tap. It then opens the configured cart URL, or an
 * empty one when no config exists, dismisses the dialog and logs this button's ElementClick event.
 */
package com.heytap.store.product.productdetail.dialog

import android.view.View
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.product.common.utils.navigateToUrl

class CartSettleClick(private val fragment: SelectProductDialogFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.isAddBuyShown = false
        (AppConfig.getInstance()?.cartUrl ?: "").navigateToUrl(fragment.requireActivity())
        fragment.dismiss()
        val sb = SensorsBean()
        sb.setValue("page_id", "300")
        sb.setValue("page_name", "商品详情页")
        sb.setValue("module_id", "10")
        sb.setValue("module", "加购浮层弹窗")
        sb.setValue("position_id", "02")
        sb.setValue("element_id", "3001002")
        sb.setValue("element_name", "加购浮层去购物车结算")
        StatisticsUtil.sensorsStatistics("ElementClick", sb)
    }
}

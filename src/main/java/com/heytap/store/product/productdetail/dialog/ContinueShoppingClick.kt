/*
 * Click handler for the add-on panel's keep-shopping button. It clears the panel flag before
 * dismissing, so onDismiss skips its mask-tap event, and then logs this button's own ElementClick
 * event.
 */
package com.heytap.store.product.productdetail.dialog

import android.view.View
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean

class ContinueShoppingClick(private val fragment: SelectProductDialogFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.isAddBuyShown = false
        fragment.dismiss()
        val sb = SensorsBean()
        sb.setValue("page_id", "300")
        sb.setValue("page_name", "商品详情页")
        sb.setValue("module_id", "10")
        sb.setValue("module", "加购浮层弹窗")
        sb.setValue("position_id", "01")
        sb.setValue("element_id", "3001001")
        sb.setValue("element_name", "加购浮层继续逛")
        StatisticsUtil.sensorsStatistics("ElementClick", sb)
    }
}

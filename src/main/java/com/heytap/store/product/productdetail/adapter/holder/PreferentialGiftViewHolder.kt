/*
 * Fills the gift section of the preferential dialog's GiveawayLayout from either additionGoodsList
 * or timeGiftList. If both are set, the addition goods take precedence. Only the time-gift branch
 * keeps a reference to the bound layout. refreshCountDown later walks that layout to reset each
 * GiftItemsView countdown, so it does nothing until bindItem has bound a time-gift list.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItem2Binding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.productdetail.data.newdata.TimeGiftInfo
import com.heytap.store.product.productdetail.utils.SystemTimeUtils
import com.heytap.store.product.productdetail.utils.makeArgb
import com.heytap.store.product.productdetail.utils.setThemeTextColor
import com.heytap.store.product.productdetail.widget.GiftItemsView
import com.heytap.store.product.productdetail.widget.GiveawayLayout

class PreferentialGiftViewHolder : ViewHolderProxy {

    var additionGoodsList: List<AdditionGoodsInfo>? = null
    var timeGiftList: List<TimeGiftInfo>? = null
    /**
     * Null until bindItem takes the time-gift branch. After that it points at the last layout
     * bound that way.
     */
    var giveawayLayout: GiveawayLayout? = null
    var countDownFinishListener: (() -> Unit)? = null
    var countDownEnabled: Boolean = false

    override val layoutId: Int get() = R.layout.pf_product_product_detail_dialog_preferential_item2

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailDialogPreferentialItem2Binding> {
            tvTitle.setThemeTextColor(
                darkColor = makeArgb(240, 52, 70, 1.0),
                normalColor = makeArgb(243, 65, 65, 1.0)
            )
            if (additionGoodsList != null) {
                giveawayLayout.addGiftItems(additionGoodsList, countDownEnabled)
            } else if (timeGiftList != null) {
                // The listener is read from the field at bind time, so later changes to
                // countDownFinishListener reach the layout only after a rebind.
                giveawayLayout.countDownFinishListener = countDownFinishListener
                giveawayLayout.addTimeGiftItems(timeGiftList, countDownEnabled)
                this@PreferentialGiftViewHolder.giveawayLayout = giveawayLayout
            }
        }
    }

    fun refreshCountDown(){
        if (timeGiftList == null) return
        giveawayLayout?.let { it ->
            val currentTime = System.currentTimeMillis() + SystemTimeUtils.startTime
            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i)
                // Children that are not GiftItemsView instances are skipped.
                if (child is GiftItemsView) {
                    child.resetCountDown(currentTime)
                }
            }
        }
    }
}

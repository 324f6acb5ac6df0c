/*
 * Binds one add-on purchase recommendation card in a dialog list. It styles the card, lists each
 * recommended SKU's kind in a selector, and keeps the chosen SKU in observable state. The starting
 * selection is the item already flagged selected, and it changes when the user picks another kind.
 * An add-to-cart tap either shows a toast for a SKU already in the cart or publishes this holder
 * through addToCartEvent for an observer to handle.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.showToastMessage
import com.heytap.store.product.databinding.PfProductProductDetailItemDialogAddBuyBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem
import com.heytap.store.product.productdetail.data.AddBuyRecommendSpuItem
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.setThemeBackgroundColor
import com.heytap.store.product.productdetail.utils.setThemeTextColor

class DialogAddBuyViewHolder(
    var entity: AddBuyRecommendSpuItem
) : ViewHolderProxy {

    /**
     * Holds the current SKU, set on every bind and on each selection change; the add-to-cart
     * handler reads it when tapped.
     */
    val selectedSku: MutableLiveData<AddBuyRecommendSkuItem> = MutableLiveData()
    /**
     * Emits this holder itself, so the observer can reach both entity and selectedSku from one
     * value.
     */
    var addToCartEvent: MutableLiveData<DialogAddBuyViewHolder?> = MutableLiveData()

    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_dialog_add_buy

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemDialogAddBuyBinding> {
            holder.itemView.setRectRadius(8 * Resources.getSystem().displayMetrics.density)

            holder.itemView.setThemeBackgroundColor(
                Color.parseColor("#2e2e2e"),
                Color.WHITE
            )

            // Fall back to the first item when nothing is selected yet
            var selectedIndex = entity.addPriceGoods.indexOfFirst { it.isSelected }
            // Index 0 is then read without a check, so addPriceGoods must be non-empty or the
            // lookup below throws.
            if (selectedIndex == -1) selectedIndex = 0
            originPrice.setThemeTextColor(
                0x4DFFFFFF.toInt(),
                0x4D000000.toInt()
            )

            selectedSku.value = entity.addPriceGoods[selectedIndex]
            addToCart.setFastClickListener {
                // A null selection does not count as added, so it also posts the event.
                if (selectedSku.value?.hasAdd2Cart == true) {
                    showToastMessage("该商品已加入购物车")
                } else {
                    addToCartEvent.value = this@DialogAddBuyViewHolder
                }
            }

            // Labels follow addPriceGoods order, so a label's position matches the index passed to
            // selectIndex; a null kind shows as an empty label.
            skuLayout.setItems(
                0,
                "",
                entity.addPriceGoods.map { it.kind ?: "" }
            )

            // Deselect callbacks are ignored. Items are matched by kind text, so if two items
            // share a kind both become selected and selectedSku ends on the later one.
            skuLayout.setListener { _, isSelect, selectItem ->
                if (!isSelect) return@setListener
                entity.addPriceGoods.forEachIndexed { index, data ->
                    if (data.kind == selectItem.value) {
                        data.isSelected = true
                        selectedSku.value = data
                        skuLayout.selectIndex(index)
                    } else {
                        data.isSelected = false
                    }
                }
            }
            // Highlights the starting item computed above, after the listener is in place.
            skuLayout.selectIndex(selectedIndex)
        }
    }
}

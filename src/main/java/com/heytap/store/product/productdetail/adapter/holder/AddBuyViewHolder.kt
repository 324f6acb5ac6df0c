/*
 * Binds the add-on purchase card, with one AddBuyItemViewHolder per entry of
 * entity.additionGoodsInfo, shown through a shared CommonAdapter. Selection is kept in
 * entity.selectedIndexes. Each item's selectedLiveData is seeded from that list, and an observer
 * writes changes back by list position. entity must be assigned before bindItem runs. Observers of
 * the previous items are removed before new data replaces them.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemAddBuyBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.AddBuyBean
import com.heytap.store.product.productdetail.utils.applyCardBackground

/**
 * 加购推句UI类
 */
class  AddBuyViewHolder : ViewHolderProxy {

    val adapter = CommonAdapter()

    /**
     * Holds the items from the last bind, so their observers can be detached on rebind and stop
     * writing into entity.
     */
    private var boundItems: List<AddBuyItemViewHolder>? = null

    lateinit var entity: AddBuyBean

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_add_buy
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemAddBuyBinding> {
            container.applyCardBackground()

            val addBuyList =
                entity.additionGoodsInfo?.mapIndexed { index, item ->
                    AddBuyItemViewHolder().apply {
                        // Seeds the item from the shared state. A null index list leaves the item
                        // unselected.
                        selectedLiveData.value =
                            (entity.selectedIndexes.value?.contains(index) == true)

                        this.info = item

                        this@bind.lifecycleOwner?.let {
                            selectedLiveData.observe(it) { selected ->
                                val selectedIndexes = entity.selectedIndexes.value?.toMutableList()

                                if ((selected != true) && selectedIndexes?.contains(index) == true) {
                                    selectedIndexes.remove(index)
                                } else if ((selected == true) && selectedIndexes?.contains(index) == false) {
                                    selectedIndexes.add(index)
                                }

                                // The list is changed as a copy. Assigning it notifies observers
                                // even when nothing changed, including on the first delivery.
                                entity.selectedIndexes.value = selectedIndexes
                            }
                        }
                    }
                }

            recyclerView.adapter = adapter
            // If additionGoodsInfo is null, the adapter keeps its earlier items and boundItems is
            // not updated.
            addBuyList?.let {
                this@bind.lifecycleOwner?.let { owner ->
                    boundItems?.forEach { old -> old.selectedLiveData.removeObservers(owner) }
                }
                boundItems = it
                adapter.replaceData(it)
            }

            tvTitle.text =
                ProductGlobalConfigViewModel.getStringConfigRes(
                    root.context,
                    "ADD_BUY_TITLE_TEXT",
                    R.string.pf_product_add_buy_title
                )

            // Picks the NIGHT config key when COUIDarkModeUtil.b returns true, and falls back to
            // oui_color_text_primary.
            tvTitle.setTextColor(
                ProductGlobalConfigViewModel.getColor(
                    root.context,
                    if(COUIDarkModeUtil.b(root.context)) "ADD_BUY_TITLE_NIGHT_COLOR" else "ADD_BUY_TITLE_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_text_primary
                )
            )
        }
    }
}

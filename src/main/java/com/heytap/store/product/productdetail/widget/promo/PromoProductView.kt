/*
 * Shows a vertical list of SKU attribute rows, lets the user pick one value per row, and reports
 * the matching SKU id. setSkuData stores the SKU combinations and the rows, seeds the selection
 * from the current SKU id, and builds one PromoItemViewHolder per row. Each value gets a SkuStatus
 * worked out against the selections in the other rows. A tap updates selectedValues and recomputes
 * every status; once every row has a value, the matching SKU's id goes to
 * onSkuSelectChangeListener.
 */
package com.heytap.store.product.productdetail.widget.promo

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.PromoItemViewHolder
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.data.SkuBean
import com.heytap.store.product.productdetail.data.newdata.AttributesItems
import com.heytap.store.product.productdetail.widget.newsku.SkuStatus

class PromoProductView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet) {
    private var skus: List<AttributesItems> = mutableListOf()
    private var skuBeans: List<SkuBean> = mutableListOf()
    /**
     * Maps a row index to its chosen value, where an empty string means nothing is chosen. Only
     * indexes 0 to 4 are compared with key1 to key5.
     */
    private var selectedValues = LinkedHashMap<Int, String>()
    private var currentSku = ""
    var onSkuSelectChangeListener: (String) -> Unit = {}
    private val adapter = CommonAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
    }

    /**
     * Keeps only the SKUs that match the selection in every other row (rows with no selection are
     * ignored) and that carry this value at currentPosition. Example: with row 0 set to A, value B
     * in row 1 is NotSelectable unless some SKU has key1 A and key2 B.
     */
    private fun getSkuStatus(skuAttribute: SkuAttribute, currentPosition: Int): SkuStatus {
        val isSelected = selectedValues[currentPosition] == skuAttribute.value
        val newSkus = skus.filter { item ->
            val ii1 = currentPosition == 0 || selectedValues[0].isNullOrEmpty() || item.key1 == selectedValues[0]
            val ii2 = currentPosition == 1 || selectedValues[1].isNullOrEmpty() || item.key2 == selectedValues[1]
            val ii3 = currentPosition == 2 || selectedValues[2].isNullOrEmpty() || item.key3 == selectedValues[2]
            val ii4 = currentPosition == 3 || selectedValues[3].isNullOrEmpty() || item.key4 == selectedValues[3]
            val ii5 = currentPosition == 4 || selectedValues[4].isNullOrEmpty() || item.key5 == selectedValues[4]
            val ii6 = skuAttribute.value == item.keys[currentPosition]
            ii1 && ii2 && ii3 && ii4 && ii5 && ii6
        }
        when {
            newSkus.isEmpty() -> return SkuStatus.NotSelectable
            // A value is out of stock only when every matching SKU has stock set to false; a null
            // stock counts as available.
            newSkus.all { it.stock == false } -> {
                return when {
                    isSelected -> {
                        SkuStatus.SelectedOutOfStock
                    }
                    else -> {
                        SkuStatus.UnselectedOutOfStock
                    }
                }
            }
            else -> {
                return when {
                    isSelected -> {
                        SkuStatus.Selected
                    }
                    else -> {
                        SkuStatus.Unselected
                    }
                }
            }
        }
    }

    private fun bindSkuItems() {
        adapter.replaceData(skuBeans.mapIndexed { index, skuBean ->
            PromoItemViewHolder(skuBean).apply {
                this.skuBean.list.forEach {
                    it.status = getSkuStatus(it, index)
                }
                // Unchecking a value sets the row to an empty string, which getSkuStatus and
                // getUnSelectAttributes treat as no selection.
                checkListener = { position, value, status ->
                    selectedValues[position] = if (status) value else ""
                    dispatchSkuSelection()
                }
            }
        })
    }

    private fun dispatchSkuSelection() {
        refreshSkuStatus()
        val subTitle = getUnSelectAttributes()
        when {
            // The lookup runs only when every row has a value. A missing key and a missing
            // selection both compare as empty strings, and the listener is not called if no SKU
            // matches.
            subTitle.isEmpty() -> {
                val selectedSkuId = skus.firstOrNull {
                    (selectedValues[0] ?: "") == (it.key1 ?: "") &&
                            (selectedValues[1] ?: "") == (it.key2 ?: "") &&
                            (selectedValues[2] ?: "") == (it.key3 ?: "") &&
                            (selectedValues[3] ?: "") == (it.key4 ?: "") &&
                            (selectedValues[4] ?: "") == (it.key5 ?: "")
                }
                if (selectedSkuId != null) {
                    onSkuSelectChangeListener.invoke(selectedSkuId.skuId ?: "")
                }
            }
        }
    }

    private fun refreshSkuStatus() {
        adapter.data.forEachIndexed { index, skuItem ->
            (skuItem as PromoItemViewHolder).skuBean.list.forEach {
                it.status = getSkuStatus(it, index)
            }
        }
        // Statuses are changed in place on the existing items, so the whole list is redrawn.
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the titles of the rows with no selection, joined with the enumeration comma. An
     * empty result means every row has a value.
     */
    private fun getUnSelectAttributes(): String {
        return ArrayList<String>().apply {
            adapter.data.forEachIndexed { attrIndex, attrData ->
                val holder = attrData as PromoItemViewHolder
                if (selectedValues[attrIndex].isNullOrEmpty()) {
                    this.add(holder.skuBean.title)
                }
            }
        }.joinToString("、")
    }

    private fun setCurrentSku(value: String) {
        currentSku = value
        // An unknown id leaves selectedValues unchanged, but currentSku is still stored.
        skus.firstOrNull { it.skuId == value }.apply {
            if (this != null) {
                selectedValues[0] = key1 ?: ""
                selectedValues[1] = key2 ?: ""
                selectedValues[2] = key3 ?: ""
                selectedValues[3] = key4 ?: ""
                selectedValues[4] = key5 ?: ""
            }
        }
    }

    fun setSkuData(skus: List<AttributesItems>, data: List<SkuBean>, currentSku: String) {
        this.skus = skus
        this.skuBeans = data
        // The selection must be seeded before bindSkuItems, because statuses are computed while
        // the rows are built.
        setCurrentSku(currentSku)
        bindSkuItems()
    }
}

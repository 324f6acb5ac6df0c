/*
 * Shows each SKU attribute column as a row of a vertical RecyclerView and keeps every option's
 * status in line with the values chosen so far. setData stores the combinations and column beans,
 * seeds selectedValues from the current SKU or from a map the caller passes in, and builds one
 * holder per column. A tap writes that column's value into selectedValues, reports the map, and
 * hands off to handleAttributeSelect. If no combination matches, autoSelectRemaining changes a
 * later column and loops back. Otherwise onSkuSelected recomputes statuses and, once every column
 * has a value, reports the matching skuId. selectedValues, keyed by column index 0 to 4, is the
 * state all these steps share.
 */
package com.heytap.store.product.productdetail.widget.newsku

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.data.SkuBean
import com.heytap.store.product.productdetail.data.newdata.AttributesItems
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import java.util.LinkedList

/**
 * Each adapter item is a NewSkuViewHolder, and its adapter position is the column index used
 * everywhere below.
 */
@SuppressLint("NotifyDataSetChanged")
class SkuLayout(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {

    /**
     * Valid combinations: each item holds up to five column values (key1 to key5), a stock flag
     * and a skuId.
     */
    private var attributes: List<AttributesItems> = mutableListOf()
    /**
     * One bean per column, in display order; autoSelectRemaining picks values in this list order.
     */
    private var skuBeans: List<SkuBean> = mutableListOf()
    /**
     * Maps a column index to its chosen value; a missing key or an empty string both mean
     * unselected. After setData with a map, this is the caller's own map object, so changes made
     * here are visible to the caller.
     */
    private var selectedValues = linkedMapOf<Int, String>()

    private var currentSku: String = ""

    /**
     * Receives the skuId of the fully selected combination, or an empty string when that
     * combination has a null skuId.
     */
    var onSkuSelectChangeListener: (String) -> Unit = {}
    /**
     * Receives the live selectedValues map after each change, including automatic ones.
     */
    var onSkuSelectMapListener: (LinkedHashMap<Int, String>) -> Unit = {}
    /**
     * Called on every status refresh with the titles of the still-empty columns, or an empty
     * string when all are chosen.
     */
    var unSelectAttributesChangeListener: (String) -> Unit = {}

    private val skuAdapter = CommonAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = skuAdapter
    }

    /**
     * 按已选属性过滤组合，无匹配组合时自动补选，否则处理选中结果
     */
    private fun handleAttributeSelect(key: String = "", value: String = "") {
        // A combination passes when it equals every non-empty selection. For example, with
        // selections Black and 256G but only Black/128G in the list, the result is empty and
        // auto-selection runs.
        val filteredAttrs = attributes.filter { item ->
            (selectedValues[0].isNullOrEmpty() || item.key1 == selectedValues[0]) &&
                    (selectedValues[1].isNullOrEmpty() || item.key2 == selectedValues[1]) &&
                    (selectedValues[2].isNullOrEmpty() || item.key3 == selectedValues[2]) &&
                    (selectedValues[3].isNullOrEmpty() || item.key4 == selectedValues[3]) &&
                    (selectedValues[4].isNullOrEmpty() || item.key5 == selectedValues[4])
        }

        if (filteredAttrs.isEmpty()) {
            // Only user taps pass a non-empty key; the automatic path passes "" so it reports no
            // click.
            if (key.isNotEmpty()) {
                ProductDetailDataReport.reportElementClick(
                    elementId = "300",
                    pageName = "商品详情页",
                    elementName = "点击商品品项切换",
                    module = "选择商品" + key,
                    others = listOf(
                        "sku_id" to "",
                        "spu_id" to ProductDetailDataReport.spuId,
                        "button_name" to value
                    )
                )
            }
            // 无法进行下一步选择,直接查找可选择的
            autoSelectRemaining()
            // Skips onSkuSelected here; the refresh happens in the nested handleAttributeSelect
            // call, and only if autoSelectRemaining finds a value.
            return
        }
        onSkuSelected(key, value)
    }

    /**
     * 从 ViewGroup 中逐层收集所有 SkuItemView
     */
    private fun ViewGroup.getSkuItemViews(): List<SkuItemView> {
        val result = mutableListOf<SkuItemView>()
        val queue = LinkedList<View>()
        for (i in 0 until childCount) {
            queue.add(getChildAt(i))
        }
        // Breadth-first walk that does not descend into a SkuItemView's own children.
        while (!queue.isEmpty()) {
            when (val view = queue.poll()) {
                is SkuItemView -> result.add(view)
                is ViewGroup -> {
                    for (j in 0 until view.childCount) {
                        queue.add(view.getChildAt(j))
                    }
                }
            }
        }
        return result
    }

    /**
     * 根据属性组合状态计算规格按钮是否可选中/已选中
     *
     * @param skuAttribute 当前属性值项
     * @param position     当前属性列位置
     * @return SkuStatus  状态枚举
     */
    private fun computeSkuStatus(
        skuAttribute: SkuAttribute,
        position: Int
    ): SkuStatus {
        // The candidate filter below ignores this column's own selection, so every value in the
        // column is tested against the other columns' choices.
        val isSelected = selectedValues[position] == skuAttribute.value//当前属性是否已选择

        // 1️⃣ 过滤出满足其他列已选条件、且当前列为该属性值的组合
        val availableProducts = attributes.filter { item ->
            (position == 0 || selectedValues[0].isNullOrEmpty() || item.key1 == selectedValues[0]) &&
                    (position == 1 || selectedValues[1].isNullOrEmpty() || item.key2 == selectedValues[1]) &&
                    (position == 2 || selectedValues[2].isNullOrEmpty() || item.key3 == selectedValues[2]) &&
                    (position == 3 || selectedValues[3].isNullOrEmpty() || item.key4 == selectedValues[3]) &&
                    (position == 4 || selectedValues[4].isNullOrEmpty() || item.key5 == selectedValues[4]) &&
                    skuAttribute.value == item.keys[position]
        }

        // 2️⃣ 第一列未选中的属性：只看是否存在该值且有库存的商品
        if (!isSelected && position == 0) {
            // An unselected first-column value ignores all other selections, so it can never
            // become NotSelectable. Only stock == false counts as out of stock, so a null stock
            // counts as available.
            val hasStockInFirstColumn = attributes.any {
                it.key1 == skuAttribute.value && it.stock != false
            }
            return if (hasStockInFirstColumn) {
                SkuStatus.Unselected
            } else {
                SkuStatus.UnselectedOutOfStock
            }
        }

        // Only a selected first-column value gets here, and it stays Unselected when the other
        // selections rule it out.
        if (availableProducts.isEmpty() && position == 0) return SkuStatus.Unselected
        val hasAvailable =
            availableProducts.isNotEmpty() || position == 0 // 没有可用组合则按钮不可选中，第一列除外
        // For columns after the first, a value that forms no combination with the other selections
        // is disabled.
        if (!hasAvailable) return SkuStatus.NotSelectable

        // The list is non-empty at this point, so all() is not vacuously true. A selected value
        // whose every matching combination has stock false shows SelectedOutOfStock.
        val allOutOfStock =
            availableProducts.all { it.stock == false }
        return when {
            isSelected && allOutOfStock -> SkuStatus.SelectedOutOfStock
            !isSelected && allOutOfStock -> SkuStatus.UnselectedOutOfStock
            isSelected -> SkuStatus.Selected
            else -> SkuStatus.Unselected
        }
    }

    /**
     * 重建所有 holder
     */
    private fun rebuildHolders() {
        // The mapIndexed position equals the column index, which is the key into selectedValues.
        val newHolders = skuBeans.mapIndexed { position, bean ->
            val holder = NewSkuViewHolder(bean)

            holder.skuBean.list.forEach { skuAttribute ->
                skuAttribute.status = computeSkuStatus(skuAttribute, position)
            }

            // Unchecking stores "" instead of removing the key. The map is reported before
            // filtering, so the listener sees the raw tap before any automatic change.
            holder.checkListener = { index, key, value, checked ->
                selectedValues[index] = if (checked) value else ""
                onSkuSelectMapListener.invoke(selectedValues)
                handleAttributeSelect(key, value)
            }

            // Scans only the child views currently attached to this layout.
            holder.closeAllTagListener = {
                val itemViews = this.getSkuItemViews() // SkuLayout 中扫描
                itemViews.forEach { it.hideClickTag() }
            }
            holder
        }
        skuAdapter.replaceData(newHolders)
    }

    /**
     * 刷新属性状态，属性全部选中时回传对应的 SKU
     */
    private fun onSkuSelected(key: String = "", value: String = "") {
        // 刷新各属性状态
        refreshAdapterStatus()

        // 回传未选择的属性
        val attributeStr = unSelectAttributes
        // Read after refreshAdapterStatus so it reflects the current selection.
        unSelectAttributesChangeListener(attributeStr)


        // Empty means every adapter row has a non-empty selection.
        if (attributeStr == "") {
            // 查找选中的 SKU
            val newSkuBean = attributes.find { item ->
                (selectedValues[0] ?: "") == (item.key1 ?: "") &&
                        (selectedValues[1] ?: "") == (item.key2 ?: "") &&
                        (selectedValues[2] ?: "") == (item.key3 ?: "") &&
                        (selectedValues[3] ?: "") == (item.key4 ?: "") &&
                        (selectedValues[4] ?: "") == (item.key5 ?: "")
            }
            // The search above treats null keys and missing selections as "", so combinations with
            // fewer than five columns still match. If nothing matches, no report is sent and no
            // skuId is delivered.
            newSkuBean?.let { skuBean ->
                if (key.isNotEmpty()) {
                    ProductDetailDataReport.reportElementClick(
                        elementId = "300",
                        pageName = "商品详情页",
                        elementName = "点击商品品项切换",
                        module = "选择商品" + key,
                        others = listOf(
                            "sku_id" to (skuBean.skuId ?: ""),
                            "spu_id" to ProductDetailDataReport.spuId,
                            "button_name" to value
                        )
                    )
                }
                onSkuSelectChangeListener(skuBean.skuId ?: "")
            }
        } else {
            // Some columns are still open, so the click is reported without a sku_id.
            if (key.isNotEmpty()) {
                ProductDetailDataReport.reportElementClick(
                    elementId = "300",
                    pageName = "商品详情页",
                    elementName = "点击商品品项切换",
                    module = "选择商品" + key,
                    others = listOf(
                        "sku_id" to "",
                        "spu_id" to ProductDetailDataReport.spuId,
                        "button_name" to value
                    )
                )
            }
        }
    }

    /**
     * 过滤从第几列开始自动选择
     */
    private fun autoSelectRemaining() {

        // At step k the filter checks columns 0..k. The loop stops at the first k where no
        // combination matches. It ends by k = 4 only because callers reach this point after the
        // full filter came back empty.
        var autoIndex = 1
        var front = false
        while (!front) {
            // 过滤出满足前 autoIndex 列已选条件的组合
            val availableProducts = attributes.filter { item ->
                (selectedValues[0].isNullOrEmpty() || item.key1 == selectedValues[0]) &&
                        (autoIndex < 1 || selectedValues[1].isNullOrEmpty() || item.key2 == selectedValues[1]) &&
                        (autoIndex < 2 || selectedValues[2].isNullOrEmpty() || item.key3 == selectedValues[2]) &&
                        (autoIndex < 3 || selectedValues[3].isNullOrEmpty() || item.key4 == selectedValues[3]) &&
                        (autoIndex < 4 || selectedValues[4].isNullOrEmpty() || item.key5 == selectedValues[4])
            }

            if (availableProducts.isNotEmpty()) {
                autoIndex++
            } else {
                front = true
            }
        }

        // Uses the longest matching prefix, columns 0..autoIndex-1, and collects column
        // autoIndex's values. Example: selections Black/256G/Blue with combinations
        // Black/128G/Blue and Black/256G/Red. The loop stops at autoIndex 2, so the result is
        // ["Red"]. Column 0 is never auto-changed.
        val positionPreValues = attributes.filter { item ->
            (selectedValues[0].isNullOrEmpty() || item.key1 == selectedValues[0]) &&
                    (autoIndex - 1 < 1 || selectedValues[1].isNullOrEmpty() || item.key2 == selectedValues[1]) &&
                    (autoIndex - 1 < 2 || selectedValues[2].isNullOrEmpty() || item.key3 == selectedValues[2]) &&
                    (autoIndex - 1 < 3 || selectedValues[3].isNullOrEmpty() || item.key4 == selectedValues[3]) &&
                    (autoIndex - 1 < 4 || selectedValues[4].isNullOrEmpty() || item.key5 == selectedValues[4])
        }.map { item ->
            when (autoIndex) {
                1 -> item.key2
                2 -> item.key3
                3 -> item.key4
                else -> item.key5
            }
        }

        // 自动选中该列第一个可用的值
        val autoValue = skuBeans.getOrNull(autoIndex)?.list
            ?.firstOrNull { it.value in positionPreValues }

        // Replaces the conflicting value with the first option in display order that fits the
        // prefix, then runs the check again with an empty key, so no click is reported.
        autoValue?.let {
            selectedValues[autoIndex] = it.value
            // 回传选中映射
            onSkuSelectMapListener(selectedValues)
            handleAttributeSelect("", "")
        }
    }

    /**
     * 设置 SKU 选中状态
     */
    private fun refreshAdapterStatus() {
        // The cast relies on rebuildHolders being the only source of adapter data.
        skuAdapter.data.forEachIndexed { index, proxy ->
            val holder = proxy as NewSkuViewHolder
            holder.skuBean.list.forEach { skuAttribute ->
                skuAttribute.status = computeSkuStatus(skuAttribute, index)
            }
        }
        skuAdapter.notifyDataSetChanged()
    }

    private fun setCurrentSku(value: String) {
        this.currentSku = value
    }

    /**
     * Example: column titles Color and Storage with only Color chosen gives "Storage".
     */
    val unSelectAttributes: String
        get() {
            val titles = mutableListOf<String?>()
            skuAdapter.data.forEachIndexed { index, proxy ->
                val holder = proxy as NewSkuViewHolder
                val selectedValue = selectedValues[index]
                if (selectedValue.isNullOrEmpty()) titles.add(holder.skuBean.title)
            }
            return titles.joinToString("、")
        }

    /**
     * 设置数据
     */
    fun setData(
        skus: MutableList<AttributesItems>,
        data: MutableList<SkuBean>,
        currentSku: String,
        map: LinkedHashMap<Int, String>? = null
    ) {
        attributes = skus
        skuBeans = data
        setCurrentSku(currentSku)
        // Seeds from the combination whose skuId equals currentSku. If none matches, the previous
        // selections stay.
        if (map == null) {
            attributes.find { it.skuId == currentSku }?.let { skuItem ->
                selectedValues.apply {
                    put(0, skuItem.key1 ?: "")
                    put(1, skuItem.key2 ?: "")
                    put(2, skuItem.key3 ?: "")
                    put(3, skuItem.key4 ?: "")
                    put(4, skuItem.key5 ?: "")
                }
            }
        } else {
            // Keeps a reference to the caller's map rather than a copy.
            selectedValues = map
        }
        // Only computes statuses; no listener fires until the first tap.
        rebuildHolders()
    }
}

/*
 * Shows one product block: an optional title above a nested two-column grid filled by
 * VerticalMultiBlockAdapter. Binding a ProductDetailsBean decides whether the title shows, then
 * passes the module name, block id, omsId and item list to the adapter. The block id defaults to
 * -1 and goes to the adapter only during bind, so setBlockId must run before bindData for the
 * adapter to get it. Theme colour callbacks change only the title's text colour.
 */
package com.oppo.store.home.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.home.R
import com.oppo.store.home.adapter.VerticalMultiBlockAdapter
import com.oppo.store.home.model.typewithvalue.TypeWithValue
import com.oppo.store.home.util.ThemeUtils
import com.oppo.widget.GridItemDecoration
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.oppo.widget.theme.OnThemeChangedListener

class VerticalMultiBlockViewHolder constructor(itemView: View, tabName: String, omsId: String, type: Int) : BaseRViewHolder<TypeWithValue<ProductDetailsBean>>(itemView),
    OnThemeChangedListener {

    companion object {
        private const val VIEW_TYPE_TITLE = 1
        private const val VIEW_TYPE_LIST = 2
    }

    private var tabName = ""
    private var omsId = ""

    private val titleView: TextView = itemView.findViewById(R.id.title_tv)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.vertical_multi_block_list_rv)

    private val blockAdapter: VerticalMultiBlockAdapter

    private var blockId :Long =-1

    init {
        this.tabName = tabName
        this.omsId = omsId
        // The span count of 2 must match the 2 passed to GridItemDecoration below, or spacing
        // falls on the wrong columns.
        val layoutManager = CrashCatchGridLayoutManager(itemView.context, 2)
        blockAdapter = VerticalMultiBlockAdapter(tabName, type)
        recyclerView.addItemDecoration(GridItemDecoration(2, 8f, false, false))
        recyclerView.setItemViewCacheSize(20)
        recyclerView.setLayoutManager(layoutManager)
        // With nested scrolling off, the inner grid does not take part in nested scrolling with
        // the outer list.
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setAdapter(blockAdapter)
    }

    override fun bindData(data: TypeWithValue<ProductDetailsBean>) {
        super.bindData(data)
        data.value.also {
            bindProductDetails(it)
        }
    }

    fun getBlockId(): Long {
        return blockId
    }

    fun bindProductDetails(productDetailsBean: ProductDetailsBean) {
        // The title shows only when showName is 1 and the name is non-empty; the adapter gets the
        // name even when the title is hidden.
        if (productDetailsBean.showName == 1 && !TextUtils.isEmpty(productDetailsBean.name)) {
            titleView.text = productDetailsBean.name
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }
        blockAdapter.setModuleName(productDetailsBean.name)
        // Passes the block id as it stands at bind time; later setBlockId calls reach the adapter
        // only on the next bind.
        blockAdapter.setCardId(blockId)
        blockAdapter.setOmsId(omsId)
        blockAdapter.setDataList(productDetailsBean.infos)
    }

    fun setBlockId(blockId: Long) {
        this.blockId = blockId
    }

    override fun onThemeColorChanged(color: String?) {
        // A null or empty colour falls back to the default theme colour.
        val textColor: Int = if (TextUtils.isEmpty(color)) ThemeUtils.parseColor(getDefaultThemeColor()) else ThemeUtils.parseColor(color)
        titleView.setTextColor(textColor)
    }

    override fun onThemeAlphaChanged(alpha: String?) {
    }

    override fun getDefaultThemeColor(): String {
        return super.getDefaultThemeColor()
    }


}

/*
 * Lists `ProductContentBean` items, using an `IntegralViewHolder` for every row whatever the view
 * type. The adapter's current `displayMode` is handed to each row when it is bound.
 */
package com.heytap.store.business.marketing.adapter.interal

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.marketing.bean.ProductContentBean

private const val ITEM_TYPE_DEFAULT = -1
const val ITEM_TYPE_ALTERNATE = -2
const val ITEM_TYPE_EXTRA = -3

class IntegralAdapter(
) : BaseQuickAdapter<ProductContentBean, BaseViewHolder>(null) {

	/**
	 * Read at bind time, so a change only reaches rows bound afterwards.
	 */
	var displayMode = "normal"

	override fun convert(holder: BaseViewHolder?, item: ProductContentBean?) {
		// Rows are bound only when both the holder and the item are non-null and the holder is an
		// `IntegralViewHolder`.
		if (item != null && holder != null && holder is IntegralViewHolder) {
			holder.bindDetail(item, displayMode)
		}
	}

	override fun getItemViewType(position: Int) =
		super.getItemViewType(position)

	override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		return IntegralViewHolder.create(parent)
	}


}

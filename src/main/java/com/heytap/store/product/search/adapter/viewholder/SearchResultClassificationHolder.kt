/*
 * Holds a classification row whose layout was inflated through data binding.
 */
package com.heytap.store.product.search.adapter.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.product.databinding.PfProductSearchResultClassificationItemBinding

class SearchResultClassificationHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * getBinding returns null when itemView was not inflated through data binding, so callers must
     * handle null.
     */
    val binding: PfProductSearchResultClassificationItemBinding? = DataBindingUtil.getBinding(itemView)
}

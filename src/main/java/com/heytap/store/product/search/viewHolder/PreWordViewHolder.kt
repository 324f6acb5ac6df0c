/*
 * Binds a plain suggested-word row whose text is the item's word with the bind's keyword argument
 * highlighted in the brand colour; a null item leaves the row as it was last bound.
 */
package com.heytap.store.product.search.viewHolder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.R
import com.heytap.store.product.search.data.SearchPreWordItemData
import com.heytap.store.product.search.utils.highlightKeyword

class PreWordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val preWordView: TextView = itemView.findViewById(R.id.pre_word)
    private var preWord: String? = null

    /**
     * The preWord parameter is the keyword to highlight, while the field of the same name stores
     * this item's own word.
     */
    fun bind(itemData: SearchPreWordItemData?, preWord: String) {
        itemData?.let {
            val newPreWord = it.preWord ?: ""
            // Sets the item and its layout position at bind time as the tag, the same pairing the
            // product card row uses.
            itemView.setTag(Pair(it, layoutPosition))
            this.preWord = newPreWord
            preWordView.text = newPreWord
            // The highlighted result replaces the plain text set on the line before, and a null
            // word from the item is treated as an empty string.
            preWordView.text = highlightKeyword(
                ContextCompat.getColor(
                    preWordView.context,
                    com.heytap.store.base.core.R.color.oui_color_brand_normal
                ), newPreWord, preWord
            )
        }
    }
}

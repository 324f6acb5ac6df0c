/*
 * Shows one suggested word with the typed query highlighted. It also stores the word and its
 * position in the item's tag for PreWordAdapter's click handler.
 */
package com.heytap.store.product.search.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.R
import com.heytap.store.product.search.utils.highlightKeyword

class PreWordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val wordView: TextView = itemView.findViewById(R.id.pre_word)

    private var boundWord: String? = null

    fun bind(word: CharSequence, preWord: String) {
        // layoutPosition is read at bind time, so the tag holds the position this bind was made
        // at.
        itemView.tag = Pair(word.toString(), layoutPosition)
        boundWord = word.toString()
        wordView.text = word
        // Replaces the plain text set just above with the highlighted version.
        highlightKeyword(Color.parseColor("#F34141"), word.toString(), preWord).let {
            wordView.text = it
        }
    }

}

/*
 * Lists up to ten suggested words for the typed query. submitWords stores the query and the list.
 * Each bind highlights the query in its word and reports an exposure. One adapter-wide click
 * listener reads the word and position that PreWordViewHolder stores in the view tag.
 */
package com.heytap.store.product.search.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.heytap.store.product.R
import com.heytap.store.product.search.utils.trackRelatedWordExposure
import kotlin.math.min

class PreWordAdapter : ListAdapter<String, PreWordViewHolder>(preWordDiffCallback()), View.OnClickListener {
    var currentWord: String = ""

    var onItemClickListener: ((String, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        // Caps the rows shown: 15 words give 10 rows, 3 words give 3.
        return min(currentList.size, 10)
    }

    override fun onClick(v: View) {
        // If the tag is missing or of another type, the listener gets "" and 0.
        val data = v.tag as? Pair<*, *>
        onItemClickListener?.invoke(data?.first as? String ?: "", data?.second as? Int ?: 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreWordViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.pf_product_search_pre_word_item_layout, parent, false)
        itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.nx_list_selector_background)
        itemView.setOnClickListener(this)
        return PreWordViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PreWordViewHolder, position: Int) {
        // Guards against a position beyond the current list.
        val item = currentList.getOrNull(position) ?: return
        holder.bind(item, currentWord)
        trackRelatedWordExposure(item, currentWord, position)
    }

    fun submitWords(word: String, list: List<String>?) {
        // Set before submitList so that rows bound from this list highlight the new query.
        currentWord = word
        submitList(list)
        // The diff compares only the word strings, so the same words under a new query would not
        // rebind. A full refresh redoes the highlighting.
        notifyDataSetChanged()
    }
}

/**
 * Words are their own identity: the same string is the same row.
 */
private fun preWordDiffCallback(): DiffUtil.ItemCallback<String> =
    object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }

package com.heytap.store.base.core.view.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.R
import com.heytap.store.base.core.data.IconDetailsForms

/**
 * Hot words rolling in the search box (layout pf_core_base_hot_word_item, one line each). With more
 * than one word the list repeats without end for the carousel; positions map back modulo the count.
 */
class SearchHotWordAdapter : RecyclerView.Adapter<SearchHotWordAdapter.HotWordHolder>() {

    private val words = ArrayList<IconDetailsForms>()
    private var textColorRes = 0

    class HotWordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView? = findText(itemView)

        private companion object {
            fun findText(view: View): TextView? {
                if (view is TextView) return view
                if (view is ViewGroup) {
                    for (i in 0 until view.childCount) findText(view.getChildAt(i))?.let { return it }
                }
                return null
            }
        }
    }

    fun setList(list: List<IconDetailsForms>?) {
        words.clear()
        if (list != null) words.addAll(list)
        notifyDataSetChanged()
    }

    /** The word at an adapter position (positions repeat modulo the word count). */
    fun getItemData(position: Int): IconDetailsForms? =
        if (words.isEmpty() || position < 0) null else words[position % words.size]

    /** Colour (a colour resource id) of the words. */
    fun notifyTextColor(colorRes: Int) {
        textColorRes = colorRes
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (words.size > 1) Int.MAX_VALUE else words.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotWordHolder =
        HotWordHolder(LayoutInflater.from(parent.context).inflate(R.layout.pf_core_base_hot_word_item, parent, false))

    override fun onBindViewHolder(holder: HotWordHolder, position: Int) {
        val text = holder.textView ?: return
        text.text = getItemData(position)?.title ?: ""
        if (textColorRes != 0) text.setTextColor(ContextCompat.getColor(text.context, textColorRes))
    }
}

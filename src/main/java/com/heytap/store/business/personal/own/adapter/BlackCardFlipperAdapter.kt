/*
 * Feeds title strings into an AdapterView row by row, reusing inflated rows through a ViewHolder
 * stored in the view tag.
 */
package com.heytap.store.business.personal.own.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.heytap.store.apm.util.reportError
import com.heytap.store.business.personal.R

class BlackCardFlipperAdapter : BaseAdapter() {

    private var items: List<String> = emptyList()

    /** 设置数据 */
    fun setItems(list: List<String>?) {
        // A null list becomes empty, so getCount then returns 0.
        this.items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * Returns the position itself, not the title string.
     */
    override fun getItem(position: Int): Any = position

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val view: View
        var title: String? = null

        // An out-of-range position is reported and leaves title null instead of throwing.
        try {
            if (items.isNotEmpty()) {
                title = items[position]
            }
        } catch (e: Exception) {
            e.reportError()
        }

        // Inflates and tags a new holder only when no row is offered for reuse.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.pf_personal_black_card_item_flipper, null)
            viewHolder = ViewHolder().apply {
                this.titleView = view.findViewById(R.id.flipper_item_title)
                view.tag = this
            }
        } else {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        // With a null title, a reused row keeps the text it showed before.
        title?.let {
            viewHolder.titleView?.text = it
        }

        return view
    }

    class ViewHolder {
        var titleView: TextView? = null
    }
}

/*
 * Row holder that exposes the test_tv TextView so an adapter can set its text.
 */
package com.oppo.store.product.adapter.viewhodler

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.product.R

class TestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textView:TextView = itemView.findViewById<TextView>(R.id.test_tv)

    fun getTextView(): TextView {
        return textView
    }
}

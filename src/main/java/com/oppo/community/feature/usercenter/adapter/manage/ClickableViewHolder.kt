/*
 * Wraps one list row whose root view must itself be a CheckedTextView; any other view makes the
 * cast throw.
 */
package com.oppo.community.feature.usercenter.adapter.manage

import android.view.View
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

class ClickableViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
    val checkedTextView = itemview as CheckedTextView
}

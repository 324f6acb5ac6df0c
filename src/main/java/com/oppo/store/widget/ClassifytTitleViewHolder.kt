/*
 * Inflates the recommend classify title layout and shows a title string in its TextView,
 * optionally centered.
 */
package com.oppo.store.widget

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.business.base.R

/**
 * 商品title
 */
class ClassifytTitleViewHolder(parent: ViewGroup) : BaseRViewHolder<Any>(LayoutInflater.from(parent.context).inflate(R.layout.home_recommend_classify_title, parent, false)) {

    val titleView: TextView

    /**
     * A false flag leaves the current gravity unchanged rather than resetting it, so gravity set
     * by an earlier bind stays.
     */
    fun bindTitle(title: String, isCenterTitle: Boolean = false) {

        titleView.text = title
        if (isCenterTitle) {
            titleView.gravity = Gravity.CENTER
        }
    }

    init {
        titleView = itemView.findViewById(R.id.tv_recommend_title)
    }
}

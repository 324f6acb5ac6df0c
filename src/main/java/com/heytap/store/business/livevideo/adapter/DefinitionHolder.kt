/*
 * Shows one definition option as a clickable text item and highlights the one whose pullUrl
 * matches the current choice. create inflates the item layout with no parent and wraps it with the
 * click callback. bind then sets the width, text, selection state and colors, and routes clicks
 * back to clickListener with the bound bean.
 */
package com.heytap.store.business.livevideo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.DefinitionBean

/**
 * 清晰度Vh
 */
class DefinitionHolder(itemView: View, val clickListener: (DefinitionBean) -> Unit) :
    BaseViewHolder(itemView) {
    companion object {
        fun create(
            parent: Context, itemClickListener: (DefinitionBean) -> Unit
        ): DefinitionHolder {
            val view =
                LayoutInflater.from(parent).inflate(R.layout.pf_livevideo_definition_item, null)
            return DefinitionHolder(view, itemClickListener)
        }
    }

    private val nameView: TextView = getView(R.id.definition_item_name)
    var bean: DefinitionBean? = null

    @SuppressLint("ResourceAsColor")
    fun bind(bean: DefinitionBean?, choiceBean: DefinitionBean?, viewWidth: Int) {
        if (bean == null) return
        // A viewWidth of 0 keeps the width the layout already has.
        if (viewWidth != 0) {
            nameView.layoutParams.width = viewWidth
        }
        nameView.text = bean.templateName
        // Writes the selection state back into the bean. With a null choiceBean, a bean whose
        // pullUrl is also null counts as chosen.
        bean.isChoice = choiceBean?.pullUrl == bean.pullUrl
        val textColor = if (bean.isChoice) {
            nameView.setBackgroundResource(R.drawable.pf_livevideo_definition_item_select_background)
            nameView.resources.getColor(com.heytap.store.base.core.R.color.oui_color_brand_normal)
        } else {
            nameView.setBackgroundResource(R.drawable.pf_livevideo_definition_item_background)
            nameView.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary)
        }
        nameView.setTextColor(textColor)


        // The listener is replaced on every bind, so a recycled holder reports only its latest
        // bean.
        nameView.setOnClickListener {
            clickListener(bean)
        }
    }
}

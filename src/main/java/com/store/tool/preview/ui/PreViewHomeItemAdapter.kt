/*
 * Lists home-code entries as titles of the form "(code) content" and opens a store deeplink for
 * the tapped entry. setItems replaces the adapter's own copy of the list and refreshes every row.
 * Each bind attaches a click listener that builds the link from that entry's code and time.
 */
package com.store.tool.preview.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.store.tool.preview.R

internal class PreViewHomeItemAdapter : RecyclerView.Adapter<PreViewHomeHolder>() {

    private val itemts = mutableListOf<PreViewHomeData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreViewHomeHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_preview_layout, parent, false)
        return PreViewHomeHolder(view)
    }

    override fun getItemCount(): Int {
        return itemts.size
    }

    fun setItems(items: List<PreViewHomeData>) {
        itemts.clear()
        itemts.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PreViewHomeHolder, position: Int) {
        val itemData = itemts[position]
        holder.titleView.text = "(${itemData.getCodeText()}) ${itemData.getContentText()}"
        holder.itemView.setOnClickListener {
            openDeeplink(itemData,holder)
        }
    }

    @SensorsDataInstrumented
    private fun openDeeplink(itemData: PreViewHomeData, holder:PreViewHomeHolder) {
        // For code A1 and time 1000, the link ends with code=A1&timeStamp=1000&isPreview=true.
        val deeplink = "examplestore://www.store.example/app/store/index?tab1=0&code=${itemData.getCodeText()}" +
                "&timeStamp=${itemData.getTimeValue()}&isPreview=true"
        // The cast requires the row's context to be an Activity, or the click throws.
        DeeplinkHelper.navigation(holder.itemView.context as Activity,deeplink)
    }
}

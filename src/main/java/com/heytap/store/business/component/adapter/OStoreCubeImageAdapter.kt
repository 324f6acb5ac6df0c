/*
 * Shows cube rows in a RecyclerView, one OStoreCubeItemViewHolder per CubeRow, and sends item
 * clicks back through a callback that updateData installs. Every holder shares a single click
 * listener, which reads the clicked CubeItem from the view tag.
 */
package com.heytap.store.business.component.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.OStoreCubeItemViewHolder
import com.heytap.store.business.component.entity.CubeItem
import com.heytap.store.business.component.entity.CubeRow

class OStoreCubeImageAdapter(var context: Context, var isNeedReportLoadTime: Boolean=false) : RecyclerView.Adapter<OStoreCubeItemViewHolder>() {
    private val cubeRows = ArrayList<CubeRow>()
    private var clickAction: ((Int, Int, Int) -> Unit)? = null

    /**
     * Does nothing unless the tag is a CubeItem with non-null content; otherwise it passes a fixed
     * 6, the content's original position and the item's original position.
     */
    private val clickListener = View.OnClickListener {
        val detail = it.tag
        if (detail is CubeItem) {
            detail.content?.let { content ->
                clickAction?.invoke(
                    6,
                    content.originalPosition,
                    detail.originalPosition
                )
            }
        }
    }


    override fun getItemCount(): Int {
        return cubeRows.size
    }

    override fun onBindViewHolder(holder: OStoreCubeItemViewHolder, position: Int) {
        // Skips binding when the position is outside cubeRows.
        if (NullObjectUtil.isIndexInOfBounds(cubeRows, position)) {
            holder.bindCubeItems(cubeRows[position], clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OStoreCubeItemViewHolder {
        return OStoreCubeItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_heytap_business_widget_cube_item_layout, parent, false), isNeedReportLoadTime
        )
    }

    /**
     * Replaces the callback and the rows together, then redraws every row.
     */
    fun updateData(list: List<CubeRow>, clickAction: (Int, Int, Int) -> Unit) {
        this.clickAction = clickAction
        cubeRows.clear()
        cubeRows.addAll(list)
        notifyDataSetChanged()
    }
}

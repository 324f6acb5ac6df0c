/*
 * Binds a list of preference labels to RecyclerView rows, each showing the label name in a
 * TextView. The host supplies the whole list through setList, which redraws every row. A tap on a
 * row is passed back with its label and bound position, unless it comes too soon after a previous
 * click.
 */
package com.heytap.store.business.personal.sdk.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.personal.sdk.R
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedLabel
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TagListAdapter(
    private val isEnabledList: Boolean,
    private val onTagClickListener: ((PersonalizedLabel, Int) -> Unit)? = null
) : RecyclerView.Adapter<TagListAdapter.TagViewHolder>() {

    private var mData: List<PersonalizedLabel> = emptyList()

    val data: List<PersonalizedLabel>
        get() = mData

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Keeps the given list reference without copying and redraws every row, so the positions
     * captured in click handlers are refreshed too.
     */
    fun setList(newData: List<PersonalizedLabel>) {
        this.mData = newData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = mData[position]
        holder.bind(tag, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val context = parent.context
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.pf_personal_sdk_item_tag_view,
            parent, false
        )
        return TagViewHolder(itemView)
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tagTextView: TextView

        init {
            tagTextView = itemView.findViewById(R.id.tag_tv)
        }

        fun bind(tag: PersonalizedLabel, position: Int) {
            tagTextView.text = tag.labelName
            // Rows of the non-enabled list get the selected state, which lets one layout style the
            // two lists differently.
            tagTextView.isSelected = !isEnabledList

            tagTextView.setOnClickListener { view ->
                if(DoubleUtils.isFastDoubleClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return@setOnClickListener
                }
                onTagClickListener?.invoke(tag, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}

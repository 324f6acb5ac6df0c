/*
 * Shows share targets as rows, each with a name and an icon, and passes the tapped row's platform
 * id to an optional click listener. The adapter reads the list it is given and never changes it.
 */
package com.oppo.community.core.service.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.oppo.community.core.service.R
import com.oppo.community.core.service.data.share.ShareDialogItemBean

class ShareDialogAdapter(private val dataSet: List<ShareDialogItemBean>) : RecyclerView.Adapter<ShareDialogAdapter.ViewHolder>() {

    var listener: OnShareClickListener? = null

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * The click handler is set again on every bind, so a recycled row always reports the platform
     * of the item it now shows; with no listener set, a tap does nothing.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = dataSet[position]
        viewHolder.textView.text = item.name
        viewHolder.iconView.setImageResource(item.icon)

        viewHolder.rootView.setOnClickListener {
            listener?.onShareClick(item.platform)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed only for layout params and is not attached, because RecyclerView
        // adds the row itself.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.dialog_share_item_view,
                                                viewGroup,
                                                false)
        return ViewHolder(view)
    }

    /**
     * Looks up the three views once per row, so binding does not search the layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: ConstraintLayout = view.findViewById(R.id.share_root_view)
        val textView: TextView = view.findViewById(R.id.dialog_txt)
        val iconView: ImageView = view.findViewById(R.id.dialog_btn)
    }

    fun setOnShareClickListener(listener: OnShareClickListener) {
        this.listener = listener
    }

    interface OnShareClickListener {
        fun onShareClick(platform: Int)
    }
}

/*
 * An adapter that shows a list of VIP service entries, each with a plain title and content parsed
 * from HTML. The content view gets StoreLinkMovementMethod, so links inside the HTML text respond
 * to taps.
 */
package com.oppo.store.product.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.product.R
import com.oppo.store.product.adapter.viewhodler.StoreLinkMovementMethod
import com.oppo.store.protobuf.productdetail.VipServiceInfo

class ServiceDescriptionAdapter(list: List<VipServiceInfo>)
    : RecyclerView.Adapter<ServiceDescriptionAdapter.ServiceDescHolder>() {

    /**
     * A public var, so it can be replaced, but replacing it here does not notify the adapter.
     */
    var list: List<VipServiceInfo>? = list

    class ServiceDescHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView = view.findViewById(R.id.tv_title)
        var contentView: TextView = view.findViewById(R.id.tv_content)
    }

    /**
     * The count is read straight from list with no change notification.
     */
    override fun getItemCount() = list?.size as Int

    override fun onBindViewHolder(holder: ServiceDescHolder, position: Int) {
        holder.titleView.text = list?.get(position)?.title
        // The text is parsed as HTML into styled text, so markup and links show formatted rather
        // than as raw tags.
        holder.contentView.text = Html.fromHtml(list?.get(position)?.text)
        // Set on every bind so each reused view gets the link handling.
        holder.contentView.setMovementMethod(StoreLinkMovementMethod)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceDescHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.service_description_item_view, parent, false)
        return ServiceDescHolder(view)
    }

}

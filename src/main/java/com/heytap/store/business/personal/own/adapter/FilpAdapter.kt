/*
 * BaseAdapter that shows a list of VIP entrance beans, each as a title and a button text, in a row
 * inflated from pf_persoanl_item_flipper. setItems swaps the list and triggers a redraw; getView
 * reuses rows through a ViewHolder stored in the view tag. Clicking a row opens the first link of
 * its bean, then notifies the optional OnItemClickListener with the position and reports the click
 * to the analytics helper.
 */
package com.heytap.store.business.personal.own.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.heytap.store.apm.util.reportException
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.utils.UserCenterProxyUtils
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult.OperationInfo.VipEntranceListBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FilpAdapter : BaseAdapter() {
    /**
     * Null until setItems is called, and getCount then reports 0 rows.
     */
    private var items: List<VipEntranceListBean>? = null
    fun setItems(items: List<VipEntranceListBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    /**
     * Returns the position itself, not the bean.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ViewHolder
        // Assumes items is non-null here; positions requested are below getCount, which is 0 while
        // items is null.
        val bean = items!![position]
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_persoanl_item_flipper, null)
            viewHolder = ViewHolder()
            viewHolder.title = convertView.findViewById<TextView>(R.id.vip_ad_title)
            viewHolder.button = convertView.findViewById<TextView>(R.id.vip_ad_btn)
            convertView.tag = viewHolder
            // The click listener is attached only when a row is newly inflated.
            convertView.setOnClickListener { view: View? ->
                var uri = "ucvip://vip.example?html="
                // A link is opened only when the bean has at least one link detail; the listener
                // callback and click tracking run either way.
                if (bean.linkInfo != null &&
                    bean.linkInfo!!.linkDetail != null &&
                    bean.linkInfo!!.linkDetail.size > 0
                ) {
                    val str = bean.linkInfo!!.linkDetail[0].linkUrl
                    try {
                        // store deep links open directly, anything else is wrapped as an html link
                        if (str != null && str.startsWith("examplestore://")) {
                            uri = str
                        } else {
                            uri += Uri.encode(str)
                        }
                        UserCenterProxyUtils.openLink(view!!.context, uri)
                    } catch (e: Exception) {
                        reportException(e)
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(position)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        } else {
            viewHolder = convertView.tag as ViewHolder
        }
        if (bean != null) {
            if (viewHolder.title != null) {
                viewHolder.title!!.text = bean.title ?: ""
            }
            if (viewHolder.button != null) {
                viewHolder.button!!.text = bean.buttonText ?: ""
            }
        }
        return convertView!!
    }

    private var itemClickListener: OnItemClickListener? = null

    class ViewHolder {
        var title: TextView? = null
        var button: TextView? = null
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}

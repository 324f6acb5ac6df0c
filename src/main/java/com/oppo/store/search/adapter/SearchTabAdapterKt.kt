/*
 * Shows a list of IconsDetailsBean entries as tabs, each with a title and an optional badge built
 * from the item's first label. Data enters only through addItems, which appends to the current
 * list and redraws every row. Each bound row captures its bean and position for the click handler.
 * The handler logs an ad-click statistics event and then passes the title to the TabClickListener,
 * so a listener must be set first or clicks do nothing. Row views are built by TabViewHolder.
 */
package com.oppo.store.search.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.bean.IconsDetailsBean
import com.oppo.store.search.R
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.PatternUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class SearchTabAdapterKt : RecyclerView.Adapter<TabViewHolder>() {
    private var listener: TabClickListener? = null
    private var items: MutableList<IconsDetailsBean> = ArrayList()
    fun setTabClickListener(tabClickListener: TabClickListener) {
        listener = tabClickListener
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // Out-of-range positions return without binding, so the holder keeps whatever text and
        // badge it last showed.
        if (items.isEmpty() || position < 0 || position > items.size - 1) {
            return
        }
        val iconsDetailsBean = items[position]
        //标题
        holder.titleView.text = iconsDetailsBean.title ?: ""

        //角标控件
        val iconsLabelsBeanList = iconsDetailsBean.labelDetailss
        if (iconsLabelsBeanList != null && iconsLabelsBeanList.size > 0) {
            val iconsLabelsBean = iconsLabelsBeanList[0]
            //角标title
            var suffixTitle = iconsLabelsBean.name ?: ""
            // Badge text is capped at five characters, e.g. a seven-character name keeps only its
            // first five.
            if (suffixTitle.length > 5) {
                suffixTitle = suffixTitle.substring(0, 5)
            }
            holder.suffixView.text = suffixTitle

            //角标颜色
            val color = iconsLabelsBean.tabBgColor
            // The label's color is used only when PatternUtil.b accepts it, which keeps unchecked
            // strings away from Color.parseColor; otherwise a fixed default color is applied.
            if (PatternUtil.b(color)) {
                holder.suffixView.setBackgroundColor(Color.parseColor(color))
            } else {
                holder.suffixView.setBackgroundColor(Color.parseColor("#F63434"))
            }
            // A label with an empty name still gets a background, but the badge stays hidden.
            holder.suffixView.visibility =
                if (suffixTitle.isEmpty()) View.GONE else View.VISIBLE
        } else {
            holder.suffixView.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            onItemClicked(iconsDetailsBean, position, it)
        }
    }

    /**
     * item被点击了
     */
    private fun onItemClicked(iconsDetailsBean: IconsDetailsBean, position: Int, view: View) {
        // Without a listener, neither the statistics event nor the callback happens.
        if (listener != null) {
            val iconsLabelsBeans = iconsDetailsBean.labelDetailss
            var adDetail = ""
            // addetail carries the hot string only when the item has at least one label; otherwise
            // it stays empty.
            if (!NullObjectUtil.e<Any>(iconsLabelsBeans) && iconsLabelsBeans.size > 0) {
                adDetail = ContextGetter.d().getString(R.string.statistics_search_hot)
            }
            val map = SensorsBean()
            map.setValue(
                "module",
                ContextGetter.d().getString(R.string.statistics_search_hot_word)
            )
            map.setValue("adId", iconsDetailsBean.getId().toString())
            map.setValue("adName", iconsDetailsBean.title)
            map.setValue("adPosition", position.toString())
            map.setValue("addetail", adDetail)
            // The event is sent before the callback, so it is logged even if the listener then
            // changes the screen.
            StatisticsUtil.U("storeapp_ad_clk", map)
            listener!!.onTabClick(iconsDetailsBean.title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        return TabViewHolder.createViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun addItems(dataList: List<IconsDetailsBean>?) {
        // Items are appended, not replaced; calling this twice with the same list shows each entry
        // twice.
        items.addAll(dataList as MutableList<IconsDetailsBean>)
        notifyDataSetChanged()
    }
}

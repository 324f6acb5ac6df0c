/*
 * Binds one navigation icon cell: a picture, an optional label bubble and a title whose colour
 * comes from the header or a black or white default. A bubble stays hidden when its label id is
 * already in the timestamps map. hideBubble hides a visible bubble and records its label id with
 * the current time, first in that map and then in the JSON stored under
 * key_paging_navigation_clicked_icon, merged on an RxJava io thread. bindData reads headerInfo, so
 * headerInfo has to be assigned before binding.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.platform.tools.LogUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class HomePagingNavigationPadItemHolder(view: View) : BaseRViewHolder<HomeItemDetail>(view) {
    private val imageView = getView(R.id.home_store_navigation_item_image) as LoadImageView
    private val bubbleView = getView(R.id.home_store_navigation_item_bubble) as TextView
    private val titleView = getView(R.id.home_store_navigation_item_title) as TextView

    var headerInfo: HomeItemHeaderInfo? = null

    override fun bindData(data: HomeItemDetail) {
        super.bindData(data)
        // picJson is used whenever it is non-empty, and pic is only the fallback.
        if (data.picJson.isEmpty()) imageView.loadUrl(data.pic) else imageView.loadUrl(data.picJson)

        val label = data.labelDetailsInfo
        val title = label?.name ?: ""
        val id = label?.id ?: -1
        // A null label gives a blank title and id -1, which hides the bubble. An id that is
        // already recorded also hides it, so a dismissed bubble stays hidden when the item is
        // bound again.
        if (title.isNullOrBlank() || timestamps.containsKey(id)) {
            bubbleView.visibility = View.GONE
        } else {
            bubbleView.visibility = View.VISIBLE
            bubbleView.text = label?.name
        }
        titleView.text = data.title

        // White when COUIDarkModeUtil.b returns true, black otherwise. This colour is kept for a
        // null headerInfo or a blank colorTitle, and it is passed as the default to
        // parseColorWithDefault.
        val onColor = if (COUIDarkModeUtil.b(itemView.context)) Color.WHITE else Color.BLACK
        val textColor = if (headerInfo?.colorTitle.isNullOrBlank()) onColor else ThemeUtils.parseColorWithDefault(headerInfo!!.colorTitle, onColor)
        titleView.setTextColor(textColor)
    }

    /**
     * 隐藏气泡，记录气泡隐藏Id，下次不再显示，
     */
    fun hideBubble() {
        // The visibility check turns repeated calls into no-ops, so a label is recorded once per
        // visible bubble.
        if (bubbleView.visibility != View.VISIBLE) return
        bubbleView.visibility = View.GONE
        recordClickedBubble(data)
    }

    private fun recordClickedBubble(data: HomeItemDetail?) {
        val label = data?.labelDetailsInfo ?: return
        timestamps[label.id] = System.currentTimeMillis()
        // The background work gets a copy of the map, so later writes on this thread don't change
        // what is merged. Stored entries are loaded first and the in-memory ones are put over
        // them, so the newest time wins for the same id. Parse or write errors are reported and
        // logged, not thrown.
        Observable.just(timestamps.toMutableMap()).map {
            try {
                val timestamps = mutableMapOf<Int, Long>()
                val string = SpUtil.getString("key_paging_navigation_clicked_icon", "")
                val gson = Gson()
                if (!string.isNullOrEmpty()) {
                    timestamps.putAll(gson.fromJson<Map<Int, Long>>(string, object : TypeToken<Map<Int, Long>>() {}.type).toMutableMap())
                }
                timestamps.putAll(it)
                SpUtil.putStringOnBackground("key_paging_navigation_clicked_icon", gson.toJson(timestamps))
            } catch (e: Exception) {
                reportException(e)
                LogUtils.e("HomePagingNavigationPadHolder", "recordClickedBubble error: e = ${e.message}")
            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }
}

/*
 * Binds one navigation entry (image, title and an optional bubble label) and remembers which
 * bubbles were tapped. A bubble shows only when its label name is non-blank and its id is absent
 * from the in-memory clickedBubbles map. hideBubble hides it, records the id with the current
 * time, and on an io thread merges a snapshot of the map into the JSON stored under a preference
 * key. setHeaderInfo has to be called before bindData for the header title color to apply.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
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


/**
 * Ids of the navigation bubbles the user tapped in this run, with the tap time. A bubble whose id
 * is here stays hidden; the same map is merged into "key_paging_navigation_clicked_icon" on
 * each tap.
 */
internal val clickedBubbles: MutableMap<Int, Long> = mutableMapOf()

class HomePagingNavigationItemHolder(view: View) : BaseRViewHolder<HomeItemDetail>(view) {

    private val imageView: LoadImageView = getView(R.id.home_store_navigation_item_image)
    private val titleView: TextView = getView(R.id.home_store_navigation_item_title)
    private val bubbleView: TextView = getView(R.id.home_store_navigation_item_bubble)

    private var headerInfo: HomeItemHeaderInfo? = null

    // Only a visible bubble is recorded, so repeated calls do nothing.
    fun hideBubble() {
        if (bubbleView.visibility != View.VISIBLE) {
            return
        }
        bubbleView.visibility = View.GONE
        recordClickedBubble(data)
    }

    private fun recordClickedBubble(detail: HomeItemDetail?) {
        // Without a label id the bubble stays hidden in the view but nothing is recorded, so a
        // later bind can show it again.
        val bubbleId = detail?.labelDetailsInfo?.id ?: return
        clickedBubbles[bubbleId] = System.currentTimeMillis()
        // toMap hands the io thread a copy rather than the shared map that the main thread keeps
        // changing.
        Observable.just(clickedBubbles.toMap())
            .map { saveClickedBubbles(it) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun saveClickedBubbles(clickedBubbles: Map<Int, Long>) {
        // Parse or write errors are only logged; the id stays in the in-memory map for this run.
        try {
            val clickedBubblesMap = mutableMapOf<Int, Long>()
            val clicked =
                SpUtil.getString("key_paging_navigation_clicked_icon", "")
            val gson = Gson()
            if (!clicked.isNullOrEmpty()) {
                val map: Map<Int, Long> =
                    gson.fromJson(clicked, object : TypeToken<Map<Int, Long>>() {}.type)
                clickedBubblesMap.putAll(map.toMap())
            }
            // Entries from this run overwrite stored ones with the same id.
            clickedBubblesMap.putAll(clickedBubbles)
            SpUtil.putStringOnBackground(
                "key_paging_navigation_clicked_icon",
                gson.toJson(clickedBubblesMap)
            )
        } catch (e: Exception) {
            LogUtils.d("HomePagingNavigationHolder", "recordClickedBubble error: e = ${e.message}")
        }
    }

    override fun bindData(data: HomeItemDetail) {
        super.bindData(data)
        // picJson takes precedence whenever it is non-empty.
        imageView.loadUrl(if (data.picJson.isNotEmpty()) data.picJson else data.pic)

        val bubbleName = data.labelDetailsInfo?.name.orEmpty()
        // Defaults to -1, so a named label with no id still shows unless -1 is in the map.
        val bubbleId = data.labelDetailsInfo?.id ?: -1
        if (bubbleName.isNotBlank() && !clickedBubbles.containsKey(bubbleId)) {
            bubbleView.visibility = View.VISIBLE
            bubbleView.text = data.labelDetailsInfo?.name
        } else {
            bubbleView.visibility = View.GONE
        }

        val darkMode = NearDarkModeUtil.isDarkModeEnabled(itemView.context)
        var finalTitleColor = if (darkMode) Color.WHITE else Color.BLACK
        // A non-blank header title color replaces the dark-mode default, which is passed along as
        // the parser's fallback.
        if (!headerInfo?.colorTitle.isNullOrBlank()) {
            finalTitleColor = ThemeUtils.parseColorWithDefault(headerInfo!!.colorTitle, finalTitleColor)
        }

        titleView.text = data.title
        titleView.setTextColor(finalTitleColor)
    }

    fun setHeaderInfo(headerInfo: HomeItemHeaderInfo?) {
        this.headerInfo = headerInfo
    }

    fun getHeaderInfo(): HomeItemHeaderInfo? = headerInfo
}

/*
 * Binds one navigation icon: its picture, its title coloured from the header, and an optional
 * bubble label. The bubble stays visible until its label id appears in clickedBubbles(). When
 * hideBubble is called on click, it hides the bubble and records the label id with a timestamp in
 * that map. On an IO thread it also merges the map into the JSON stored through SpUtil. headerInfo
 * must be set before bind, which reads it for the title colour.
 */
package com.oppo.store.home.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.entity.HomeItemHeaderInfo
import com.oppo.store.home.R
import com.oppo.store.util.LogUtil
import com.oppo.store.util.SpUtil
import com.oppo.store.util.StringUtil
import com.oppo.widget.LoadImageView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class HomePagingNavigationItemHolder(view: View) :
    BaseRViewHolder<HomeItemDetail>(view) {

    var headerInfo: HomeItemHeaderInfo? = null

    private val bubbleView =
        findView<TextView>(R.id.home_store_navigation_item_bubble)
    private val imageView =
        findView<LoadImageView>(R.id.home_store_navigation_item_image)
    private val titleView =
        findView<TextView>(R.id.home_store_navigation_item_title)

    /**
     * A null detail, or a detail without a label, records nothing.
     */
    private fun recordBubbleClick(detail: HomeItemDetail?) {
        if (detail == null) return
        detail.labelDetailsInfo?.let {
            clickedBubbles()[it.id] = System.currentTimeMillis()
            // toMap takes a snapshot, so the background work on Schedulers.io does not read the
            // live map.
            Observable.just(clickedBubbles().toMap())
                .map { clicked ->
                    // 合并已保存的点击记录后写回
                    try {
                        val clickedMap = mutableMapOf<Int, Long>()
                        val clickedIconString =
                            SpUtil.getString("key_paging_navigation_clicked_icon", "")
                        val gson = Gson()
                        if (!clickedIconString.isNullOrEmpty()) {
                            val dbStringMap: Map<Int, Long> = gson.fromJson(
                                clickedIconString,
                                object : TypeToken<Map<Int, Long>>() {}.type
                            )
                            // Stored entries go in first, so current clicks overwrite them for the
                            // same id.
                            clickedMap.putAll(dbStringMap.toMap())
                        }
                        clickedMap.putAll(clicked)
                        SpUtil.putString("key_paging_navigation_clicked_icon", gson.toJson(clickedMap))
                    } catch (e: Exception) {
                        // A read, parse or write error is only logged and is not rethrown.
                        LogUtil.logErrorAlways(
                            "HomePagingNavigationHolder", "recordClickedBubble error: e = ${e.message}"
                        )
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    override fun bind(data: HomeItemDetail) {
        super.bind(data)
        // picJson is used when it is non-empty; otherwise pic is used.
        val pic = if (data.picJson.isEmpty()) data.pic else data.picJson
        imageView.source(pic)
            .options()
            .display()

        val bubbleText = data.labelDetailsInfo?.name ?: ""
        // An id of -1 means no label. The bubble needs a non-blank name and an id not yet clicked.
        val textId = data.labelDetailsInfo?.id ?: -1
        if (bubbleText.isNotBlank() && !clickedBubbles().containsKey(textId)) {
            bubbleView.visibility = View.VISIBLE
            bubbleView.text = data.labelDetailsInfo?.name
        } else {
            bubbleView.visibility = View.GONE
        }

        titleView.text = data.title
        // The colour is white when NearDarkModeUtil.b returns true for this context, black
        // otherwise.
        val defTextColor = if (NearDarkModeUtil.b(itemView.context)) {
            Color.WHITE
        } else {
            Color.BLACK
        }
        // A non-blank header colour is parsed, with the default passed as fallback; null or blank
        // keeps the default.
        val titleColor = headerInfo?.colorTitle?.let { colorTitle ->
            if (colorTitle.isBlank()) defTextColor else StringUtil.parseColor(colorTitle, defTextColor)
        } ?: defTextColor
        titleView.setTextColor(titleColor)
    }

    fun hideBubble() {
        // Only a visible bubble is hidden and recorded, so repeat clicks do not write storage
        // again.
        if (bubbleView.visibility != View.VISIBLE) return
        bubbleView.visibility = View.GONE
        recordBubbleClick(data)
    }
}

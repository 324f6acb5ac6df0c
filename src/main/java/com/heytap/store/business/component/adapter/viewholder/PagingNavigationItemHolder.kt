/*
 * Binds one navigation tile: an image that can be resized, a title and subtitle tinted from header
 * info, and an optional label bubble. The owning adapter is expected to call
 * setNeedReportLoadTime, setPicType and setHeaderInfo before bindData, because bindData reads
 * those fields. A bubble shows only while its label id is absent from the shared timestampByCode
 * map. dismissBubble hides it and, outside preview, recordClickedBubble stamps the id into that
 * map and merges the map into the JSON stored under a preferences key on an IO thread.
 */
package com.heytap.store.business.component.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.component.R
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.utils.parseColorOrDefault
import com.heytap.store.business.component.view.OStorePagingNavigation
import com.heytap.store.business.component.view.timestampByCode
import com.heytap.store.business.component.widget.PagingLoadImageView
import com.heytap.store.business.component.widget.paging.LanternBubbleView
import com.heytap.store.platform.tools.LogUtils
import com.store.tool.preview.PreViewOperateManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PagingNavigationItemHolder(view: View) : OStoreBaseRViewHolder<OStoreItemDetail>(view) {
    private val bubbleView: LanternBubbleView = view.findViewById(R.id.store_navigation_item_bubble)
    private val imageView: PagingLoadImageView = view.findViewById(R.id.store_navigation_item_image)
    private val titleView: TextView = view.findViewById(R.id.store_navigation_item_title)
    private val titleDecView: TextView? = view.findViewById(R.id.store_navigation_item_title_dec)
    /**
     * Copied into the image view on each bind, so a change takes effect at the next bindData.
     */
    private var needReportLoadTime: Boolean = false
    /**
     * Only compared against TYPE_PIC_LEFT when the bubble is shown; it defaults to the
     * picture-above layout.
     */
    private var picType: Int = OStorePagingNavigation.TYPE_PIC_UP.type
    private var headerInfo: OStoreHeaderInfo? = null

    override fun bindData(data: OStoreItemDetail) {
        super.bindData(data)
        // Items without real data stop after the base bind, so the views keep whatever the
        // previous binding left in them.
        if (!data.localRealData) {
            return
        }
        imageView.needReportLoadTime = needReportLoadTime

        // A size of 0 keeps the layout's own dimensions; any other value, e.g. 40, sets both width
        // and height to dip2px(40), giving a square image.
        data.picSize?.toInt()?.let {
            if (it != 0) {
                val px = DisplayUtil.dip2px(it)
                imageView.layoutParams.width = px
                imageView.layoutParams.height = px
            }
        }

        // picJson takes priority; the plain pic URL is used only when picJson is empty.
        imageView.setUrl(if (data.picJson.isEmpty()) data.pic else data.picJson).configure().load()
        val text = data.labelDetailsInfo?.name ?: ""
        val id = data.labelDetailsInfo?.id ?: -1
        // Items with no label get id -1 and blank text, so they never show a bubble; a label id
        // already in timestampByCode counts as dismissed.
        if (text.isNotBlank() && !timestampByCode.containsKey(id)) {
            bubbleView.visibility = View.VISIBLE
            // The second argument is true for every picture type except TYPE_PIC_LEFT.
            bubbleView.showBubble(text, picType != OStorePagingNavigation.TYPE_PIC_LEFT.type)
        } else {
            bubbleView.visibility = View.GONE
        }
        titleView.text = data.title
        titleDecView?.text = data.titleDec
        // Falls back to the theme's primary text color when no header info or title color is set.
        titleView.setTextColor(
            parseColorOrDefault(
                headerInfo?.colorTitle,
                ContextCompat.getColor(
                    titleView.context, com.heytap.store.base.core.R.color.oui_color_text_primary
                )
            )
        )
    }

    private fun recordClickedBubble(data: OStoreItemDetail?) {
        data?.let {
            it.labelDetailsInfo?.let { labelDetailsInfo ->
                val id = labelDetailsInfo.id
                // The in-memory map is updated first, so the bubble stays hidden on later binds
                // even before the stored copy is written.
                timestampByCode[id] = System.currentTimeMillis()
                // Passes a copy, so later changes to the shared map do not affect the background
                // merge.
                Observable.just(
                    timestampByCode.toMutableMap()
                )
                    .map {
                        try {
                            val newMutableMap = mutableMapOf<Int, Long>()
                            val clickedStr =
                                SpUtil.getString(KEY_STORE_LANTERN_MAP_CLICKED_CODE, "")
                            val gson = Gson()
                            if (clickedStr.isNullOrEmpty().not()) {
                                gson.fromJson<Map<Int, Long>>(
                                    clickedStr,
                                    object : TypeToken<Map<Int, Long>?>() {}.type
                                ).toMutableMap().let {
                                    newMutableMap.putAll(it)
                                }
                            }
                            // Snapshot entries are put last, so they override stored ones: stored
                            // {5:100} plus snapshot {5:200, 7:300} saves {5:200, 7:300}.
                            newMutableMap.putAll(it)
                            SpUtil.putStringOnBackground(
                                KEY_STORE_LANTERN_MAP_CLICKED_CODE, gson.toJson(newMutableMap)
                            )
                        } catch (e: Exception) {
                            e.reportError()
                            LogUtils.e(TAG, "recordClickedBubble error: e = ${e.message}")
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            }
        }
    }

    /**
     * Does nothing if the bubble is already hidden, so each showing is recorded at most once.
     */
    fun dismissBubble() {
        if (bubbleView.visibility != View.VISIBLE) return
        bubbleView.visibility = View.GONE
        // While a preview selection is active, the bubble is hidden but not recorded, so it can
        // reappear on the next bind.
        if (!PreViewOperateManager.isPreViewSelected()) {
            recordClickedBubble(data)
        }
    }

    companion object {
        private const val TAG = "PagingNavigationItemHolder"
        /**
         * Preferences key read and written through SpUtil, holding a JSON map from label id to
         * click time in milliseconds.
         */
        private const val KEY_STORE_LANTERN_MAP_CLICKED_CODE = "key_paging_navigation_clicked_icon"
    }

    fun getNeedReportLoadTime(): Boolean {
        return needReportLoadTime
    }

    fun getPicType(): Int {
        return picType
    }

    fun getHeaderInfo(): OStoreHeaderInfo? {
        return headerInfo
    }

    fun setNeedReportLoadTime(value: Boolean) {
        needReportLoadTime = value
    }

    fun setPicType(picType: Int) {
        this.picType = picType
    }

    fun setHeaderInfo(headerInfo: OStoreHeaderInfo?) {
        this.headerInfo = headerInfo
    }
}

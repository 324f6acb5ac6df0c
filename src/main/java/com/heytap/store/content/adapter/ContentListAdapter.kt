/*
 * Binds article rows and attaches exposure data to each row. Each bind first lets the view holder
 * draw the article. It then fills a JSON object with the module, title, id, position, media type,
 * first medium, transparency, tags and live-image status, and registers it on the row view under
 * the event contentlist_exp. The like and praise callbacks are copied into each holder only when
 * the holder is created, so they must be assigned before any rows are built.
 */
package com.heytap.store.content.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.content.adapter.viewholder.ContentItemViewHolder
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.Images
import com.heytap.store.content.util.imageTypeLabel
import com.heytap.store.content.util.moduleKey
import com.heytap.store.content.util.videoTypeLabel
import org.json.JSONObject

class ContentListAdapter(
    list: List<Articles>,
    var module: String
) : BaseQuickAdapter<Articles, ContentItemViewHolder>(list) {
    var likeClickAction: (String) -> Unit = {}
    var praiseAnimAction: (String, Boolean) -> Unit = {s, b ->}

    override fun convert(helper: ContentItemViewHolder, item: Articles) {
        helper.bind(item)
        val exposureJson = JSONObject()
        exposureJson.put(moduleKey, module)
        val title = item.title?.title ?: ""
        exposureJson.put("page_title", title)
        val id = item.id ?: ""
        exposureJson.put("adId", id)
        // The position leaves out headers: with one header, the first article at layout position 1
        // is reported as "0".
        exposureJson.put("adPosition", (helper.layoutPosition - headerLayoutCount).toString())
        // Content types 2 and 5 count as video; every other type, including null, counts as image.
        val detail = if (item.contentType == 2 || item.contentType == 5) videoTypeLabel else imageTypeLabel
        exposureJson.put("addetail", detail)
        val mediums = item.articleMedia?.mediums
        val first = mediums?.firstOrNull()
        exposureJson.put("adName", first?.name ?: "")
        exposureJson.put("attach", first?.mediaId ?: "")
        var type = item.images?.firstOrNull { img: Images -> img.imageType == 3 }
        exposureJson.put("content_transparent", item.transparent)
        item.articleClassification?.newsTags?.let {
            exposureJson.put("attach2" ,it)
        }
        if(type != null){
            exposureJson.put("adStatus", "live图")
        }else{
            exposureJson.put("adStatus", "")
        }
        ExposureUtil.attachExposure(
            helper.itemView,
            Exposure(
                "contentlist_exp",
                exposureJson
            )
        )
    }

    override fun setData(index: Int, data: Articles) {
        mData[index] = data
        // The data index is shifted by the header count so that the matching row is notified, and
        // a payload of 0 goes with the change.
        notifyItemRangeChanged(index + headerLayoutCount, 1, 0)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): ContentItemViewHolder {
        return ContentItemViewHolder.create(parent).apply {
            this.setLikeClickAction(likeClickAction)
            this.setPraiseAnimAction(praiseAnimAction)
        }
    }
}

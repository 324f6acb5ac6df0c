/*
 * Sends upload-flow analytics: a module click goes out as a JSON object through the store track
 * proxy, and a sent post is flattened into an ordered string map for ReportManager. A null post
 * info yields "null" strings or zero counts instead of failing.
 */
package com.oppo.community.feature.post.upload

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.track.EventData
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.report.ReportManager
import org.json.JSONObject

/**
 * If no track proxy is returned, the event is silently dropped.
 */
fun reportClick(module: String,clkDetail: String){
    val obj = JSONObject()
    obj.put("module",module)
    obj.put("clk_detail",clkDetail)
    val eventData = EventData<JSONObject>()
    eventData.value = obj
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("community_module_clk",eventData)
}

fun reportPublishSent(info: SendPostInfo?){
    val from = info?.from.toString()

    // Only content known to be empty gives "0"; null info or null content counts as text.
    val isText = if (info?.content?.isEmpty() == true) "0" else "1"
    // For example, seriesType 22 gives video; null or any other value gives text.
    var publishType = when(info?.seriesType){
        22L -> "视频"
        23L  -> "图片"
        else -> "文字"
    }

    val extMap = linkedMapOf<String, String>()

    //推送
    val isTitle = if(info?.postType == SendPostInfo.getPostSuggestType()){
        extMap["push_title"] = info.title.toString()
        extMap["content_type"] = info.suggest?.suggestName?:""
        publishType = "发布建议"
        "1"
    }else{
        "0"
    }
    extMap["article_source"] = from
    extMap["Circle_ID"] = "${info?.group?.groupId?:"0"}"
    extMap["Article_ID"] = info?.postId.toString()
    extMap["Publish_Type"] = publishType
    extMap["Is_Title"] = isTitle
    extMap["Is_Text"] = isText
    extMap["AI_check_detail"] = if(info?.isHaveAi == 1) "是" else "否"
    extMap["Photo_Count"] = "${info?.imageList?.size?:0}"
    extMap["Video_Count"] = "${info?.videoList?.size?:0}"
    // Topic_ID is added only when the list exists; an empty list gives an empty string.
    info?.topicList?.let { topicList ->
        extMap["Topic_ID"] = topicList.map { topic -> topic.topicId }.joinToString(",")
    }

    ReportManager.instance.trackEvent("Publish_Sent",extMap)
}

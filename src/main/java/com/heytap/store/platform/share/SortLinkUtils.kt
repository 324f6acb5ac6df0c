/*
 * Shortens a share URL through the gateway's short-link service, then hands the share bean to
 * ShareModel.reportPlatformClick. Forum thread and video links skip the network call. Every path
 * shown, whether an early return, a network error, an empty reply or success, ends in exactly one
 * reportPlatformClick call with the same bean. Only the success path with a non-empty short link
 * also sets shareBean.shortUrl.
 */
package com.heytap.store.platform.share

import com.google.gson.Gson
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.share.api.ShareNetApi
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share.bean.SortLinkReq
import com.heytap.store.platform.share.bean.SortLinkReqParam
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object SortLinkUtils {

    fun shortenUrlAndShare(
        model: ShareModel,
        shareBean: ShareBean,
    ) {
        // Links to threads or videos on the six listed hosts are reported at once, and their URL
        // is left as it is.
        if (shareBean.url?.contains("https://www.shop-forum.example/shop/thread-") == true ||
            shareBean.url?.contains("https://bbs.store-community.example/shop/thread-") == true ||
            shareBean.url?.contains("https://pre.shop-forum.example/shop/thread-") == true ||
            shareBean.url?.contains("https://bbs.store-community.example/shop/video-") == true ||
            shareBean.url?.contains("https://www.shop-forum.example/shop/video-") == true ||
            shareBean.url?.contains("https://pre.shop-forum.example/shop/video-") == true
        ) {
            model.reportPlatformClick(shareBean)
            return
        }
        val data = ArrayList<SortLinkReqParam>()
        // The request holds exactly one url/title pair. A null url is sent as an empty string
        // rather than dropped.
        data.add(SortLinkReqParam(shareBean.url ?: "", shareBean.getTitle()))
        val req = SortLinkReq("shorturl.getShortUrlByLonUrl", data)
        // Gson serialises the method name and the param list as the JSON body, and that body is
        // posted as UTF-8 application/json.
        val postBody = Gson().toJson(req)
        val body = postBody.toRequestBody("application/json; charset=utf-8".toMediaType())
        RetrofitManager
            .createService(
                ShareNetApi::class.java
            ).postGatewayRequest(body)
            .request(
                onError = {
                    model.reportPlatformClick(shareBean)
                },
                onSuccess = success@{

                    // Only the first entry of the reply is read. A null or empty data list, or an
                    // empty shortUrl, falls back to sharing the long URL.
                    val shortUrl = it.data?.getOrNull(0)?.shortUrl
                    if (shortUrl==null || shortUrl.isEmpty()){
                        model.reportPlatformClick(shareBean)
                        return@success
                    }
                    // The short link is stored on the bean before reporting, so the bean passed to
                    // reportPlatformClick already carries it.
                    shareBean.shortUrl = shortUrl
                    model.reportPlatformClick(shareBean)
                },
            )
    }
}

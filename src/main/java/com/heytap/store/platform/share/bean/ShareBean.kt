/*
 * Holds everything one share action needs as a Serializable bean: share text, links, images,
 * bitmaps, platform and reporting fields. Assigning miniProgramUrl rewrites the value before
 * storing it, adding a source tag chosen by GlobalParams.isCommunityAPP() and a term from
 * StatisticsUtil.getDistinctId() through appendParams. Title and desc are private and read back
 * through getters that turn null into an empty string. getImageList turns the Image list into
 * paths, or falls back to imageUrl when that list is empty.
 */
package com.heytap.store.platform.share.bean

import android.graphics.Bitmap
import android.text.TextUtils
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.protobuf.Image
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import java.io.Serializable

class ShareBean : Serializable {
    /**
     * 是否为小程序分享默认为false
     */
    var isMiniProgram = false
    /**
     * 小程序链接，设置时追加utm_source与utm_term参数
     */
    var miniProgramUrl: String? = null
        set(value) {
            var newUrl = value
            // A null or empty value is stored as given, with no parameters added.
            if (newUrl != null && newUrl.isNotEmpty()) {
                newUrl = appendParams(newUrl, "utm_source",
                        if (GlobalParams.isCommunityAPP()) "share_andriod_oppocommunity" else "share_andriod_oppostore")
                val distinctId: String = StatisticsUtil.getDistinctId()
                newUrl = appendParams(newUrl, "utm_term", distinctId)
            }
            field = newUrl
        }

    // 仅在url中尚无该参数时追加
    private fun appendParams(url: String, key: String, params: String): String{
        var newUrl = url
        // The key counts as present if "key=" appears anywhere in the URL as a substring, so an
        // existing value is never overwritten or duplicated.
        if(!newUrl.contains("$key=")){
            // If the URL already has a query, the pair is joined with "&", otherwise with "?".
            newUrl = if(newUrl.contains("?")){
                "$newUrl&$key=$params"
            }else{
                "$newUrl?$key=$params"
            }
        }
        return newUrl
    }
    /**
     * 图片链接
     */
    var imageUrl: String? = null

    /**
     * 用户名称
     */
    var userName = ""

    /**
     * 用户头像链接
     */
    var headUrl: String? = null

    var imgBitmap: Bitmap? = null

    /**
     * 分享链接
     */
    var url: String? = null

    /**
     * 短链接
     */
    var shortUrl: String? = null

    var thumbBitmap: Bitmap? = null

    /**
     * 分享文本
     */
    var plainText: String? = null

    private var title: String? = null
    private var desc: String? = null

    var h5Title: String? = null

    /**
     * 多图分享
     */
    private var imageList: List<Image> = ArrayList()

    /**
     * 本地图片地址
     */
    var localImageUrls: ArrayList<String> = ArrayList()

    /**
     * 分享位置（头部分享，分享按钮等）
     */
    var share_position: String? = null

    /**
     * 跳转链接正文的时候的title
     */
    var page_title: String? = null

    /**
     * 分享平台
     */
    var platform = 0

    /**
     * 分享类型
     */
    var shareType: String? = null

    /**
     * 返利分享文本
     */
    var rebate: String? = null

    var customShow : String? = null

    //app上报用的 数据维度
    var otherReportData : List<Pair<String, String>> = ArrayList()

    fun getDesc(): String {
        // Callers always get a non-null string; an unset desc reads as "".
        return if (desc == null) "" else desc!!
    }

    fun setDesc(desc: String?) {
        this.desc = desc
    }

    fun getTitle(): String {
        return if (title == null) "" else title!!
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun getImageList(): ArrayList<String> {
        val images = ArrayList<String>()
        // With no Image entries and a non-empty imageUrl, the result is a one-element list of that
        // URL. If both are empty, the result is an empty list.
        return if (imageList.isEmpty() && !TextUtils.isEmpty(imageUrl)) {
            images.add(0, imageUrl!!)
            images
        } else {
            // Otherwise each Image contributes its path, in order. Each call builds a new list, so
            // changing it leaves this bean unchanged.
            for (image in imageList) {
                images.add(image.path)
            }
            images
        }
    }

    fun setImageList(imageList: List<Image>) {
        this.imageList = imageList
    }
}

/*
 * Holds the shared statistics context for an event as nullable strings and moves it in three ways.
 * It crosses process or component boundaries through Parcelable, it is flattened into a String map
 * by toMap for event providers, and it is copied by clone. The parcel constructor and
 * writeToParcel must handle the same fields in the same order, or values land in the wrong
 * properties.
 */
package com.heytap.unified.statistic

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

/**
 * Every property is a mutable nullable String, so any subset may be absent, and absence is kept
 * through parcelling and dropped by toMap.
 */
class UnifiedStatBaseData() : Parcelable, Cloneable {
    /**评论URL */
    var commentUrl: String? = null

    var brand: String? = null

    var appSession: String? = null

    /**abt */
    var abtCookies: String? = null

    /**业务方 */
    var businessType: String? = null

    /**资讯文章ID */
    var docId: String? = null

    /**页面url地址 */
    var url: String? = null

    /**标题 */
    var title: String? = null

    var mediaId: String? = null

    /**自媒体作者名 */
    var authorName: String? = null

    /**来源媒体ID */
    var sourceMedia: String? = null

    /**稿件类型ID */
    var articleType: String? = null

    /**	唤醒来源 */
    var unionType: String? = null

    /**	来源参数 */
    var unionSource: String? = null

    /**	渠道参数 */
    var iflowSource: String? = null

    /**	请求来源 */
    var source: String? = null

    /**	类型名称 */
    var channelCategory: String? = null

    /**	栏目名称 */
    var channelName: String? = null

    /**	栏目id */
    var channelSource: String? = null

    /**自媒体顶级分类 */
    var topCategory: String? = null

    /**自媒体二级分类 */
    var secondCategory: String? = null

    /**页面打开方式 */
    var openSource: String? = null

    /**页面打开方式（话题分类专属） */
    var topicOpenSource: String? = null

    /**
     * toMap publishes this property under the SSOID constant, whose text matches the property
     * name.
     */
    var ssoid: String? = null

    var fromId: String? = null

    /**资讯statid */
    var statId: String? = null

    companion object {
        const val SSOID = "ssoid"
        const val BUUID = "buuid"
        const val UUID = "uuid"
        const val USER_NAME = "userName"
        const val USER_STATE = "userState"
        const val COMMENT_SDK_VERSION = "commentSdkVersion"

        @JvmField
        val CREATOR = object : Parcelable.Creator<UnifiedStatBaseData> {
            override fun createFromParcel(parcel: Parcel): UnifiedStatBaseData {
                return UnifiedStatBaseData(parcel)
            }

            // The array starts with size null slots, which the framework fills as it reads
            // elements.
            override fun newArray(size: Int): Array<UnifiedStatBaseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * super.clone() makes a field-by-field copy that shares the same immutable String references.
     * Assigning a property on either object later does not affect the other. If cloning throws,
     * the error is logged and this same instance is returned, so the caller then holds the
     * original object.
     */
    public override fun clone(): UnifiedStatBaseData {
        try {
            return super.clone() as UnifiedStatBaseData
        } catch (e: Exception) {
            Log.e("UnifiedStatBaseData", e.message ?: "")
        }
        return this
    }

    /**
     * Reads 26 strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a property must be done in both places at the same position, otherwise every
     * later field is read into its neighbour.
     */
    constructor(parcel: Parcel) : this() {
        commentUrl = parcel.readString()
        brand = parcel.readString()
        appSession = parcel.readString()
        abtCookies = parcel.readString()
        businessType = parcel.readString()
        docId = parcel.readString()
        url = parcel.readString()
        title = parcel.readString()
        mediaId = parcel.readString()
        authorName = parcel.readString()
        sourceMedia = parcel.readString()
        articleType = parcel.readString()
        unionType = parcel.readString()
        unionSource = parcel.readString()
        iflowSource = parcel.readString()
        source = parcel.readString()
        channelCategory = parcel.readString()
        channelName = parcel.readString()
        channelSource = parcel.readString()
        topCategory = parcel.readString()
        secondCategory = parcel.readString()
        openSource = parcel.readString()
        topicOpenSource = parcel.readString()
        ssoid = parcel.readString()
        fromId = parcel.readString()
        statId = parcel.readString()
    }

    /**
     * Returns a new map on each call containing only non-null properties, keyed by their property
     * names. For example, an instance with just brand and docId set yields a map of two entries.
     */
    fun toMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        commentUrl?.let { map.put("commentUrl", it) }
        brand?.let { map.put("brand", it) }
        appSession?.let { map.put("appSession", it) }
        abtCookies?.let { map.put("abtCookies", it) }
        businessType?.let { map.put("businessType", it) }
        docId?.let { map.put("docId", it) }
        url?.let { map.put("url", it) }
        title?.let { map.put("title", it) }
        mediaId?.let { map.put("mediaId", it) }
        authorName?.let { map.put("authorName", it) }
        sourceMedia?.let { map.put("sourceMedia", it) }
        articleType?.let { map.put("articleType", it) }
        unionType?.let { map.put("unionType", it) }
        unionSource?.let { map.put("unionSource", it) }
        iflowSource?.let { map.put("iflowSource", it) }
        source?.let { map.put("source", it) }
        channelCategory?.let { map.put("channelCategory", it) }
        channelName?.let { map.put("channelName", it) }
        channelSource?.let { map.put("channelSource", it) }
        topCategory?.let { map.put("topCategory", it) }
        secondCategory?.let { map.put("secondCategory", it) }
        openSource?.let { map.put("openSource", it) }
        topicOpenSource?.let { map.put("topicOpenSource", it) }
        ssoid?.let { map.put(SSOID, it) }
        fromId?.let { map.put("fromId", it) }
        statId?.let { map.put("statId", it) }
        return map
    }

    /**
     * writeString accepts null and readString returns it as null, so unset properties survive a
     * round trip unchanged; flags are not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commentUrl)
        parcel.writeString(brand)
        parcel.writeString(appSession)
        parcel.writeString(abtCookies)
        parcel.writeString(businessType)
        parcel.writeString(docId)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(mediaId)
        parcel.writeString(authorName)
        parcel.writeString(sourceMedia)
        parcel.writeString(articleType)
        parcel.writeString(unionType)
        parcel.writeString(unionSource)
        parcel.writeString(iflowSource)
        parcel.writeString(source)
        parcel.writeString(channelCategory)
        parcel.writeString(channelName)
        parcel.writeString(channelSource)
        parcel.writeString(topCategory)
        parcel.writeString(secondCategory)
        parcel.writeString(openSource)
        parcel.writeString(topicOpenSource)
        parcel.writeString(ssoid)
        parcel.writeString(fromId)
        parcel.writeString(statId)
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are included.
     */
    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Holds the shared identifiers of a comment request and turns them into a UnifiedRequestParam.
 * init copies all seven fields from another BaseParam. toUnifiedRequestParam adds only the
 * non-null string fields, each under its own field name. statBaseData and extraBundle are copied
 * by init but never put into the request.
 */
package com.heytap.unified.comment.base.common

import android.os.Bundle
import com.heytap.unified.statistic.UnifiedStatBaseData
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

open class BaseParam {

    var docId: String? = null

    var source: String? = null

    var businessType: String? = null

    var feedssession: String? = null

    var imei: String? = null

    var statBaseData: UnifiedStatBaseData? = null

    var extraBundle: Bundle? = null

    /**
     * 对于继承 [BaseParam] 子类实例，需要重写此方法实现自己属性的初始化
     */
    open fun init(base: BaseParam) {
        // References are copied, so this instance and base share the same stat data and Bundle.
        docId = base.docId
        source = base.source
        businessType = base.businessType
        feedssession = base.feedssession
        imei = base.imei
        statBaseData = base.statBaseData
        extraBundle = base.extraBundle
    }

    open fun toUnifiedRequestParam(): UnifiedRequestParam {
        return UnifiedRequestParam().apply {
            // Null fields are skipped rather than sent as empty values. For example, with only
            // docId set the param holds the single entry "docId".
            docId?.let {
                this.addParam("docId", it)
            }
            source?.let {
                this.addParam("source", it)
            }
            businessType?.let {
                this.addParam("businessType", it)
            }
            feedssession?.let {
                this.addParam("feedssession", it)
            }
            imei?.let {
                this.addParam("imei", it)
            }
        }
    }

}

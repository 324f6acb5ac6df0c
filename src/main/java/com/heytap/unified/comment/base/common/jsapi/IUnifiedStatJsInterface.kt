/*
 * Declares one generic statistic call taking JSON that may be null.
 */
package com.heytap.unified.comment.base.common.jsapi

import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister

interface IUnifiedStatJsInterface : IUnifiedPrivateBusKeyRegister, IUnifiedJSInterface {

    fun commonStat(json: String?)
}

/*
 * Declares two statistic hooks, one for like clicks and one for dislike clicks.
 */
package com.heytap.unified.comment.base.common.jsapi

import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister

interface IStatisticJSInterface : IUnifiedJSInterface, IUnifiedPrivateBusKeyRegister {
    fun statLikeClickEvent()
    fun statdisLikeClickEvent()
}

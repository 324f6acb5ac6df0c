/*
 * Creates each kind of bridge interface, and all eight products are both an IUnifiedJSInterface
 * and an IUnifiedPrivateBusKeyRegister, so each can be identified and bound to a bus.
 */
package com.heytap.unified.comment.base.common.jsapi

import androidx.lifecycle.LifecycleOwner

interface IUnifiedJSInterfaceFactory {
    fun createCommentCommonDataJSInterface(): IUnifiedCommentCommonDataJSInterface
    fun createWebActionJSInterface(): IWebActionJSInterface
    /**
     * Only the login product needs a LifecycleOwner when it is created.
     */
    fun createLoginJSInterface(lifecycleOwner: LifecycleOwner): ILoginJSInterface
    fun createSyncWebInfoJSInterface(): ISyncWebInfoJSInterface
    fun createStatisticJSInterface(): IStatisticJSInterface
    fun createCommonStatJSInterface(): IUnifiedStatJsInterface
    fun createCommentJSInterface(): ICommentJSInterface
    fun createCommentJSInterfaceV2(): IUnifiedCommentV2JSInterface
}

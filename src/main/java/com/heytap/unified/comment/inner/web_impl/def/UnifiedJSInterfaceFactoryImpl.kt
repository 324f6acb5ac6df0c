/*
 * Supplies the default JavaScript interface objects for the web comment page, with one factory
 * method per interface type. Each call builds a new instance, so no object is shared between
 * calls. Only the login interface takes an argument, the lifecycle owner, which is passed straight
 * to its constructor. The V2 comment and common stat objects start with an empty mPrivateBusKey,
 * which still has to be set after creation.
 */
package com.heytap.unified.comment.inner.web_impl.def

import androidx.lifecycle.LifecycleOwner
import com.heytap.unified.comment.base.common.jsapi.ICommentJSInterface
import com.heytap.unified.comment.base.common.jsapi.ILoginJSInterface
import com.heytap.unified.comment.base.common.jsapi.IStatisticJSInterface
import com.heytap.unified.comment.base.common.jsapi.ISyncWebInfoJSInterface
import com.heytap.unified.comment.base.common.jsapi.IUnifiedCommentCommonDataJSInterface
import com.heytap.unified.comment.base.common.jsapi.IUnifiedCommentV2JSInterface
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterfaceFactory
import com.heytap.unified.comment.base.common.jsapi.IUnifiedStatJsInterface
import com.heytap.unified.comment.base.common.jsapi.IWebActionJSInterface

class UnifiedJSInterfaceFactoryImpl : IUnifiedJSInterfaceFactory {

    override fun createCommentCommonDataJSInterface(): IUnifiedCommentCommonDataJSInterface {
        return UnifiedCommentCommonDataJsApi()
    }

    override fun createCommentJSInterface(): ICommentJSInterface {
        return BaseCommentInterface()
    }

    override fun createCommentJSInterfaceV2(): IUnifiedCommentV2JSInterface {
        return UnifiedCommentJsApiV2()
    }

    override fun createCommonStatJSInterface(): IUnifiedStatJsInterface {
        return UnifiedCommonStatJsApi()
    }

    override fun createLoginJSInterface(lifecycleOwner: LifecycleOwner): ILoginJSInterface {
        // The factory keeps no reference to the lifecycle owner; only the new login interface
        // holds it.
        return BaseLoginJSInterface(lifecycleOwner)
    }

    override fun createStatisticJSInterface(): IStatisticJSInterface {
        return BaseStatisticJSInterface()
    }

    override fun createSyncWebInfoJSInterface(): ISyncWebInfoJSInterface {
        return BaseSyncWebInfoJSInterface()
    }

    override fun createWebActionJSInterface(): IWebActionJSInterface {
        return BaseWebActionJSInterface()
    }
}

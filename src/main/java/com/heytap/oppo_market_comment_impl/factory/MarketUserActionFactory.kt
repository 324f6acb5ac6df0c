/*
 * Top-level entry for Market comment user actions, pairing MarketUserActionControllerFactory with
 * MarketUserActionViewFactory; each call returns a new stateless factory, and listeners reach
 * controllers later through that factory's own method parameters.
 */
package com.heytap.oppo_market_comment_impl.factory

import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionControllerFactory
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionViewFactory

class MarketUserActionFactory : IUnifiedUserActionFactory {

    override fun createUserActionControllerFactory(cloudConfigChangeListener: OnGetCloudConfigChangedListener?): IUnifiedUserActionControllerFactory {
        return MarketUserActionControllerFactory()
    }

    override fun createUserActionViewFactory(): IUnifiedUserActionViewFactory {
        return MarketUserActionViewFactory()
    }
}

/*
 * Supplies the default controller and view factories for user actions. Each call returns a new
 * instance and keeps no state between calls.
 */
package com.heytap.unified.comment.interaction.entry

import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionControllerFactory
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionViewFactory
import com.heytap.unified.comment.interaction.controller.DefaultUnifiedUserActionControllerFactory
import com.heytap.unified.comment.interaction.view.DefaultUnifiedUserActionViewFactory

/**
 * 此类负责创建 UnifiedUserActionController 和 UnifiedUserActionView 的工厂实例
 */
class DefaultUnifiedUserActionFactory : IUnifiedUserActionFactory {
    /**
     * The cloud-config listener is not passed on: the controller factory is built with no
     * arguments, so nothing here sends config changes to it.
     */
    override fun createUserActionControllerFactory(
        cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    ): IUnifiedUserActionControllerFactory {
        return DefaultUnifiedUserActionControllerFactory()
    }

    override fun createUserActionViewFactory(): IUnifiedUserActionViewFactory {
        return DefaultUnifiedUserActionViewFactory()
    }
}

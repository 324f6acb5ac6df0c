package com.heytap.unified.comment.base.common.interact

import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener

/**
 * Makes the factories of the user-action controllers (what a tap or menu does) and views (bottom
 * bar, menus, dialogs) of one comment page.
 */
interface IUnifiedUserActionFactory {

    fun createUserActionControllerFactory(
        cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    ): IUnifiedUserActionControllerFactory

    fun createUserActionViewFactory(): IUnifiedUserActionViewFactory
}

package com.heytap.store.business.comment

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class CommentModuleAppLike : IAppLike {

    /**
     * Stores an alias so the comment edit page can be opened via `123`.
     */
    private fun registerEditPageAlias() {
        // Routing by the alias "123" reaches /comment/editPage.
        HTAliasRouter.getInstance().addAlias("123", "/comment/editPage")
    }

    /**
     * Returns the default priority provided by [IAppLike].
     */
    override fun getPriority(): Int = super.getPriority()

    /**
     * Runs the interface default implementation and registers the edit page alias.
     */
    override fun onCreate() {
        // The alias is registered after the default onCreate runs.
        super.onCreate()
        registerEditPageAlias()
    }

    /**
     * Delegates to the interface default implementation.
     */
    override fun onTerminate() {
        super.onTerminate()
    }
}

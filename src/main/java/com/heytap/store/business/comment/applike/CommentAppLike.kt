/*
 * Marked @AppLike and implementing IAppLike, the class maps three store deep links onto the
 * comment module's edit, entrance and detail route paths when onCreate runs. onTerminate and
 * getPriority only defer to the interface defaults.
 */
package com.heytap.store.business.comment.applike

import com.heytap.store.business.comment.consts.detailPath
import com.heytap.store.business.comment.consts.editPagePath
import com.heytap.store.business.comment.consts.entrancePath
import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class CommentAppLike : IAppLike {

    override fun onCreate() {
        super.onCreate()
        registerAliasRoutes()
    }

    /**
     * Maps the store deep links onto the comment module routes.
     */
    private fun registerAliasRoutes() {
        // Each alias targets a path constant from RouterConstKt, so changing a route there changes
        // where the deep link opens.
        HTAliasRouter.getInstance().registerAlias("shopapp://www.shop.example/app/store/AddComment", editPagePath)
        HTAliasRouter.getInstance().registerAlias("shopapp://www.shop.example/app/store/CommentCeter", entrancePath)
        HTAliasRouter.getInstance().registerAlias("shopapp://www.shop.example/app/store/commentDetail", detailPath)
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    override fun getPriority(): Int {
        return super.getPriority()
    }
}

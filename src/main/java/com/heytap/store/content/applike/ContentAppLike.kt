/*
 * At app start-up, registers four deep-link schemes as aliases of their internal content routes,
 * taking both values from the constants in RouterConst.
 */
package com.heytap.store.content.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
public class ContentAppLike : IAppLike {
    override fun onCreate() {
        // Inside run, getInstance() is resolved on HTAliasRouter as the receiver.
        HTAliasRouter.run {
            getInstance().addAlias(columnScheme,columnRoute)
            getInstance().addAlias(evaluationScheme,evaluationRoute)
            getInstance().addAlias(textArticlesScheme, textArticlesRoute)
            getInstance().addAlias(videoArticlesScheme, videoArticlesRoute)
        }
    }
}

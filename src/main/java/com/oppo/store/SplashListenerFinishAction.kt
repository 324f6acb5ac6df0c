/*
 * On splash-listener finish, resumes the home fragment through IHomeService from the alias router
 * and sets the message strategy to LOW_FREQUENCY.
 */
package com.oppo.store

import android.content.Context
import com.heytap.store.homeservice.IHomeService
import com.heytap.store.message.service.MessageStrategy
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

private class SplashListenerFinishAction(private val activity: BaseMainActivity) : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        // Nothing is resumed if the content helper, its home fragment or the routed service is
        // null, but the strategy change still runs.
        activity.mainTabContentHelper?.homeFragment?.let { homeFragment ->
            val homeService = HTAliasRouter.getInstance().getService(IHomeService::class.java)
            homeService?.resumeFragment(homeFragment)
        }
        BaseMainActivity.applyMessageStrategy(activity, MessageStrategy.LOW_FREQUENCY)
    }
}

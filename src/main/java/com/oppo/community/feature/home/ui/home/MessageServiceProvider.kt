/*
 * Looks up the message service through the alias router each time it is invoked; the result may be
 * null.
 */
package com.oppo.community.feature.home.ui.home

import com.heytap.store.message.service.IMessageService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object MessageServiceProvider : () -> IMessageService? {
    override fun invoke(): IMessageService? {
        return HTAliasRouter.getInstance().getService(IMessageService::class.java)
    }
}

/*
 * Looks up IMessageService through the alias router on every call instead of caching it, and may
 * return null.
 */
package com.oppo.store

import com.heytap.store.message.service.IMessageService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

private object MessageServiceProvider : () -> IMessageService? {
    override fun invoke(): IMessageService? =
        HTAliasRouter.getInstance().getService(IMessageService::class.java)
}

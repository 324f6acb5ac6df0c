/*
 * After a successful login, reads the uid saved under community_uid, falling back to 0L, and opens
 * the user center with it; a failed login does nothing.
 */
package com.oppo.community.feature.home.ui.home

import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.login.LoginHelperCallBack
import kotlinx.coroutines.runBlocking

class LoginSuccessCallback constructor(
    private val fragment: HomeContentFragment
) : LoginHelperCallBack {
    override fun loginSuccess(accountInfo: AccountBean) {
        // runBlocking holds the calling thread until the read returns, so openUserCenter gets the
        // value that is stored at that moment.
        val uid = runBlocking {
            PreferenceStorage(fragment.requireContext())
            SpUtil.getLong("community_uid", 0L)
        }
        fragment.openUserCenter(uid)
    }

    override fun loginFailed() {

    }
}

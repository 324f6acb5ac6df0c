/*
 * Reacts to a login status change for the home content fragment: signing in refreshes the user
 * info, and signing out resets the stored community uid.
 */
package com.oppo.community.feature.home.ui.home

import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.service.login.LogAction

suspend fun handleLogAction(
    fragment: HomeContentFragment,
    action: LogAction,
) {
    when (action) {
        LogAction.IN -> fragment.refreshUserInfo()
        LogAction.OUT -> {
            // Stores 0L under community_uid on sign-out; any other action falls to the empty
            // branch and changes nothing.
            PreferenceStorage(appContext())
                .putValue(
                    "community_uid",
                    0L
                )
        }

        else -> {
        }
    }
}

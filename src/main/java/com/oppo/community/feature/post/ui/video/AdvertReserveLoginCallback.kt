/*
 * Login callback that, once login succeeds, reserves an advert through the activity's view model;
 * a failed login does nothing.
 */
package com.oppo.community.feature.post.ui.video

import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.login.LoginHelperCallBack

class AdvertReserveLoginCallback(private val id: Long?, private val activity: VideoDetailActivity, private val sourceId: Long) :
    LoginHelperCallBack {

    override fun loginSuccess(accountInfo: AccountBean) {
        // A null id skips the reservation entirely.
        id?.let { activity.videoViewModel.reserveAdvert(sourceId, it) }
    }

    override fun loginFailed() {

    }
}

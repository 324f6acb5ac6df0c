/*
 * Handles the login result for a pager tab that required login: success records that tab as the
 * recommend position and selects it, while failure moves the pager back to the recommend position
 * stored earlier.
 */
package com.oppo.community.feature.home.ui.home

import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.feature.home.databinding.HomeFragmentContentBinding

class LoginPageCallback(
    private val adapter: HomeFragmentPagerAdapter,
    private val position: Int,
    private val binding: HomeFragmentContentBinding
) : LoginHelperCallBack {
    override fun loginSuccess(accountInfo: AccountBean) {
        adapter.recommendPosition = position
        HomeContentFragment.selectTab(position)
    }

    override fun loginFailed() {
        // The position given to this callback is not stored on failure, so the pager returns to
        // the last recorded tab.
        binding.homeViewPager.setCurrentItem(adapter.recommendPosition)
    }
}

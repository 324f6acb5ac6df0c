/*
 * After a successful login, calls the view model's collectArticle for the current tid. It passes
 * the bottom bar data captured when this callback was created.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.widget.PostBottomActionBar

class PostDetailActivityLoginCallback(
    private val activity: PostDetailActivity,
    private val dataBean: PostBottomActionBar.DataBean
) : LoginHelperCallBack {
    override fun loginSuccess(accountInfo: AccountBean) {
        PostDetailActivity.getViewModel(activity).collectArticle(
            PostDetailActivity.getTid(activity),
            dataBean
        )
    }

    /**
     * A failed login leaves everything unchanged.
     */
    override fun loginFailed() {
    }
}

/*
 * Keeps the main screen in step with the user's login state. The listener's success branch
 * refreshes tabs, reports user data and reloads home. Its logout branch resets the cart, badge and
 * content, clears cookies and closes other activities. logoutState is shared by every path:
 * handleLogout sets it so cookies are cleared once per logout, and a login success resets it.
 */
package com.oppo.store.login

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.http.HttpUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ReflectUtil
import com.oppo.store.BaseMainActivity
import com.oppo.store.MainActivity
import com.oppo.store.NoBgWindowMainActivity
import com.oppo.store.helper.ActionBarHelper
import com.oppo.store.helper.MainTabBarHelper
import com.oppo.store.helper.MainTabContentHelper
import com.oppo.store.pay.presenter.MainPresenter
import com.oppo.store.usercenter.OnLoginStateChangedListenerImp
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.store.tool.preview.PreViewOperateManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginDelegate constructor(
        private val context: Context,
        private val mPresenter: MainPresenter,
        private val mainTabContentHelper: MainTabContentHelper?,
        private val mainTabBarHelper: MainTabBarHelper?,
        private val actionBarHelper: ActionBarHelper?) {

    /**
     * False means cookies may still need clearing; it stays true after handleLogout until the next
     * login success.
     */
    var logoutState = false
    val loginStateListener = object : OnLoginStateChangedListenerImp() {

        override fun onLoginSuccess() {
            logoutState = false
            mainTabContentHelper?.refreshFragments()
            refreshData()
            mPresenter.reloadHome()
            LogUtils.debug(BaseMainActivity.TAG, "is login success")
        }

        override fun onLogout() {
            LogUtils.debug(BaseMainActivity.TAG, "is login out")
            PreViewOperateManager.setPreViewStatus(false)
            mainTabContentHelper?.refreshFragments()
            // Reset before handleLogout so an explicit logout always clears cookies, even if an
            // earlier failed login already set the flag.
            logoutState = false
            handleLogout()
            actionBarHelper?.setCartCount(0, "https://store.example/cn/app/cart/index?us=gouwuche")
            // Clears the badge on the selected tab, using index 0 when there is no tab bar helper.
            mainTabContentHelper?.updateTabBadge(mainTabBarHelper?.getSelectedIndex() ?: 0, null)
            mPresenter.showEmptyState()
            finishOtherActivities()
        }

    }

    private fun refreshData() {
        mPresenter.reportUserLogin()
        mPresenter.reportUserLevel()
    }

    fun finishOtherActivities() {
        // Reads the manager's mActivities field by reflection; a null result skips the loop.
        var activities = ReflectUtil.getFieldValue(ActivityCollectionManager.getInstance(), "mActivities") as List<Activity>?
        if (activities != null) {
            for (activity in activities) {
                //结束其他Activity
                if (!activity.isFinishing && activity.javaClass.name != MainActivity::class.java.name
                        && activity.javaClass.name != NoBgWindowMainActivity::class.java.name) {
                    activity.finish()
                }
            }
        }
    }

    fun registerLoginCallback() {
        // A failed login is handled like a logout, so stale cookies are cleared.
        UserCenterProxy.getInstance().login(false, object : ILoginCallback {

            override fun onLoginSuccessed() {
                logoutState = false

            }

            override fun onLoginFailed() {
                handleLogout()
            }
        })
    }

    /**
     * 如果处于非登录的状态 收到cookie过期的信息 避免造成重复调用清理cookie的接口
     */
    fun handleLogout() {
        if (!logoutState) {
            // Cookie removal runs on the IO scheduler and the result is delivered on the main
            // thread, where the empty onSuccess ignores it.
            Observable.create(ObservableOnSubscribe<Any> { emitter ->

                HttpUtils.removeCookie(context)
                emitter.onNext(emitter)
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpResultSubscriber<Any>() {
                        override fun onSuccess(data: Any?) {

                        }

                    })

        }
        // Set even when clearing was skipped, so repeated expiry notices stay no-ops until a login
        // success resets it.
        logoutState = true


    }

}

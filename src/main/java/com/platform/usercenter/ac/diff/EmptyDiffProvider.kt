/*
 * Supplies a do-nothing IDiffProvider: a few members have empty bodies or fixed results, and the
 * rest pass straight to the interface's default bodies through super, so no state is kept and
 * calls may come in any order.
 */
package com.platform.usercenter.ac.diff

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.platform.usercenter.ac.diff.api.IDiffProvider
import com.platform.usercenter.ac.diff.api.IRefreshTokenControl
import com.platform.usercenter.data.BasicParams
import com.platform.usercenter.support.ui.BaseCommonActivity

class EmptyDiffProvider : IDiffProvider {

    /**
     * Ignores both the activity and the bundle, so no screen is opened.
     */
    override fun startActivity(activity: Activity, bundle: Bundle?) {
    }

    override fun needPackInfo(): Array<String> {
        // Returns a new zero-length array on each call, so callers that iterate it do no work.
        return arrayOf<String>()
    }

    override fun getBasicParams(): BasicParams {
        return super.getBasicParams()
    }

    override fun isShowRegisterPrivacyInfo(): Boolean {
        return super.isShowRegisterPrivacyInfo()
    }

    override fun isOpenSdk(): Boolean {
        return super.isOpenSdk()
    }

    override fun createRefreshTokenControl(
            activity: BaseCommonActivity,
            showName: String,
            userName: String): IRefreshTokenControl {
        // Each call builds a fresh anonymous control whose four methods are empty; the activity,
        // showName and userName arguments are never read.
        return object : IRefreshTokenControl{
            override fun checkAndShowRefreshDialog() {
            }

            override fun onDestory(context: Context) {
            }

            override fun setResignInResultCallback(callback: Handler) {
            }

            override fun hideResignInDialog() {
            }
        }
    }

    override fun refreshTicket() {
        super.refreshTicket()
    }

    /**
     * Left empty and does not call super, so a null or real context changes nothing here.
     */
    override fun init(context: Context?) {
    }

    override fun startAlarmRefreshTokenService() {
        super.startAlarmRefreshTokenService()
    }

    override fun logoutAndClear(context: Context, isChangeAcc: Boolean) {
        super.logoutAndClear(context, isChangeAcc)
    }

    override fun cta(activity: FragmentActivity): LiveData<Boolean> {
        return super.cta(activity)
    }

    override fun clearLoginStatus(context: Context, newAcc: Boolean) {
        super.clearLoginStatus(context, newAcc)
    }

    override fun updateAccountStatus(hasAccount: Boolean) {

    }
}

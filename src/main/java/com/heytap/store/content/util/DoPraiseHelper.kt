/*
 * Sends a like or unlike request for one document and reports the outcome to a CallBack, but only
 * after the tap passes three gates: network, a rate limit and login. The rate limit reads
 * lastPraiseTime from the companion object, so all DoPraiseHelper instances share it rather than
 * each view having its own. Once every gate passes, the steps run in a fixed order: praising is
 * set, the animation may start, lastPraiseTime is stamped, onStart fires, and the repository
 * response handlers then call onSuccess or onRollback.
 */
package com.heytap.store.content.util

import android.view.View
import com.heytap.store.base.core.R
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.BaseResponseData
import com.heytap.store.content.bean.ContentRepository
import com.heytap.store.content.bean.ContentUserInfo
import com.heytap.store.content.callback.ContentLoginCallBack
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.IStoreUserService

public class DoPraiseHelper {
    /**
     * Holds the last requested state. doPraise overwrites it before each request, and setPraising
     * can also change it from outside.
     */
    private var praising = false

    public fun getPraising(): Boolean {
        return this.praising
    }

    public fun setPraising(isPraising: Boolean) {
        praising = isPraising
    }


    /**
     * Looks up IContentService through the router and registers a ContentLoginCallBack. If the
     * service is missing, nothing is registered.
     */
    private fun refreshSession() {
        val contentService = HTAliasRouter.getInstance().getService(IContentService::class.java)
        contentService?.registerLoginCallback(object : ContentLoginCallBack {
            override fun onLoginSuccess(account: ContentUserInfo) {

            }

            override fun onLoginError(code: Int, errorMsg: String?) {
            }

        })
    }

    /**
     * 点赞/取消点赞
     */
    public fun doPraise(isDoPraise: Boolean, isShowAnim : Boolean, docId: String, view: View, isVideo: Boolean, callBack: DoPraiseHelper.CallBack) {
        val context = ContextGetterUtils.getContext()
        // Each gate returns without calling any CallBack method, so a dropped tap never produces
        // onStart. Only the no-network case shows a toast.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToastRes(R.string.base_pull_refresh_no_network)
            return
        } else if (System.currentTimeMillis() - lastPraiseTime < praiseInterval) {
            return
        } else {

            val iUserService =
                HTAliasRouter.getInstance().getService(IStoreUserService::class.java) ?: return

            // Stops here when loginIfNeeded reports false, which skips the time stamp and all
            // callbacks below.
            if(!iUserService.loginIfNeeded(true, null)){
                return
            }


            // praising is set before the request. The response handlers report the state that this
            // request asked for, so a later setPraising call does not change what they report.
            praising = isDoPraise
            if (praising && isShowAnim) {
                LikeAnimationUtil.showLikeAnimation(view)
            }
            // The time is stamped only after every gate passes, so dropped taps do not extend the
            // window. Example with praiseInterval 1000: a tap at t=0 passes, a tap at t=600 is
            // dropped, and a tap at t=1000 passes because 1000 - 0 is not below 1000.
            lastPraiseTime = System.currentTimeMillis()
            callBack.onStart(praising)

            if (praising) {
                ContentRepository.praiseDoc(docId,
                    object :
                        HttpResultSubscriber<BaseResponseData<Boolean>>() {
                        override fun onSuccess(t: BaseResponseData<Boolean>) {

                            // Codes 0 and 10002 both count as success and confirm the requested
                            // state. Code 1403 shows a re-login toast, rolls back and calls
                            // refreshSession. Any other code rolls back.
                            when(t.code){
                                0 ->{
                                    callBack.onSuccess(isDoPraise)

                                }
                                1403 -> {


                                    ToastUtils.showToast("请重新登录")
                                    callBack.onRollback(!isDoPraise)
                                    refreshSession()
                                }

                                10002->{
                                    callBack.onSuccess(isDoPraise)
                                }

                                else ->{
                                    callBack.onRollback(!isDoPraise)
                                }

                            }

                        }
                        override fun onFailure(e: Throwable?) {
                            // Calls the base handler first, then passes the callback the opposite
                            // of the requested state so the caller can revert its display.
                            super.onFailure(e)
                            callBack.onRollback(!isDoPraise)
                        }
                    })
            } else {
                ContentRepository.cancelPraiseDoc(
                    docId,
                    object : HttpResultSubscriber<BaseResponseData<Boolean>>() {
                        override fun onSuccess(t: BaseResponseData<Boolean>) {
                            // Uses the same code mapping as the praise branch.
                            when(t.code){
                                0 ->{
                                    callBack.onSuccess(isDoPraise)
                                }
                                1403 -> {

                                    ToastUtils.showToast("请重新登录")

                                    callBack.onRollback(!isDoPraise)
                                    refreshSession()
                                }
                                10002->{
                                    callBack.onSuccess(isDoPraise)
                                }

                                else ->{
                                    callBack.onRollback(!isDoPraise)
                                }

                            }
                        }

                        override fun onFailure(e: Throwable?) {
                            callBack.onRollback(!isDoPraise)
                        }
                    })
            }
        }
    }

    /**
     * onStart receives the state being requested and onSuccess the confirmed state. onRollback
     * receives the state to restore, which in every call here is the opposite of the request.
     */
    public interface CallBack {
        public fun onStart(isDoPraise: Boolean)
        public fun onSuccess(isPraise: Boolean)
        public fun onRollback(isPraise: Boolean)
    }

    public companion object {
        /**
         * This is public and mutable, so a change applies to all instances at once. lastPraiseTime
         * starts at 0, which lets the first tap pass.
         */
        public var praiseInterval = 1000L
        public var lastPraiseTime: Long = 0
    }

}

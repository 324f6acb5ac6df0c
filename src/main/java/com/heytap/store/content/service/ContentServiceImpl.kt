/*
 * Implements the routed content service that bridges the store app to content features: it saves
 * login keys and returns the cached session through ContentUtils, fetches a product's content flow
 * and relays it to the caller's observer, and runs a content login after the store account login.
 * ContentUtils.userInfo is the shared state. registerLoginCallback reads it to pick the login
 * type, userLogin writes it on success, and clearLoginState resets it. The remaining methods open
 * the evaluation list screen or an article.
 */
package com.heytap.store.content.service

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.BaseResponseData
import com.heytap.store.content.bean.ContentRepository
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.content.callback.ContentLoginCallBack
import com.heytap.store.content.protobuf.UCenterLogin
import com.heytap.store.content.ui.EvaluationListActivity
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

@Route(path = "/content/contentService")
class ContentServiceImpl : IContentService {

    override fun init(context: Context?) {

    }

    override fun saveLoginKeys(key: String?, keyIndex: String?, partnerId: String?) {
        ContentUtils.updateKeys(key, keyIndex, partnerId)
    }

    override fun requestInformationFlow(
        spuId: String,
        observer: Observer<InformationFlow<Articles>>
    ) {
        ContentRepository.getProductContentFlow(
            spuId,
            "1",
            "1",
            object : Observer<BaseResponseData<InformationFlow<Articles>>> {
                override fun onNext(responseData: BaseResponseData<InformationFlow<Articles>>) {
                    responseData.data?.let {
                        // A missing contentTransparent becomes an empty string, so articles get ""
                        // rather than null.
                        val contentTransparent = it.contentTransparent ?: ""
                        // Every article carries the flow's transparent data
                        it.articles?.forEach { article ->
                            article.transparent = contentTransparent
                        }
                        // The caller sees onNext followed by onComplete only when data and its
                        // article list are both non-null; completion is sent here, which is why
                        // the upstream onComplete below does nothing.
                        if (it.articles != null) {
                            observer.onNext(it)
                            observer.onComplete()
                        }
                    }
                }

                // Request errors reach the caller unchanged.
                override fun onError(e: Throwable) {
                    observer.onError(e)
                }

                // Passing the upstream Disposable lets the caller cancel the underlying request.
                override fun onSubscribe(d: Disposable) {
                    observer.onSubscribe(d)
                }

                override fun onComplete() {
                }
            })
    }

    override fun getContentId(): String {
        return ContentUtils.cachedSession
    }

    override fun registerLoginCallback(callBack: ContentLoginCallBack) {
        // If the user service cannot be resolved, the safe call skips the login and the callback
        // is never invoked.
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.loginIfNeeded(
            false,
            object : LoginCallBack {
                override fun loginSuccess(account: AccountInfo) {
                    // Login type depends on whether a content user with a UID is already cached
                    userLogin(
                        ContentUtils.userInfo?.run {
                            if (TextUtils.isEmpty(UID)) {
                                1
                            } else {
                                2
                            }
                        } ?: 1,
                        account.token,
                        callBack
                    )
                }

                override fun loginFailed() {
                    // Failure logs in with an empty token: type 3 without a UID, 4 with one, and 3
                    // when nothing is cached.
                    userLogin(
                        ContentUtils.userInfo?.run {
                            if (TextUtils.isEmpty(UID)) {
                                3
                            } else {
                                4
                            }
                        } ?: 3, "", callBack)
                }
            }
        )
    }

    /**
     * With the cache cleared, the next registerLoginCallback falls back to type 1 on success or
     * type 3 on failure.
     */
    override fun clearLoginState() {
        ContentUtils.userInfo = null
    }

    override fun openProductContent(context: Context, spuId: String) {
        val intent = Intent(context, EvaluationListActivity::class.java)
        intent.putExtra("spuId", spuId)
        context.startActivity(intent)
    }

    override fun refreshContent() {
    }

    override fun openArticle(context: Context, articles: Articles, tags: String) {
        ContentUtils.openArticle(
            context,
            articles,
            tags,
            "evaluation"
        )
    }

    /**
     * 登录接口请求
     */
    private fun userLogin(loginType: Int, token: String, callBack: ContentLoginCallBack) {
        // A result counts as success only when ret is 0 and ContentUtils can build a user info
        // from the response. Otherwise onLoginError receives the server's ret and message.
        val observer = object : HttpResultSubscriber<UCenterLogin>() {
            override fun onSuccess(t: UCenterLogin) {
                if (t.ret == 0) {
                    val conentUserInfo = ContentUtils.toContentUserInfo(t)
                    if (conentUserInfo != null) {
                        // The chosen type is stored on the cached info, and its UID later decides
                        // between types 1/2 and 3/4.
                        conentUserInfo.loginType = loginType
                        ContentUtils.userInfo = conentUserInfo
                        callBack.onLoginSuccess(conentUserInfo)
                    } else {
                        // Here ret is 0, so the error callback receives code 0 with a fixed
                        // message.
                        callBack.onLoginError(t.ret, "用户信息为空")
                    }
                } else {
                    callBack.onLoginError(t.ret, t.errmsg)
                }
            }

            override fun onFailure(e: Throwable?) {
                // The base subscriber's failure handling runs first. The callback then gets code
                // -1 and a message that may be null.
                super.onFailure(e)
                callBack.onLoginError(-1, e?.message)
            }
        }
        ContentRepository.userLogin(
            loginType,
            token,
            observer
        )
    }

}

/*
 * Backs a store toolbar in three ways: it fetches hot words for a page scene, opens search from
 * the search box, and handles the head, cart and message buttons. Hot-word fetches keep up to
 * eight entries, store them per scene in a companion map shared by every instance, and pass them
 * to the caller's subscriber on the main thread. Button clicks build a Prod_Func_Clk statistics
 * event from the scene's page name and the button's element id. They also start a login-if-needed
 * request whose success navigates from the given context if it is an Activity, otherwise from the
 * top activity.
 */
package com.heytap.store.base.core.toolbar

import android.app.Activity
import android.content.Context
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.api.BaseApiService
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OStoreToolbarModel {


    /**
     * 跳转消息中心
     */
    private fun jumpToMessageCenter(context: Context, source: String) {
        // Nothing happens when no IStoreUserService is registered, and a failed login is ignored.
        val service = HTAliasRouter.Companion.getInstance().getService(IStoreUserService::class.java)
        service?.loginIfNeeded(true, object : LoginCallBack {
            // This prefers the passed context when it is an Activity and falls back to the top
            // activity; when neither exists, no screen opens.
            override fun loginSuccess(accountInfo: AccountInfo) {
                (context.takeIf { it is Activity } as? Activity
                    ?: ActivityCollectionManager.getInstance().topActivity)?.let {
                        ActivityStartUtil.startMessageActivity(it, source)
                    }
            }

            override fun loginFailed() {

            }
        })
    }

    /**
     * 跳转购物车
     */
    private fun jumpToShopCart(context: Context, source: String) {
        val service = HTAliasRouter.Companion.getInstance().getService(IStoreUserService::class.java)
        service?.let {
            it.loginIfNeeded(true, object : LoginCallBack {
                // This uses the same Activity fallback as the message center jump, then opens the
                // cart deep link.
                override fun loginSuccess(accountInfo: AccountInfo) {
                    (context.takeIf { it is Activity } as? Activity
                        ?: ActivityCollectionManager.getInstance().topActivity)?.let {
                            DeeplinkHelper.navigation(it, "https://store.example/cn/app/cart/index?us=gouwuche")
                        }
                }

                override fun loginFailed() {

                }
            })
        }
    }


    /**
     * 跳转个人中心
     */
    private fun jumpToUserCenter(context: Context, source: String) {
        val service = HTAliasRouter.Companion.getInstance().getService(IStoreUserService::class.java)
        service?.let {
            it.loginIfNeeded(true, object : LoginCallBack {
                // This uses the same Activity fallback, then opens the user center deep link.
                override fun loginSuccess(accountInfo: AccountInfo) {
                    (context.takeIf { it is Activity } as? Activity
                        ?: ActivityCollectionManager.getInstance().topActivity)?.let {
                            DeeplinkHelper.navigation(it, "appstore://www.shop.example/app/community/user/center/host")

                        }
                }

                override fun loginFailed() {

                }
            })
        }
    }

    /**
     * observeOn comes before map, so the trimming, the cache write and the subscriber callbacks
     * all run on the main thread, while subscribeOn moves the request itself to io.
     */
    fun getHotWord(scene: Int, subscriber: HttpResultSubscriber<List<IconDetailsForms>>) {
        RetrofitManager.createService(BaseApiService::class.java).getHotWord(scene).observeOn(
                AndroidSchedulers.mainThread(),
        ).subscribeOn(Schedulers.io()).map {
            // At most the first eight entries are kept, and missing data becomes an empty list.
            // That empty list still overwrites any earlier cache entry for this scene.
            val data = it.data?.iconDetailsForms?.take(8) ?: emptyList<IconDetailsForms>()
            hotWordCacheMap[scene] = data
            data
        }.subscribe(subscriber)
    }

    fun searchViewClick(context: Context, hotWordText: String, isBtnClick: Boolean, scene: Int) {


        // This can be null when the context is not an Activity and no top activity is tracked; it
        // is handed on unchanged.
        val activity = context.takeIf { it is Activity } as? Activity
                ?: ActivityCollectionManager.getInstance().topActivity
        // Maps the page scene to a search source type; for example, scene 102 gives 11 and any
        // unlisted scene gives 0.
        val sourceType = when (scene) {
            101 -> {
                10
            }
            102 -> {
                11
            }
            10101 -> {
                1
            }
            else -> 0
        }
        // Only a button click with non-empty text goes straight to a quick search, passing the
        // word as both text arguments. Every other case opens the search screen with the given
        // text.
        if (isBtnClick) {
            if (hotWordText.isEmpty()) {
                ActivityStartUtil.startSearchActivity(activity, sourceType, hotWordText, "")
            } else {
                ActivityStartUtil.startActivityWithQuickSearch(activity, sourceType, hotWordText, hotWordText, null, null, false)
            }
        } else {
            ActivityStartUtil.startSearchActivity(activity, sourceType, hotWordText, "")
        }

    }


    /**
     * witch is matched against the three ClickAction constants. Any other value still sends the
     * event, but without element fields and with no navigation.
     */
    fun viewClick(context: Context, witch: Int, scene: Int) {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module_id", "1")
        sensorsBean.setValue("page_id", scene)//	页面ID
        sensorsBean.setValue("module_nm", "顶部工具栏模块")//模块名称
        // A scene missing from pageMap falls back to the same name as scene 101, and this name is
        // also passed as the jump source.
        val pageNm = pageMap[scene] ?: "产品频道"
        sensorsBean.setValue("page_nm", pageNm)//	页面名称
        if (witch == OStoreToolbarView.ClickAction.BUTTON_HEAD) {
            sensorsBean.setValue("element_id", "01")
            sensorsBean.setValue("element_nm", "个人头像")
            jumpToUserCenter(context, pageNm)
        } else if (witch == OStoreToolbarView.ClickAction.BUTTON_CART) {
            sensorsBean.setValue("element_id", "02")
            sensorsBean.setValue("element_nm", "购物车")
            jumpToShopCart(context, pageNm)
        } else if (witch == OStoreToolbarView.ClickAction.BUTTON_MESSAGE) {
            sensorsBean.setValue("element_id", "03")
            sensorsBean.setValue("element_nm", "消息中心")
            jumpToMessageCenter(context, pageNm)
        }
        // The event is sent right after the jump is requested, so it does not wait for the login
        // result.
        StatisticsUtil.sensorsStatistics("Prod_Func_Clk", sensorsBean)
    }

    companion object {
        /**
         * Holds one entry per scene, replaced on every successful hot-word fetch for that scene.
         */
        val hotWordCacheMap = HashMap<Int, List<IconDetailsForms>>()
        /**
         * Scene id to page name, used for the statistics event and the jump source.
         */
        val pageMap = mapOf(
                101 to "产品频道",
                102 to "圈子频道",
                10101 to "二级分类页"
        )
    }
}

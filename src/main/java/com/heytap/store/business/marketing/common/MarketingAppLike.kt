/*
 * Registers the marketing module's route aliases when the app starts, mapping store URLs from
 * RouterConst and one JIMU scheme link onto internal marketing page paths. The class carries the
 * @AppLike annotation and implements IAppLike; all the work happens in onCreate, after the parent
 * call, while onTerminate adds nothing to the parent call.
 */
package com.heytap.store.business.marketing.common

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class MarketingAppLike : IAppLike {

    /**
     * Keeps the default priority from IAppLike.
     */
    override fun getPriority(): Int {
        return super.getPriority()
    }
    /**
     * eventUrl, foryourphoneUrl and the JIMU link all map to actionPagePath, so each of them opens
     * the same page.
     */
    override fun onCreate() {
        super.onCreate()
        //秒杀
        HTAliasRouter.getInstance().registerAlias(superdealUrl, miaoshaPagePath)
        //大促二级分享页
        HTAliasRouter.getInstance().registerAlias(eventUrl,actionPagePath)
        //ForYourPhone 节日/狂促
        HTAliasRouter.getInstance().registerAlias(foryourphoneUrl,actionPagePath)
        // the ForYourPhone link command opens it as JIMU://action/action_page (ActivityStartUtil.startForYourPhoneActivity)
        HTAliasRouter.getInstance().addAlias("JIMU://action/action_page", actionPagePath)
        //积分抵现页面
        HTAliasRouter.getInstance().registerAlias(pointsForCashUrl,integralPagePath)
        //排行榜详情页
        HTAliasRouter.getInstance().registerAlias(drankingDetailUrl,rankingDetailPagePath)
        //排行榜列表页
        HTAliasRouter.getInstance().registerAlias(rankingUrl,rankingPagePath)
    }

    override fun onTerminate() {
        super.onTerminate()

    }

}

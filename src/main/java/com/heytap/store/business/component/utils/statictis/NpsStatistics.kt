package com.heytap.store.business.component.utils.statictis

import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean

/**
 * Exposure of the NPS questionnaire ball on a page.
 */
fun reportNpsExposure(npsId: String, title: String, pageName: String) {
    val bean = SensorsBean()
    bean.setValue("module", "nps问卷")
    bean.setValue("ad_id", npsId)
    bean.setValue("ad_name", title)
    bean.setValue("page_name", pageName)
    StatisticsUtil.sensorsStatistics("storeapp_ad_exp", bean)
}

/**
 * Click on the NPS questionnaire ball, with the questionnaire link it opens.
 */
fun reportNpsClick(npsId: String, title: String, pageName: String, url: String) {
    val bean = SensorsBean()
    bean.setValue("module", "nps问卷")
    bean.setValue("ad_id", npsId)
    bean.setValue("ad_name", title)
    bean.setValue("page_name", pageName)
    bean.setValue("to_url", url)
    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
}

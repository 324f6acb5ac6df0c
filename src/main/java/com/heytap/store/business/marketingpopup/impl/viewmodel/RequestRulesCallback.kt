package com.heytap.store.business.marketingpopup.impl.viewmodel

import com.heytap.store.business.marketingpopup.impl.model.bean.MarketingPopupRuleListBean

/**
 * 请求营销弹框规则的回调
 */
interface RequestRulesCallback {
    /**
     * 规则加载完成
     */
    fun onRulesLoaded(ruleListBean: MarketingPopupRuleListBean?)
}

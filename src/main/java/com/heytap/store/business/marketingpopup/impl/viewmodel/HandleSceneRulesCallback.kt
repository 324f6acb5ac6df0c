package com.heytap.store.business.marketingpopup.impl.viewmodel

import com.heytap.store.business.marketingpopup.impl.model.bean.Rule

/**
 * 处理场景规则的回调
 */
interface HandleSceneRulesCallback {
    /**
     * 规则加载完成
     */
    fun onRuleHandled(rule: Rule)
}

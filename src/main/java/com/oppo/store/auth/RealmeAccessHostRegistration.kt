/*
 * Hooks the circle bridge's callback up to the auth service. Each VO that arrives is mapped to a
 * dialog rule, using the service's own key normalization, and is then installed as the priority
 * rule. When no rule can be built, the VO is skipped with a warning.
 */
package com.oppo.store.auth

import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.feature.circle.ui.detail.CircleRealmeAccessBridge

/**
 * 为 [CircleRealmeAccessBridge] 注册回调：将 RealmeAccessVO 转为 [com.oppo.store.bean.AuthRuleDialogBean]，
 * 并设置为授权服务的优先规则；无法生成规则时仅记录日志。
 */
object RealmeAccessHostRegistration {
    private const val TAG = "RealmeAccessHost"

    fun register() {
        CircleRealmeAccessBridge.setCallback { vo ->
            val bean = vo?.toAuthRuleDialogBean { raw -> RmAuth.authService().normalizeUrlKey(raw) }
            // A null bean covers both a null VO and a VO whose key is empty, either before or
            // after normalization.
            if (bean == null) {
                LogUtils.warn(TAG, "onRealmeAccessClick: skip, no urlKey/accessUrl")
            } else {
                RmAuth.authService().setPriorityRule(bean)
                LogUtils.info(TAG, "priority rule urlKey=${bean.urlKey}")
            }
        }
        LogUtils.info(TAG, "CircleRealmeAccessBridge registered")
    }
}

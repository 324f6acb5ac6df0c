/*
 * Groups compile-time string keys in one object so every caller uses the same spelling for these
 * privacy events.
 */
package com.heytap.store.business.personal.service

object PersonalConst {

    /**
     * 隐私保护协议同意/更新
     */
    const val PRIVACY_POLICY_AGREE_KEY = "privacy_policy_agree"
    const val PRIVACY_POLICY_RENEW_KEY = "privacy_policy_renew"
    /**
     * These event-type keys, one each for agree, renew and recall, are separate from the two
     * policy keys above.
     */
    const val EVENT_TYPE_AGREE_KEY = "EVENT_TYPE_AGREE"
    const val EVENT_TYPE_RENEW_KEY = "EVENT_TYPE_RENEW"
    const val EVENT_TYPE_RECALL_KEY = "EVENT_TYPE_RECALL"

}

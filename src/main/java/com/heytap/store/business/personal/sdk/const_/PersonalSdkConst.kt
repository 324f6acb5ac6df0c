/*
 * Response codes, an event type name and recommend switch states shared within the SDK.
 */
package com.heytap.store.business.personal.sdk.const_

internal object PersonalSdkConst {

    const val RES_CODE_SUC = 200

    /**
     * 登录信息过期
     */
    const val RES_CODE_ERROR_LOGIN_EXP = 403


    const val EVENT_TYPE_RECOMMEND_SWITCH_CHANGE = "EVENT_TYPE_RECOMMEND_SWITCH_CHANGE"


    /**
     * -1 means no state is known, apart from off (0) and on (1).
     */
    const val SWITCH_NONE = -1
    const val SWITCH_OFF = 0
    const val SWITCH_ON = 1

}

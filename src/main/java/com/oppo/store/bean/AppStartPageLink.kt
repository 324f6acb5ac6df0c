/*
 * Carries the start-page response, whose Data payload holds a jump link and a message id.
 */
package com.oppo.store.bean

import com.oppo.store.entity.BaseResponseData

/**
 * 启动页跳转地址
 */
class AppStartPageLink : BaseResponseData<AppStartPageLink.Data>() {
    inner class Data {
        var link: String? = null
        var messageId: String? = null
    }
}

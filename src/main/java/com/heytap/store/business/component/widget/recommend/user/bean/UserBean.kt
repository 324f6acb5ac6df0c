package com.heytap.store.business.component.widget.recommend.user.bean

import androidx.annotation.Keep

@Keep
data class UserBean(
        val rVPosition: Int = 0,
        val transparent: String = "",
        val ssoid: String = "",
        val uid: Long? = null,
        val avatar: String? = null,
        val nickName: String? = null,
        val tag: String? = null,
        val signature: String? = null,
        val fans: String? = null,
        val work: String? = null,
        val like: String? = null,
        var followStatus: Int = 0
)

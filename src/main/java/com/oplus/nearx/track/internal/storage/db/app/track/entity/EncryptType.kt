package com.oplus.nearx.track.internal.storage.db.app.track.entity

/**
 * 数据是否被加密，0 未加密，1 已加密
 */
internal object EncryptType {
    /**
     * 未加密
     */
    const val NO_ENCRYPT = 0

    /**
     * 已加密
     */
    const val ENCRYPTED = 1
}

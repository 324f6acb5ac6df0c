/*
 * Returns the app UUID stored under "app_uuid" in shared preferences; when none is stored, a
 * random UUID is generated, saved there and returned.
 */
package com.heytap.nearx.track.internal.utils

import com.heytap.nearx.track.internal.storage.SharePreHelper

import java.util.UUID

/**
 * 获取app uuid, 不存在时生成并保存
 */
internal object AppUuidProvider : () -> String {
    override fun invoke(): String =
        SharePreHelper.sharePreIO.getString("app_uuid", null) ?: PhoneMsgUtil.run {
            UUID.randomUUID().toString().also {
                SharePreHelper.sharePreIO.putString("app_uuid", it)
            }
        }
}

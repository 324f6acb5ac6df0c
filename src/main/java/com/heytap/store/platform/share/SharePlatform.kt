package com.heytap.store.platform.share

/**
 * Where a share goes, with the platform code used by the share panels (1-based, see ShareDialog).
 */
enum class SharePlatform(val code: Int) {
    WECHAT(1),
    WECHAT_MOMENTS(2),
    WECHAT_MINI_PROGRAM(3),
    QQ(4),
    QZONE(5),
    WEIBO(6),
    SMS(7),
    COPY_LINK(8),
    POSTER(9);

    companion object {
        @JvmStatic
        fun of(code: Int): SharePlatform? = values().firstOrNull { it.code == code }
    }
}

package com.oppo.store.webview.util

import android.net.Uri
import android.util.Patterns
import com.heytap.store.base.core.util.deeplink.PatternUtil

/**
 * 是否产品页地址
 */
 fun String?.isProductPage(): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    return PatternUtil.find(
        this, "/product/index[\\s\\S]*")
}

// 是否全部字符都是中文
private fun String.containsChinese(): Boolean {
    // Uses all, so this is true only when every char is in U+4E00 to U+9FFF. An empty string also
    // gives true.
    return all { it.code in 0x4e00 until 0xa000 }
}

// 辅助函数：校验纯文本是否是“长得像网址”的有效组合
private fun String.isValidWebUrl(): Boolean {
    // 1. 使用 Android 原生正则进行基础匹配
    // 这能处理域名是否有效、是否没有空格等复杂逻辑
    if (!Patterns.WEB_URL.matcher(this).matches()) {
        return false
    }

    // 2. 排除 Patterns.WEB_URL 有时候太宽松的情况
    // 简单的判据：必须包含 "." 或 ":"
    if (!this.contains(".") && !this.contains(":")) {
        return false
    }

    // Only rejects text made entirely of chars in that range. Mixed text passes here.
    return !this.containsChinese()
}

/**
 * 是否URL地址
 */
 fun String?.isLikelyUrl(): Boolean {
    if (this.isNullOrBlank()) {
        return false
    }

    val input = this.trim()

    // 1. 如果全部为中文，直接判定为非URL
    if (input.containsChinese()) {
        return false
    }

    // 判断是否包含中文
    val hasChinese = input.any { it.code in 0x4e00 until 0xa000 }

    val uri = Uri.parse(input)

    // Case 1: 明确带有协议头 (http://, https://, ftp://, file://)
    val scheme = uri.scheme
    if (scheme != null && scheme.matches(Regex("[a-zA-Z][a-zA-Z0-9+.-]*")) &&
        (uri.isHierarchical || input.none { it.isWhitespace() })
    ) {
        // A well-formed scheme is accepted, so "mailto:x" returns true here.
        return true // 只要有协议头，基本不管含不含中文都算URL
    }

    // Case 2: 没有协议头的情况

    // 如果有中文，说明是复杂文本 -> 调用“长得像网址”校验
    if (hasChinese) {
        // Mixed text without a scheme must match Patterns.WEB_URL, contain '.' or ':', and not be
        // made entirely of chars in that range.
        return input.isValidWebUrl()
    } else {
        // 如果没中文
        //    a. 包含路径 (/) -> 判定为 URL (例如 baidu.com/search)
        //    b. 是 IP 地址 (1.1.1.1) -> 判定为 URL
        //    c.启动域名校验
        val path = uri.path
        if (path?.contains("/") == true || input.matches(Regex("^\\d{1,3}(\\.\\d{1,3}){3}.*$"))) {
            return true
        } else {
            // 如果只是一个没有后缀的纯词汇 "google" -> 判定为 非URL
            // 即使没路径，如果 "google.com" 这种也不会被 path 捕获
            // 所以这里再调一次 isValidWebUrl 兜底
            return input.isValidWebUrl()
        }
    }
}

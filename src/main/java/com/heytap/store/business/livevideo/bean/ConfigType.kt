/*
 * Maps numeric style codes to kinds. findType falls back to Color for null or unknown codes, so 5
 * gives Color.
 */
package com.heytap.store.business.livevideo.bean

enum class ConfigType(val type: Int?) {
    Color(1), Gradient(2), Pic(3);

    companion object {
        fun findType(value: Int?): ConfigType {
            return values().firstOrNull { type -> type.type == value } ?: Color
        }
    }
}

package com.heytap.unified.comment.base.common.cloudconfig

/**
 * Whether comments may be sent, as the cloud config key "CommentSwitchStatus" says (value 0, 1
 * or 2). The two FORCE states are set by a business, never read from the config.
 */
enum class CommentDenyFeature(val value: Int) {
    /** Comments allowed. */
    TYPE_DEFAULT(0),

    /** Comments shown but sending denied. */
    TYPE_SHOWING(1),

    /** Comments denied altogether. */
    TYPE_DISABLE(2),

    TYPE_FORCE_ALLOW(10),

    TYPE_FORCE_FORBIDDEN(11)
}

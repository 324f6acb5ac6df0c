package com.heytap.httpdns.command

/**
 * The commands that the GSLB server sends with its DNS answers (each number is the command code).
 * Only the domain list reset concerns every host; the others concern the host they came with.
 */
object GlsbName {
    const val CMD_RESET_DN_UNIT_SET_1 = 1
    const val CMD_FORCE_LOCAL_DNS_2 = 2
    const val CMD_RESET_IP_LIST_3 = 3
    const val CMD_DIRECT_DN_UNIT_SET_4 = 4
    const val CMD_RESET_DN_LIST_5 = 5
    const val CMD_RESUME_HTTP_DNS_6 = 6

    @JvmStatic
    fun isGlobalCommand(cmd: Int): Boolean = cmd == CMD_RESET_DN_LIST_5
}

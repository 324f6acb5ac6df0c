/*
 * Holds one parsed command: its numeric code, the version used for ordering and filtering, and
 * optional trailing string arguments.
 */
package com.heytap.httpdns.command

data class CommandInfo(
        private val cmd: Int,
        private val version: Long,
        private val args: List<String>? = null) {

    fun getArguments(): List<String>? {
        return args
    }

    fun getCommand(): Int {
        return cmd
    }

    fun getVersionNumber(): Long {
        return version
    }
}

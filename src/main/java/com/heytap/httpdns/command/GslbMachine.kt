/*
 * Filters a version-sorted batch of commands down to the ones still worth executing for one host.
 * Each command needs a version above the current host or global version, depending on its kind,
 * and accepting it raises that version, so repeats and stale entries drop out. lastOpenHttpDns
 * tracks whether HTTP DNS is on: a force-local command clears pending host commands and blocks
 * later resets until a resume command reopens it. Callers add every command first, then read
 * copies of the two lists.
 */
package com.heytap.httpdns.command

class GslbMachine constructor(
    var hostVersion: Long , var globalVersion: Long, val host: String , var lastOpenHttpDns: Boolean = true) {

    private val hostCommands = mutableListOf<CommandInfo>()

    private val globalCommands = mutableListOf<CommandInfo>()

    fun addCommand(commandInfo: CommandInfo) {
        val cmd: Int = commandInfo.getCommand()
        val version: Long = commandInfo.getVersionNumber()
        val args: List<String>? = commandInfo.getArguments()

        if (GlsbName.isGlobalCommand(cmd)) {
            if (version <= globalVersion) {
                return
            }
            // The version advances even if the switch below adds nothing; for example, a reset
            // arriving while HTTP DNS is off still uses up its version.
            globalVersion = version
        } else {
            if (version <= hostVersion) {
                return
            }
            hostVersion = version
        }

        when (cmd) {
            GlsbName.CMD_RESET_DN_UNIT_SET_1 -> {
                if (lastOpenHttpDns) {
                    hostCommands.add(CommandInfo(cmd, version, args))
                }
            }
            GlsbName.CMD_FORCE_LOCAL_DNS_2 -> {
                lastOpenHttpDns = false
                hostCommands.clear()
                hostCommands.add(CommandInfo(cmd, version, args))
            }
            GlsbName.CMD_RESET_IP_LIST_3 -> {
                if (lastOpenHttpDns) {
                    hostCommands.removeAll { it: CommandInfo -> (it.getCommand() == cmd && it.getVersionNumber() <= version)}
                    hostCommands.add(CommandInfo(cmd, version, args))
                }
            }
            GlsbName.CMD_DIRECT_DN_UNIT_SET_4 -> {
                if (lastOpenHttpDns) {
                    hostCommands.removeAll { it: CommandInfo -> (it.getCommand() == cmd && it.getVersionNumber() <= version)}
                    hostCommands.add(CommandInfo(cmd, version, args))
                }
            }
            GlsbName.CMD_RESET_DN_LIST_5 -> {
                globalCommands.removeAll { it: CommandInfo -> (it.getCommand() == cmd && it.getVersionNumber() <= version)}
                globalCommands.add(CommandInfo(cmd, version, args))
            }
            GlsbName.CMD_RESUME_HTTP_DNS_6 -> {
                lastOpenHttpDns = true
                hostCommands.add(CommandInfo(cmd, version, args))
            }
        }
    }

    fun getHostCommands(): List<CommandInfo> {
        return hostCommands.toList()
    }

    fun getGlobalCommands(): List<CommandInfo> {
        return globalCommands.toList()
    }
}

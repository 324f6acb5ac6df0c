/*
 * Applies commands carried in a response header to the DNS state of one host, and builds request
 * headers reporting which command versions were already applied. processGslbHeader resolves the
 * host and hands the semicolon-separated list to the shared executor, with at most one batch per
 * host in flight. There handleCommandLocked parses and sorts the entries, filters them through a
 * GslbMachine seeded from stored state, and runs the survivors against HttpDnsCore. Host and
 * global versions and the per-host force-local flag live in SharedPreferences and are advanced
 * only when a command is carried out.
 */
package com.heytap.httpdns.command

import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.util.intOrDefault
import com.heytap.common.util.stringOrDefault
import com.heytap.common.util.currentTimeMillis
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.HttpDnsCore
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

class GslbHandler(val httpDnsCore: HttpDnsCore) {

    companion object {

        /**
         * Preference key for the last applied global command version; a missing key reads as 0.
         */
        val GLOBAL_VERSION_KEY = "gslb_cmd_ver_global"

        val GLOBAL_EXEC_TIME_KEY = "gslb_cmd_ver_global_exec_time"

        /**
         * The host name is appended to form the per-host version key, so each host keeps its own
         * counter.
         */
        val HOST_VERSION_PREFIX = "gslb_cmd_ver_host_"

        private const val SEMICOLON = ";"

        private const val COMMA = ","

        private const val LOG_TAG = "Glsb Command Handler"


        /**
         * Readable name for logs; codes without a case fall back to their decimal string.
         */
        private fun describeCommand(cmd: Int): String {
            when (cmd) {
                GlsbName.CMD_RESET_DN_UNIT_SET_1 -> {
                    return "CMD_RESET_DN_UNIT_SET_1"
                }
                GlsbName.CMD_FORCE_LOCAL_DNS_2 -> {
                    return "CMD_FORCE_LOCAL_DNS_2"
                }
                GlsbName.CMD_RESET_IP_LIST_3 -> {
                    return "CMD_RESET_IP_LIST_3"
                }
                GlsbName.CMD_DIRECT_DN_UNIT_SET_4 -> {
                    return "CMD_DIRECT_DN_UNIT_SET_4"
                }
                GlsbName.CMD_RESET_DN_LIST_5 -> {
                    return "CMD_RESET_DN_LIST_5"
                }
                GlsbName.CMD_RESUME_HTTP_DNS_6 -> {
                    return "CMD_RESUME_HTTP_DNS_6"
                }
                else -> {
                    return cmd.toString()
                }
            }
        }
    }

    private val deviceResource = httpDnsCore.deviceResource

    private val logger: Logger = deviceResource.logger

    private val executor: ExecutorService = deviceResource.executor

    /**
     * Maps a host to the raw header value of the batch currently executing for it.
     */
    private val runningCommands = ConcurrentHashMap<String, String>()

    /**
     * Serialises global command execution across executor tasks handling different hosts.
     */
    private val lock: Any = Any()

    private val preferences: SharedPreferences = deviceResource.sharedPreferences

    /**
     * With 0 stored, the next machine accepts any global command with a positive version again.
     */
    fun resetGlobalVersion() {
        preferences.edit().putLong(GLOBAL_VERSION_KEY, 0).apply()
    }

    fun resetHostVersion(host: String) {
        preferences.edit().putLong("${HOST_VERSION_PREFIX}$host", 0).apply()
    }

    /**
     * TAP-GSLB is "hostVersion,globalVersion": stored 12 and 3 give "12,3", and an unseen host
     * gives "0,0"; LOCAL-DNS=1 is added only while the force-local flag is set.
     */
    fun buildGslbHeaders(host: String): MutableMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        headers["TAP-GSLB"] = ""

        headers["TAP-GSLB"] = "${getHostVersion(host)},${getGlobalVersion()}"

        if (preferences.getBoolean("gslb_force_local_dns_$host", false)) {
            headers["LOCAL-DNS"] = "1"
        }

        return headers
    }

    fun getGlobalVersion(): Long {
        return preferences.getLong(GLOBAL_VERSION_KEY, 0)
    }

    /**
     * Member extension, so it can only be called on preferences inside this class; apply() updates
     * memory at once and writes to disk asynchronously.
     */
    fun SharedPreferences.saveGlobalVersion(newVersion: Long) {
        this.edit().putLong(GLOBAL_VERSION_KEY, newVersion).apply()
    }

    /**
     * Returns at once and does the work on the executor; a batch arriving while one for the same
     * host runs is dropped, not queued.
     */
    fun processGslbHeader(urlStr: String?, headerValue: String) {
        if (urlStr == null || urlStr.isEmpty()) {
            return
        }

        val url: URL
        if (urlStr.startsWith("https://") || urlStr.startsWith("http://")) {
            url = URL(urlStr)
        } else {
            url = URL("https://$urlStr")
        }

        val host = url.host ?: ""
        val gslbCommands = headerValue.split(SEMICOLON)
        if (gslbCommands.isEmpty() || host.isEmpty()) {
            logger.debug(LOG_TAG, "gslb headerValue or host is null or empty ")
            return
        }

        // Early exit only; two calls can both pass this test, so putIfAbsent below decides.
        if (runningCommands.containsKey(host)) {
            logger.debug(LOG_TAG, "$host gslb cmd:${runningCommands[host]} is running")
            return
        }

        executor.execute {
            // putIfAbsent returns null only to the task that claimed the host, so only that task
            // runs the batch, and finally frees the host even if execution throws.
            if (runningCommands.putIfAbsent(host, headerValue).isNullOrEmpty()) {
                try {
                    handleCommandLocked(url, gslbCommands)
                } finally {
                    runningCommands.remove(host)
                }
            }

        }
    }

    fun getHostVersion(host: String): Long {
        return preferences.getLong("${HOST_VERSION_PREFIX}$host", 0)
    }

    fun SharedPreferences.saveHostVersion(host: String, newVersion: Long) {
        this.edit().putLong("${HOST_VERSION_PREFIX}$host", newVersion).apply()
    }

    /**
     * The machine starts from the persisted versions, with HTTP DNS open unless the force-local
     * flag is set.
     */
    private fun handleCommandLocked(url: URL?, gslbCommands: List<String>) {
        val host = url?.host ?: ""
        val forceLocalDns = preferences.getBoolean("gslb_force_local_dns_$host", false)

        logger.debug(LOG_TAG, "origin commands is $gslbCommands")

        logger.debug(LOG_TAG, "forceLocalDns status: $forceLocalDns, hostVersion:${getHostVersion(host)}, global version:${getGlobalVersion()}")
        val gslbMachine = GslbMachine(getHostVersion(host), getGlobalVersion(), host, !forceLocalDns)

        // Each entry is "cmd,version[,args...]" with trailing empty fields dropped: "9,7,x,"
        // yields cmd 9, version 7, args [x]; entries with fewer than two fields are skipped.
        val commands = gslbCommands.mapNotNull { command ->
            val parts = command.split(COMMA.toRegex()).dropLastWhile { it.isEmpty() }
            if (parts.size >= 2) {
                val cmd = parts[0].toInt()
                val version = parts[1].toLong()
                val args = parts.toMutableList().apply {
                    removeAt(0)
                    removeAt(0)
                }
                CommandInfo(cmd, version, args)
            } else {
                null
            }
        }.sortedBy { it.getVersionNumber() }
        // Ascending order matters because the machine rejects any version not above the last
        // accepted one; 8 arriving before 7 would make it lose 7.
        commands.forEach {
            gslbMachine.addCommand(it)
        }

        val globalCommands = gslbMachine.getGlobalCommands()
        logger.debug(LOG_TAG, "available global commands is $globalCommands")
        globalCommands.forEach {
            executeGlobalCommand(host, it)
        }
        val hostCommands = gslbMachine.getHostCommands()
        logger.debug(LOG_TAG, "available host commands is $hostCommands")
        hostCommands.forEach {
            executeHostCommand(host, it)
        }
    }

    /**
     * Only the dn-list reset is acted on here, and its version is saved only if HttpDnsCore
     * reports success.
     */
    private fun executeGlobalCommand(host: String, cmd: CommandInfo) {
        logger.debug(LOG_TAG, "execute Global Command:${describeCommand(cmd.getCommand())} info:${cmd}")
        synchronized(lock) {
            when (cmd.getCommand()) {
                GlsbName.CMD_RESET_DN_LIST_5 -> {
                    if (httpDnsCore.resetDnList(true, true)) {
                        preferences.saveGlobalVersion(cmd.getVersionNumber())
                    }
                }
            }
        }
    }

    /**
     * Hosts outside the white list get nothing applied and no version saved; the reset and
     * direct-set commands save the version only on success, while force and resume always save it.
     */
    private fun executeHostCommand(host: String, cmdForExec: CommandInfo) {
        if (!httpDnsCore.isInWhiteList(host)) {
            logger.debug(LOG_TAG, "ignore host cmd by not in the white list")
            return
        }
        logger.debug(LOG_TAG, "will execute host cmd:${describeCommand(cmdForExec.getCommand())} info:${cmdForExec}")
        when (cmdForExec.getCommand()) {
            GlsbName.CMD_RESET_DN_UNIT_SET_1 -> {
                if (httpDnsCore.resetDnUnitSet(host, true)) {
                    preferences.saveHostVersion(host, cmdForExec.getVersionNumber())
                }
            }
            GlsbName.CMD_FORCE_LOCAL_DNS_2 -> {
                preferences.edit().putBoolean("gslb_force_local_dns_$host", true).apply()
                preferences.saveHostVersion(host, cmdForExec.getVersionNumber())
            }
            GlsbName.CMD_RESET_IP_LIST_3 -> {
                if (httpDnsCore.resetIpList(host, true)) {
                    preferences.saveHostVersion(host, cmdForExec.getVersionNumber())
                }
            }
            GlsbName.CMD_DIRECT_DN_UNIT_SET_4 -> {
                val args = cmdForExec.getArguments()
                // With fewer than three arguments the command is skipped and its version is not
                // saved.
                if ((args?.size.intOrDefault()) >= 3) {
                    // the directed unit set expires after one hour
                    if (httpDnsCore.directDnUnitSet(host, args!![0].stringOrDefault(),
                                    currentTimeMillis() + 3600000L, DnsType.TYPE_HTTP.value().toString(), true)) {
                        preferences.saveHostVersion(host, cmdForExec.getVersionNumber())
                    }
                }
            }
            GlsbName.CMD_RESUME_HTTP_DNS_6 -> {
                // Clearing the flag drops LOCAL-DNS from later headers and lets the next machine
                // accept reset commands again.
                preferences.edit().putBoolean("gslb_force_local_dns_$host", false).apply()
                preferences.saveHostVersion(host, cmdForExec.getVersionNumber())
            }
        }
    }
}

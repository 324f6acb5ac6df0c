/*
 * Holds the rules that decide which authorization dialog to show for a link, and finds the rule
 * whose host matches any URL found in a deep link. Rules come from built-in defaults, chosen by
 * build environment in loadDefaults, and from a remote JSON array in mergeRemoteRules. Both paths
 * go through putRule, so a later rule with the same normalized key replaces an earlier one.
 * findMatch first pulls every candidate URL out of the link, including ones nested in query
 * parameters, then tries a one-shot priority rule before the shared map. Matching compares only
 * the lowercased host, so the path in a key never narrows a match.
 */
package com.oppo.store.auth

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.bean.AuthRuleDialogBean
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

@Suppress("SameParameterValue","MaxLineLength")
class AuthDialogRegistry {

    private val tag = "AuthDialogRegistry"

    /**
     * Keyed by each rule's normalized urlKey. Iteration order of this map is not fixed, so when
     * two rules share a host, which one findMatch returns is not defined.
     */
    private val rules = ConcurrentHashMap<String, AuthRuleDialogBean>()

    @Volatile
    private var defaultsLoaded = false

    /**
     * 仅用于下一次 [findMatch]，匹配成功即清空，优先于 [rules] 参与匹配。
     */
    @Volatile
    private var accessPriorityRule: AuthRuleDialogBean? = null

    /**
     * Passing null clears any pending priority rule. A non-null rule stays set until a findMatch
     * call finds its host, so calls that miss do not consume it.
     */
    fun setPriorityRule(rule: AuthRuleDialogBean?) {
        accessPriorityRule = rule
        if (rule != null) {
            LogUtils.d(tag, "setPartnerAccessPriorityRule urlKey=${rule.urlKey}")
        }
    }

    fun keyOf(rule: AuthRuleDialogBean): String = hostKey(rule.urlKey)

    /**
     * Keeps only the text before the first slash, lowercased, so "Shop.Host/cn" gives "shop.host";
     * a string with no slash is returned whole, lowercased.
     */
    fun hostKey(hostPath: String): String {
        if (hostPath.isBlank()) return ""
        return hostPath.substringBefore('/').lowercase(Locale.ROOT)
    }

    /**
     * Returns host plus path with scheme, query and fragment dropped, and only the host
     * lowercased: a URL with host "Shop.Host", path "/cn" and a query gives "shop.host/cn". Text
     * with no scheme has no host, so everything before its query becomes the path, which lets
     * scheme-less keys pass through.
     */
    fun normalizeUrl(raw: String): String {
        if (raw.isBlank()) return ""
        val uri = Uri.parse(raw.trim())
        val host = uri.host.orEmpty().lowercase(Locale.ROOT)
        val path = uri.path.orEmpty()
        return "$host$path"
    }

    fun loadDefaults() {
        // Double-checked locking: the unlocked check skips the lock once loading is done, and the
        // second check inside stops two callers that both passed the first from adding the
        // defaults twice.
        if (defaultsLoaded) return
        synchronized(this) {
            if (defaultsLoaded) return
            val mallUrl: String
            val communityUrl: String
            // One of three branches picks the pair of base URLs; the last is the fallback when
            // neither release flag is set.
            if (UrlConfig.ENV.isRelease) {
                // 正式
                communityUrl = "https://www.community.example"
                mallUrl = "https://buy.partner.example/cn"
            } else if (UrlConfig.ENV.isPreRelease) {
                // 预发布
                communityUrl = "https://pre-www.community.example"
                mallUrl = "https://pre-buy.partner.example/"
            } else {
                // 测试
                communityUrl = "https://cntest-c.internal.example"
                mallUrl = "https://test-buy.internal.example"
            }
            // Defaults go through putRule like remote rules, so whichever of loadDefaults and
            // mergeRemoteRules runs later wins for an equal normalized key.
            putRule(
                AuthRuleDialogBean(
                    urlKey = normalizeUrl(mallUrl),
                    needLogin = true,
                    needRemoteCheck = true,
                    authTerminal = "rm_mall",
                    authTitle = "登录授权通知",
                    authText = "查看伙伴商城历史订单需要登录您的伙伴商城，为保证您的账号隐私安全，需要您授权同意使用您当前登录示例商城的账号登录伙伴商城以继续访问，如您未登录过伙伴商城，获取您的授权后将会为您生成伙伴商城账号。\n《伙伴商城个人信息保护政策》",
                    authUrlTitle = "《伙伴商城个人信息保护政策》",
                    authUrl = "https://www.partner.example/legal/privacy-policy",
                    buttonColor = "#F34141"
                )
            )
            putRule(
                AuthRuleDialogBean(
                    urlKey = normalizeUrl(communityUrl),
                    needLogin = true,
                    needRemoteCheck = true,
                    authTerminal = "rm_community",
                    authTitle = "登录授权通知",
                    authText = "查看伙伴社区内容需要登录您的伙伴社区，为保证您的账号隐私安全，需要您授权同意使用您当前登录示例社区的账号登录伙伴社区以继续访问，如您未登录过伙伴社区，获取您的授权后将会为您生成伙伴社区账号。\n《伙伴社区个人信息保护政策》",
                    authUrlTitle = "《伙伴社区个人信息保护政策》",
                    authUrl = "https://www.community.example/privacy-policy",
                    buttonColor = "#009327"
                )
            )
            // Set only after both rules are in the map, so a caller that reads true also sees the
            // defaults.
            defaultsLoaded = true
            LogUtils.d(tag, "loadDefaults mall=$mallUrl community=$communityUrl")
        }
    }

    /**
     * @param dpUrl 触发鉴权的 deep link / 业务 url，其中包含商城或社区的域名
     * @return 命中则返回 [AuthDialogMatch]
     */
    fun findMatch(dpUrl: String?): AuthDialogMatch? {
        // A null or blank link returns no match without touching the priority rule.
        if (dpUrl.isNullOrBlank()) return null
        val candidates = extractUrls(dpUrl)

        val priority = accessPriorityRule
        if (priority != null) {
            // A priority rule with a blank urlKey yields an empty key and is skipped, never
            // cleared here.
            val pKey = hostKey(priority.urlKey)
            if (pKey.isNotEmpty()) {
                for (u in candidates) {
                    val normalized = normalizeUrl(u)
                    if (normalized.isEmpty()) continue
                    val hk = hostKey(normalized)
                    if (hk.isEmpty()) continue
                    if (hk == pKey) {
                        // Cleared only on a hit, which makes the priority rule one-shot. The
                        // returned normalized value is the matching candidate URL, not the rule
                        // key.
                        accessPriorityRule = null
                        return AuthDialogMatch(priority, normalized)
                    }
                }
            }
        }

        // Candidates are tried in extraction order, outer link first, and the first candidate
        // whose host equals any rule's host wins.
        for (u in candidates) {
            val normalized = normalizeUrl(u)
            if (normalized.isEmpty()) continue
            val hk = hostKey(normalized)
            if (hk.isEmpty()) continue
            for ((key, rule) in rules) {
                val rk = hostKey(key)
                if (rk.isEmpty()) continue
                if (hk == rk) {
                    return AuthDialogMatch(rule, normalized)
                }
            }
        }
        return null
    }

    /** 合并远端下发的规则列表 JSON 数组字符串 */
    fun mergeRemoteRules(jsonArray: String?) {
        // Only JsonSyntaxException is caught. Entries without urlKey are skipped, and missing
        // fields fall back to true for the flags, 0 for channel, and a fixed color.
        if (jsonArray.isNullOrBlank()) return
        try {
            // A JSON literal null parses to a null array, hence the null-safe forEach and size.
            val array = Gson().fromJson(jsonArray, Array<RemoteAuthRuleDto>::class.java)
            array?.forEach { dto ->
                val key = dto.urlKey ?: return@forEach
                val normalized = normalizeUrl(key)
                putRule(
                    AuthRuleDialogBean(
                        urlKey = normalized,
                        needLogin = dto.needLogin ?: true,
                        needRemoteCheck = dto.needRemoteCheck ?: (dto.needRemoteChek ?: true),
                        authTerminal = dto.authTerminal,
                        channel = dto.channel ?: 0,
                        authTitle = dto.authTitle.orEmpty(),
                        authText = dto.authText.orEmpty(),
                        authUrlTitle = dto.authUrlTitle,
                        authUrl = dto.authUrl,
                        buttonColor = dto.buttonColor ?: dto.buttonCorlor ?: "#F34141"
                    )
                )
            }
            LogUtils.d(tag, "mergeRemoteJsonArray size=${array?.size}")
        } catch (e: JsonSyntaxException) {
            LogUtils.e(tag, "mergeRemoteJsonArray parse error: ${e.message}")
        }
    }

    /**
     * Replaces any rule with the same normalized key. hostKey is not applied here, so keys with
     * one host but different paths coexist.
     */
    private fun putRule(rule: AuthRuleDialogBean) {
        rules[rule.urlKey] = rule
    }

    /** DeepLink 里常见为 `url=` 等参数值中的完整 URL，单独抽出参与域名匹配 */
    private val urlPattern: Pattern =
        Pattern.compile("(?:http|https)://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE)

    /**
     * LinkedHashSet keeps first-seen order and drops repeats, since the same URL is usually
     * reached more than once.
     */
    private fun extractUrls(raw: String): List<String> {
        val out = LinkedHashSet<String>()
        fun addCandidate(c: String?) {
            val s = c?.trim() ?: return
            if (s.isNotEmpty()) out.add(s)
        }
        // Strips closing brackets, quotes and separators that the regex can swallow when a URL
        // sits inside text or JSON.
        fun trimUrlTail(s: String): String = s.trimEnd(')', ']', '}', '"', '\'', ',', ';')
        /** 从任意字符串抽取 http(s) 与 query 内嵌 url，用于匹配域名 */
        fun collectUrls(raw: String?, depth: Int) {
            if (raw.isNullOrBlank()) return
            // The cap bounds recursion: a plain http URL matches the regex on itself and would
            // otherwise recurse without end; levels 0 through 4 are processed.
            if (depth > 4) return
            val t = raw.trim()
            addCandidate(t)
            try {
                val uri = Uri.parse(t)
                if (uri.isHierarchical) {
                    // getQueryParameter returns decoded values, so a deep link whose url parameter
                    // holds a percent-encoded full URL adds that inner URL as a further candidate.
                    for (name in uri.queryParameterNames) {
                        val v = uri.getQueryParameter(name) ?: continue
                        if (v.isBlank()) continue
                        collectUrls(v, depth + 1)
                    }
                }
            } catch (_: Exception) {
                /* ignore */
            }
            // Parse failures above are ignored so this scan still runs.
            val m = urlPattern.matcher(t)
            while (m.find()) {
                collectUrls(trimUrlTail(m.group()), depth + 1)
            }
        }
        collectUrls(raw, 0)
        return out.toList()
    }

    /** 与 Gson 字段 `needRemoteChek` 对应；存在 JSON 下发写法时使用 `@SerializedName("needRemoteChek")` */
    private data class RemoteAuthRuleDto(
        val urlKey: String?,
        val needLogin: Boolean?,
        val needRemoteCheck: Boolean?,
        @SerializedName("needRemoteChek")
        val needRemoteChek: Boolean?,
        val authTerminal: String?,
        val channel: Int?,
        val authTitle: String?,
        val authText: String?,
        val authUrlTitle: String? = null,
        val authUrl: String? = null,
        val buttonColor: String?,
        @SerializedName("buttonCorlor")
        val buttonCorlor: String?,
        @SerializedName("cancelButtonCorlor")
        val cancelButtonCorlor: String?
    )
}

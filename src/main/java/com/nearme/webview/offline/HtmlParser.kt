/*
 * Pulls the quoted value of each href or src attribute out of an HTML string and turns it into an
 * absolute https URL for a given domain. All calls share the one compiled pattern, and getLinks
 * collects the matches in order into an insertion-ordered set.
 */
package com.nearme.webview.offline

import android.util.Log
import android.webkit.URLUtil
import java.util.LinkedHashSet
import java.util.regex.Pattern

class HtmlParser {
    companion object {
        /**
         * 去掉后面跟着的单个 '\'，最后会匹配到0个或者1个 \\/
         */
        const val regex = "\\s+(?:href|src)\\s?=\\s?(?:\"|')((?:https:\\/\\/)?[^\"']+?)(?:\"|')"
        val pattern: Pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
        fun getLinks(html: String, domain: String): Set<String> {
            val links: MutableSet<String> = LinkedHashSet()
            if (html.isEmpty()) {
                return links
            }
            val matcher = pattern.matcher(html)
            while (matcher.find()) {
                val groupCount = matcher.groupCount()
                if (groupCount >= 1) {
                    for (i in 1..groupCount) {
                        val group = matcher.group(i)
                        Log.d("HtmlParser", "Group $i: $group")
                        if (URLUtil.isNetworkUrl(group)) {
                            links.add(group)
                        } else if (group.startsWith("//")) {
                            links.add("https:$group")
                        } else if (group.startsWith("/")) {
                            links.add("https://$domain$group")
                        } else if (!group.startsWith("#") && !group.startsWith("data:", ignoreCase = true)) {
                            links.add("https://$domain/$group")
                        }
                    }
                }
            }
            return links
        }
    }
}

/*
 * Holds the process-wide base URLs for the store, feeds, like, cloud and comment hosts, starting
 * from the release set. configure switches all of them to the test or pre-release set and can then
 * override only the store host.
 */
package com.heytap.store.content.api

class Urlconfig {
    companion object {
        var storeBaseUrl = "https://msec.shop.example"
        var feedsBaseUrl = "https://feeds.content.example"
        var likeBaseUrl = "https://like.content.example"
        var cloudBaseUrl = "http://cloud.content.example"
        var commentBaseUrl = "https://comment.content.example"
        var environment = EVENT.RELEASE
        var enabled = true
        /**
         * RELEASE falls into the empty branch and changes nothing, so calling configure(RELEASE)
         * after TEST leaves the test hosts and the TEST environment in place.
         */
        fun configure(env: EVENT, host: String = "") {
            when (env) {
                EVENT.TEST -> {
                    storeBaseUrl = "https://store-test.dev.example"
                    environment = EVENT.TEST
                    feedsBaseUrl = "http://feeds-test.dev.example"
                    likeBaseUrl = "https://comment-test.dev.example"
                    cloudBaseUrl = "http://cloud-test.dev.example"
                    commentBaseUrl = "http://comment-test.dev.example"
                }
                EVENT.PRE_RELEASE -> {
                    storeBaseUrl = "https://premsec.shop.example"
                    environment = EVENT.PRE_RELEASE
                    feedsBaseUrl = "https://feeds.content.example"
                    likeBaseUrl = "https://like.content.example"
                    cloudBaseUrl = "http://cloud.content.example"
                    commentBaseUrl = "https://comment.content.example"
                }
                else -> {
                }
            }
            // 指定了商城域名时覆盖默认值
            if (host.isNotEmpty()) {
                // This override applies for every env, including RELEASE.
                storeBaseUrl = host
            }
        }
    }

    enum class EVENT {
        TEST, PRE_RELEASE, RELEASE
    }
}

/*
 * Holds the app key, secret and app id as process-wide mutable strings in the companion object,
 * read through getters and written through set or update functions.
 */
package com.heytap.store.platform

class AppKey {

    companion object {
        /**
         * Getters read these fields directly, so the fields must be set before the first read to
         * return real values.
         */
        private var appKey: String = "";
        private var appSecret: String = "";
        private var appId: String = ""

        /**
         * 获取android端的key秘钥
         */
        fun getAppKey(): String {
            return appKey;
        }

        /**
         * 获取Android端的秘钥
         */
        fun getAppSecret(): String {
            return appSecret
        }

        /**
         * 获取应用对应的id编码
         */
        fun getAppId(): String {
            return appId
        }

        /**
         * Each set function only delegates to its update counterpart, so both names write the same
         * field and the last call wins.
         */
        fun setAppKey(id: String) {
            updateAppKey(id)
        }

        fun setAppId(id: String) {
            updateAppId(id)
        }

        fun setAppSecret(id: String) {
            updateAppSecret(id)
        }
        /**
         * 更新运行的key
         */
        fun updateAppKey(newKey: String) {
            appKey = newKey
        }

        /**
         * 更新运行的秘钥
         */
        fun updateAppSecret(newSecret: String) {
            appSecret = newSecret
        }

        /**
         * 更新运行的appId
         */
        fun updateAppId(newId: String) {
            appId = newId
        }
    }
}

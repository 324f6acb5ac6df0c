/*
 * Log tag plus the names looked up for the download key and secret.
 */
package com.oplus.pay.opensdk.taskwall.manager

const val logTag: String = "PayOapsDownloadManager"

const val oapsCodeKey: String = "CodeOAPS"

const val oapsSecretKey: String = "SecretOAPS"

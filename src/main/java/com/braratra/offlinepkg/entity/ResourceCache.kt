package com.braratra.offlinepkg.entity

/**
 * A cached resource found for a URL: the package it came from, its file, MIME type, MD5 and the
 * response headers to serve it with.
 */
class ResourceCache {
    var pkgId: Int? = null
    var path: String? = null
    var type: String? = null
    var md5: String? = null
    var headers: Map<String, String>? = null
}

/*
 * Data class of the parts of a URL plus the full string; all fields default to null except port,
 * which defaults to 0.
 */
package com.heytap.common.bean

data class UrlInfo constructor(
    val scheme:String? = null,

    val username:String? = null,

    val password:String? = null,

    val host:String? = null,

    val port:Int = 0,

    val pathSegments: MutableList<String>? = null,

    val query:String? = null,

    val fragment:String? = null,

    val url:String? = null

)

/*
 * Rewrites an image URL before LoadStep parses it as Uri.
 */
package com.heytap.store.platform.imageloader

interface ImageLoaderConvert {
    fun convert(url:String):String
}

/*
 * Callbacks that TencentPlayer raises from player events; progress values are whole seconds.
 */
package com.oppo.community.feature.post.video

interface VideoPlayListener {
    fun begin()
    fun onProgress(total:Int,duration:Int,progress:Int)
    fun onError()
    fun onComplete()


}

/*
 * Contract for a media view: bind a MediaEntity, follow host pause and resume, and start playback.
 */
package com.heytap.store.business.component.widget.media

interface IView {

    fun setData(data: MediaEntity)

    fun onResume()

    fun onPause()

    fun play()
}

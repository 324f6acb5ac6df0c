/*
 * Contract for a screen that shows, hides and reports a nullable state.
 */
package com.heytap.store.business.livevideo.delegate

interface ILiveVideoScreenDelegate {
    fun show()

    fun hide()

    val screenState: Int?

}

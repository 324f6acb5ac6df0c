/*
 * Resumes every banner the fragment returns whose getLocalVisibleRect call reports part of the
 * view visible, and pauses each banner that it reports as fully off screen.
 */
package com.oppo.community.feature.home.ui.recommend

import android.graphics.Rect

internal class InitializeViewAction(
    private val fragment: HomeRecommendFragment
) : () -> Unit {
    override fun invoke() {
        fragment.getBanners().forEach {
            val rect = Rect()
            it.getGlobalVisibleRect(rect)
            val curVisibleRect = Rect()
            it.getLocalVisibleRect(curVisibleRect)
            if (it.getLocalVisibleRect(curVisibleRect)) {
                it.resume()
            } else {
                it.pause()
            }
        }
    }
}

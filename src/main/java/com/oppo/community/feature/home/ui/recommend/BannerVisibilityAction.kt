/*
 * Called with no arguments, it checks each banner from the fragment's getBanners: when
 * getLocalVisibleRect reports a visible part, the banner gets onVisible, otherwise onInvisible, so
 * each call re-syncs the visibility state of every banner.
 */
package com.oppo.community.feature.home.ui.recommend

import android.graphics.Rect
import com.heytap.store.business.component.view.OStoreCommunityBanner

internal class BannerVisibilityAction(
    private val fragment: HomeRecommendFragment
) : Function0<Unit> {

    override operator fun invoke() =
        fragment.getBanners().forEach { banner: OStoreCommunityBanner ->
            Rect().apply {
                banner.getGlobalVisibleRect(this)
                banner.getLocalVisibleRect(Rect())
                if (banner.getLocalVisibleRect(Rect())) {
                    banner.onVisible()
                } else {
                    banner.onInvisible()
                }
            }
        }
}

/*
 * Looks three levels deep under the feed container, each time at the first child, for a
 * RecyclerView and hands it to the home service. Nothing happens if the service is absent or the
 * child is not a RecyclerView.
 */
package com.oppo.community.feature.home.ui.recommend

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.homeservice.IHomeService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

class RecommendRecyclerAttach(
    private val fragment: HomeRecommendFragment
) : Function0<Unit> {
    override fun invoke() {
        try {
            // getChildAt returns null when there is no child, and a null cast to ViewGroup throws.
            // The empty catch below then ends the attempt quietly, so calling this too early does
            // no harm.
            val llFcv = fragment.binding.fcvFeed.getChildAt(0) as ViewGroup
            val llContainer = llFcv.getChildAt(0) as ViewGroup
            val recyclerView = llContainer.getChildAt(0)
            if (recyclerView is RecyclerView) {
                val iHomeService = HTAliasRouter.getInstance().getService(IHomeService::class.java)
                iHomeService?.bindRecyclerView(recyclerView)
            }
        } catch (_: Exception) {

        }
    }
}

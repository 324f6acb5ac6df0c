/*
 * Shows or hides the search view from a config map each time the listener is invoked.
 */
package com.oppo.community.feature.home.ui.home

import android.view.View
import com.oppo.community.feature.home.databinding.HomeFragmentContentBinding

class SearchVisibilityListener(
    private val binding: HomeFragmentContentBinding,
    private val fragment: HomeContentFragment
) : (Map<String, String>) -> Unit {
    override fun invoke(configMap: Map<String, String>) {
        val show = configMap["SEARCH_OPEN"]
        // The view is visible only when SEARCH_OPEN is exactly "1" or "true" and the fragment is
        // not on its second page. A missing key, "0" or "TRUE" all hide it.
        binding.SearchView.visibility = if (!(show == "1" || show == "true") || fragment.isSecondPage()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}

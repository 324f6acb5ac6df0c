/*
 * Creates and owns the home page delegates and passes lifecycle calls on to them. initDelegates
 * builds the RecyclerView delegate and then the refresh delegate, adds each to the list and links
 * it back to this manager. pauseDelegates and resumeDelegates then call every delegate in that
 * order.
 */
package com.oppo.community.feature.home.manager

import com.oppo.community.feature.home.delegate.ICommunityHomeDelegate
import com.oppo.community.feature.home.delegate.RecyclerViewDelegate
import com.oppo.community.feature.home.delegate.RefreshDelegate

class DelegateManager {
    private val delegates: MutableList<ICommunityHomeDelegate> = mutableListOf()
    var recyclerViewDelegate: RecyclerViewDelegate? = null
    var refreshDelegate: RefreshDelegate? = null

    var moduleId: String = ""
    var pageName: String = ""
    var referrer: String = ""

    private fun initRecyclerViewDelegate() {
        val delegate = RecyclerViewDelegate()
        delegates.add(delegate)
        delegate.setDelegateManager(this)

        // These values are copied only once, here, so they must be set before initDelegates; later
        // changes are not passed on.
        delegate.moduleId = moduleId
        delegate.pageName = pageName
        delegate.referrer = referrer

        recyclerViewDelegate = delegate
    }

    private fun initRefreshDelegate() {
        val delegate = RefreshDelegate()
        delegates.add(delegate)
        delegate.setDelegateManager(this)

        refreshDelegate = delegate
    }

    /**
     * Calling this again appends new delegates, and the old ones stay in the list and keep
     * receiving pause and resume.
     */
    fun initDelegates() {
        initRecyclerViewDelegate()
        initRefreshDelegate()
    }

    fun pauseDelegates() {
        delegates.forEach {
            it.onPause()
        }
    }

    fun resumeDelegates() {
        delegates.forEach {
            it.onResume()
        }
    }
}

/*
 * Lets a home-page helper hold its DelegateManager and optionally react to page resume and pause.
 */
package com.oppo.community.feature.home.delegate

import com.oppo.community.feature.home.manager.DelegateManager

interface ICommunityHomeDelegate {
    fun setDelegateManager(delegateManager: DelegateManager?)
    fun getDelegateManager(): DelegateManager?

    fun onResume(){}
    fun onPause(){}
}

/*
 * Hosts the web page of a home sub-page in one of two fragment types, chosen by
 * WebViewSwitchConfigViewModel.isRefactorEnabled(). showWebFragment creates and adds the fragment.
 * The hide, show, reload and refresh calls then act on whichever field matches the flag at that
 * moment, and do nothing if that field is null.
 */
package com.heytap.store.homemodule.delegate

import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import com.heytap.store.homemodule.HomeWebFragment
import com.heytap.store.homemodule.HomeWebFragment2
import com.heytap.store.platform.tools.FragmentUtils
import com.oppo.store.config.WebViewSwitchConfigViewModel

class WebDelegate(
    delegateEnv: DelegateEnv,
) : IHomeSubFragmentDelegate(delegateEnv) {
    var webFragment: HomeWebFragment? = null
    var webFragment2: HomeWebFragment2? = null
    var container: ViewGroup? = null

    /** 外部注入的滚动回调，转发给内部 Web 页面 */
    var scrollListener: ((scrollY: Int, fromRefresh: Boolean) -> Unit)? = null

    override fun initArguments(args: Bundle) {
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    fun showWebFragment(
        fm: FragmentManager,
        arguments: Bundle?,
        @IdRes containerId: Int,
    ) {
        if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
            webFragment2 = HomeWebFragment2().apply {
                this.arguments = arguments
            }
            // The callback is handed over when the fragment is created, so scrollListener must be
            // assigned before this call; a later assignment is not passed on.
            webFragment2?.setScrollCallback(scrollListener)
            FragmentUtils.add(fm, webFragment2, containerId)
        } else {
            webFragment = HomeWebFragment().apply {
                this.arguments = arguments
            }
            webFragment?.setScrollCallback(scrollListener)
            FragmentUtils.add(fm, webFragment, containerId)
        }
        // Reports a zero offset, marked as not coming from a refresh, once the fragment is added.
        scrollListener?.invoke(0, false)
    }

    fun hideWebFragment(fm: FragmentManager) {
        if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
            // Allowing state loss lets the hide go through even after the host state has been
            // saved.
            webFragment2?.let { fm.beginTransaction().hide(it).commitAllowingStateLoss() }
        } else {
            webFragment?.let { fm.beginTransaction().hide(it).commitAllowingStateLoss() }
        }
    }

    fun reloadWeb() {
        if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
            webFragment2?.reloadWeb()
        } else {
            webFragment?.reloadWeb()
        }
    }

    fun resetWebFragment() {
        if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
            webFragment2?.refreshContent()
        } else {
            webFragment?.refreshContent()
        }
    }

    fun restoreWebFragment(fm: FragmentManager) {
        if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
            webFragment2?.let {
                // commit() throws once the state is saved, so that case uses
                // commitAllowingStateLoss instead.
                if (!fm.isStateSaved) {
                    fm.beginTransaction().show(it).commit()
                } else {
                    fm.beginTransaction().show(it).commitAllowingStateLoss()
                }
            }
        } else {
            webFragment?.let {
                if (!fm.isStateSaved) {
                    fm.beginTransaction().show(it).commit()
                } else {
                    fm.beginTransaction().show(it).commitAllowingStateLoss()
                }
            }
        }
    }
}

/*
 * Keeps an ordered list of home-page delegates and passes each page lifecycle event to them in the
 * order they were added. initDelegates creates the four core delegates, and separate calls add the
 * recycle, web and floating-ads delegates. Every dispatch method walks the same list, so a
 * delegate added after an event has been dispatched does not receive that event. All delegates
 * share the single env.
 */
package com.heytap.store.homemodule.delegate

import android.os.Bundle
import android.view.ViewGroup
import com.heytap.store.homemodule.listener.IHomeFloatingViewListener

class DelegateManagement constructor(
    val env: DelegateEnv
) {

    /**
     * Each add call appends a new entry, so calling addRecycleDelegate twice leaves two recycle
     * delegates here that both receive every event.
     */
    private val subFragmentDelegates = mutableListOf<IHomeSubFragmentDelegate>()
    var loginDelegate: LoginDelegate? = null
    var refreshAndBackgroundDelegate: RefreshAndBackgroundDelegate? = null
    var themeDelegate: ThemeDelegate? = null
    var recycleDelegate: RecycleDelegate? = null
    var webDelegate: WebDelegate? = null
    var twoLevelGuideDelegate: TwoLevelGuideDelegate? = null
    var floatingAdsController: HomeFloatingAdsController? = null
    fun initDelegates() {
        // This order is the order later dispatches reach these delegates: refresh and background
        // first, the two-level guide last.
        refreshAndBackgroundDelegate = RefreshAndBackgroundDelegate(env).apply { subFragmentDelegates.add(this) }
        themeDelegate = ThemeDelegate(env).apply { subFragmentDelegates.add(this) }
        loginDelegate = LoginDelegate(env).apply { subFragmentDelegates.add(this) }
        twoLevelGuideDelegate = TwoLevelGuideDelegate(env).apply { subFragmentDelegates.add(this) }
        // Set only after all four exist, so each delegate can reach its siblings through
        // management.
        subFragmentDelegates.forEach { it.management = this }
    }

    fun attachFloatingAds(viewGroup: ViewGroup, floatListener: IHomeFloatingViewListener? = null) {
        // 移除旧的 HomeFloatingAdsController
        floatingAdsController?.let {
            // Removing the previous controller keeps a second attach from sending events to both
            // the old and the new controller.
            subFragmentDelegates.remove(it)
        }
        // The controller is created only when the host app's package name equals this fixed value.
        if ("com.oppo.store" == viewGroup.context.packageName) {
            floatingAdsController = HomeFloatingAdsController(viewGroup, env).apply {
                subFragmentDelegates.add(this)
                floatListener?.let {
                    this.setViewListener(it)
                }
            }
        }
    }

    fun addRecycleDelegate() {
        recycleDelegate = RecycleDelegate(env).apply {
            subFragmentDelegates.add(this)
            management = this@DelegateManagement
        }
    }

    fun addWebDelegate() {
        webDelegate = WebDelegate(env).apply {
            subFragmentDelegates.add(this)
            management = this@DelegateManagement
        }
    }

    /**
     * Each delegate runs initArguments and then onCreate before the next delegate in the list
     * starts.
     */
    fun dispatchCreate(args: Bundle) {
        subFragmentDelegates.forEach {
            it.initArguments(args)
            it.onCreate()
        }
    }

    fun dispatchInitView() {
        subFragmentDelegates.forEach {
            it.initView()
        }
    }

    fun dispatchPrepare() {
        subFragmentDelegates.forEach {
            it.onPrepare()
        }
    }

    fun dispatchRefresh() {
        subFragmentDelegates.forEach {
            it.onRefresh()
        }
    }

    fun dispatchRelease() {
        subFragmentDelegates.forEach {
            it.release()
        }
    }

    fun onFloatingAdsRefresh() {
        // Only pauses the floating ads animation. No other delegate is told about the refresh.
        floatingAdsController?.pauseAnimation()
    }

    fun dispatchDestroy() {
        subFragmentDelegates.forEach {
            it.onDestroy()
        }
    }

    fun dispatchResume() {
        subFragmentDelegates.forEach {
            it.onResume()
        }
    }

    fun setFloatingAdsUrl(url: String?) {
        // Null or empty values are ignored, and the call does nothing when no controller was
        // attached.
        if (url.isNullOrEmpty()) {
            return
        }
        floatingAdsController?.updateBottomAdImage(url)
    }

    fun setFloatingAdsTarget(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        floatingAdsController?.updateSlideUrl(url)
    }

}

/*
 * Implements IHomeService for the home module, registered under a router path so other modules can
 * reach home features without linking to its classes. Most methods take a Fragment, check whether
 * it is a HomeRootFragment (or a HomeSubFragment or IFragmentAction) and forward to it; other
 * fragments get no action or a default value. The only state is floatingAdsController.
 * addToContainer creates it, bindRecyclerView and onScrolled feed it scroll events, login
 * callbacks update it, and reset releases its views. Until addToContainer has run, those scroll
 * calls do nothing.
 */
package com.heytap.store.homemodule.service

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.home.R
import com.heytap.store.homemodule.HomeRootFragment
import com.heytap.store.homemodule.HomeSubFragment
import com.heytap.store.homemodule.ProductFragment
import com.heytap.store.homemodule.callback.HomeCallbackManager
import com.heytap.store.homemodule.delegate.DelegateEnv
import com.heytap.store.homemodule.delegate.HomeFloatingAdsController
import com.heytap.store.homemodule.helper.BubbleJumpTabViewAnimationHelper
import com.heytap.store.homemodule.model.HomeRootModel
import com.heytap.store.homemodule.utils.GrayManager
import com.heytap.store.homemodule.utils.OStoreMainNavHelper
import com.heytap.store.homeservice.IFragmentAction
import com.heytap.store.homeservice.IHomeCallback
import com.heytap.store.homeservice.IHomePreloadCallback
import com.heytap.store.homeservice.IHomeService
import com.heytap.store.homeservice.IMainBottomTabLocationGetter
import com.heytap.store.homeservice.bean.ColorConfig
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

@Route(path = "/homecomponent/homeservice")
class HomeServiceImpl : IHomeService {

    /**
     * Stays null until addToContainer or setFloatingAdsController assigns it; every use goes
     * through a safe call, so calls before then are silent no-ops.
     */
    private var floatingAdsController: HomeFloatingAdsController? = null

    override fun setCartCount(fragment: Fragment, count: Long) {
        (fragment as? HomeRootFragment)?.updateToolbarCount(count)
    }

    /**
     * The same getter goes to both helpers, so the bubble jump animation and the navigation helper
     * read tab positions from one source.
     */
    override fun setTabLocationGetter(iMainBottomTabLocationGetter: IMainBottomTabLocationGetter) {
        BubbleJumpTabViewAnimationHelper.setTabLocationGetter(iMainBottomTabLocationGetter)
        OStoreMainNavHelper.setLocationGetter(iMainBottomTabLocationGetter)
    }

    /**
     * No setup happens here; the floating ads controller is built lazily in addToContainer.
     */
    override fun init(context: Context) {
    }

    override fun notifyFragmentStart(fragment: Fragment, isInteralStart: Boolean) {
        if (fragment is HomeRootFragment) {
            fragment.updateInternalStart(isInteralStart)
        }
    }

    /**
     * Forwards to updateFirstPageImage, while showHeaderImage below uses the separate
     * updateFirstPageImg.
     */
    override fun showFloatingImage(fragment: Fragment?, imgUrl: String?) {
        if (fragment == null || fragment !is HomeRootFragment) {
            return
        }
        fragment.updateFirstPageImage(imgUrl)
    }

    override fun addHomeCallback(callback: IHomeCallback) {
        HomeCallbackManager.addCallback(callback)
    }

    override fun onScrolled(scrolly: Int) {
        floatingAdsController?.updateForScroll(scrolly)
    }

    /**
     * Returns -1 when the fragment is not a HomeRootFragment or no tab page is still loading.
     */
    override fun getTabIndexOf(fragment: Fragment?): Int {
        return (fragment as? HomeRootFragment)?.getLoadingTabIndex() ?: -1
    }

    /**
     * Only the views are released; the field keeps the controller, and addToContainer replaces it
     * only when it is null or its activity is finishing.
     */
    override fun reset() {
        floatingAdsController?.releaseViews()
    }

    fun getFloatingAdsController(): HomeFloatingAdsController? {
        return floatingAdsController
    }

    override val homeTitle: String
        get() = HomeRootModel.getHomeTitle()

    override val fragmentClass: Class<*>
        get() = ProductFragment::class.java

    /**
     * Assigning null turns scroll forwarding and the login callbacks into no-ops until
     * addToContainer builds a new controller.
     */
    fun setFloatingAdsController(controller: HomeFloatingAdsController?) {
        floatingAdsController = controller
    }

    override fun getColorConfigLiveData(): MutableLiveData<ColorConfig> {
        return HomeRootModel.getColorConfigLiveData()
    }

    override fun addPreloadCallback(preloadCallback: IHomePreloadCallback?) {
        // Every call goes straight to HomeRootModel.requestHomeData with this callback and fixed
        // remaining arguments; no fragment is involved.
        HomeRootModel.requestHomeData(null, preloadCallback, true, false, null)
    }

    override fun preload(fragment: Fragment) {
        (fragment as? IFragmentAction)?.refreshContent()
    }

    /**
     * The listener is read once, at call time. If no controller exists yet, nothing is attached,
     * and a controller created later is not attached to this RecyclerView.
     */
    override fun bindRecyclerView(recyclerView: RecyclerView) {
        val listener = floatingAdsController?.getScrollListener()
        if (listener != null) {
            recyclerView.addOnScrollListener(listener)
        }
    }

    /**
     * Every link in the chain is a safe call, so a missing delegate manager or recycle delegate
     * skips the scroll.
     */
    override fun scrollToItem(fragment: Fragment, itemIndex: Int) {
        (fragment as? HomeSubFragment)?.getDelegateManagement()?.recycleDelegate?.scrollToItem(itemIndex)
    }

    /**
     * Returns false for null or other fragment types; otherwise the result is whatever
     * isFirstPageReady reports.
     */
    override fun isFragmentActive(fragment: Fragment?): Boolean {
        if (fragment == null || fragment !is HomeRootFragment) {
            return false
        }
        return fragment.isFirstPageReady()
    }

    /**
     * Only applies GrayManager.applyGray to the view.
     */
    override fun addHeaderView(view: View) {
        GrayManager.applyGray(view)
    }

    override fun share(fragment: Fragment, shareBeanString: String, isRightCorner: Boolean, jsCallback: Any) {
        if (fragment !is HomeRootFragment) {
            return
        }
        fragment.shareFromHome(shareBeanString, isRightCorner, jsCallback)
    }

    /**
     * The fixed keys go in first and putAll runs last, so caller arguments override them. For
     * example, an arguments bundle holding url "b" wins over a url parameter "a".
     */
    override fun createWebFragment(url: String, arguments: Bundle): Fragment {
        val args = Bundle().apply {
            putBoolean("url_need_open_by_new_browser", true)
            putString("url", url)
            putAll(arguments)
        }

        // Each call returns a new HomeSubFragment.
        return HomeSubFragment().apply {
            this.arguments = args
        }
    }

    override fun removeHomeCallback(callback: IHomeCallback) {
        HomeCallbackManager.removeCallback(callback)
    }

    override fun refreshRecommend(fragment: Fragment, exitSource: String, action: (() -> Unit)?) {
        (fragment as? HomeRootFragment)?.backToFirstTab(exitSource, action)
    }

    override fun refreshData(fragment: Fragment, jsCallback: Any, isRefresh: Boolean) {
        if (fragment !is HomeRootFragment) {
            return
        }
        fragment.doLogin(jsCallback, isRefresh)
    }

    /**
     * This returns HomeRootFragment, whereas fragmentClass returns ProductFragment.
     */
    override val serviceClass: Class<*>
        get() = HomeRootFragment::class.java

    /**
     * Returns -1 for null or any other fragment type.
     */
    override fun getPageIndex(fragment: Fragment?): Int {
        if (fragment is HomeRootFragment) return fragment.getCurrentTabIndex()
        return -1
    }


    /**
     * The string resource is used both for non-HomeRootFragment input and when getCurrentTabName
     * returns null.
     */
    override fun getFragmentChannel(fragment: Fragment): String {
        return (fragment as? HomeRootFragment)?.getCurrentTabName()
            ?: ContextGetterUtils.getContext().resources.getString(R.string.pf_home_statistics_default_tab_name)
    }

    override fun addToContainer(parent: ViewGroup) {
        // A controller is rebuilt only if none exists or its activity is finishing. Otherwise the
        // existing one is kept, and the given parent is ignored.
        if (floatingAdsController == null || floatingAdsController?.isActivityFinishing() == true) {
            // Built with a fixed DelegateEnv: all flags false, empty strings, null, and the page
            // name "Page_Main_Home".
            floatingAdsController = HomeFloatingAdsController(parent, DelegateEnv(false, false, false, false, false, false, "", "", null, "Page_Main_Home"))
        }

        // If no user service provider is found, the login check is skipped and the controller gets
        // no login or logout update.
        val userService = HTAliasRouter.getInstance()
            .getProvider(IStoreUserService::class.java)

        // Both callbacks look up the controller when they fire, so they act on whichever
        // controller is current then. That may not be the one assigned above.
        userService?.loginIfNeeded(false, object : LoginCallBack {
            override fun loginFailed() {
                getFloatingAdsController()?.onLogout()
            }

            override fun loginSuccess(account: AccountInfo) {
                getFloatingAdsController()?.onLoginSuccess()
            }
        })
    }

    override fun resumeFragment(fragment: Fragment) {
        (fragment as? HomeRootFragment)?.refreshToolbarIcons()
    }

    override fun showHeaderImage(fragment: Fragment?, imgUrl: String?) {
        if (fragment == null || fragment !is HomeRootFragment) {
            return
        }
        fragment.updateFirstPageImg(imgUrl)
    }

    override fun onTabChanged(fragment: Fragment, currentTabIndex: Int, channel: String) {
        if (fragment !is HomeRootFragment) {
            return
        }
        // If deepLinkHelper is null, the tab change is dropped.
        fragment.deepLinkHelper?.onTabChanged(currentTabIndex, channel)
    }

    override fun setTabIcons(fragment: Fragment, list: List<IconDetailsForms>) {
        (fragment as? HomeRootFragment)?.updateSearchIcons(list)
    }

    override fun releaseFragment(fragment: Fragment?) {
        (fragment as? HomeRootFragment)?.refreshIfExpired()
    }

    /**
     * Unlike setCartCount, which calls updateToolbarCount, this passes the cart link along with
     * the count to updateCartCount.
     */
    override fun updateCartBadge(fragment: Fragment?, count: Long, cartLink: String) {
        if (fragment !is HomeRootFragment) {
            return
        }
        fragment.updateCartCount(count, cartLink)
    }

    override fun selectTab(fragment: Fragment?, tabIndex: Int) {
        (fragment as? HomeRootFragment)?.refreshTab(tabIndex)
    }
}

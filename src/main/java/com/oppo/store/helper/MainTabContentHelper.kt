package com.oppo.store.helper

import android.content.Intent
import androidx.fragment.app.Fragment
import com.heytap.store.base.core.state.Constants
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.business.rn.service.IRNServicePageService
import com.heytap.store.business.service.service.IServiceService
import com.heytap.store.homeservice.IHomeService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.service.IProductService
import com.oppo.community.discovery.CommunitySdk
import com.oppo.store.BaseMainActivity
import com.oppo.store.databinding.MainActivityLayoutBinding
import com.oppo.store.protobuf.TypeCountDetail
import com.oppo.store.util.FragmentUtils
import com.oppo.store.util.MainThirdDynamicTabHelper

/**
 * Holds the five tab pages of the main screen in the binding's tab content frame: 0 home, 1
 * category, 2 discover (community, or member in the member A/B group), 3 service (the RN service
 * page when the RN service is open), 4 me. Each page class comes from its module's service (the
 * category and me pages fall back to their class names while no service answers). A page is made
 * the first time its tab is shown, then hidden and shown again on tab switches.
 */
class MainTabContentHelper(
    private val activity: BaseMainActivity,
    private val binding: MainActivityLayoutBinding
) {

    private val fragments = arrayOfNulls<Fragment>(TAB_COUNT)
    private var currentIndex = -1
    private var rnServiceOpen = false

    private val homeService: IHomeService?
        get() = HTAliasRouter.getInstance().getService(IHomeService::class.java)

    /**
     * Shows the home tab, or pages restored by the fragment manager after a process restart, and takes the main
     * screen's loading page off: each tab page shows its own states.
     */
    fun init() {
        val fm = activity.supportFragmentManager
        for (i in 0 until TAB_COUNT) {
            fragments[i] = fm.findFragmentByTag(tagOf(i))
        }
        if (currentIndex < 0) {
            showTab(0)
        }
        activity.showActivityContentView()
    }

    fun canSwitchTab(index: Int): Boolean = index in 0 until TAB_COUNT && index != currentIndex

    fun switchTab(index: Int) {
        showTab(index)
    }

    /** Shows the page of [index], making it first if needed, and hides the page shown before. */
    fun showTab(index: Int) {
        if (index !in 0 until TAB_COUNT || activity.isFinishing) {
            return
        }
        val fm = activity.supportFragmentManager
        if (fm.isStateSaved) {
            return
        }
        val transaction = fm.beginTransaction()
        for (i in 0 until TAB_COUNT) {
            val shown = fragments[i]
            if (i != index && shown != null && shown.isAdded && !shown.isHidden) {
                transaction.hide(shown)
            }
        }
        var target = fragments[index]
        if (target == null) {
            target = createFragment(index) ?: return
            fragments[index] = target
            transaction.add(binding.tabContent.id, target, tagOf(index))
        } else {
            transaction.show(target)
        }
        transaction.commitNowAllowingStateLoss()
        currentIndex = index
        FragmentUtils.setCurrentFragment(target)
    }

    private fun createFragment(index: Int): Fragment? {
        val pageClass: Class<*>? = try {
            when (index) {
                0 -> homeService?.fragmentClass
                1 -> HTAliasRouter.getInstance().getService(IProductService::class.java)?.getPageClass()
                    ?: Class.forName(CATEGORY_FRAGMENT)
                2 -> MainThirdDynamicTabHelper.tabClass
                3 -> if (rnServiceOpen) {
                    HTAliasRouter.getInstance().getService(IRNServicePageService::class.java)?.getPageClass()
                } else {
                    HTAliasRouter.getInstance().getService(IServiceService::class.java)?.getFragmentClass()
                }
                4 -> HTAliasRouter.getInstance().getService(IPersonalService::class.java)?.getFragmentClass()
                    ?: Class.forName(OWN_FRAGMENT)
                else -> null
            }
        } catch (e: ClassNotFoundException) {
            null
        }
        if (pageClass == null || !Fragment::class.java.isAssignableFrom(pageClass)) {
            return null
        }
        return activity.supportFragmentManager.fragmentFactory
            .instantiate(activity.classLoader, pageClass.name)
    }

    fun getHomeFragment(): Fragment? = fragments[0]

    fun isHomeFragment(fragment: Fragment?): Boolean = fragment != null && fragment === fragments[0]

    /**
     * The home page tab to go back to: 0 when the home tab is shown on another of its own tabs,
     * otherwise -1 (nothing to do).
     */
    fun getHomeTabIndex(): Int {
        val home = fragments[0] ?: return -1
        if (currentIndex != 0) {
            return -1
        }
        val inner = homeService?.getTabIndexOf(home) ?: 0
        return if (inner > 0) 0 else -1
    }

    fun selectHomeTab(index: Int) {
        homeService?.selectTab(fragments[0], index)
    }

    /** Opens the home page tab that the intent names ("inner_tab_index"), if any. */
    fun handleIntent(intent: Intent?) {
        if (intent == null || !intent.hasExtra(KEY_INNER_TAB_INDEX)) {
            return
        }
        val home = fragments[0] ?: return
        homeService?.selectTab(home, intent.getIntExtra(KEY_INNER_TAB_INDEX, 0))
    }

    /** The home page's channel name for the home tab; an empty string for the other tabs. */
    fun getTabTitle(index: Int): String {
        val home = fragments[0]
        if (index != 0 || home == null) {
            return ""
        }
        return homeService?.getFragmentChannel(home) ?: ""
    }

    /** Tells the product module which main tab is selected. */
    fun updateTabCount(index: Int) {
        HTAliasRouter.getInstance().getService(IProductService::class.java)?.setTabIndex(index)
    }

    /**
     * Passes the cart count to the tab pages' cart badges; null clears them. The toolbars (the home tab's product
     * page) take it from the "cart_count" event, or from the stored count when made later.
     */
    fun updateTabBadge(index: Int, detail: TypeCountDetail?) {
        val count = detail?.count ?: 0L
        val link = detail?.link ?: ""
        homeService?.updateCartBadge(fragments[0], count, link)
        CommunitySdk.updateCartCount(fragments[2], count, link)
        HTAliasRouter.getInstance().getService(IPersonalService::class.java)?.updateCartInfo(fragments[4], count, link)
        SpUtil.putLongOnBackground(Constants.CART_COUNT, count)
        RxBus.get().post(RxBus.Event(Constants.CART_COUNT, count.toString()))
    }

    /** Tells the home page that the main tab changed. */
    fun onTabChanged(index: Int) {
        val home = fragments[0] ?: return
        homeService?.onTabChanged(home, index, homeService?.getFragmentChannel(home) ?: "")
    }

    /**
     * Switches the service tab between the RN service page and the native one. The page already
     * made is dropped so the next show makes the chosen one; it is shown at once when selected.
     */
    fun setRnServiceOpen(open: Boolean, currentTab: Int) {
        if (rnServiceOpen == open) {
            return
        }
        rnServiceOpen = open
        dropFragment(SERVICE_INDEX)
        if (currentTab == SERVICE_INDEX) {
            currentIndex = -1
            showTab(SERVICE_INDEX)
        }
    }

    /**
     * Drops the pages that show account data (all but the home tab) after login or logout, so they
     * are made again with the new account; the page shown now is made again at once. This runs once
     * the login listeners have all been told (posted): a page dropped while they are told would
     * still hear the login after it left the activity.
     */
    fun refreshFragments() {
        binding.root.post {
            val shown = currentIndex
            for (i in 1 until TAB_COUNT) {
                dropFragment(i)
            }
            if (shown > 0) {
                currentIndex = -1
                showTab(shown)
            }
        }
    }

    private fun dropFragment(index: Int) {
        val fragment = fragments[index] ?: return
        fragments[index] = null
        val fm = activity.supportFragmentManager
        if (fragment.isAdded) {
            fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
    }

    private fun tagOf(index: Int) = "main_tab_$index"

    companion object {
        const val TAB_COUNT = 5
        const val SERVICE_INDEX = 3
        const val KEY_INNER_TAB_INDEX = "inner_tab_index"
        private const val CATEGORY_FRAGMENT = "com.heytap.store.product.category.CategoryFragment"
        private const val OWN_FRAGMENT = "com.heytap.store.business.personal.own.fragment.OwnFragment"
    }
}

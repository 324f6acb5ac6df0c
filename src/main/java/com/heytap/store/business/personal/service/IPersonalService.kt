package com.heytap.store.business.personal.service

import androidx.fragment.app.Fragment
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Personal centre ("me" tab) service, looked up through the router
 * (/owncomponent/PersonalService): the tab's fragment, privacy policy events and the
 * personalised recommendation switch.
 */
interface IPersonalService : IProvider {

    /**
     * Reports a privacy policy event (see [PersonalConst] EVENT_TYPE_*); only the recall event
     * answers through [callback].
     */
    fun recordPrivacyEvent(
        type: String,
        version: String,
        happenAt: Long,
        callback: ((String) -> Unit)? = null
    )

    /** Clears the locally kept privacy policy state. */
    fun resetPrivacyPolicy()

    /** Lets the host prepare before data is cleared on a privacy revoke; then runs [onContinue]. */
    fun notifyBeforePrivacyRevokeClearData(onContinue: () -> Unit)

    /** Hook the host runs before a privacy revoke clears data; it calls the given continuation when done. */
    fun setHostPrepareHook(action: ((() -> Unit) -> Unit)?)

    /** Class of the personal centre tab fragment. */
    fun getFragmentClass(): Class<*>

    /** Personalised recommendation switch (1 on, 0 off). */
    fun getRecommendSwitch(): Int

    fun preloadOwnData()

    /** Preloads the personal centre data (called with the other tab preloads). */
    fun preload()

    /** Reloads the personal centre data, e.g. when the tab comes back. */
    fun refresh()

    /** Refreshes the signed-in user's personal data and recommendation switch. */
    fun refreshUserInfo(checkLogin: Boolean, isCommunity: Boolean)

    fun queryPersonalizedSwitchStatus(checkLogin: Boolean, isCommunity: Boolean)

    fun recordPrivacyVersion(version: String, callback: ((String) -> Unit)? = null)

    /** Shows the cart count (and its link) on the personal centre fragment. */
    fun updateCartInfo(fragment: Fragment?, count: Long, cartLink: String)
}

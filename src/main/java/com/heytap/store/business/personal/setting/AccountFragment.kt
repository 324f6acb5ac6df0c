/*
 * Builds the account settings screen from an XML preference resource and wires four jump rows to
 * click handlers. Two rows open web pages in a browser started as a new task. One asks the routed
 * user service to refresh the account, and one calls the user-center logout. Preferences are
 * looked up by string-resource keys, so initView must run after addPreferencesFromResource has
 * inflated the XML. The logout row is hidden right after it is wired.
 */
package com.heytap.store.business.personal.setting

import android.os.Bundle
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.IStoreUserService

class AccountFragment : BasePreferenceFragment() {

    private var updateAccountPreference: COUIJumpPreference? = null
    private var accountHelpPreference: COUIJumpPreference? = null
    private var logOffPreference: COUIJumpPreference? = null
    private var logoutPreference: COUIJumpPreference? = null

    /**
     * Delegates to logout(), which only asks the routed user service to refresh the account;
     * returning true consumes the click.
     */
    private fun onUpdateAccountClick(preference: Preference): Boolean{
        logout()
        return true
    }

    private fun onAccountHelpClick(preference: Preference): Boolean{
        ActivityStartUtil.startWebBrowserByUriIntentSchemeNewTask(
            requireActivity(),
            "https://account.example/account_faq.html"
        )
        return true
    }

    private fun onLogOffClick(preference: Preference): Boolean{
        ActivityStartUtil.startWebBrowserByUriIntentSchemeNewTask(
            requireActivity(),
            "https://account.example/static/userdata_index.html"
        )
        return true
    }

    private fun onLogoutClick(preference: Preference): Boolean{
        UserCenterProxyUtils.reqLogout()
        return true
    }

    private fun logout() {
        // If the router returns no IStoreUserService implementation, the safe call makes this a
        // no-op.
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.refreshAccount()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.own_fragment_account)

        initView()
    }

    private fun initView(){
        // Each lookup returns null when the key string matches no preference in the inflated XML,
        // and the safe calls then skip wiring that row.
        updateAccountPreference = findPreferenceByResId(R.string.setting_update_account)
        updateAccountPreference?.setOnPreferenceClickListener {
            onUpdateAccountClick(it)
        }

        accountHelpPreference = findPreferenceByResId(R.string.setting_account_help)
        accountHelpPreference?.setOnPreferenceClickListener {
            onAccountHelpClick(it)
        }
        logOffPreference = findPreferenceByResId(R.string.setting_log_off_account)
        logOffPreference?.setOnPreferenceClickListener {
            onLogOffClick(it)
        }

        logoutPreference = findPreferenceByResId(R.string.setting_login_out_account)
        logoutPreference?.setOnPreferenceClickListener {
            onLogoutClick(it)
        }
        
        // The row stays in the hierarchy with its listener attached but is not shown, so
        // onLogoutClick cannot be reached from this screen.
        logoutPreference?.isVisible = false
    }
    
}

/*
 * Builds the account settings screen from an XML preference resource and wires four entries to
 * actions. Each entry is looked up by a string-resource key, and if a lookup returns null, that
 * entry's listener and visibility change are skipped. Two entries depend on the login state from
 * UserCenterProxy: one opens the native account screen or a web page, and the other logs in if
 * needed and then requests logout. Which of those two is shown is decided once, when the
 * preferences are created.
 */
package com.oppo.store.setting

import android.os.Bundle
import com.heytap.nearx.uikit.widget.preference.NearJumpPreference
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oppo.store.ContextGetter
import com.oppo.store.own.R
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.heytap.store.base.core.util.app.ActivityStartUtil

class AccountFragment : BasePreferenceFragment() {

    private var updateAccountPreference: NearJumpPreference? = null
    private var accountHelpPreference: NearJumpPreference? = null
    private var logOffPreference: NearJumpPreference? = null
    private var loginOutPreference: NearJumpPreference? = null

    /**
     * Logged-in users get the native account screen; everyone else gets the web profile page,
     * opened as a new task from the hosting activity.
     */
    private fun openAccountCenter() {
        val proxy = UserCenterProxy.getInstance()
        if (proxy.isLoggedIn()) {
            ActivityStartUtil.startAccountActivity()
        } else {
            ActivityStartUtil.startWebBrowserByUriIntentSchemeNewTask(requireActivity(), "https://account.example/profile.html")
        }
    }

    private fun initView() {
        updateAccountPreference = findPreferenceByResId(R.string.setting_update_account)
        // Returning true marks the click as handled, so the preference performs no default action
        // of its own.
        updateAccountPreference?.setOnPreferenceClickListener {
            openAccountCenter()
            true
        }
        accountHelpPreference = findPreferenceByResId(R.string.setting_account_help)
        accountHelpPreference?.setOnPreferenceClickListener {
            ActivityStartUtil.startWebBrowserByUriIntentSchemeNewTask(requireActivity(), "https://account.example/account_faq.html")
            true
        }
        logOffPreference = findPreferenceByResId(R.string.setting_log_off_account)
        logOffPreference?.setOnPreferenceClickListener {
            ActivityStartUtil.startWebBrowserByUriIntentSchemeNewTask(
                    requireActivity(),
                    "https://account.example/static/userdata_index.html"
            )
            true
        }
        loginOutPreference = findPreferenceByResId(R.string.setting_login_out_account)
        loginOutPreference?.setOnPreferenceClickListener {
            // Logout is requested only after loginIfNeeded reports success; a failed login leaves
            // the session as it was.
            UserCenterProxy.getInstance().loginIfNeeded(object : ILoginCallback {
                override fun onLoginSuccessed() {
                    AccountAgent.reqLogout(ContextGetter.getContext(), "YOUR_APP_CODE")
                }

                override fun onLoginFailed() {
                }
            })
            true
        }
        // Exactly one of the two entries is hidden, chosen by proxy.isLoggedIn(); a missing entry is
        // skipped by the ?. call.
        val proxy = UserCenterProxy.getInstance()
        if (!proxy.isLoggedIn()) {
            updateAccountPreference?.isVisible = false
        } else {
            loginOutPreference?.isVisible = false
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must be inflated before initView, because every lookup there searches this
        // preference hierarchy.
        addPreferencesFromResource(R.xml.own_fragment_account)
        initView()
    }


}

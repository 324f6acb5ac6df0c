/*
 * Shows the privacy section of the settings screen as a preference list and routes taps on its
 * four entries. onCreatePreferences inflates the XML hierarchy, then looks up each entry by its
 * string-resource key and gives all four the same click listener. That listener compares the
 * tapped key against the same keys. Three entries open a web page, but only after a connectivity
 * check that may show a toast instead, and the fourth starts the recommendation switch activity.
 * Every tap then passes the key to reportPreferenceStats, which maps keys to statistics codes and
 * module names.
 */
package com.oppo.store.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.preference.Preference
import com.heytap.nearx.uikit.widget.preference.NearPreference
import com.oppo.store.own.R
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.oppo.store.util.connectivity.ConnectivityManagerProxy
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean

class SettingPrivacyFragment : BasePreferenceFragment() {

    companion object{
        /**
         * TAG holds the simple class name, and tag exposes it read-only outside the class.
         */
        private val TAG = SettingPrivacyFragment::class.java.simpleName
        val tag: String
            get() = TAG
    }
    /**
     * Assigned in onAttach, and the click listener reads it, so using it before the fragment is
     * attached throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * Each of these stays null if the inflated XML has no entry with the matching key, and then no
     * listener is set on it.
     */
    private var collectInfoPreference: NearPreference? = null
    private var thirdPartyInfoPreference: NearPreference? = null
    private var privacyPolicyPreference: NearPreference? = null
    private var personalizePreference: NearPreference? = null
    /**
     * One listener serves all four preferences, so the branch is chosen by key rather than by
     * which object was clicked. Returning true tells the preference framework the click was
     * handled.
     */
    private val clickListener: Preference.OnPreferenceClickListener = object : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference): Boolean {
            preference?.key?.let {
                when {
                    it == getString(R.string.key_collect_personal_info) -> {
                        // checkNetworkOrToast gates the navigation: when it returns false nothing
                        // opens, but the click is still reported below.
                        if (ConnectivityManagerProxy.checkNetworkOrToast(mContext)) {
                            ActivityStartUtil.startWebBrowser(requireActivity(), "https://store.example/cn/app/news/detail?contentId=261&golist=0",  "", -1)
                        }
                    }
                    it == getString(R.string.key_third_party_info_sharing) -> {
                        if (ConnectivityManagerProxy.checkNetworkOrToast(mContext)) {
                            ActivityStartUtil.startWebBrowser(requireActivity(), "https://store.example/cn/app/news/detail?contentId=262" +
                                    "&golist=0", "", -1)
                        }
                    }

                    it == getString(R.string.key_privacy_policy) -> {
                        if (ConnectivityManagerProxy.checkNetworkOrToast(mContext)) {
                            ActivityStartUtil.startWebBrowser(requireActivity(), "https://docs.example/store/cn/app/files/privacy_android.html", "", -1)
                        }
                    }

                    it == getString(R.string.key_personalize) -> {
                        // The personalization entry opens a local activity, so it skips the
                        // network check.
                        startActivity(Intent(mContext, RecommendSwitchActivity::class.java))
                    }
                }
                // Runs after the navigation for matched and unmatched keys alike, as long as the
                // key is non-null.
                reportPreferenceStats(it)
            }
            return true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Inflation must come before bindPreferenceListeners, because findPreference only searches the
     * hierarchy already added.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.own_fragment_setting_privacy)
        bindPreferenceListeners()
    }

    private fun bindPreferenceListeners() {
        collectInfoPreference = findPreference(getString(R.string.key_collect_personal_info))
        collectInfoPreference?.onPreferenceClickListener = clickListener

        thirdPartyInfoPreference = findPreference(getString(R.string.key_third_party_info_sharing))
        thirdPartyInfoPreference?.onPreferenceClickListener = clickListener

        privacyPolicyPreference = findPreference(getString(R.string.key_privacy_policy))
        privacyPolicyPreference?.onPreferenceClickListener = clickListener

        personalizePreference = findPreference(getString(R.string.key_personalize))
        personalizePreference?.onPreferenceClickListener = clickListener
    }

    /**
     * Resolves a key to an optional code and an optional module name, then reports each one on its
     * own. For example, the privacy policy key yields code 004 and a module name, so both reports
     * are sent, while the invite-friends key yields only a name and sends just the sensors event.
     */
    private fun reportPreferenceStats(key: String?) {
        var code: String? = null
        var moduleName = ""

        when {
            key == getString(R.string.key_account) -> {
                code = "001"
                moduleName = "设置-Acme账号"
            }
            key == getString(R.string.key_feedback) -> {
                code = "002"
                moduleName = "设置-意见反馈"
            }
            key == getString(R.string.key_user_protocol) -> {
                code = "003"
                moduleName = "设置-用户协议"
            }
            key == getString(R.string.key_privacy_policy) -> {
                code = "004"
                moduleName = "设置-隐私协议"
            }
            key == getString(R.string.key_new_version_check) -> {
                code = "005"
                moduleName = "设置-检查新版本"
            }
            key == getString(R.string.key_clean_cache) -> {
                code = "006"
                moduleName = "设置-清除缓存"
            }
            key == getString(R.string.key_invite_friends) -> {
                moduleName = "设置-分享给好友"
            }
            key == getString(R.string.key_privacy) -> {

            }
            key == getString(R.string.key_collect_personal_info) -> {

            }
            key == getString(R.string.key_third_party_info_sharing) -> {

            }
        }
        // A null code means no StatisticsBean report, and keys outside the list leave both values
        // at their defaults, so nothing is sent.
        if (code != null) {
            StatisticsBean("301112", "1201").withCode(code).report()
        }
        // An empty module name suppresses the sensors event.
        if (!TextUtils.isEmpty(moduleName)) {
            val bean = SensorsBean()
            bean.setValue("module", moduleName)
            StatisticsUtil.trackSensorsEvent("storeapp_module_clk", bean)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows the personalized-recommendation switch and keeps it, recommendEnabled,
 * GlobalParams.personalized and the stored key_recommend_switch value in step. Turning the switch
 * on applies and stores the change at once. Turning it off opens a confirmation dialog: only its
 * positive button turns the setting off and stores it, while its negative button or a cancel puts
 * the switch back on. The stored value is read asynchronously at start and overrides the switch.
 */
package com.oppo.store.setting

import android.content.DialogInterface
import android.os.Bundle
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.nearx.uikit.widget.preference.NearSwitchPreference
import com.heytap.store.base.core.http.GlobalParams
import com.oppo.store.own.R
import com.heytap.store.base.core.util.SpUtil

class RecommendSwitchFragment : BasePreferenceFragment() {
    var personalizeSwitchPreference: NearSwitchPreference? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Defaults to true, which is also the fallback passed to the asynchronous read when nothing is
     * stored.
     */
    private var recommendEnabled: Boolean = true

    private fun buildCloseDialog() {
        dialogBuilder = AlertDialog.Builder(requireActivity()).setTitle("关闭个性化推荐?")
                .setMessage("个性化推荐帮助你更快速的发现适合的商品，不建议关闭。")
                .setNegativeButton("取消") { di, _ ->
                    personalizeSwitchPreference?.isChecked = true
                    recommendEnabled = true
                    di.dismiss()
                }.setOnCancelListener {
                    personalizeSwitchPreference?.isChecked = true
                    recommendEnabled = true
                }.setPositiveButton("关闭") { di, _ ->
                    di.dismiss()
                    personalizeSwitchPreference?.isChecked = false
                    recommendEnabled = false
                    // GlobalParams.personalized mirrors the switch: 1 when on, 0 when off.
                    GlobalParams.personalized = 0
                    SpUtil.putBoolean("key_recommend_switch", recommendEnabled)
                }
    }

    private fun initView() {
        personalizeSwitchPreference =
                findPreference(getString(R.string.key_personalize_switch))
        personalizeSwitchPreference?.setOnCheckedStateChangeListener { _, isChecked ->
            if (isChecked) {
                recommendEnabled = true
                GlobalParams.personalized = 1
                SpUtil.putBoolean("key_recommend_switch", recommendEnabled)
            } else {
                // The dialog builder is created on first use and reused for later unchecks.
                if (dialogBuilder == null) buildCloseDialog()
                dialogBuilder!!.show()
            }
        }
        // The switch shows its XML default until this callback arrives and overwrites it with the
        // stored value.
        SpUtil.getBooleanAsync("key_recommend_switch", recommendEnabled, object : SpUtil.SpResultSubscriber<Boolean>() {
            override fun onSuccess(t: Boolean) {
                val enable = t as Boolean
                personalizeSwitchPreference!!.isChecked = enable
                recommendEnabled = enable
                GlobalParams.personalized = if (enable) 1 else 0
            }
        })
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.own_fragment_recommend_switch)
        initView()
    }


}

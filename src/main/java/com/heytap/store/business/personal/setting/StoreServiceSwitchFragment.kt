/*
 * Shows the store service switch and a personalized recommendation row that is visible only while
 * the switch is on. The switch first takes the saved preference, then follows switchLiveData once
 * fetchSwitchState reports. Turning the service off goes through a confirmation dialog, while
 * turning it on reports agreement at once. Non-empty global config supplies the title, summary and
 * dialog texts through ConfigUtil. An exposure event for the row is sent each time setExposed
 * moves hasExposed from false to true.
 */
package com.heytap.store.business.personal.setting

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalStoreServiceSwitchBinding
import com.heytap.store.business.personal.own.config.ConfigUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.config.SettingGlobalConfigViewModel
import com.heytap.store.business.personal.sdk.data.entity.RecommendPageBean
import com.heytap.store.business.personal.sdk.util.PersonalizedDataReortUtil
import com.heytap.store.business.personal.setting.viewmodel.StoreServiceSwitchViewModel

class StoreServiceSwitchFragment :
    StoreBaseFragment<StoreServiceSwitchViewModel, PfPersonalStoreServiceSwitchBinding>() {

    /**
     * Built on the first attempt to turn the service off and reused after that. Its texts come
     * from recommendPage as it was at that moment, so later config updates don't reach an already
     * built dialog.
     */
    private var alertDialogBuilder: COUIAlertDialogBuilder? = null
    /**
     * Stays null until initConfig runs with non-empty config; the dialog pickers receive it as it
     * is, possibly null.
     */
    private var recommendPage: RecommendPageBean? = null
    /**
     * Records whether the exposure for the current on state has already been reported, so repeated
     * true values report only once.
     */
    private var hasExposed = false

    companion object {
        fun newInstance() = StoreServiceSwitchFragment()
    }

    override val layoutId: Int get() = R.layout.pf_personal_store_service_switch

    override fun createViewModel(): StoreServiceSwitchViewModel = StoreServiceSwitchViewModel()

    override val needLoadingView: Boolean get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
    }

    private fun initView() {
        binding?.storeServiceSwitchItem?.setOnClickListener {
            // Checked means the service is on, so a click asks to turn it off through the dialog;
            // when it is off, agreement is reported directly without asking.
            if (binding?.storeServiceSwitchItemSwitch?.isChecked == true) {
                if (alertDialogBuilder == null) {
                    initDialog()
                }
                alertDialogBuilder?.show()
            } else {
                viewModel.reportAgreement(true)
            }
        }

        binding?.storeServicePersonalizeItem?.setOnClickListener {
            PersonalizedDataReortUtil.elementClick(
                "\u5546\u57ce\u670d\u52a1\u9875", element_name = "\u4e2a\u6027\u5316\u63a8\u8350")
            RouterUtil.navigation(requireActivity(),
                "storeapp://www.shop.example/app/store/setting/recommend", false)
        }

        // Defaults to true when nothing is stored, so the switch shows on and the row visible
        // until the view model's state arrives.
        val isServiceOn = SpUtil.getBoolean("sp_store_service_switch", true)
        binding?.storeServiceSwitchItemSwitch?.isChecked = isServiceOn
        binding?.storeServicePersonalizeItem?.visibility = if (isServiceOn) View.VISIBLE else View.GONE

        // 初次进入页面，如果开关已经是开态，直接上报曝光
        if (isServiceOn) {
            setExposed(true)
        }
    }

    private fun setExposed(exposed: Boolean) {
        // Example: initView calls setExposed(true), then switchLiveData emits true, and this
        // second call returns here, so only one exposure is sent. A later false clears the flag,
        // so the next true reports again.
        if (hasExposed == exposed) return
        hasExposed = exposed
        if (exposed){
            PersonalizedDataReortUtil.elementExposure(
                "\u5546\u57ce\u670d\u52a1\u9875", element_name = "\u4e2a\u6027\u5316\u63a8\u8350")
        }
    }

    private fun initData() {
        SettingGlobalConfigViewModel.apply {
            configViewModel?.requestConfig("setting_config")
            // Null or empty config is ignored, which keeps the layout's default texts.
            configViewModel?.configLiveData?.observe(viewLifecycleOwner) { config ->
                if (!config.isNullOrEmpty()) {
                    initConfig()
                }
            }
        }
        viewModel.apply {
            fetchPrivacyPolicyVersion()
            fetchSwitchState()
            // Each emitted state overrides the switch value that initView read from SpUtil, and
            // brings row visibility and exposure in line with it.
            switchLiveData.observe(viewLifecycleOwner) {
                binding?.storeServiceSwitchItemSwitch?.isChecked = it
                val visibility = if (it) View.VISIBLE else View.GONE
                binding?.storeServicePersonalizeItem?.visibility = visibility

                setExposed(it)
            }
        }
    }

    private fun initConfig() {
        // The loaded page is kept for initDialog even when both text picks come back empty.
        recommendPage = ConfigUtil.loadStoreServicePage().also {
            setTvConfig(binding?.storeServiceSwitchItemTitle,
                ConfigUtil.pickStoreServiceTitle(it))
            setTvConfig(binding?.storeServiceSwitchItemSummary,
                ConfigUtil.pickStoreServiceSummary(it))
        }
    }

    /**
     * Null or empty config leaves the view's current text as it is rather than blanking it.
     */
    private fun setTvConfig(tv: TextView?, config: String?) {
        config?.let {
            if (it.isNotEmpty()) {
                tv?.text = it
            }
        }
    }

    private fun initDialog() {
        alertDialogBuilder = COUIAlertDialogBuilder(requireActivity()).apply {
            setTitle(ConfigUtil.pickDialogTitle(recommendPage, "\u786e\u5b9a\u5173\u95ed\u5546\u57ce\u670d\u52a1\uff1f"))
            setMessage(ConfigUtil.pickDialogContent(recommendPage, "\u5173\u95ed\u5546\u57ce\u670d\u52a1\u540e\u5c06\u65e0\u6cd5\u4f7f\u7528\u793e\u533aApp\u5546\u57ce\u76f8\u5173\u9875\u9762\u7684\u529f\u80fd\uff0c\u4e0d\u5efa\u8bae\u5173\u95ed"))
            setNegativeButton(ConfigUtil.pickDialogNegative(recommendPage, "\u53d6\u6d88"), DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            // Only this button reports the off state; the negative button just dismisses and
            // reports nothing.
            setPositiveButton(ConfigUtil.pickDialogPositive(recommendPage, "\u786e\u8ba4\u5173\u95ed"), DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                viewModel.reportAgreement(false)
            })
        }
    }
}

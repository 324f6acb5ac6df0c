/*
 * Shows a settings screen with an on/off switch for personalised recommendations, filling its
 * title, content paragraphs, switch texts and dialog texts from a page config loaded through
 * ConfigUtil, with string resources as fallbacks. onViewCreated calls initView, which fills the
 * texts once and sets the switch from the stored status. It then calls initData, which requests
 * "setting_config" and reruns initConfig whenever the config LiveData emits a non-empty map.
 * Switching on takes effect at once, while switching off goes through a confirmation dialog that
 * is built on first use and then cached. Child accounts get a disabled, greyed switch row and a
 * child-specific summary.
 */
package com.heytap.store.business.personal.setting

import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalRecommendSwitchBinding
import com.heytap.store.business.personal.own.config.ConfigUtil
import com.heytap.store.business.personal.sdk.config.SettingGlobalConfigViewModel
import com.heytap.store.business.personal.sdk.data.entity.RecommendPageBean
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.platform.tools.ResourcesUtils

class RecommendSwitchFragment : StoreBaseFragment<EmptyBaseVModel, PfPersonalRecommendSwitchBinding>() {

    /**
     * Replaced on every initConfig run and read by the ConfigUtil pick helpers and by
     * buildConfirmDialog.
     */
    private var recommendPage: RecommendPageBean? = null
    /**
     * Built on the first switch-off click and reused afterwards, so its texts come from
     * recommendPage as it was at that moment.
     */
    private var confirmDialog: COUIAlertDialogBuilder? = null

    override val layoutId: Int
        get() = R.layout.pf_personal_recommend_switch

    override fun createViewModel(): EmptyBaseVModel {
        return EmptyBaseVModel()
    }

    override val needLoadingView: Boolean
        get() = false

    /**
     * initView runs first so the screen shows texts before the config request in initData answers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    companion object {
        fun newInstance(): RecommendSwitchFragment {
            return RecommendSwitchFragment()
        }
    }

    private fun initConfig() {
        recommendPage = ConfigUtil.loadRecommendPage()
        // A null or empty title keeps whatever text the layout already has.
        setTextIfNotEmpty(binding?.recommendMainTitle, ConfigUtil.getPageTitle(recommendPage))
        // Clearing first keeps repeated initConfig calls from the LiveData observer from stacking
        // duplicate paragraphs.
        binding?.recommendContent?.removeAllViews()
        buildContentList().forEach { content ->
            val tv = createContentView(content)
            binding?.recommendContent?.addView(tv)
        }
        setTextIfNotEmpty(binding?.recommendSwitchItemTitle, ConfigUtil.pickSwTitle(recommendPage))
        setTextIfNotEmpty(binding?.recommendSwitchItemSummary, ConfigUtil.pickSwSummary(recommendPage))
        // The child summary overwrites the general one, and the resource string is passed as its
        // default.
        if (UserCenterProxyUtils.isChildAccount()) {
            setTextIfNotEmpty(binding?.recommendSwitchItemSummary, ConfigUtil.pickSwChildSummary(recommendPage, ResourcesUtils.getString(R.string.setting_personalize_switch_summary_child)))
        }
    }

    /**
     * If the config gives null or an empty list, the two resource paragraphs are used, while a
     * config list of three entries is shown as those three.
     */
    private fun buildContentList(): List<String> {
        val list = ConfigUtil.getPageContent(recommendPage)
        val defaultList = listOf(
            ResourcesUtils.getString(R.string.setting_personalize_content_1),
            ResourcesUtils.getString(R.string.setting_personalize_content_2))
        return if (list.isNullOrEmpty()) defaultList else list
    }

    private fun initData() {
        val pfPersonalViewModel: IConfigViewModel? = SettingGlobalConfigViewModel.configViewModel
        pfPersonalViewModel?.requestConfig("setting_config")

        // Bound to viewLifecycleOwner so the observer is dropped with the view, and LiveData also
        // hands over its current value when observation starts.
        SettingGlobalConfigViewModel.configViewModel?.configLiveData?.observe(viewLifecycleOwner) { stringStringMap ->
            val data: Map<String, String>? = stringStringMap
            // A null or empty map is ignored, leaving the texts that initView set.
            if (data != null && !data.isEmpty()) {
                initConfig()
            }
        }
    }

    /**
     * Never clears a view, because empty or null text leaves the existing text in place.
     */
    private fun setTextIfNotEmpty(tv: TextView?, text: String?) {
        if (!text.isNullOrEmpty()) {
            tv?.text = text
        }
    }

    private fun createContentView(text: String?): TextView {
        val contentView = TextView(requireActivity())
        contentView.textSize = 14f
        // setBreakStrategy exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
        }
        contentView.letterSpacing = 0.05f
        contentView.setTextColor(ResourcesUtils.getColor(R.color.pf_personal_content_color))
        contentView.text = text
        // lineHeight can be set only from API 28, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            contentView.lineHeight = DisplayUtil.dip2px(26f)
        }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        contentView.setPadding(0, DisplayUtil.dip2px(4f), 0, DisplayUtil.dip2px(4f))
        params.bottomMargin = DisplayUtil.dip2px(24f)
        contentView.layoutParams = params
        return contentView
    }

    private fun initView() {
        initConfig()

        // Only a stored value of 1 shows the switch as on.
        val isEnabled = PersonalUtils.getRecommendStatus() == 1
        binding?.recommendSwitchItemSwitch?.isChecked = isEnabled
        if (UserCenterProxyUtils.isChildAccount()) {
            // A disabled view does not deliver clicks, so child accounts cannot reach the listener
            // below.
            binding?.recommendSwitchItem?.isEnabled = false
            binding?.recommendSwitchItemTitle?.setTextColor(ResourcesUtils.getColor(R.color.pf_personal_extra_color))
            binding?.recommendSwitchItemSummary?.setTextColor(ResourcesUtils.getColor(R.color.pf_personal_extra_color))
        }

        binding?.recommendSwitchItem?.setOnClickListener { _ ->
            val isChecked = binding?.recommendSwitchItemSwitch != null && binding?.recommendSwitchItemSwitch!!.isChecked
            if (isChecked) {
                // Turning the switch off needs confirmation first
                if (confirmDialog == null) {
                    buildConfirmDialog()
                }
                confirmDialog?.show()
            } else {
                // Turning on needs no confirmation, so the switch and the stored status are
                // updated together.
                binding?.recommendSwitchItemSwitch?.isChecked = true
                PersonalUtils.setRecommendStatus(true)
            }
        }
    }

    private fun buildConfirmDialog() {
        // Each pick call receives built-in text to use when the config lacks that value.
        confirmDialog = COUIAlertDialogBuilder(requireActivity())
            .setTitle(ConfigUtil.pickDialogTitle(recommendPage, "确定关闭个性化推荐？"))
            .setMessage(ConfigUtil.pickDialogContent(recommendPage,"个性化推荐能提升您浏览内容和选购商品的体验，不建议关闭"))
            .setNegativeButton(ConfigUtil.pickDialogNegative(recommendPage, "取消")) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(ConfigUtil.pickDialogPositive(recommendPage, "确认关闭")) { dialog, _ ->
                dialog.dismiss()
                // The switch and the stored status change only on the positive button, while the
                // negative button leaves both as they were.
                binding?.recommendSwitchItemSwitch?.isChecked = false
                PersonalUtils.setRecommendStatus(false)
            }
    }

}

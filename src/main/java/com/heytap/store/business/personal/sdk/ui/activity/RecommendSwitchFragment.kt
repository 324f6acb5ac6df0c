/*
 * Runs the personalized recommendation settings page: explanatory paragraphs, an on/off switch row
 * and a preference tag manager, all texted from remote config when it has values. onViewCreated
 * picks community or store mode from the host intent, then builds views (initView), applies
 * margins and starts data loading (initData), so isCommunity must be settled before any of those
 * run. Switch clicks go through a login check. Turning the switch off needs confirmation in a
 * dialog, and turning it on happens at once. Every switch or tag change sends the switch state
 * plus the whole disabled-tag list to the view model.
 */
package com.heytap.store.business.personal.sdk.ui.activity

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.personal.sdk.R
import com.heytap.store.business.personal.sdk.config.ConfigUtil
import com.heytap.store.business.personal.sdk.config.SettingGlobalConfigViewModel
import com.heytap.store.business.personal.sdk.data.entity.RecommendPageBean
import com.heytap.store.business.personal.sdk.databinding.PfPersonalSdkRecommendSwitchBinding
import com.heytap.store.business.personal.sdk.ui.widget.PreferenceTagManagerView
import com.heytap.store.business.personal.sdk.util.PersonalizedDataReortUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.business.personal.sdk.viewmodel.RecommendSwitchViewModel
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack

class RecommendSwitchFragment : StoreBaseFragment<RecommendSwitchViewModel,PfPersonalSdkRecommendSwitchBinding>() {
    /**
     * Set only in onViewCreated. It chooses the config page and the fallback paragraphs, and is
     * passed with every view model request.
     */
    private var isCommunity = false
    /**
     * Built lazily on the first switch-off attempt and then reused, so its texts reflect mPageObj
     * as it was at that moment, not later config reloads.
     */
    private var mDialog : COUIAlertDialogBuilder? = null
    /**
     * Reassigned on every initConfig call; the text setters and the dialog builder read the page
     * config from here.
     */
    private var mPageObj: RecommendPageBean? = null
    /**
     * Cached from the binding in initView; the observers and tag listeners read tags through it,
     * so it stays null until initView has run.
     */
    private var tagManagerView: PreferenceTagManagerView? = null

    companion object {
        private const val TAG = "RecommendSwitchFragment"

        fun newInstance(): RecommendSwitchFragment {
            return RecommendSwitchFragment()
        }
    }

    /**
     * On a successful login a child account first gets the locked-down row, then the config is
     * refetched; a failed login does nothing, so the switch keeps its state.
     */
    private fun doLoginCheck() {
        UserCenterProxyUtils.isLoginAsync(true, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                if (UserCenterProxyUtils.isChildAccount()) {
                    initChildAccountView()
                }
                viewModel.getPersonalizedConfigPre(isCommunity)
            }

            override fun loginFailed() {

            }

        })
    }

    /**
     * Runs from initView and again on every non-empty config emission. Existing paragraphs are
     * removed first so repeated calls don't stack duplicates.
     */
    private fun initConfig(){
        mPageObj = ConfigUtil.getRecommendPage(isCommunity)
        setTvConfig(binding?.recommendMainTitle,ConfigUtil.getRecommendMainTitle(mPageObj))
        binding?.recommendContent?.removeAllViews()
        getDataList().forEach {
            val itemView = getItemView(it)
            binding?.recommendContent?.addView(itemView)
        }
        setTvConfig(binding?.recommendSwitchItemTitle,ConfigUtil.getRecommendSwitchTitle(mPageObj))
        setTvConfig(binding?.recommendSwitchItemSummary,ConfigUtil.getRecommendSwitchSummary(mPageObj))
        // Applied after the regular summary so that for a child account the child text is what
        // remains.
        if (UserCenterProxyUtils.isChildAccount()) {
            setTvConfig(
                binding?.recommendSwitchItemSummary, ConfigUtil.getRecommendSwitchSummaryChild(
                    mPageObj, ResourcesUtils.getString(
                        R.string.setting_personalize_switch_summary_child
                    )
                )
            )
        }
    }

    /**
     * Observers are attached before getPersonalizedConfig starts the fetch.
     */
    private fun initData() {
        SettingGlobalConfigViewModel.configViewModel?.requestConfig(
            "setting_config")
        SettingGlobalConfigViewModel.configViewModel?.configLiveData?.observe(viewLifecycleOwner) {
            // A null or empty config payload leaves the current texts untouched.
            if(!it.isNullOrEmpty()){
                initConfig()
            }
        }
        observeResult()
        viewModel.getPersonalizedConfig(isCommunity)
    }

    /**
     * Each text comes from mPageObj, with the Chinese literal passed as the fallback. Cancel only
     * reports the click and dismisses.
     */
    private fun initDialog() {
        mDialog = COUIAlertDialogBuilder(requireActivity())
            .setTitle(
                ConfigUtil.getRecommendDialogTitle(
                    mPageObj, "确定关闭个性化推荐？"
                )
            )
            .setMessage(
                ConfigUtil.getRecommendDialogContent(
                    mPageObj, "个性化推荐能提升您浏览内容和选购商品的体验，不建议关闭"
                )
            )
            .setNegativeButton(
                ConfigUtil.getRecommendDialogNegative(
                    mPageObj, "取消"
                )
            ) { dialog: DialogInterface, _: Int ->
                PersonalizedDataReortUtil.popClick("取消")
                dialog.dismiss()
            }
            .setPositiveButton(
                ConfigUtil.getRecommendDialogPositive(
                    mPageObj, "确认关闭"
                )
            ) { dialog: DialogInterface, _: Int ->
                PersonalizedDataReortUtil.popClick("确认关闭")
                dialog.dismiss()
                // The switch is unchecked locally before the update request is sent, rather than
                // after a result arrives.
                binding?.recommendSwitchItemSwitch?.isChecked = false
                viewModel.updatePersonalizedSwitch(isCommunity,false,tagManagerView?.getDisabledTags())
            }
    }

    private fun initView() {
        initConfig()
        if (UserCenterProxyUtils.isChildAccount()) {
            initChildAccountView()
        }
        binding?.recommendSwitchItem?.setOnClickListener {
            // While viewModel.updateSwing is true, clicks are dropped, so a second toggle can't be
            // sent before the first one settles.
            if (viewModel.updateSwing) {
                return@setOnClickListener
            }
            // The reported action describes what the click is about to do: a checked switch
            // reports closing, an unchecked one reports opening.
            PersonalizedDataReortUtil.elementClick(null,
                if (binding?.recommendSwitchItemSwitch?.isChecked == true) "关闭" else "开启",
                "个性化推荐开关",null)
            // When not logged in, the click only starts a login; the switch is not toggled and the
            // user must tap again.
            if(!viewModel.isLogined){
                doLoginCheck()
                return@setOnClickListener
            }
            // A checked switch means the user is turning it off, which needs the confirmation
            // dialog; otherwise it turns on immediately.
            val isExpTag = binding?.recommendSwitchItemSwitch?.isChecked==true
            if(isExpTag){
                if(mDialog == null){
                    initDialog()
                }
                PersonalizedDataReortUtil.popView()
                mDialog?.show()
            }else{
                binding?.recommendSwitchItemSwitch?.isChecked = true
                viewModel.updatePersonalizedSwitch(isCommunity,true,tagManagerView?.getDisabledTags())
            }
        }
        // Assigned before the listeners so that their getDisabledTags calls see the view.
        tagManagerView = binding?.tagManagerView
        binding?.tagManagerView?.setOnTagCloseListener {
            LogUtils.d(TAG, "标签已关闭: ${it.labelName}")
            PersonalizedDataReortUtil.elementClick(null, "关闭", "偏好标签管理", it.labelName)
            // Sends the current switch state and the full disabled list, not just the tag that
            // changed; the switch state is null if the binding is gone.
            viewModel.updatePersonalizedLabel(isCommunity, binding?.recommendSwitchItemSwitch?.isChecked,tagManagerView?.getDisabledTags())
        }
        binding?.tagManagerView?.setOnTagOpenListener {
            LogUtils.d(TAG, "标签已开启: ${it.labelName}")
            PersonalizedDataReortUtil.elementClick(null, "开启", "偏好标签管理", it.labelName)
            viewModel.updatePersonalizedLabel(isCommunity, binding?.recommendSwitchItemSwitch?.isChecked,tagManagerView?.getDisabledTags())
        }
    }
    /**
     * Disabling the row stops its click listener from firing, and both texts are greyed to match.
     */
    private fun initChildAccountView() {
        setTvConfig(
            binding?.recommendSwitchItemSummary, ConfigUtil.getRecommendSwitchSummaryChild(
                mPageObj, ResourcesUtils.getString(
                    R.string.setting_personalize_switch_summary_child
                )
            )
        )

        binding?.recommendSwitchItem?.isEnabled = false
        binding?.recommendSwitchItemTitle?.setTextColor(
            ResourcesUtils.getColor(
                com.heytap.store.base.core.R.color.oui_color_text_disabled
            )
        )
        binding?.recommendSwitchItemSummary?.setTextColor(
            ResourcesUtils.getColor(
                com.heytap.store.base.core.R.color.oui_color_text_disabled
            )
        )
    }

    /**
     * Builds one explanatory paragraph with 14sp text, 4dp vertical padding and a 24dp bottom
     * margin, full width and wrapping its height.
     */
    private fun getItemView(text: String): TextView {
        val textView = TextView(requireActivity())
        textView.textSize = 14.0f
        // breakStrategy exists from API 23; 0 is Layout.BREAK_STRATEGY_SIMPLE.
        if (Build.VERSION.SDK_INT >= 23) {
            textView.breakStrategy = 0
        }
        textView.letterSpacing = 0.05F
        textView.setTextColor(
            ResourcesUtils.getColor(
                com.heytap.store.base.core.R.color.oui_color_text_secondary
            )
        )

        textView.text=text
        // The lineHeight setter exists only from API 28, so older devices keep the default line
        // spacing.
        if (Build.VERSION.SDK_INT >= 28) {
            textView.lineHeight = DisplayUtil.dip2px(26.0f)
        }
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.setPadding(0, DisplayUtil.dip2px(4.0f), 0, DisplayUtil.dip2px(4.0f))
        layoutParams.bottomMargin = DisplayUtil.dip2px(24.0f)
        textView.layoutParams = layoutParams
        return textView
    }

    /**
     * Binds the view model results to the switch and the tag manager.
     */
    private fun observeResult() {
        viewModel.recommendSwitch.observe(viewLifecycleOwner) { checked ->
            binding?.recommendSwitchItemSwitch?.isChecked = checked
        }
        viewModel.personalizedConfigResp.observe(viewLifecycleOwner) {
             // A null response or a missing list clears that tag group instead of keeping stale
             // tags.
             tagManagerView?.setEnabledTags(it?.openLabelList?: emptyList())
            tagManagerView?.setDisabledTags(it?.closeLabelList?: emptyList())

        }
        viewModel.recommendLabelsVisibility.observe(viewLifecycleOwner) {
            // Tags show only when the view model allows them and the switch is checked at the
            // moment of emission; toggling the switch alone does not re-run this check.
            tagManagerView?.visibility=if(it && binding?.recommendSwitchItemSwitch?.isChecked==true) View.VISIBLE else View.GONE
        }
    }
    /**
     * A null or empty value keeps the view's current text, so layout defaults or earlier config
     * stay visible.
     */
    private fun setTvConfig(tv : TextView?,value:String?){
        if(value.isNullOrEmpty())return
        tv?.let { it.text = value }
    }
    /**
     * A non-empty content list from config wins. Otherwise the two built-in strings for the
     * current mode are used; in community mode these are the community pair.
     */
    private fun getDataList(): List<String> {
        val data = if (isCommunity) {
            listOf(
                ResourcesUtils.getString(R.string.setting_community_personalize_content_1),
                ResourcesUtils.getString(R.string.setting_community_personalize_content_2)
            )
        } else {
            listOf(
                ResourcesUtils.getString(R.string.setting_personalize_content_1),
                ResourcesUtils.getString(R.string.setting_personalize_content_2)
            )
        }
        return ConfigUtil.getRecommendContent(mPageObj).let {
            if (it.isNullOrEmpty()) {
                data
            } else {
                it
            }
        }
    }
    override val layoutId: Int
        get() = R.layout.pf_personal_sdk_recommend_switch

    override val needLoadingView: Boolean
        get() = false

    /**
     * 适配窗口大小
     */
    fun initLRMargin() {
        // The margin is re-read from resources so that a configuration change can pick up a
        // different value; toInt truncates any fraction. The bottom padding is a fixed 32dp and
        // the top padding is zero.
        val margin =
            ResourcesUtils.getDimension(R.dimen.pf_personal_sdk_recoommend_page_margin).toInt()
        binding?.recommendContentLayout?.setPadding(
            margin,
            0,
            margin,
            SizeUtils.dp2px(32.0f)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the padding after rotation or a window resize.
        initLRMargin()
    }

    override fun createViewModel(): RecommendSwitchViewModel {
        return RecommendSwitchViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing activity or extra gives an empty name, which leaves isCommunity false.
        val appPkgName : String = activity?.intent?.getStringExtra("appPkgName") ?: ""
        LogUtils.d(TAG, "RecommendSwitchFragment appPkgName: $appPkgName");
        if( "com.oppo.community" == appPkgName){
            isCommunity = true
        }
        // initView must come first: it caches tagManagerView, which the observers registered in
        // initData write to.
        initView()
        initLRMargin()
        initData()
    }

}

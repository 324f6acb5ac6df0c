/*
 * Hosts the marketing h5 page in a full-screen, transparent, non-cancelable dialog and plugs into
 * DialogControlManager through IDialog. preload adds the fragment while popupInvisible is true,
 * and onStart then hides the window that DialogFragment just showed, so the page loads unseen.
 * When the manager picks it, show() marks it visible, records the pop, stops the view model's
 * timing, tells the manager and reports the show to analytics and to the page. hideLoadedDialog
 * reverses only the window and the manager state; the fragment stays added. bindData, checkPassed
 * and the page-path argument must be set before the manager asks for priority, page type or
 * showability.
 */
package com.heytap.store.business.marketingpopup.impl.view.container

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.heytap.store.business.marketingpopup.impl.MarketingPopupManager2
import com.heytap.store.business.marketingpopup.impl.R
import com.heytap.store.business.marketingpopup.impl.constant.MarketingPopupConstant
import com.heytap.store.business.marketingpopup.impl.model.bean.Rule
import com.heytap.store.business.marketingpopup.impl.report.MarketingPopupReportUtil
import com.heytap.store.business.marketingpopup.impl.viewmodel.MarketingPopupConfigViewModel
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.IDialog
import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.dialogmanager.constant.DialogParentType
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.WebBrowserFragment2
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.store.tool.preview.PreViewOperateManager
import org.json.JSONException
import org.json.JSONObject

/**
 * 营销弹窗的 DialogFragment 容器，内部通过 WebBrowserFragment2 加载 h5。
 * 先通过 preload 以不可见状态添加，真正展示时再调用 show() 显示。
 */
class MarketingPopupDialogFragment2 : DialogFragment(), IDialog<Rule> {

    private val logTag = MarketingPopupConstant.prefix + MarketingPopupDialogFragment2::class.java.simpleName

    // 是否已经通过 preload 添加过这个弹窗
    private var added = false
    /**
     * Decides in onStart whether the window is hidden again or shown; only showLoadedDialog sets
     * it to false.
     */
    private var popupInvisible: Boolean = true
    private val invisibleStateKey: String = "isPopupInvisible"

    /**
     * Set through bindData; the reports below send the text "null" when it is missing.
     */
    private var rule: Rule? = null
    /**
     * Set from outside and returned as is by isShowable.
     */
    var checkPassed: Boolean = false
    var sceneRuleIds: MutableList<Int> = ArrayList()
    /**
     * True for an entering popup, false for a retention one; it picks the parent type and, on the
     * home page, the priority.
     */
    var enterPopup: Boolean = true

    /**
     * Created once per instance, so every onCreateView places the same child fragment.
     */
    private val webFragment: WebBrowserFragment2? = WebBrowserFragment2()


    /**
     * Reports that frequency control blocked the popup. With no rule or no scene map, the id and
     * map JSON both become the string "null", because toString is applied to the nullable result.
     */
    fun onIntercepted() {
        val checkedSceneVauleMap = rule?.checkedSceneInfo?.checkedSceneVauleMap
        val mapJson = checkedSceneVauleMap?.let { JSONObject(it) }.toString()
        val pagePath = arguments?.getString(MarketingPopupConstant.dialogControlPagePath)
        MarketingPopupReportUtil.reportNotAlert(rule?.ruleId.toString(), pagePath ?: "", mapJson, "未达到频控要求_弹窗管控")
    }

    /**
     * 以不可见状态预先添加这个弹窗，已经添加过则直接返回。
     */
    fun preload(hostActivity: FragmentActivity, supportFragmentManager: FragmentManager) {
        // DialogFragment.show commits a transaction, so a finishing or destroyed host is only
        // logged.
        if (hostActivity.isFinishing || hostActivity.isDestroyed) {
            LogUtils.warn(logTag, "preload! but hostActivity isFinishing. hash:${this.hashCode()}")
        } else {
            // A second show() would add the same fragment again, so repeated preloads stop here.
            if (added) {
                LogUtils.warn(logTag, "preload! dialogFragment isAdded dialogFragment. hash:${hashCode()}")
                return
            }
            LogUtils.info(logTag, "preload! the fact is : show a invisible dialogFragment. hash:${hashCode()}")
            popupInvisible = true
            added = true
            show(
                supportFragmentManager,
                MarketingPopupConstant.tag
            )
        }
    }


    /**
     * Clearing the dim keeps the page behind fully visible. On Android P and later the short-edges
     * cutout mode lets the page draw under a notch.
     */
    private fun configureWindow() {

        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.getWindow()?.apply {
            //隐藏3大键
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            navigationBarColor = Color.TRANSPARENT
            statusBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun getWebFragment(): WebBrowserFragment2? {
        return webFragment
    }

    fun getWebView(): WebView? {
        return webFragment?.webView
    }

    /**
     * Tells DialogControlManager which group this popup belongs to.
     */
    override fun getParentType(): DialogParentType {
        return if (enterPopup) DialogParentType.ENTER else DialogParentType.RETENTION
    }

    override fun getChildType(): String {
        return "notDetention"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The saved value is not read; the presence of the key alone makes a recreated popup start
        // hidden until showLoadedDialog runs again.
        if (null != savedInstanceState && savedInstanceState.containsKey(invisibleStateKey)) {
            popupInvisible = true
            LogUtils.info(logTag, "onCreateView, savedInstanceState isPopupInvisible:${popupInvisible}")
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.pf_marketingpopup_dialog, null)
        // The h5 URL is read from the view model on every view creation.
        webFragment?.setArguments(Bundle().apply {
            putString("url", MarketingPopupConfigViewModel.getMarketingPopupH5Url())
            putBoolean("transparent", true)
        })
        FragmentUtils.replaceFragment(
            childFragmentManager, webFragment,
            R.id.fl_marketing_popup_container, false
        )
        configureWindow()
        LogUtils.info(logTag, "onCreateView:${this.hashCode()}")
        return view
    }

    /**
     * Showing a window for an activity that is finishing or destroyed can fail, so the call is
     * skipped in those cases.
     */
    private fun showDialogIfAllowed() {
        if (activity == null) return
        if (requireActivity().isFinishing) return
        if (requireActivity().isDestroyed) return
        dialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.info(logTag, "onDestroy. hash:${hashCode()}")
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.info(logTag, "onSaveInstanceState, isPopupInvisible:${popupInvisible}")
        outState.putBoolean(invisibleStateKey, popupInvisible)
    }
    /**
     * Only a home-page entering popup keeps IDialog's default priority. For example, a retention
     * popup on home, or any popup off home, gets -1.
     */
    override fun priority(): Int {
        // 只有首页的进入弹窗使用默认优先级
        return if (getPageType() == DialogPageType.HOME && enterPopup)
            super<IDialog>.priority()
        else -1
    }

    /**
     * The page type comes from the router path in the arguments, mapped by the view model.
     */
    override fun getPageType(): DialogPageType {
        val configRouterPath =
            arguments?.getString(MarketingPopupConstant.dialogControlPagePath)
        return MarketingPopupConfigViewModel.mapRouterPathToPageType(configRouterPath)
    }

    /**
     * Preview mode skips frequency checks. Otherwise the home page checks all periods, and every
     * other page checks daily, weekly and monthly.
     */
    override fun getCheckPeriodType(): DialogCheckPeriodType {
        if (PreViewOperateManager.isPreViewSelected()){
            return DialogCheckPeriodType.NO_CHECK
        }
        return if (getPageType() == DialogPageType.HOME) {
            DialogCheckPeriodType.ALL_PERIODS
        } else DialogCheckPeriodType.DAILY_WEEKLY_MONTHLY
    }

    /**
     * DialogFragment.onStart shows the dialog, so a hidden popup is dismissed right after.
     */
    override fun onStart() {
        super.onStart()
        LogUtils.info(logTag, "onStart. hash:${hashCode()}")
        // Removing DialogFragment's own dismiss listener means dismissing the window no longer
        // removes the fragment, so the loaded page survives to be shown later.
        dialog?.setOnDismissListener(null)
        if (popupInvisible) {
            // 不可见状态下直接关闭
            dialog?.dismiss()
        } else {
            showDialogIfAllowed()
        }
    }

    /**
     * Sends the need-alert report, then posts a JSON event to the page through the bridge, shaped
     * as eventId insert_mtk_popup_show with data.showRuleId set to the rule id. A JSON failure is
     * only logged.
     */
    private fun reportShowEvent() {
        val checkedSceneVauleMap = rule?.checkedSceneInfo?.checkedSceneVauleMap
        val mapJson = checkedSceneVauleMap?.let { JSONObject(it) }.toString()
        val pagePath = arguments?.getString(MarketingPopupConstant.dialogControlPagePath)
        MarketingPopupReportUtil.reportNeedAlert(rule?.ruleId.toString(), pagePath ?: "", mapJson)
        try {
            val jsonObject = JSONObject()
            jsonObject.put("eventId", "insert_mtk_popup_show")
            val data = JSONObject()
            data.put("showRuleId", rule?.ruleId.toString())
            jsonObject.put("data", data)
            LogUtils.debug(logTag, "show! postEvent jsonObject:${jsonObject}")
            JavaCallJs.create(webFragment?.webView, "'postEvent'").callJs(true, jsonObject, "0")
        } catch (e: JSONException) {
            LogUtils.error(logTag, "postEvent! JSONException:${e.message}")
        }
    }

    /**
     * 即将展示这个弹窗。
     */
    override fun show() {
        showLoadedDialog()
        MarketingPopupManager2.viewModel.cancelTiming()
        DialogControlManager.onDialogShown(this)
        reportShowEvent()
    }

    /**
     * Saves the popped status before showing, so a pop is recorded even when the activity guard
     * skips the window.
     */
    fun showLoadedDialog() {
        LogUtils.info(logTag, "show! show the loaded dialogFragment.  hash:${hashCode()}")
        MarketingPopupManager2.viewModel.saveRulePoppedStatus(rule)
        popupInvisible = false
        showDialogIfAllowed()
    }

    /**
     * DialogFragment and IDialog both declare dismiss, so Kotlin needs an explicit choice; this
     * uses DialogFragment's, which removes the fragment rather than just hiding its window.
     */
    override fun dismiss() {
        super<DialogFragment>.dismiss()
    }

    /**
     * Ordering follows IDialog's default comparison.
     */
    override fun compareTo(dialog: IDialog<Rule>): Int {
        return super<IDialog>.compareTo(dialog)
    }

    fun bindData(t: Rule?) {
        rule = t
    }

    override fun isShowable(): Boolean {
        return checkPassed
    }

    /**
     * 关闭这个弹窗【有意义的关闭】
     */
    fun hideLoadedDialog() {
        LogUtils.info(logTag, "hide! hide the loaded dialogFragment.  hash:${hashCode()}")
        // Only the window is dismissed, because the listener was cleared in onStart; the fragment
        // and its loaded page remain for another showLoadedDialog.
        popupInvisible = true
        dialog?.dismiss()
        DialogControlManager.onDialogDismissed(this)
    }

    /**
     * 更新可以显示这个弹窗的场景值
     */
    fun updateSceneRuleIds(sceneRuleIds: MutableList<Int>) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // here.
        this.sceneRuleIds = sceneRuleIds
    }


    /**
     * This and the following lifecycle overrides forward each event to FragmentTrackHelper for
     * Sensors Analytics auto-tracking.
     */
    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, isHidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

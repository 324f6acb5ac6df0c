/*
 * Shows a preview tool screen with a list of preview entries, a time picker, a QR scanner and a
 * back button. The stored preview time is read once into previewTime when the screen is created.
 * The time dialog updates both the stored time and that field. Each list entry builds its deep
 * link from the field when tapped, so later time picks take effect. Scanned links go through
 * handleDeepLink, which writes the preview flag and time into PreViewOperateManager. It then
 * either asks the marketing popup service for a target page or opens the link directly.
 */
package com.store.tool.preview.ui

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.edittext.COUIInputView
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.UrlParse
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.marketingpopup.service.IMarketingPopupService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ToastUtils
import com.oppo.community.core.service.widget.SpaceItemDecoration
import com.store.tool.preview.PreViewOperateManager
import com.store.tool.preview.PreviewTimeButtonManager
import com.store.tool.preview.R
import com.store.tool.preview.databinding.ActivityPreviewListLayoutBinding
import com.store.tool.preview.util.TestUtils
import com.store.tool.preview.viewmodel.PreViewViewModel
import org.json.JSONObject

class PreViewListActivity : StoreBaseActivity<PreViewViewModel, ActivityPreviewListLayoutBinding>() {

    private val logTag = "PreViewListActivity"

    /**
     * Holds the clock time only until onCreateActivityFragment replaces it with the stored preview
     * time. List entries and the event dialog read it at click time, not when they are built.
     */
    private var previewTime: Long = System.currentTimeMillis()

    override fun createViewModel(): PreViewViewModel {
        return getActivityScopeViewModel(PreViewViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_preview_list_layout
    }

    override fun onCreateActivityFragment() {
        window.statusBarColor = Color.WHITE
        SystemUiHelper.setStatusBarTextColor(window, true)
        // This must run before initRecyclerView, which writes this value back to the manager and
        // whose entries read it.
        previewTime = PreViewOperateManager.getPreviewTime()
        initRecyclerView()
        binding.imgPreviewTimeSelect.setOnClickListener {
            PreViewOperateManager.showTimeSelectDialog(
                this,
                previewTime
            ) { isWantToSet: Boolean, timeStamp: Long ->
                if (isWantToSet) {
                    PreviewTimeButtonManager.getInstance().enable()
                    PreViewOperateManager.setPreviewTime(timeStamp)
                    previewTime = timeStamp
                }
            }
        }
        binding.imgPreviewScan.setOnClickListener {
            PreViewOperateManager.scanQrCode(this) { url ->
                LogUtils.d(logTag, "showScanCode code: $url")
                // Only a non-empty scan result is opened and reported as a page-identify event.
                // The click event below is sent from the listener itself, whatever the scan
                // returns.
                if (!url.isNullOrEmpty()) {
                    handleDeepLink(url)
                    val map = SensorsBean()
                    map.setValue("module", "个人中心-扫码入口")
                    map.setValue("page_url", url)
                    StatisticsUtil.sensorsStatistics(
                        "page_identify",
                        map
                    )
                }
            }
            val map = SensorsBean()
            map.setValue("module", "个人中心-预览工具扫码入口")
            StatisticsUtil.sensorsStatistics(
                "storeapp_module_clk",
                map
            )
        }
        binding.imgPreviewBack.setOnClickListener {
            finish()
        }
    }

    /**
     * No app bar is used; the layout's own back image closes the screen.
     */
    override fun getNeedAppBar(): Boolean {
        return false
    }

    override fun getNeedLoadingView(): Boolean {
        return false
    }

    /**
     * Applies a link's query parameters to the preview state and then routes it. Take a
     * marketing-prefixed link with isPreview=true&timeStamp=5000&ruleId=7: preview turns on, the
     * time button is enabled, 5000 is stored and the popup service is asked for the target. A link
     * without that prefix, or with an empty or absent ruleId, is opened as it is.
     */
    private fun handleDeepLink(url: String) {
        val map = UrlParse().getUrlParams(url)
        val ruleId = map["ruleId"]
        val isPreview = map["isPreview"]
        isPreview?.let {
            // String.toBoolean gives true only for "true" in any letter case, so isPreview=1 turns
            // preview off. An absent key leaves the status untouched.
            PreViewOperateManager.setPreViewStatus(it.toBoolean())
        }
        // This checks the stored status, so the button is also enabled when preview was already on
        // before this link.
        if (PreViewOperateManager.isPreViewSelected()) {
            PreviewTimeButtonManager.getInstance().enable()
        }
        val timeStamp = map["timeStamp"]
        timeStamp?.let {
            PreViewOperateManager.setPreviewTime(it.toLong())
        }
        if (
            url.startsWith("mallapp://www.mall.example/app/store/marketing") &&
            ruleId?.isNotEmpty() == true
        ) {
            // If the service lookup returns null, the call is skipped and nothing is opened.
            HTAliasRouter.getInstance()
                .getService(IMarketingPopupService::class.java)
                ?.getPreviewMarketingPopupRule(
                    url
                ) { response: JSONObject ->
                    LogUtils.d(logTag, "getPreviewMarketingPopupRule: $response")
                    // optString yields an empty string for a missing key, which leads to the
                    // not-matched toast.
                    var jumpUrl = response.optString("url")
                    LogUtils.d(logTag, "getPreviewMarketingPopupRule jumpUrl: $jumpUrl")
                    if (jumpUrl.isNullOrEmpty()) {
                        ToastUtils.showShortToast("未匹配到目标页面")
                    } else {
                        if (jumpUrl.startsWith("mallapp://www.mall.example/app/store/index")) {
                            // A store home target closes the collected activities first, as the
                            // first list entry does.
                            ActivityCollectionManager.getInstance().finishAllActivities()
                        }
                        PreViewOperateManager.setPreViewEnabledFlag(true)
                        // The flag is added only once. x?a=1 becomes x?a=1&isScanPreview=true,
                        // while a URL whose text already contains the name is kept as it is, since
                        // the check is a plain substring match.
                        jumpUrl = if (!jumpUrl.contains("isScanPreview")) {
                            val uriBuilder = Uri.parse(jumpUrl).buildUpon()
                            uriBuilder.appendQueryParameter("isScanPreview", "true")
                            uriBuilder.build().toString()
                        } else {
                            jumpUrl
                        }
                        LogUtils.d(logTag, "getPreviewMarketingPopupRule realJumpUrl: $jumpUrl")
                        DeeplinkHelper.navigation(this, jumpUrl)
                    }
                }
        } else {
            DeeplinkHelper.navigation(this, url)
        }
    }

    private fun buildPreviewUrl(): String {
        val ruleId = 968
        val timestamp = System.currentTimeMillis()
        val preUrl: String = if (UrlConfig.ENV.isRelease || UrlConfig.ENV.isPreRelease) {
            "29100"
        } else {
            val serverApiHost = UrlConfig.ENV.serverApiHost
            if (serverApiHost.contains("test5")) {
                "44230"
            } else {
                "111475"
            }
        }
        val productPath = "/cn/m/product/index"
        val sceneUrl = TestUtils.instance.buildSceneUrl(ruleId, productPath, preUrl)
        val previewUrl = Uri.parse("mallapp://www.mall.example/app/store/marketing").buildUpon()
            .appendQueryParameter("isPreview", "true")
            .appendQueryParameter("ruleId", ruleId.toString())
            .appendQueryParameter("timeStamp", timestamp.toString())
            .appendQueryParameter("sceneUrl", sceneUrl)
            .build().toString()
        LogUtils.d(logTag, "previewUrl: $previewUrl")
        return previewUrl
    }

    private fun initRecyclerView() {
        // Writes the loaded time back to the manager so that it holds the same value the entries
        // use.
        PreViewOperateManager.setPreviewTime(previewTime)
        val recyclerView: RecyclerView = binding.recyclerPreviewLists
        val itemList: ArrayList<PreViewData> = ArrayList()
        itemList.add(
            PreViewData("预览（首页，营销弹窗）") {
                // Closes the collected activities, turns preview on and enables the time button.
                // It then opens the home page with the current previewTime and isPreview=true.
                ActivityCollectionManager.getInstance().finishAllActivities()
                PreViewOperateManager.setPreViewStatus(true)
                PreviewTimeButtonManager.getInstance().enable()
                LogUtils.d(logTag, "preViewTime: $previewTime")
                val jumpUrl = "mallapp://www.mall.example/app/store/index?" +
                        "tab1=0&" +
                        "timeStamp=" + previewTime + "&" +
                        "isPreview=true"
                DeeplinkHelper.navigation(this, jumpUrl)
            }
        )
        // The two ad entries differ from the first only in the code parameter. They neither close
        // activities nor change the preview status.
        itemList.add(
            PreViewData("开屏广告") {
                val jumpUrl = "mallapp://www.mall.example/app/store/index?" +
                        "tab1=0&" +
                        "code=200003&" +
                        "timeStamp=" + previewTime + "&" +
                        "isPreview=true"
                DeeplinkHelper.navigation(this, jumpUrl)
            }
        )
        itemList.add(
            PreViewData("插屏广告") {
                val jumpUrl = "mallapp://www.mall.example/app/store/index?" +
                        "tab1=0&code=210017&" +
                        "timeStamp=" + previewTime + "&" +
                        "isPreview=true"
                DeeplinkHelper.navigation(this, jumpUrl)
            }
        )
        itemList.add(
            PreViewData(
                "原生活动页",
                ""
            ) {
                showHomeEventDialog(it)
            }
        )
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Converts 10 dp of spacing between rows to pixels.
        recyclerView.addItemDecoration(SpaceItemDecoration(DisplayUtil.dip2px(10f)))
        val adapter: PreViewItemAdapter = PreViewItemAdapter()
        adapter.setData(itemList)
        recyclerView.adapter = adapter
    }

    /**
     * Asks for an event code and an expand option, then opens the event page with the current
     * previewTime and isPreview=true.
     */
    private fun showHomeEventDialog(isCheck: Boolean) {
        val builder = COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Custom)
        builder.setTitle("原生活动页")
        builder.setView(R.layout.preview_item_home_event_layout)
        builder.setPositiveButton(
            "确定"
        ) { dialog, _ ->
            (dialog as? AlertDialog)?.let { dialogView ->
                val inputView = dialogView.findViewById<View>(R.id.input_preview_home_code)
                val checkedView: COUICheckBox? =
                    dialogView.findViewById(R.id.preview_home_event_checkbox)
                val isChecked = checkedView?.isChecked ?: false
                // The checkbox maps to isExpanded=1 or 0, and a missing checkbox counts as
                // unchecked.
                val isExpanded = if (isChecked) "1" else "0"
                if (inputView is COUIInputView) {
                    if (inputView.editText.text.isNullOrEmpty()) {
                        ToastUtil.show(this, "请输入活动页code")
                    } else {
                        // Input 123 gives code=123. Input 12a, or a number beyond the Long range,
                        // gives null and the error toast.
                        val eventCode = inputView.editText.text.toString().toLongOrNull()
                        if (eventCode != null) {
                            val jumpUrl = "mallapp://www.mall.example/app/store/bigevent?" +
                                    "code=" + eventCode + "&" +
                                    "timeStamp=" + previewTime + "&" +
                                    "isPreview=true&" +
                                    "isExpanded=" + isExpanded
                            DeeplinkHelper.navigation(this, jumpUrl)
                        } else {
                            ToastUtil.show(this, "请输入正确的活动页code")
                        }
                    }
                }
            }
        }
        builder.setNegativeButton("取消", null)
        // Decompiled as R(false); read as setCancelable(false): only the two buttons close it.
        builder.setCancelable(false)
        val alertDialog = builder.show()
        // The lookup happens after show, because the custom layout is only inflated then. The box
        // is reset to unchecked each time this dialog opens.
        val checkedView: COUICheckBox? = alertDialog.findViewById(R.id.preview_home_event_checkbox)
        checkedView?.isChecked = false
    }
}

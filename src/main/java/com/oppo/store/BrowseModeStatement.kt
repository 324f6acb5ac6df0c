/*
 * Builds the full-page statements for entering or leaving a browse-only web mode, shows them in a
 * bottom sheet that cannot be dismissed, and switches the app between that mode and its normal
 * startup. showAskStatement and showExitStatement both go through showBottomPanel. There, a null
 * or empty deeplink decides which branch the confirm and exit buttons take. Entering calls
 * enableBrowseMode, which opens a web page and finishes the caller. Leaving initialises core
 * services, navigates to the deeplink and installs a lifecycle observer that can restore the main
 * screen. The persisted browse_mode flag is read by isBrowseMode and written on both paths, and
 * pop-up views and clicks are posted to the buried-report endpoint.
 */
package com.oppo.store

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.google.gson.JsonObject
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialog
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.ativitylifecycle.IActivitiesLifecycleObserver
import com.heytap.store.base.core.dpback.BackViewHelper
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.trackdomestic.SAStatistics
import com.oppo.community.discovery.CommunitySdk
import com.oppo.model.AbTestConfigCenter
import com.oppo.store.api.StoreApiService
import com.oppo.store.app.StorePlatformInit
import com.oppo.store.config.WebViewSwitchConfigViewModel
import com.oppo.store.data.OppoStoreBuriedReportBean
import com.oppo.store.model.APPInitModel
import com.oppo.store.usercenter.UserCenterProxy
import com.oppo.store.util.R
import com.oppo.store.util.RNUpdateHelper
import com.oppo.store.util.thread.MainLooper
import com.oppo.store.web.WebBrowserActivity
import com.oppo.store.webview.WebBrowserActivity2
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList

/**
 * All behaviour lives in the companion object, so callers use the functions without creating an
 * instance.
 */
class BrowseModeStatement {

  companion object {

    /**
     * Builds the statement shown before entering browse mode, turning the policy phrase inside the
     * content string into a clickable span drawn in color C22 without underline. A click opens the
     * privacy-policy page directly once key_internet_permission is stored. Otherwise it first
     * shows an allow/deny network-access dialog, whose allow button stores that flag and then
     * opens the page.
     */
    private fun createAskWebBrowseMode(activity: Activity): COUIFullPageStatement {
      val coUIFullPageStatement = COUIFullPageStatement(activity)
      coUIFullPageStatement.titleText = activity.getString(R.string.ask_browse_dialog_title)
      coUIFullPageStatement.setExitButtonText("退出")
      coUIFullPageStatement.buttonText = activity.getString(R.string.ask_browse_dialog_botton)
      val tips: String = activity.getString(R.string.ask_browse_dialog_content)
      // The span covers exactly the phrase: startCount is its first index and the end adds the
      // phrase length. For example, a phrase found at index 10 with 8 characters gives a span from
      // 10 to 18, end exclusive.
      val startCount = tips.indexOf("个人信息保护政策", 0, false)
      val str2Link = tips
      val spContent = SpannableString(str2Link).apply {
        setSpan(object : ClickableSpan() {
          override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = activity.resources.getColor(com.oppo.store.base.R.color.C22)
            ds.isUnderlineText = false
          }

          override fun onClick(widget: View) {
            // The stored flag makes the network dialog appear only until the user allows once;
            // denying just closes it, so the next tap asks again.
            if (!SpUtil.getBoolean("key_internet_permission", false)) {
              COUIAlertDialogBuilder(activity)
                .setTitle("“OPPO 商城”需要访问网络")
                .setNegativeButton("拒绝") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("允许") { dialog, _ ->
                  SpUtil.putBooleanOnBackground("key_internet_permission", true)
                  dialog.dismiss()
                  startWebBrowser(activity, UrlConfig.getPrivacyPolicyUrl())
                }
                .setCancelable(true).create().show()
            } else {
              startWebBrowser(activity, UrlConfig.getPrivacyPolicyUrl())
            }
          }
        }, startCount, startCount + "个人信息保护政策".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
      coUIFullPageStatement.setAppStatement(spContent)
      // LinkMovementMethod is what makes the ClickableSpan receive taps at all, and the
      // transparent highlight removes the pressed tint it would otherwise paint over the phrase.
      coUIFullPageStatement.appStatement.highlightColor = Color.TRANSPARENT
      coUIFullPageStatement.appStatement.movementMethod = LinkMovementMethod.getInstance()

      return coUIFullPageStatement
    }

    /**
     * Builds the statement shown when leaving browse mode with the same span layout as the ask
     * statement, but here the policy phrase opens the privacy page without the network-permission
     * check.
     */
    private fun createExitWebBrowseMode(activity: Activity): COUIFullPageStatement {
      val coUIFullPageStatement = COUIFullPageStatement(activity)
      coUIFullPageStatement.titleText = activity.getString(R.string.exit_browse_dialog_title)
      coUIFullPageStatement.setExitButtonText(activity.getString(R.string.exit_browse_dialog_exit))
      coUIFullPageStatement.buttonText = activity.getString(R.string.exit_browse_dialog_botton)
      val tips: String = activity.getString(R.string.exit_browse_dialog_content)
      val startCount = tips.indexOf("个人信息保护政策", 0, false)
      val str2Link = tips
      val spContent = SpannableString(str2Link).apply {
        setSpan(object : ClickableSpan() {
          override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = activity.resources.getColor(com.oppo.store.base.R.color.C22)
            ds.isUnderlineText = false
          }

          override fun onClick(widget: View) {
            startWebBrowser(activity, UrlConfig.getPrivacyPolicyUrl())
          }
        }, startCount, startCount + "个人信息保护政策".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
      coUIFullPageStatement.setAppStatement(spContent)
      coUIFullPageStatement.appStatement.highlightColor = Color.TRANSPARENT
      coUIFullPageStatement.appStatement.movementMethod = LinkMovementMethod.getInstance()
      return coUIFullPageStatement
    }

    /**
     * Chooses WebBrowserActivity2 when WebViewSwitchConfigViewModel reports the refactor enabled,
     * otherwise WebBrowserActivity, and passes the URL as the intent data.
     */
    private fun startWebBrowser(cxt: Activity, url: String) {
      val webIntent = Intent()
      if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
        webIntent.setClass(cxt, WebBrowserActivity2::class.java)
      } else {
        webIntent.setClass(cxt, WebBrowserActivity::class.java)
      }
      webIntent.data = Uri.parse(url)
      cxt.startActivity(webIntent)
    }

    /**
     * Reads the persisted flag that enableBrowseMode sets to true and the leaving confirm path
     * sets back to false; it is false when never written.
     */
    fun isBrowseMode(): Boolean {
      return SpUtil.getBoolean("browse_mode", false)
    }

    /**
     * Switches the app into browse mode. It picks the entry page for the current environment,
     * marks AppConfig as web browse mode and registers tracking. It then initialises network, live
     * service and the community SDK and opens the page. The caller is finished 300 ms later on the
     * main looper, and the persisted flag is written last. An exception skips every remaining step
     * without any report.
     */
    fun enableBrowseMode(activity: Activity) {
      try {
        // Release builds use the production page. Otherwise a host containing test5 is checked
        // before pre-release, and any other environment falls back to the last staging page; every
        // variant carries the same nightModelEnable and webBrowseMode parameters.
        val homeHDUrl = if (UrlConfig.ENV.isRelease) {
          "https://shop.example/bp/2c4fa8f7e38f8163?nightModelEnable=true&webBrowseMode=1"
        } else {
          val serverApiHost = UrlConfig.ENV.serverApiHost
          when {
            serverApiHost.contains("test5", false) -> {
              "https://staging-a.shop.example/bp/" +
                "b88cf1c3b3e66954?" +
                "nightModelEnable=true&webBrowseMode=1"
            }

            UrlConfig.ENV.isPreRelease -> {
              "https://preview.shop.example/bp/" +
                "b0ee0a54a0989272?" +
                "nightModelEnable=true&webBrowseMode=1"
            }

            else -> {
              "https://staging-b.shop.example/bp/" +
                "ccad32ba3b0ac154?" +
                "nightModelEnable=true&webBrowseMode=1"
            }
          }
        }
        AppConfig.getInstance().webBrowseMode = true
        // Resets the activity name that the leaving path's observer later fills in from
        // onActivityResumed.
        BackViewHelper.firstActivity = ""

        HTStoreFacade.getInstance().registerTrackProxy(0, SAStatistics())
        StorePlatformInit().initNetwork(ContextGetter.getApplication())
        StorePlatformInit().initLiveService(ContextGetter.getApplication())
        val sdk = CommunitySdk
        // Initialises the community SDK only when it is not already ready, so entering the mode
        // again does not re-run it.
        if (!sdk.isSdkReady()) {
          sdk.init(ContextGetter.getApplication())
        }

        initConfigs()
        startWebBrowser(activity, homeHDUrl)
        // Finishing is posted after startActivity so the browser launch is issued before the
        // caller goes away.
        MainLooper.getInstance().postDelayed({
          activity.finish()
        }, 300)
        SpUtil.putBooleanOnBackground("browse_mode", true)
      } catch (ignore: Exception) {
      }
    }

    /**
     * Shows the entry statement with no deeplink, so confirm enables browse mode and exit closes
     * the calling activity; no PopView event is sent on this path.
     */
    fun showAskStatement(activity: Activity) {
      val coUIFullPageStatement = createAskWebBrowseMode(activity)
      showBottomPanel(activity, coUIFullPageStatement)
    }

    /**
     * A non-empty deeplink makes confirm leave browse mode and navigate there, while a null or
     * empty one makes both buttons behave as in the ask statement. The PopView report follows the
     * show request.
     */
    fun showExitStatement(activity: Activity, deeplink: String?) {
      val coUIFullPageStatement = createExitWebBrowseMode(activity)
      showBottomPanel(activity, coUIFullPageStatement, deeplink)
      reportPopView()
    }

    /**
     * Posts one PopView event for the leaving scenario as a single-element JSON list, subscribed
     * on the io scheduler with no result or error handling; exceptions while building it are
     * dropped.
     */
    private fun reportPopView() {
      try {
        val properties = JsonObject()

        // The distinct id is created once from the current time in milliseconds and stored under
        // browse_id, so later PopView and PopClick events share it. For example, a first call at
        // 1234567890123 ms stores that string, and every later call reuses it.
        val currentDistinctId: String = SpUtil.getString("browse_id", "")
        if (currentDistinctId.isEmpty()) {
          val distinctId = System.currentTimeMillis().toString()
          SpUtil.putString("browse_id", distinctId)
          properties.addProperty("distinctId", distinctId)
        } else {
          properties.addProperty("distinctId", currentDistinctId)
        }

        properties.addProperty("popups_type", "跳转弹窗")
        properties.addProperty("page_title", "选择浏览模式弹窗")
        properties.addProperty("popups_scence", "离开浏览模式时")

        val list = ArrayList<OppoStoreBuriedReportBean>()
        val devops = OppoStoreBuriedReportBean()
        devops.eventType = "PopView"
        devops.specialValues = properties
        list.add(devops)

        val body = GsonUtils.toJsonString(list)
          .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val service = RetrofitManager.createService(StoreApiService::class.java)
        service.uploadBuriedReport(body)
          .subscribeOn(Schedulers.io())
          .subscribe()
      } catch (ignore: Exception) {
      }
    }

    /**
     * Posts one PopClick event built the same way. A reject value of true maps to element_id 01
     * and false to 02, each with its matching element name; science fills popups_scence and url
     * fills share_url. Both confirm branches pass true, and the exit button with a deeplink passes
     * false.
     */
    fun reportPopClick(reject: Boolean, science: String, url: String) {
      try {
        val properties = JsonObject()

        val currentDistinctId: String = SpUtil.getString("browse_id", "")
        if (currentDistinctId.isEmpty()) {
          val distinctId = System.currentTimeMillis().toString()
          SpUtil.putString("browse_id", distinctId)
          properties.addProperty("distinctId", distinctId)
        } else {
          properties.addProperty("distinctId", currentDistinctId)
        }

        properties.addProperty("page_title", "选择浏览模式弹窗")
        properties.addProperty("popups_scence", science)
        properties.addProperty("popups_type", "跳转弹窗")
        properties.addProperty("share_url", url)
        properties.addProperty("element_id", if (reject) "01" else "02")
        properties.addProperty(
          "element_name",
          if (reject) "同意并使用" else "继续使用浏览模式"
        )

        val list = ArrayList<OppoStoreBuriedReportBean>()
        val devops = OppoStoreBuriedReportBean()
        devops.eventType = "PopClick"
        devops.specialValues = properties
        list.add(devops)

        val body = GsonUtils.toJsonString(list)
          .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val service = RetrofitManager.createService(StoreApiService::class.java)
        service.uploadBuriedReport(body)
          .subscribeOn(Schedulers.io())
          .subscribe()
      } catch (ignore: Exception) {
      }
    }

    /**
     * Runs the RNUpdateHelper cleanup and AbTestConfigCenter initialisation as part of entering
     * browse mode.
     */
    private fun initConfigs() {
      RNUpdateHelper.cleanUp()
      AbTestConfigCenter.init()
    }

    /**
     * Hosts a statement in a bottom sheet, styles its confirm and exit controls, and wires the two
     * buttons. The deeplink defaults to empty, which selects the entering behaviour.
     */
    private fun showBottomPanel(
      activity: Activity,
      myUIFullPageStatement: COUIFullPageStatement,
      deeplink: String? = ""
    ) {
      val uiStoreAlertBottomSheetDialog =
        StoreBottomSheetDialog(
          activity,
          com.support.panel.R.style.DefaultBottomSheetDialog
        )
      // Swallow all key events, including back
      uiStoreAlertBottomSheetDialog.setOnKeyListener(
        DialogInterface.OnKeyListener { _, _, _ ->
          true
        }
      )
      uiStoreAlertBottomSheetDialog.setContentView(myUIFullPageStatement)
      // Disabling dragging, outside touch and cancel together with the key listener leaves the two
      // statement buttons as the only way out of the sheet.
      uiStoreAlertBottomSheetDialog.behavior.setDraggable(false)
      uiStoreAlertBottomSheetDialog.dragableLinearLayout.dragView.visibility = View.INVISIBLE
      uiStoreAlertBottomSheetDialog.setCanceledOnTouchOutside(false)
      uiStoreAlertBottomSheetDialog.setCancelable(false)
      val tvExit =
        uiStoreAlertBottomSheetDialog.findViewById<TextView>(com.heytap.nearx.uikit.R.id.txt_exit)
      val btnConfirm =
        uiStoreAlertBottomSheetDialog.findViewById<COUIButton>(com.heytap.nearx.uikit.R.id.btn_confirm)
      btnConfirm?.apply {
        // The confirm button is 280 dp wide on pads and 220 dp elsewhere, converted to pixels.
        if (DisplayUtil.isPad()) {
          layoutParams.width = DisplayUtil.dip2px(280f)
        } else {
          layoutParams.width = DisplayUtil.dip2px(220f)
        }
        setDrawableColor(Color.parseColor("#0066FF"))
      }
      tvExit!!.setTextColor(Color.parseColor("#0066FF"))
      myUIFullPageStatement.setButtonListener(object :
        COUIFullPageStatement.OnButtonClickListener {
        override fun onBottomButtonClick() {
          // With no deeplink, confirming enters browse mode and reports element 01 for the
          // entering scenario; the sheet is not dismissed in this branch.
          if (deeplink.isNullOrEmpty()) {
            enableBrowseMode(activity)
            reportPopClick(true, "进入浏览模式时", "")
          } else {
            // 取消继续浏览
            SpUtil.putBooleanOnBackground("browse_mode", false)
            // hasDeepLink is read before BackViewHelper.init(deeplink) runs below, so it reflects
            // the back deeplink held while browse mode was active.
            val hasDeepLink = !BackViewHelper.getBackAPPDeepLink().isNullOrEmpty()
            val cxt = ContextGetter.getApplication()
            // Clears the mode flag in AppConfig, stores privacy_statu as true, and runs the
            // core-service, user-center and SDK initialisation before navigating.
            AppConfig.getInstance().webBrowseMode = false
            SpUtil.putBooleanOnBackground("privacy_statu", true)
            val storePlatformInit = StorePlatformInit()
            storePlatformInit.initCoreServices(cxt)
            UserCenterProxy.getInstance()
              .init()
            BackViewHelper.firstActivity = ""
            BackViewHelper.init(deeplink)
            APPInitModel.initSdk(cxt)
            // Appends page_view_type=view_mode to whatever query the deeplink already has before
            // handing it to DeeplinkHelper.
            val newUrl = Uri.parse(deeplink)
              .buildUpon().appendQueryParameter("page_view_type", "view_mode").build().toString()
            DeeplinkHelper.navigation(activity, newUrl)
            // Detects the folding case by the text magic-windows in the configuration's string
            // form; only then is the current activity finished immediately.
            val i = cxt.resources.configuration.toString()
            val isAblyFolding = i.contains("magic-windows")
            if (isAblyFolding) {
              activity.finish()
            }
            // A BooleanRef lets the anonymous observer change a flag from this scope, so
            // finishAllNoFocusActivity runs only on the first resume after navigation.
            val removeFlag = Ref.BooleanRef()
            ActivityCollectionManager.getInstance()
              .addLifecycleObserver(object : IActivitiesLifecycleObserver {
                override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                }

                override fun onActivityStarted(activity: Activity?, becomeActive: Boolean) {
                }

                // Each resume records the resumed class name. The observer removes itself on that
                // first resume unless there was a back deeplink or the folding case, in which case
                // it stays to handle the pause logic below.
                override fun onActivityResumed(activity: Activity?) {
                  BackViewHelper.firstActivity = activity?.javaClass?.simpleName
                  if (removeFlag.element.not()) {
                    removeFlag.element = true
                    ActivityCollectionManager.getInstance()
                      .finishAllNoFocusActivity()
                  }
                  if (!hasDeepLink && !isAblyFolding) {
                    ActivityCollectionManager.getInstance()
                      .removeLifecycleObserver(this)
                  }
                }

                // Acts only when the last alive activity is finishing, is not a splash, deeplink
                // interpreter or shortcut wrapper, and neither main activity exists. It then
                // starts NoBgWindowMainActivity with key_inner_start so a main screen replaces
                // that last page, and removes the observer.
                override fun onActivityPaused(activity: Activity?) {
                  val className = activity?.javaClass?.simpleName ?: ""
                  val isDestroy = activity?.isFinishing == true
                  val singleTask =
                    ActivityCollectionManager.getInstance().aliveActivitiesNumber <= 1
                  val isNoSplash = className.contains("SplashActivity").not()
                  val isNoDeepLink = className.contains("DeepLinkInterpreterActivity").not()
                  val isNoShortcut = className.contains("ShortcutWrapActivity").not()
                  val mainExistBySelf =
                    ActivityCollectionManager.getInstance().getActivity("MainActivity") == null &&
                      ActivityCollectionManager.getInstance().getActivity("NoBgWindowMainActivity") == null

                  if (isDestroy && singleTask && isNoSplash && isNoDeepLink && isNoShortcut && mainExistBySelf) {
                    val intent =
                      Intent().setClassName(activity!!, "com.oppo.store.NoBgWindowMainActivity")
                    intent.putExtra("key_inner_start", true)
                    activity.startActivity(intent)
                    // MainActivity启动后，移除监听
                    ActivityCollectionManager.getInstance()
                      .removeLifecycleObserver(this)
                  }
                }

                override fun onActivityStopped(
                  activity: Activity?,
                  becomeInactive: Boolean
                ) {
                }

                override fun onActivityDestroyed(activity: Activity?) {
                }
              })
            // Reported after the observer is registered, with element 01 because confirm passes
            // true.
            reportPopClick(true, "离开浏览模式时", deeplink)
          }
        }

        // Without a deeplink, exit closes both the sheet and the calling activity. With one, it
        // reports element 02 and only dismisses the sheet, so browse mode stays on.
        override fun onExitButtonClick() {
          if (deeplink.isNullOrEmpty()) {
            uiStoreAlertBottomSheetDialog.dismiss()
            activity.finish()
          } else {
            reportPopClick(false, "离开浏览模式时", deeplink)
            uiStoreAlertBottomSheetDialog.dismiss()
          }
        }
      })
      // The sheet is shown only while the activity is not finishing and this new dialog is not
      // already showing.
      if (!activity.isFinishing && !uiStoreAlertBottomSheetDialog.isShowing)
        uiStoreAlertBottomSheetDialog.show()
    }
  }
}

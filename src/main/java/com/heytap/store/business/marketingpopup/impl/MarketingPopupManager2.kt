/*
 * Turns page lifecycle, event-bus messages and login changes into marketing popups that are H5
 * pages hosted in dialog fragments. The scene listener built in init requests rules through
 * viewModel, creates a MarketingPopupDialogFragment2 for each page and preloads its
 * WebBrowserFragment2. The H5 reports readiness and actions back over RxBus, and the manager
 * answers by calling JS functions that deliver rule data or open a popup. All state is shared in
 * this singleton: maps keyed by the web fragment's hashCode, a single waiting rule, and the last
 * rule opened for each scene. init must run before any of these paths work.
 */
package com.heytap.store.business.marketingpopup.impl

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.heytap.store.base.core.ativitylifecycle.ActivityLifecycleCallbacksImp
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.business.marketingpopup.impl.constant.MarketingPopupConstant
import com.heytap.store.business.marketingpopup.impl.model.bean.MarketingPopupRuleListBean
import com.heytap.store.business.marketingpopup.impl.model.bean.Rule
import com.heytap.store.business.marketingpopup.impl.view.container.MarketingPopupDialogFragment2
import com.heytap.store.business.marketingpopup.impl.viewmodel.HandleSceneRulesCallback
import com.heytap.store.business.marketingpopup.impl.viewmodel.MarketingPopupConfigViewModel
import com.heytap.store.business.marketingpopup.impl.viewmodel.MarketingPopupViewModel
import com.heytap.store.business.marketingpopup.impl.viewmodel.RequestRulesCallback
import com.heytap.store.business.marketingpopup.service.callback.IMarketingSceneChangeListener
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginStateChangeListener
import com.oppo.store.webview.WebBrowserFragment2
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.store.tool.preview.PreViewOperateManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

object MarketingPopupManager2 {
    /**
     * Assigned in init. The activity lifecycle callbacks read it each time they fire, so a
     * listener assigned here later replaces the built-in one.
     */
    var sceneChangeListener: IMarketingSceneChangeListener? = null

    /**
     * Holds a single rule that showPopup could not open because the H5 was not ready yet. A later
     * call overwrites it. It is opened in the next fragment that reports ready=1 and is then
     * cleared, so it opens at most once.
     */
    private var waitToShowRule: Rule? = null
    /**
     * Compared against RxBus event tags in handleStatusEvent. Both tags lead to the same rule
     * request.
     */
    private val coreStatusChangeTag = "coreStatusChange"
    private val previewTimeChangedTag = "OStorePreviewTimeChanged"

    private val TAG = MarketingPopupConstant.prefix + MarketingPopupManager2::class.java.simpleName
    /**
     * Keeps the rule list and the current page path and params. checkRouterPathInstance writes the
     * page path and params, and checkTargetSceneAndShowInstance and onSceneIntercept read them.
     */
    var viewModel = MarketingPopupViewModel()
    /**
     * Lets init run its registrations once. Repeated calls return early, so no duplicate bus or
     * lifecycle subscriptions are added.
     */
    private var initialized = false

    /**
     * Replaced on every onScenePause, so the login listener always reuses the callback of the page
     * that was paused most recently. It stays null until then.
     */
    private var requestRulesCallback: RequestRulesCallback? = null

    /**
     * Maps a web fragment's hashCode to its dialog. Entries are added in preloadMarketingPopup and
     * removed on activity destroy. When no web fragment exists, 0 is used as the key.
     */
    private val popupFragments = mutableMapOf<Int, MarketingPopupDialogFragment2>()
    /**
     * Set to false on preload (outside preview mode) and to true on a ready=1 event. showPopup and
     * onSceneIntercept act only when the value is exactly true; a missing entry counts as not
     * ready.
     */
    private val marketingH5ReadyMap = mutableMapOf<Int, Boolean>()

    /**
     * Stores the last rule opened for each scene code. checkTargetSceneAndShowInstance reads it to
     * bind the dialog when the H5 asks for a scene check.
     */
    private var sceneRules = mutableMapOf<String, Rule>()
    /**
     * Holds scene checks that failed on a ready=2 event, one per web fragment, as fragment, scene
     * path and scene values. onSceneDismiss retries them, and a successful check removes the
     * entry.
     */
    private var pendingCheckMap =
        mutableMapOf<Int, Triple<WebBrowserFragment2, String?, MutableMap<String, String>?>>()

    val currentSceneChangeListener: IMarketingSceneChangeListener?
        get() = sceneChangeListener

    /**
     * Only "ProductDetailView" is swapped for its configured path. Any other value, null included,
     * is returned unchanged.
     */
    private fun mapPageRouterPath(pageRouterPath: String?): String? {
        return when (pageRouterPath) {
            "ProductDetailView" -> getConfigPath(pageRouterPath)
            else -> pageRouterPath
        }
    }

    /**
     * Splits the raw query without URL-decoding it. For example, "a=1&b&c=x=y&a=2" gives a→2 (a
     * later duplicate overwrites the earlier one), b→"", and c→x, because any part after the
     * second '=' is dropped.
     */
    private fun parseQueryParams(url: URL, queryParams: MutableMap<String, String>) {
        val query = url.query ?: return

        // dropLastWhile removes only trailing empty pieces. An empty piece in the middle, as in
        // "a&&b", splits into no parts and is skipped by the size checks below.
        val params = query.split("&").dropLastWhile { it.isEmpty() }
        for (param in params) {
            val parts = param.split("=").dropLastWhile { it.isEmpty() }
            if (parts.size > 1) {
                queryParams[parts[0]] = parts[1]
            } else if (parts.size == 1) {
                queryParams[parts[0]] = ""  // 没有值的键，默认空字符串
            }
        }
    }

    /**
     * One dialog per activity is found through the shared tag. The result is null when that tag is
     * absent or belongs to another fragment type.
     */
    private fun findWebBrowserFragment(activity: FragmentActivity): WebBrowserFragment2? {
        val dialogFragment =
            activity.supportFragmentManager.findFragmentByTag(MarketingPopupConstant.tag)
        if (dialogFragment is MarketingPopupDialogFragment2) {
            return dialogFragment.getWebFragment()
        }
        return null
    }

    /**
     * 核心状态或预览时间变化时重新请求弹窗规则
     */
    private fun handleStatusEvent(event: RxBus.Event?) {
        // Both tags request rules with no interval check, no LiveData post and no callback, so
        // only the view model's stored rules change.
        when (event?.tag) {

            coreStatusChangeTag -> {
                LogUtils.log(TAG, "handleCoreStatusChangeEvent, event:$event")
                requestRules(false, false, null)
            }

            previewTimeChangedTag -> {
                LogUtils.log(TAG, "handlePreviewConfigChangeEvent, event:$event")
                requestRules(false, false, null)
            }
        }
    }

    /**
     * Dispatches messages from the H5 side by tag. Each payload is a JSONObject whose
     * "WebBrowserFragment" entry carries the sending fragment object. That hashCode then selects
     * the per-fragment entries in the maps above.
     */
    private fun handleJsEvent(event: RxBus.Event?) {
        when (event?.tag) {

            "marketingStatusChange" -> {
                LogUtils.log(TAG, "handleJsEvent, event:$event. then requestMarketingPopupRules.")
                requestRules(false, false, null)
            }

            "webInternalLoad" -> {
                LogUtils.log(TAG, "handleJsEvent, event:$event")
                // The payload must be a JSONObject, otherwise the cast throws. An empty or
                // malformed "url" ends handling of the event.
                val json = event?.o as JSONObject
                val host = runCatching { URL(json.optString("url")) }.getOrNull() ?: return
                // The URL path becomes the scene path, and its query pairs become the scene params
                // used to match enter rules for the page that was just loaded.
                val path = host.path
                val queryParams = HashMap<String, String>()
                parseQueryParams(host, queryParams)
                val webBrowserFragment = json.opt("WebBrowserFragment")
                if (webBrowserFragment is WebBrowserFragment2) {
                    // Only runs when the payload carries a WebBrowserFragment2. A rule the view
                    // model hands back is shown as an enter popup in that fragment's activity.
                    handleSceneRules(path, queryParams, object : HandleSceneRulesCallback {
                        override fun onRuleHandled(rule: Rule) {
                            webBrowserFragment.activity?.let {
                                showPopup(rule, it, true)
                            }
                        }
                    })
                }

            }

            "marketingDataReady" -> {
                LogUtils.log(TAG, "handleJsEvent, event:$event")
                val json = event?.o as JSONObject
                val ready = json.optInt("ready")
                val fragment = json.opt("WebBrowserFragment")
                val scenePath = json.optString("scenePath")

                // A missing "sceneValue" becomes an empty map. Every value is read with optString,
                // so non-string values arrive as their string form.
                val sceneValueObj = json.optJSONObject("sceneValue") ?: JSONObject()
                //将JSONObject转换成Map<String, String>
                val sceneValue = mutableMapOf<String, String>()
                sceneValueObj.keys().forEach {
                    val value = sceneValueObj.optString(it)
                    sceneValue[it] = value
                }
                // Any other "ready" value, including the default 0 for a missing key, is ignored.
                when (ready) {
                    1 -> {
                        if (fragment is WebBrowserFragment2) {
                            // Readiness is recorded first, then the full rule data is pushed, then
                            // the preload rule ids, and finally the waiting rule is opened, all on
                            // the same fragment.
                            marketingH5ReadyMap[fragment.hashCode()] = true
                            setMarketingInfo(viewModel.rulesLiveData.value, fragment)

                            // These ids were recorded on the dialog by preloadMarketingPopup.
                            // Without a dialog for this fragment, the push is skipped.
                            val sceneRuleIds = popupFragments[fragment.hashCode()]?.sceneRuleIds
                            if (sceneRuleIds != null) {
                                setPreLoadRuleIds(sceneRuleIds, fragment)
                            }

                            LogUtils.log(TAG, "handleJsEvent, mWaitToShowRule:$waitToShowRule")
                            waitToShowRule?.let {
                                openMarketingPopup(it, fragment)
                                waitToShowRule = null
                            }
                        }
                    }

                    2 -> {
                        // A failed check is stored, replacing any earlier pending check for this
                        // fragment, and is retried when the activity next starts.
                        if (fragment is WebBrowserFragment2 && !checkTargetSceneAndShowInstance(
                                fragment,
                                scenePath,
                                sceneValue
                            )
                        ) {
                            pendingCheckMap[fragment.hashCode()] =
                                Triple(fragment, scenePath, sceneValue)
                        }
                    }
                }
            }

            "marketingPopupAction" -> {
                LogUtils.log(TAG, "handleJsEvent, event:$event")
                val json = event?.o as JSONObject
                val action = json.optInt("action")
                val fragment = json.opt("WebBrowserFragment")

                // Action 0 hides the dialog, -1 also finishes the host activity, and any other
                // value is forwarded. A missing key reads as 0.
                when (action) {
                    //弹窗关闭
                    0 -> {
                        if (fragment is WebBrowserFragment2) {
                            val hashCode = fragment.hashCode()
                            val dialogFragment = popupFragments[hashCode]
                            val name = dialogFragment?.activity?.javaClass?.simpleName ?: ""
                            LogUtils.log(
                                TAG, "handleJsEvent webBrowserFragment hashCode:$hashCode, Activity:$name"
                            )
                            dialogFragment?.hideLoadedDialog()
                        }
                    }

                    // 关闭弹窗并结束所在页面
                    -1 -> {
                        if (fragment is WebBrowserFragment2) {
                            val hashCode = fragment.hashCode()
                            val dialogFragment = popupFragments[hashCode]
                            dialogFragment?.hideLoadedDialog()
                            fragment.activity?.finish()
                        }
                    }

                    else -> {
                        // 其他动作转发给RN和宿主
                        val RNService =
                            HTAliasRouter.getInstance().getService(IRNService::class.java)
                        // The RN side receives only the action number. When the service is absent,
                        // that send is skipped but the host event is still posted.
                        RNService?.sendMsgToRn(
                            "marketingPopupAction", "ProductDetailView", "action", action
                        )
                        // The payload is re-posted under a tag that neither handler here matches,
                        // so this manager does not process it a second time.
                        RxBus.get().post(RxBus.Event("marketingPopupActionForHost", event.o))
                    }
                }
            }

        }
    }

    /**
     * A null path returns null without reaching the view model. The result becomes the enter rule
     * passed to preloadMarketingPopup.
     */
    private fun handleSceneRules(
        pageRouterPath: String?,
        pageRouterParam: Map<String, String>?, callback: HandleSceneRulesCallback
    ): Rule? {
        if (pageRouterPath == null) {
            return null
        }
        // 根据场景试图展示弹窗
        return viewModel.handleSceneEnterPopup(pageRouterPath, pageRouterParam, callback)
    }

    /**
     * A null path gives false without reaching the view model. onSceneIntercept treats false as
     * "no leave popup".
     */
    private fun handleSceneLeaveRules(
        pageRouterPath: String?,
        pageRouterParam: Map<String, String>?, callback: HandleSceneRulesCallback
    ): Boolean {

        // 根据场景试图展示弹窗
        if (pageRouterPath != null) {
            return viewModel.handleSceneLeavePopup(pageRouterPath, pageRouterParam, callback)
        }
        return false
    }

    /**
     * Clears rules kept in the view model's repository. init runs this on a background task.
     */
    private fun initRules() {
        viewModel.clearRepositoryRules()
    }

    /**
     * Matched against simple class names only. The listed activities get no automatic scene
     * callbacks from the lifecycle hooks.
     */
    private fun isActivityAllowed(activityClassName: String): Boolean {
        return "RNActivity" != activityClassName && "WebBrowserActivity" != activityClassName && "MainActivity" != activityClassName && "PostDetailActivity" != activityClassName && "VideoDetailActivity" != activityClassName
    }

    /**
     * A null name is passed on as an empty string. An empty result makes the lifecycle hooks skip
     * the activity.
     */
    private fun getConfigPath(activityClassName: String?): String {
        return MarketingPopupConfigViewModel.getPageRouterPath(activityClassName.orEmpty())
    }

    /**
     * 根据页面类名解析场景路径和skuId
     */
    @Suppress("unused")
    private fun resolveActivityScene(
        activityClassName: String, activity: Activity,
    ): Pair<String, String> {
        var sku = ""
        var path = activityClassName
        when (activityClassName) {
            "RNActivity" -> {
                //先固定下来只处理商品详情的
                val componentName = activity.intent.getStringExtra("componentName")
                val param = activity.intent.getBundleExtra("param")
                if ("ProductDetailView" == componentName) {
                    path = componentName.orEmpty()
                    sku = param?.getString("skuId").takeIf {
                        !it.isNullOrEmpty()
                    } ?: ""
                } else {
                    path = ""
                }
            }

            "WebBrowserActivity" -> {
                val data = activity.intent.dataString
                if (data != null && data.contains("/bp")) {
                    path = "/bp"
                    sku = Uri.parse(data)?.lastPathSegment.takeIf {
                        !it.isNullOrEmpty()
                    }.orEmpty()
                } else {
                    path = ""
                }
            }

            "PostDetailActivity" -> {}

            else -> {
                path = ""
            }
        }
        return Pair(path, sku)
    }

    fun init(context: Context) {
        if (initialized) {
            return
        }
        initialized = true

        // Every RxBus event goes to both handlers, and each handler ignores tags it does not know.
        // onError is empty, so an error ends delivery with nothing logged.
        RxBus.get().register(RxBus.Event::class.java).subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: RxBus.Event) {
                handleJsEvent(t)
                handleStatusEvent(t)
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })

        // The lifecycle hooks below call onScenePause on create, onSceneDismiss on start and
        // onSceneHide on stop, always passing null params.
        sceneChangeListener = object : IMarketingSceneChangeListener {

            // Only records the mapped path and params as the current page.
            override fun onSceneResume(
                activity: FragmentActivity,
                pageRouterPath: String,
                param: MutableMap<String, String>?
            ) {
                val realPageRouterPath = checkRouterPathInstance(pageRouterPath, param)
                LogUtils.log(TAG, "onPageResumed, realPageRouterPath:$realPageRouterPath")
            }

            // On page creation, this records the page, builds a dialog and registers it with
            // DialogControlManager before any rule is known. It then either requests rules, which
            // preload through the callback, or preloads right away from cached rules.
            override fun onScenePause(
                hostActivity: FragmentActivity,
                pageRouterPath: String,
                paramMap: MutableMap<String, String>?
            ) {
                // 记录当前页面路径与参数
                val realPageRouterPath = checkRouterPathInstance(pageRouterPath, paramMap)

                // The "/bp/" prefix check ignores case, so "/BP/12" qualifies while "/bp" without
                // a trailing slash does not.
                val isTargetRequestPage =
                    (MarketingPopupConfigViewModel.getMarketingRuleTargetRequestPageList()
                        .contains(realPageRouterPath) || (realPageRouterPath != null && realPageRouterPath.startsWith(
                        "/bp/",
                        true
                    )))

                LogUtils.log(
                    TAG, "onPageCreated, isTargetRequestPage:$isTargetRequestPage, pageRouterPath:$realPageRouterPath"
                )

                // The path argument lets the dialog identify its page. Registering it early lets
                // preloadMarketingPopup report failure for this same instance when no enter rule
                // is found.
                val dialogFragment = MarketingPopupDialogFragment2()
                val bundle = Bundle()
                bundle.putString(MarketingPopupConstant.dialogControlPagePath, realPageRouterPath);
                dialogFragment.arguments = bundle
                DialogControlManager.addPageDialog(dialogFragment)

                val handleSceneRulesCallback: HandleSceneRulesCallback =
                    object : HandleSceneRulesCallback {

                        override fun onRuleHandled(rule: Rule) {

                            showPopup(rule, hostActivity, true)
                        }
                    }


                // This callback closes over this page's activity, path, params and dialog. The
                // login listener later reuses whichever instance was stored here last.
                requestRulesCallback = object : RequestRulesCallback {
                    override fun onRulesLoaded(marketingPopupRuleListBean: MarketingPopupRuleListBean?) {

                        // A null or empty rule list skips the preload, so this dialog gets neither
                        // a failure nor a success report along this path.
                        if ((marketingPopupRuleListBean?.ruleList?.size ?: 0) > 0) {
                            // 规则加载后预加载弹窗
                            var rule = handleSceneRules(
                                realPageRouterPath,
                                paramMap,
                                handleSceneRulesCallback
                            )
                            // Looks up the leave rule for the same page. A null path is searched
                            // as an empty string.
                            val leaveRule = viewModel.findRetentionRule(
                                realPageRouterPath.orEmpty(),
                                paramMap
                            )

                            preloadMarketingPopup(
                                hostActivity,
                                rule,
                                leaveRule, dialogFragment
                            )
                        }
                    }

                }

                // requestRules runs only for target pages. When it returns true the callback does
                // the preload later. Otherwise the cached rule list is used now, and if that is
                // empty nothing is preloaded.
                if (isTargetRequestPage && requestRules(true, true, requestRulesCallback)) {
                    LogUtils.log(TAG, "是目标页，且真正请求了")
                } else {
                    LogUtils.log(
                        TAG,
                        "onPageCreated, do not request！ isTargetRequestPage:isTargetRequestPage:$isTargetRequestPage, "
                    )
                    val ruleListBean = viewModel.ruleListBean
                    if ((ruleListBean?.ruleList?.size ?: 0) > 0) {
                        val sceneEnterPopup =
                            handleSceneRules(
                                realPageRouterPath,
                                paramMap,
                                handleSceneRulesCallback
                            )
                        val leaveRule =
                            viewModel.findRetentionRule(
                                realPageRouterPath.orEmpty(),
                                paramMap
                            )

                        preloadMarketingPopup(
                            hostActivity,
                            sceneEnterPopup,
                            leaveRule, dialogFragment
                        )
                    }
                }

            }

            override fun onSceneShow(
                activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?
            ) {

            }

            override fun onSceneEnter(
                activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?
            ) {

            }

            // Fired when the activity stops, resetting the view model's stay-time count for the
            // current scene.
            override fun onSceneHide(
                activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?
            ) {
                viewModel.resetCurrentSceneStayedTime()
            }

            // Fired when the activity starts. It records the page, starts the stay timer, and
            // retries any scene check that was pending for this activity's web fragment.
            override fun onSceneDismiss(
                activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?
            ) {
                val realPageRouterPath = checkRouterPathInstance(pageRouterPath, param)
                LogUtils.log(TAG, "onPageStarted, realPageRouterPath:$realPageRouterPath")
                viewModel.startTiming()

                // 从pendingCheckMap中取出待检查的场景，调用checkTargetSceneAndShowInstance
                val webBrowserFragment = findWebBrowserFragment(activity)
                // With no web fragment, the key is null and nothing is found. The retry's result
                // is ignored, and a failed check stays pending.
                val pendingRequest =
                    pendingCheckMap[webBrowserFragment?.hashCode()]
                pendingRequest?.let {
                    checkTargetSceneAndShowInstance(
                        webBrowserFragment,
                        pendingRequest.second,
                        pendingRequest.third
                    )
                }
            }

            // Does nothing for a finishing or destroyed activity. Otherwise it records the page
            // and runs enter rules that show in this activity.
            override fun onSceneExit(
                activity: FragmentActivity,
                pageRouterPath: String,
                param: MutableMap<String, String>?
            ) {
                val isDestroyed = activity.isDestroyed
                val isFinishing = activity.isFinishing
                if (isDestroyed || isFinishing) {
                    LogUtils.log(TAG, "onPageParamUpdate, isDestroyed:$isDestroyed,isFinishing:$isFinishing")
                    return;
                }

                val handleSceneRulesCallback: HandleSceneRulesCallback =
                    object : HandleSceneRulesCallback {

                        override fun onRuleHandled(rule: Rule) {

                            showPopup(rule, activity, true)
                        }
                    }
                val realPageRouterPath = checkRouterPathInstance(pageRouterPath, param)
                handleSceneRules(realPageRouterPath, param, handleSceneRulesCallback)
            }

            // Returns true only when a leave popup was handled and the dialog control count check
            // passes. The caller receives that value.
            override fun onSceneIntercept(
                activity: FragmentActivity,
                pageRouterPath: String,
                param: MutableMap<String, String>?
            ): Boolean {
                // When the mapped path equals the current page, the stored params replace the
                // given ones. For example, a call with null params for the current page still
                // matches rules on the params recorded earlier.
                val newParam = if (viewModel.currentPagePath == mapPageRouterPath(pageRouterPath)) {
                    viewModel.currentPageParams
                } else {
                    param
                }

                val realPageRouterPath = checkRouterPathInstance(pageRouterPath, newParam)
                LogUtils.log(TAG, "onPageBackPressed, realPageRouterPath:$realPageRouterPath")
                val handleSceneRulesCallback: HandleSceneRulesCallback =
                    object : HandleSceneRulesCallback {
                        override fun onRuleHandled(rule: Rule) {
                            showPopup(rule, activity, false)
                        }
                    }

                val webBrowserFragment = findWebBrowserFragment(activity)

                // With no web fragment or an H5 that is not ready, this returns false before any
                // leave rule is checked.
                if (marketingH5ReadyMap[webBrowserFragment?.hashCode()] != true) {
                    LogUtils.log(
                        TAG, "handleSceneLeavePopup, mIsMarketingH5Ready:false!  pageRouterPath:$pageRouterPath"
                    )
                    return false
                }

                val handleSceneLeavePopup = handleSceneLeaveRules(
                    realPageRouterPath, newParam, handleSceneRulesCallback
                )


                var checkCountFromDialogControl: Boolean? = null
                // With no dialog for this fragment, checkCountFromDialogControl stays null and the
                // result below is false.
                val dialogFragment = webBrowserFragment?.let { fragment ->
                    popupFragments[fragment.hashCode()]
                }
                if (dialogFragment != null) {
                    // Blocks the calling thread until checkCount returns. enterPopup is cleared
                    // first so the dialog is treated as a leave popup during the check.
                    runBlocking {
                        dialogFragment.enterPopup = false
                        checkCountFromDialogControl =
                            DialogControlManager.checkCount(dialogFragment)
                    }
                }

                val checkCount = handleSceneLeavePopup && checkCountFromDialogControl == true
                LogUtils.log(
                    TAG,
                    "onPageBackPressed, checkCount:$checkCount。 detail: handleSceneLeavePopup:$handleSceneLeavePopup, checkCountFromDialogControl:$checkCountFromDialogControl"
                )
                return checkCount

            }
        }


        // Login and logout both request rules without an interval check and with a LiveData post,
        // passing the latest page callback (null until a page is paused).
        val storeUserService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        storeUserService?.addLoginStateListener(object : LoginStateChangeListener {

            override fun onLoginSuccess() {
                LogUtils.log(TAG, "onLoginSuccess")
                requestRules(false, true, requestRulesCallback)
            }

            override fun onLogout() {
                LogUtils.log(TAG, "onLogout")
                requestRules(false, true, requestRulesCallback)
            }
        })

        // Each hook maps the activity's simple class name to a configured path and acts only for
        // allowed FragmentActivity pages with a non-empty path.
        ContextGetterUtils.getApplication().registerActivityLifecycleCallbacks(object :
            ActivityLifecycleCallbacksImp() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                var activityClassName = activity.javaClass.simpleName

                val isActivityAllowed = isActivityAllowed(activityClassName)
                val pageRouterPath = getConfigPath(activityClassName)
                if (isActivityAllowed && pageRouterPath.isNotEmpty() && activity is FragmentActivity) {
                    LogUtils.log(TAG, "onActivityCreated, activityClassName:$activityClassName")
                    sceneChangeListener?.onScenePause(activity, pageRouterPath, null)
                }
            }

            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                val activityClassName = activity.javaClass.simpleName
                val isActivityAllowed = isActivityAllowed(activityClassName)
                val pageRouterPath = getConfigPath(activityClassName)

                if (isActivityAllowed && pageRouterPath.isNotEmpty() && activity is FragmentActivity) {
                    LogUtils.log(TAG, "onActivityStarted, activityClassName:$activityClassName")
                    sceneChangeListener?.onSceneDismiss(activity, pageRouterPath, null)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
                val activityClassName = activity.javaClass.simpleName
                val isActivityAllowed = isActivityAllowed(activityClassName)
                val pageRouterPath = getConfigPath(activityClassName)
                if (isActivityAllowed && pageRouterPath.isNotEmpty() && activity is FragmentActivity) {
                    LogUtils.log(TAG, "onActivityStopped, activityClassName:$activityClassName")
                    sceneChangeListener?.onSceneHide(activity, pageRouterPath, null)
                }
            }

            // Runs for every FragmentActivity, allowed or not. When no web fragment is found, key
            // 0 is removed, the same fallback key that preloadMarketingPopup writes.
            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                if (activity is FragmentActivity) {
                    val webBrowserFragment = findWebBrowserFragment(activity)

                    popupFragments.remove(webBrowserFragment?.hashCode() ?: 0)
                    marketingH5ReadyMap.remove(webBrowserFragment?.hashCode() ?: 0)
                    pendingCheckMap.remove(webBrowserFragment?.hashCode() ?: 0)

                    LogUtils.log(TAG, "onActivityDestroyed，webBrowserFragment hashCode:${webBrowserFragment?.hashCode() ?: 0}")
                }
            }
        })

        // Listeners are registered before this task is queued, so events can arrive while the
        // repository is still being cleared.
        AppThreadExecutor.getInstance().executeNormalTask(Runnable { this@MarketingPopupManager2.initRules() })
    }

    fun refreshConfig() {
        MarketingPopupConfigViewModel.refreshConfig()
    }

    /**
     * 关闭当前显示的营销弹窗
     */
    fun dismissPopup() {
        // Hides every tracked dialog, in any activity that has not been destroyed yet.
        popupFragments.values.forEach { it.hideLoadedDialog() }
    }

    /**
     * 展示弹窗
     * @param rule 当前弹窗的规则
     * @param hostActivity 宿主页面
     * @param isEnterPopup 是否是进入页面时的弹窗；false-返回页面时的弹窗
     */
    private fun showPopup(rule: Rule, hostActivity: FragmentActivity, isEnterPopup: Boolean) {
        // 设置 isEnterPopup 标志位
        val dialogFragment =
            hostActivity.supportFragmentManager.findFragmentByTag(MarketingPopupConstant.tag)
        // The flag is set before readiness is checked, so a deferred rule keeps the enter or leave
        // mode from this call.
        if (dialogFragment is MarketingPopupDialogFragment2) {
            dialogFragment.enterPopup = isEnterPopup
        }

        val ruleId = rule.ruleId

        val webBrowserFragment = findWebBrowserFragment(hostActivity)

        // Null when the activity has no web fragment or it was never preloaded. Null counts as not
        // ready.
        val mIsMarketingH5Ready = webBrowserFragment?.let {
            marketingH5ReadyMap[it.hashCode()]
        }

        LogUtils.log(
            TAG, "realPopup, mIsMarketingH5Ready:$mIsMarketingH5Ready, ruleId:$ruleId"
        )

        if (mIsMarketingH5Ready == true) {
            webBrowserFragment?.let {
                openMarketingPopup(rule, it)
            }
        } else {
            // This rule waits for the next ready=1 event, replacing any rule already waiting.
            waitToShowRule = rule
        }
    }

    fun requestRules(
        checkInterval: Boolean,
        postValue: Boolean = true,
        callback: RequestRulesCallback?
    ): Boolean {
        // No scene filter is passed. The Boolean comes straight from the view model, and
        // onScenePause reads false as "fall back to cached rules".
        val ruleSceneMap = null
        return viewModel.getMarketingPopupRules(
            ruleSceneMap, checkInterval, postValue, callback
        )
    }

    /**
     * Sends the whole rule data to the H5 of the dialog recorded for this fragment.
     */
    private fun setMarketingInfo(originRuleData: Any?, webBrowserFragment: WebBrowserFragment2?) {
        val wFragment = webBrowserFragment
        val dialogFragment = popupFragments[wFragment?.hashCode()]
        val js = JavaCallJs.create(dialogFragment?.getWebView(), "'setMarketingInfo'")
        val resultStr = GsonUtils.toJson(originRuleData)
        // org.json throws JSONException unless Gson's output is JSON object text.
        val resultObj = JSONObject(resultStr)

        LogUtils.log(
            TAG, "setMarketingInfo!    webBrowserFragment hashCode:" + webBrowserFragment?.hashCode()
        )
        js.call(true, resultObj, "0")
    }

    /**
     * Calls the same JS function as setMarketingInfo but with only the ids. For example, [12, 34]
     * is sent as {"sceneRuleIds":[12,34]}.
     */
    private fun setPreLoadRuleIds(
        sceneRuleIds: List<Int>,
        webBrowserFragmentFromJS: WebBrowserFragment2
    ) {
        val dialogFragment = popupFragments[webBrowserFragmentFromJS.hashCode()]
        val js = JavaCallJs.create(dialogFragment?.getWebView(), "'setMarketingInfo'")
        val resultObj = JSONObject()
        try {
            resultObj.put("sceneRuleIds", JSONArray(sceneRuleIds))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.log(
            TAG, "setMarketingPopupForH5PreLoad, webBrowserFragment hashCode:${webBrowserFragmentFromJS.hashCode()}, resultObj:$resultObj"
        )
        js.call(true, resultObj, "0")
    }


    /**
     * Sends ruleId, scenePath (the scene code), sceneName and sceneValue to the H5. org.json drops
     * the sceneValue key when the map is null.
     */
    private fun openMarketingPopup(rule: Rule, webBrowserFragmentFromJS: WebBrowserFragment2) {
        val dialogFragment = popupFragments[webBrowserFragmentFromJS.hashCode()]
        val js = JavaCallJs.create(dialogFragment?.getWebView(), "'openMarketingPopup'")
        val resultObj = JSONObject()
        val sceneCode = rule.checkedSceneInfo.sceneCode
        val sceneName = rule.checkedSceneInfo.sceneName
        val checkedSceneVauleMap = rule.checkedSceneInfo.checkedSceneVauleMap
        try {
            resultObj.put("ruleId", rule.ruleId)
            resultObj.put("scenePath", sceneCode)
            resultObj.put("sceneName", sceneName)
            resultObj.put(
                "sceneValue", if (checkedSceneVauleMap != null) JSONObject(checkedSceneVauleMap)
                else null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.log(
            TAG, "openMarketingPopup, webBrowserFragment hashCode:${webBrowserFragmentFromJS.hashCode()}, resultObj:$resultObj"
        )
        // The rule is recorded under its scene code, which is the path the H5 later sends back for
        // a scene check.
        js.call(true, resultObj, "0")

        // 保存当前场景和规则信息
        sceneRules[sceneCode] = rule
    }

    /**
     * Hands the URL to the view model's preview rule lookup. The optional callback receives a
     * JSONObject.
     */
    fun requestRulesForUrl(url: String, callback: ((JSONObject) -> Unit)? = null) {
        viewModel.getPreviewMarketingPopupRule(url, callback)
    }

    /**
     * 预先创建弹窗容器并加载webFragment，记录webFragment与弹窗的对应关系
     *
     * @param hostActivity 宿主页面
     * @param sceneEnterPopup 进入场景的弹窗规则
     * @param sceneLeaveRule 离开场景的弹窗规则
     * @param preCreatedDialogFragment 预先创建的弹窗
     */
    fun preloadMarketingPopup(
        hostActivity: FragmentActivity,
        sceneEnterPopup: Rule?,
        sceneLeaveRule: Rule?,
        preCreatedDialogFragment: MarketingPopupDialogFragment2
    ) {
        // 没有进入场景的弹窗时，通知弹窗管理请求失败
        if (sceneEnterPopup == null) {
            // The failure report goes out even when a leave rule exists and preloading continues
            // below.
            DialogControlManager.onDialogRequestFailed(preCreatedDialogFragment)
        }


        // 当enter、leave规则都为空时，不需要生成webFragment
        if (sceneEnterPopup == null && sceneLeaveRule == null) {
            return
        }
        // 从当前activity中查找是否有MarketingPopupDialogFragment
        val currentFragment = hostActivity.supportFragmentManager
            .findFragmentByTag(MarketingPopupConstant.tag)
        // Only a dialog already attached to this activity under the shared tag can be reused.
        var currentDialogFragment: MarketingPopupDialogFragment2?

        // 如果不为空，从MarketingPopupDialogFragment中获取WebBrowserFragment
        currentDialogFragment = currentFragment as? MarketingPopupDialogFragment2
        var webFragment: WebBrowserFragment2? = currentDialogFragment?.getWebFragment()
        // 如果webFragment不为空，沿用已有的弹窗
        if (webFragment != null) {
            LogUtils.log(TAG, "preloadMarketingPopup，but already exist!")
            // The existing dialog and its web fragment are kept, and the pre-created dialog is
            // neither updated nor preloaded.
            currentDialogFragment = currentFragment as MarketingPopupDialogFragment2
        } else {
            // 生成webFragment 通过MarketingPopupDialogFragment生成
            val sceneRuleIds = mutableListOf<Int>()
            // Ids are listed with the enter rule first and then the leave rule. A missing rule
            // adds nothing.
            sceneEnterPopup?.ruleId?.let { sceneRuleIds.add(it) }
            sceneLeaveRule?.ruleId?.let { sceneRuleIds.add(it) }

            preCreatedDialogFragment.updateSceneRuleIds(sceneRuleIds)

            webFragment = preCreatedDialogFragment.getWebFragment()
            val supportFragmentManager = hostActivity.supportFragmentManager
            // 预加载弹窗页面
            preCreatedDialogFragment.preload(hostActivity, supportFragmentManager)
            currentDialogFragment = preCreatedDialogFragment
        }

        // In preview mode readiness is left as it was. A new fragment then has no entry, which
        // still counts as not ready.
        val selected = PreViewOperateManager.isPreViewSelected()
        if (!selected) {
            marketingH5ReadyMap[webFragment?.hashCode() ?: 0] = false
        }

        // Links the web fragment to its dialog, so the H5 events and JS calls that carry that
        // fragment reach this dialog.
        popupFragments[webFragment?.hashCode() ?: 0] = currentDialogFragment
        LogUtils.log(
            TAG, "preloadMarketingPopup，webBrowserFragment hashCode:${webFragment?.hashCode() ?: 0}"
        )

    }

    /**
     * Maps the path and stores it, with a copy of the params, as the view model's current page.
     * Later changes to the caller's map do not affect the copy, and null params become an empty
     * map.
     */
    private fun checkRouterPathInstance(
        pageRouterPath: String?,
        param: Map<String, String>?,
    ): String? {
        val realPageRouterPath = mapPageRouterPath(pageRouterPath)

        var fetchParams = mutableMapOf<String, String>()
        if (param != null) {
            fetchParams.putAll(param)
        }

        viewModel.currentPagePath = realPageRouterPath
        viewModel.currentPageParams = fetchParams

        LogUtils.log(TAG, "checkRouterPath, realPageRouterPath:$realPageRouterPath, param:$param")

        return realPageRouterPath
    }

    /**
     * 检查当前页面是否为目标场景且页面可见，满足时通知弹窗展示
     * @param targetPageRouterPath 目标页面
     * @param webBrowserFragment 目标弹窗
     * @return 是否检查成功
     */
    private fun checkTargetSceneAndShowInstance(
        webBrowserFragment: WebBrowserFragment2?,
        targetPageRouterPath: String?,
        targetPageRouterParam: Map<String, String>?
    ): Boolean {
        // Null or empty target params match any params. For example, current "/bp/1" with
        // {a:1,b:2} matches a target of "/bp/1" with {a:1} but not with {a:3}.
        val isTargetScene =
            viewModel.currentPagePath == targetPageRouterPath && (targetPageRouterParam == null || targetPageRouterParam.isEmpty() || targetPageRouterParam.all { (key, value) ->
                viewModel.currentPageParams?.get(key) == value
            })
        // True for STARTED or RESUMED. A missing fragment, activity or lifecycle gives null, and
        // the check fails.
        val isActivityLive = webBrowserFragment?.activity?.lifecycle?.currentState
            ?.isAtLeast(Lifecycle.State.STARTED)
        val checkSuccess = isTargetScene && isActivityLive == true

        LogUtils.log(
            TAG, "checkTargetSceneAndShow, checkSuccess：$checkSuccess. isActivityLive:$isActivityLive，isTargetScene:$isTargetScene"
        )
        if (checkSuccess) {
            val dialogFragment = popupFragments[webBrowserFragment?.hashCode() ?: 0]
            LogUtils.log(
                TAG, "checkTargetSceneAndShow，webBrowserFragment hashCode:${webBrowserFragment?.hashCode() ?: 0}"
            )
            // 设置对应的规则
            val rule = sceneRules[targetPageRouterPath]
            // The rule is the last one opened for this scene path and may be null.
            dialogFragment?.bindData(rule)
            if (dialogFragment != null) {
                dialogFragment.checkPassed = true

                // 通知弹窗管理可以出弹窗
                DialogControlManager.onDialogRequestSuccess(dialogFragment)
            }

            // 移除掉待检查的场景
            val hashCode = webBrowserFragment?.hashCode() ?: 0
            // Removes the pending entry so onSceneDismiss does not report success a second time.
            if (pendingCheckMap.containsKey(hashCode)) {
                pendingCheckMap.remove(hashCode)
            }
        } else {
            val realPageRouterPath = viewModel.currentPagePath
            val realPageRouterParam = viewModel.currentPageParams
            LogUtils.logDetail(
                TAG,
                "checkTargetSceneAndShow, detail:isActivityLive:$isActivityLive, mCurrentPageRouterPath:$realPageRouterPath, targetPageRouterPath:$targetPageRouterPath; " + "mCurrentPageRouterParam:${realPageRouterParam}, targetPageRouterParam:${targetPageRouterParam}"
            )
        }
        return checkSuccess
    }
}

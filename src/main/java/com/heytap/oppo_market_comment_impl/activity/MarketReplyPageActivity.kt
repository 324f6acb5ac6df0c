/*
 * Hosts a full-screen reply page built around a web comment fragment from a unified comment SDK.
 * An intent built by the companion carries a CommentJumpParams. onCreate reads those params,
 * builds and attaches the fragment, then wires up the title and back button. The params feed
 * several places: text1 becomes the page URL, text2 becomes the document id and the default
 * comment id, and number seeds the reply count in the title. The SDK later calls back into the
 * activity through an anonymous callback object to register JS APIs, style the web view and supply
 * base parameters.
 */
package com.heytap.oppo_market_comment_impl.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.heytap.browser.app.comment.bean.CommentJumpParams
import com.heytap.browser.jsapi.JsBridgePermissionChecker
import com.heytap.oppo_market_comment_impl.CommentSdkConfigFactory
import com.heytap.oppo_market_comment_impl.CommentSdkFactory
import com.heytap.oppo_market_comment_impl.R
import com.heytap.oppo_market_comment_impl.controller.MarketBottomBarController
import com.heytap.oppo_market_comment_impl.factory.MarketUserActionFactory
import com.heytap.oppo_market_comment_impl.js.MarketBrowserIFlowJsImpl
import com.heytap.oppo_market_comment_impl.js.MarketBrowserPrivJsImpl
import com.heytap.oppo_market_comment_impl.js.MarketBrowserWebJsImpl
import com.heytap.oppo_market_comment_impl.js.MarketCommentCommonDataJsApi
import com.heytap.oppo_market_comment_impl.js.MarketCommentJsApiV2
import com.heytap.oppo_market_comment_impl.js.MarketJSSDKManager
import com.heytap.oppo_market_comment_impl.js.MarketJSUserImpl
import com.heytap.oppo_market_comment_impl.js.MarketJsCommonImpl
import com.heytap.oppo_market_comment_impl.js.MarketLoginJsImpl
import com.heytap.oppo_market_comment_impl.js.MarketOppoFlowJsImpl
import com.heytap.oppo_market_comment_impl.js.MarketStatJsImpl
import com.heytap.oppo_market_comment_impl.js.broadcast.BridgeBroadcastJsObject
import com.heytap.oppo_market_comment_impl.utils.BrowserSlidingBackUtils
import com.heytap.oppo_market_comment_impl.view.MarketReplyViewFactory
import com.heytap.oppo_market_comment_impl.widget.MarketCommentWebView
import com.heytap.unified.comment.api.UnifiedCommentBuilderFactory
import com.heytap.unified.comment.api.UnifiedCommentViewType
import com.heytap.unified.comment.api.UnifiedWebCommentBuilder
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSAPIEntry
import com.heytap.unified.comment.base.common.livedatabus.UnifiedLiveDataEventListener
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.web.callback.UnifiedWebCommentCallBack
import com.heytap.unified.comment.web.ui.UnifiedWebCommentFragment
import com.heytap.unifiedstatistic.UnifiedDataBundle

class MarketReplyPageActivity : FragmentActivity() {
    companion object {
        private val TAG = MarketReplyPageActivity::class.java.simpleName

        /**
         * Delegates with a null intent, so a fresh Intent is created and returned.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, jumpParams: CommentJumpParams): Intent =
            createIntentWithIntent(context, jumpParams, null)

        /**
         * When an existing intent is passed, that same object is modified and returned. setClass
         * replaces whatever component it already targeted.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntentWithIntent(
            context: Context,
            jumpParams: CommentJumpParams,
            intent: Intent? = null
        ): Intent {
            // The tag is the current time in milliseconds as a string, stored alongside the params
            // under "key_tag".
            val tag = System.currentTimeMillis().toString()
            return (intent ?: Intent()).apply {
                setClass(context, MarketReplyPageActivity::class.java)
                putExtra("key_extra_browser_comment_param", jumpParams)
                putExtra("key_tag", tag)
            }
        }
    }

    /**
     * Null when the launching intent has no params extra. In that case the URL and document id
     * fall back to empty strings, and the title is left as laid out.
     */
    private var jumpParams: CommentJumpParams? = null
    /**
     * Kept so initViews can attach its live-data listener to the same fragment instance that was
     * committed.
     */
    private var commentFragment: UnifiedWebCommentFragment? = null

    /**
     * Seeded from the jump params and then adjusted by each reply-count event. It is the number
     * shown in the title after the first change.
     */
    private var replyCount = 0

    /**
     * The call order matters. Params must be read before the fragment is built, because the
     * fragment's URL and callbacks read jumpParams. initViews must run after addCommentFragment,
     * because it registers a listener on commentFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BrowserSlidingBackUtils.attachSwipeBack(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.market_reply_page_activity_layout)
        readJumpParams()
        addCommentFragment()
        initViews()
    }

    private fun readJumpParams() {
        jumpParams = intent.getParcelableExtra("key_extra_browser_comment_param")
    }

    private fun addCommentFragment() {
        commentFragment = createCommentFragment()
        val insertCommentFragment = commentFragment ?: return
        // The transaction is committed, not executed immediately, so the fragment attaches to
        // webview_container after onCreate continues.
        supportFragmentManager.beginTransaction()
            .replace(R.id.webview_container, insertCommentFragment)
            .commit()
    }

    private fun createCommentFragment(): UnifiedWebCommentFragment {
        // Declared before the builder so the callback object can capture it. It is only assigned
        // once build() returns, and the callbacks read it through this captured variable.
        var fragment: UnifiedWebCommentFragment? = null
        val config = CommentSdkConfigFactory.createCommentConfig(this)

        val commentBuilder =
            (UnifiedCommentBuilderFactory.createBuilder(UnifiedCommentViewType.TYPE_WEB) as UnifiedWebCommentBuilder)
                .setJsApiEntry(MarketJSSDKManager(this, object : JsBridgePermissionChecker {
                    override fun checkLevel1Permission(url: String?, api: String?): Int {
                        return 0
                    }

                    override fun checkKernelPermission(url: String?, api: String?): Int {
                        return 0
                    }

                    override fun checkLevel2Permission(url: String?, api: String?): Int {
                        return 0
                    }
                }))
                .setWebViewFactory(MarketReplyViewFactory())
                .setUserActionFactory(MarketUserActionFactory())
                .setConfig(config)
                .setStateCallBack(object : UnifiedWebCommentCallBack() {
                    override fun onRegisterJSAPI(jsapiEntry: IUnifiedJSAPIEntry) {
                        // The cast is non-nullable, so this callback requires that fragment is
                        // already assigned and that its webView is a MarketCommentWebView;
                        // otherwise it throws. The same web view is handed to the Login,
                        // BrowserIFlow, SDKComment and BrowserBridge objects.
                        val webView = fragment?.webView as MarketCommentWebView

                        jsapiEntry.onRegisterUnifiedJSAPI(MarketJSUserImpl())

                        jsapiEntry.onRegisterUnifiedJSAPI(MarketJsCommonImpl())

                        jsapiEntry.onRegisterUnifiedJSAPI(MarketCommentCommonDataJsApi())

                        jsapiEntry.onRegisterUnifiedJSAPI(MarketStatJsImpl())

                        // From here on, each object is registered under the name passed as the
                        // second argument. The four above are registered without a name through
                        // onRegisterUnifiedJSAPI.
                        jsapiEntry.onRegisterJSAPI(MarketLoginJsImpl(webView), "Login")

                        jsapiEntry.onRegisterJSAPI(
                            MarketBrowserWebJsImpl(this@MarketReplyPageActivity),
                            "BrowserWeb"
                        )

                        jsapiEntry.onRegisterJSAPI(
                            MarketBrowserIFlowJsImpl(webView),
                            "BrowserIFlow"
                        )

                        jsapiEntry.onRegisterJSAPI(
                            MarketBrowserPrivJsImpl(this@MarketReplyPageActivity),
                            "BrowserPriv"
                        )

                        jsapiEntry.onRegisterJSAPI(
                            MarketOppoFlowJsImpl(),
                            "OppoFlow"
                        )

                        jsapiEntry.onRegisterJSAPI(
                            MarketCommentJsApiV2(webView),
                            "SDKComment"
                        )

                        jsapiEntry.onRegisterJSAPI(
                            BridgeBroadcastJsObject(webView),
                            "BrowserBridge"
                        )
                    }

                    override fun onBindTopContainer(
                        topContainer: RelativeLayout,
                        webview: IUnifiedCommentWebView
                    ) {

                        // Both the background color and the background alpha are cleared, so the
                        // web view does not paint over the activity's own layout.
                        webview.getRealWebView()?.setBackgroundColor(Color.TRANSPARENT)
                        webview.getRealWebView()?.background?.alpha = 0

                        // The bottom bar is configured only when its controller is a
                        // MarketBottomBarController; any other controller type is left untouched.
                        // It receives the same text2 value that onInitBaseInfo uses as docId.
                        fragment?.userActionEntry?.apply {
                            val controller = mBottomBarController as? MarketBottomBarController
                            if (controller != null) {
                                controller.setWebView(webview)
                                controller.setDefaultCommentId(
                                    jumpParams?.text2 ?: ""
                                )
                            }
                        }
                    }

                    override fun onInterceptWebViewClient(webView: IUnifiedCommentWebView): Boolean = false

                    override fun onInterceptWebSettings(webSettings: WebSettings): Boolean = false

                    override fun onInterceptWebChromeClient(webView: IUnifiedCommentWebView): Boolean = false

                    // postValue delivers asynchronously on the main thread, so observers see the
                    // BaseParam after this returns. businessType and source are fixed, and only
                    // docId comes from the params.
                    override fun onInitBaseInfo(baseParamData: MutableLiveData<BaseParam>) {
                        val baseParam = BaseParam()
                        baseParam.docId = jumpParams?.text2 ?: ""
                        baseParam.businessType = "feeds"
                        baseParam.source = "oppo"
                        baseParamData.postValue(baseParam)
                    }


                    // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the
                    // keyboard opens.
                    override fun onInitDialogFragmentLayoutParam(window: Window) {
                        window.setBackgroundDrawableResource(R.color.nx_color_transparent)
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                    }

                    // Same precondition as onRegisterJSAPI: fragment must be set and hold a
                    // MarketCommentWebView, or the cast throws.
                    override fun onInitPrivateBusKey(privateBusKey: String) {
                        (fragment?.webView as MarketCommentWebView).mPrivateKey = privateBusKey
                    }
                })
                .setActivity(this)
        // Assigning the built fragment here is what makes it visible to the callbacks above.
        // initUnifiedFragment is given the activity and the fragment before arguments are set.
        fragment = (commentBuilder.build() as UnifiedWebCommentFragment).apply {
            CommentSdkFactory.initUnifiedFragment(
                this@MarketReplyPageActivity,
                this
            )
        }
        // The URL comes from text1, or an empty string without params. Arguments are set before
        // the fragment is committed in addCommentFragment.
        val args = Bundle().apply {
            putCharSequence(
                "url", jumpParams?.text1 ?: ""
            )
        }
        fragment.arguments = args

        return fragment
    }

    private fun initViews() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        jumpParams?.let {
            // The initial title is formatted with the original number value, while later updates
            // use the Int in replyCount.
            replyCount = it.number.toInt()
            tvTitle.text = this.getString(R.string.market_reply_page_title, it.number)
        }

        // The listener subscribes only to "event_on_reply_count_changed". onLiveDataEvent returns
        // true for that event and false for any other.
        commentFragment?.addLiveDataEventListener(object : UnifiedLiveDataEventListener {
            override fun onInitObserveEventList(eventList: MutableList<String>) {
                eventList.add("event_on_reply_count_changed")
            }

            override fun onLiveDataEvent(
                event: String,
                data: UnifiedDataBundle
            ): Boolean {
                return when (event) {
                    "event_on_reply_count_changed" -> {
                        // The bundle must contain an Int under "newCount". A missing bundle or key
                        // makes the cast throw.
                        val newCount = data.bundle?.get("newCount") as Int
                        // newCount is added as a delta, not used as the total. For example, a
                        // starting number of 5 and an event with newCount 2 gives replyCount 7,
                        // and the title is re-formatted with 7.
                        replyCount = replyCount.plus(newCount)
                        tvTitle.text = this@MarketReplyPageActivity.getString(
                            R.string.market_reply_page_title,
                            replyCount
                        )
                        return true
                    }
                    else -> false
                }
            }
        })

        // The on-screen back button goes through the same onBackPressed path as the system back
        // key.
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }
    }
}

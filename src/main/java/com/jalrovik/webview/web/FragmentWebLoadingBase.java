/*
 * Hosts a web page inside a Fragment and connects it to native code. onAttach creates the
 * FragmentWebManager. onCreateView then inflates the layout and runs initView, setViews,
 * setListener and initData in that order. initData reads the URL and title from the arguments,
 * turns query flags into fields and into jsBackControlParams, sets up the settings, the user agent
 * and the client, and loads the page. The web view client calls back into the custom* methods for
 * page start, finish, errors and URL overrides. Back presses, error display, new pages and script
 * calls all read the same URL and flag state.
 */
package com.jalrovik.webview.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;
import com.jalrovik.webview.R;
import com.jalrovik.webview.bridgeevent.JSBackControlParams;
import com.jalrovik.webview.cdn.CdnHostManager;
import com.jalrovik.webview.common.JalroVikWebLib;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JSInstallInit;
import com.jalrovik.webview.jsbridge.JsBridgeWebChromeClient;
import com.jalrovik.webview.jsbridge.JsFamily;
import com.jalrovik.webview.statistic.WebLibStatisticManager;
import com.jalrovik.webview.util.NewPageTask;
import com.jalrovik.webview.util.PackageUtils;
import com.jalrovik.webview.util.TmpRouter;
import com.jalrovik.webview.util.WebExtUtils;
import com.jalrovik.webview.util.WebViewUploadFileHelper;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.NetworkUtil;
import com.nearme.common.util.Version;

import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements both listener interfaces so the web view and its client can call the page start,
 * finish, error, override and URL-change callbacks on this fragment.
 */
public class FragmentWebLoadingBase extends Fragment implements TimeoutCheckWebView.DynamicUrlListener,
		WalletWebViewClient.WebViewDelegate {

	public static final String TAG = "FragmentWebLoadingBase";

	/**
	 * Argument key whose Serializable value setWebExtViewClient casts to a WebViewDelegate and
	 * passes to the client; the client gets null when it is absent.
	 */
	public static final String KEY_DELEGATE = "KEY_DELEGATE";


	/**
	 * Current page URL, rewritten by requestUrl, page start and finish, setUrl and onUrlChanged.
	 * Error and back handling compare failing URLs with it to tell main-page failures from
	 * sub-resource failures.
	 */
	protected String mHtmlUrl;
	/**
	 * Referer sent when a URL with the intercepted prefix is loaded. Updated on page start unless
	 * the URL starts with an entry of interceptUrls, and on every navigation left to the web view.
	 */
	private String mReferer;
	protected TimeoutCheckWebView mWebView;
	protected WalletWebViewClient mWebClient;
	public WebViewUploadFileHelper mWebViewUploadFileHelper;
	private JsBridgeWebChromeClient jsBridgeWebChromeClient;
	protected LinearLayout mContentView;
	protected ViewGroup mRoot;
	protected Handler mHandler = new Handler();
	protected String mLanguage;
	protected String mCountry;
	protected String mTitle;
	/**
	 * Set true when a page finishes and never reset here; reported with back-press statistics.
	 */
	private boolean isPageFinished = false;
	private boolean normalLoading;
	private boolean isTranslucentBg = false;

	private boolean ignoreDark = false;

	private final static String KEY_IS_BIGFONT_KEY = "isbigfont";
	private final static String KEY_IS_TRANSLUCENTBG = "isTranslucentBg";
	private final static String KEY_INTERUPT_BACK_KEY = "interruptbackkey";
	private final static String KEY_INTERCEPT_BACK = "intercept_back";
	private final static String KEY_CAN_GO_BACK = "canGoBack";
	private final static String KEY_ON_BACK_REFRESH = "onBackRefresh";
	/**
	 * Shared-preference key holding the suffix pattern that parseOpenBrowserFileSuffixList splits
	 * on the literal "$|$".
	 */
	private final static String KEY_WEB_OPEN_BROWSER_FILE_SUFFIX_PATTERN = "common_k_w_o_b_f_s_p_0515";

	private final static String KEY_IGNORE_DARK = "ignoreDark";

	/**
	 * Splitting this default on "$|$" gives ".apk" and ".pdf", so paths ending in either are sent
	 * to an external browser.
	 */
	private final static String DEFAULT_WEB_OPEN_BROWSER_FILE_SUFFIX_PATTERN = ".apk$|$.pdf";

	/**
	 * A failing URL containing this text shows the error view even when it is not the main page.
	 */
	private final static String KEY_IFRAME_URL = "iFrameFlag";

	private final static String KEY_RETURN_TO_WALLET_INDEX = "returnToWalletIndex";

	protected JsFamily mJsFamily;
	protected FragmentWebManager mFragmentWebManager;

	protected View mEmptyView;
	private View rootView;

	private View mErrorView;
	private TextView mErrorOperate;
	private Button mSettingBtn;
	private ImageView mErrorImage;

	public static String WEB_VIEW_INIT_URL = "url";
	public static String WEB_VIEW_DEFAULT_TITLE = "title";

	/**
	 * Back-behaviour flags filled from URL query parameters in initUrlParams. The whole object can
	 * be replaced by setJSBackControlParams.
	 */
	protected JSBackControlParams jsBackControlParams = new JSBackControlParams();

	private long startTime;
	/**
	 * mCurTimestamp and lastJsMethod hold the last script run and when it ran, so runJSMethod can
	 * drop repeats within 200 ms.
	 */
	private long mCurTimestamp;
	private String lastJsMethod;
	/**
	 * reloadHtml returns early for any URL already in this list.
	 */
	private List<String> mDegradedCdn = new ArrayList<>();
	/**
	 * Load start times keyed by URL. customPageStart puts an entry and statisticEndLoadAndDuration
	 * reads and removes it when the same URL finishes.
	 */
	private Map<String, Long> startLoadTimeMap = new HashMap<>();
	// 滑动的临界值
	private static final int SCROLL_THRESHOLD = 738;
	private boolean isOpenBgGradual = false;// 背景渐变效果是否开启
	private List<String> openBrowserFileSuffixList = new ArrayList<>();

	private NewPageTask mNewPageTask;

	/**
	 * URL prefixes for which customPageStart leaves mReferer unchanged, so the referer of the page
	 * that led there is kept.
	 */
	private String[] interceptUrls = {"https://wx.tenpay.com"};

	protected int getLayoutId() {
		return R.layout.activity_ref_webview;
	}

	/**
	 * initView must run first because setListener and initData both use mWebView; initData comes
	 * last because it loads the page.
	 */
	protected void init(View view) {
		initView(view);
		setViews();
		setListener();
		initData();
	}

	/**
	 * Records startTime for window.winit. It creates and wires a web view only when the layout has
	 * none, so a layout that supplies one skips the chrome client, bridge, download and callback
	 * setup in this block.
	 */
	@SuppressLint("JavascriptInterface")
	protected void initView(View view) {
		startTime = System.currentTimeMillis();
		mContentView = view.findViewById(R.id.wv_container);
		mRoot = view.findViewById(R.id.root);
		mWebView = mContentView.findViewById(R.id.fragement_webview_id);
		if (mWebView == null) {
			try {
				mWebView = new TimeoutCheckWebView(getActivity());
			} catch (Exception e) {
				Log.w(TAG, "initView:WebViewPool.INSTANCE.getWebView(getActivity()):exception:" + e);
				mWebView = new TimeoutCheckWebView(getActivity());// 兜底场景
			}
			mWebView.setDynamicUrlListener(this);
			// Relies on mFragmentWebManager already existing; onAttach creates it, and onAttach
			// runs before onCreateView.
			mFragmentWebManager.setHashCode(mWebView.hashCode());
			mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mWebView.setId(R.id.fragement_webview_id);
			mContentView.addView(mWebView);
			mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			mWebView.setFadingEdgeLength(0);
			mWebView.setVerticalScrollBarEnabled(false);
			mWebViewUploadFileHelper = new WebViewUploadFileHelper(getActivity());
			// The cast requires any override of getWebChromeClient to still return a
			// JsBridgeWebChromeClient.
			jsBridgeWebChromeClient = (JsBridgeWebChromeClient) getWebChromeClient();
			jsBridgeWebChromeClient.setHtmlUrl(mHtmlUrl);
			mWebView.setWebChromeClient(jsBridgeWebChromeClient);
			// Remote debugging of page contents follows the library's dev-mode flag; the call
			// exists only from API 19.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				WebView.setWebContentsDebuggingEnabled(JalroVikWebLib
						.getInstance().getConfig().isDevMode());
			}
			// Page scripts reach native code through a JsCallJavascriptInterface object exposed
			// under the name "RainbowBridgeEx".
			mWebView.addJavascriptInterface(new JsCallJavascriptInterface(mFragmentWebManager, this),
					"RainbowBridgeEx");
			mWebView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Below Android M the long click is consumed (true), which suppresses the web
					// view's default long-press handling; from M on, false lets it run.
					if (!Version.hasM()) {
						return true;
					}
					return false;
				}
			});

			mWebView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String s, String s1, String s2, String s3,
						long l) {
					// Only the download URL is used, handed to the system as a VIEW intent. When
					// no app can handle it, the exception is printed and the download is dropped.
					Uri uri = Uri.parse(s);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException aex) {
						aex.printStackTrace();
					}
				}
			});

			// Scripts that FragmentWebManager wants to run are evaluated through a weakly held
			// reference to this web view.
			mFragmentWebManager.setCallJsCallback(new WebViewJsCallback(mWebView));
		}
	}

	protected void initErrorView() {
		// Builds the error view once, lazily, and needs rootView from onCreateView. A subclass
		// returning 0 for either id turns it off. An inflated stub is preferred, otherwise an
		// error view already in the layout is used.
		if (rootView != null && mErrorView == null) {
			if (getErrorViewId() == 0 || getErrorViewStudId() == 0) {
				return;
			}
			ViewStub stub = rootView.findViewById(getErrorViewStudId());
			mErrorView = stub != null ? stub.inflate()
					: rootView.findViewById(getErrorViewId());
			mErrorOperate = mErrorView.findViewById(R.id.error_operate);
			mErrorImage = mErrorView.findViewById(R.id.error_image);
			mSettingBtn = mErrorView.findViewById(R.id.empty_setting_btn);
			mErrorImage.setImageResource(R.drawable.no_connection);
		}
	}

	protected int getErrorViewId() {
		return R.id.web_error_view;
	}

	protected int getErrorViewStudId() {
		return R.id.web_error_view_stub;
	}

	/**
	 * Has no body here; subclasses can hook in between initView and setListener.
	 */
	protected void setViews() {
	}

	protected void setListener() {
		if (mWebView == null) {
			return;
		}

		// Each content change recomputes scrollHeight, which the scroll listener compares with
		// SCROLL_THRESHOLD.
		mWebView.setOnContentChangeListener(new TimeoutCheckWebView.onContentChangeListener() {
			@Override
			public void onContentChange() {
				onGetWebContentHeight();
			}
		});

		TimeoutCheckWebView.OnScrollListener onScrollListener = new BgGradualScrollListener();
		mWebView.setOnScrollListener(onScrollListener);
	}

	protected void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The URL defaults to "" when the argument is missing; the title may stay null, so the
			// page title can fill it later.
			mHtmlUrl = bundle.getString(WEB_VIEW_INIT_URL, "");
			mTitle = bundle.getString(WEB_VIEW_DEFAULT_TITLE);
		}

		// With no URL and preloading off, the whole host activity is finished rather than showing
		// an empty page.
		if (!isNeedPreLoad() && TextUtils.isEmpty(mHtmlUrl)) {
			Log.e(TAG, "url is empty or null.");
			onFinish();
			return;
		}

		setHasOptionsMenu(true);
		// Must run before the ignoreDark check and setWebExtViewClient, because those read the
		// flags this call parses from the URL.
		initUrlParams(mHtmlUrl);

		if (ignoreDark) {
			mWebView.adaptNightTheme(ignoreDark);
		}

		WebSettings settings = getCommonWebSettings(mWebView);
		//设置UA
		String ua = settings.getUserAgentString();
		String appVersion = PackageUtils.getAppFormatVersion(AppUtil.getAppContext());
		ua += " JSBridge/" + JSInstallInit.NATIVE_API_VERSION + " " + getNameForWeb(AppUtil.getAppContext()) + "/" + appVersion;
		ua += " JalrovikWebSDK/" + getSDKVersionName();
		settings.setUserAgentString(ua);

		// Text zoom is pinned at 100 unless the URL has isbigfont=true and the device language tag
		// is zh-CN. For example, "?isbigfont=true" on an en-US device still gets 100.
		if (!initBigTextSize(mHtmlUrl) || !"zh-CN".equalsIgnoreCase(DeviceUtil.getLanguageTag(AppUtil.getAppContext()))) {
			settings.setTextZoom(100);
		}

		setWebExtViewClient();
		mCountry = Locale.getDefault().getCountry();
		mLanguage = DeviceUtil.getLanguage() + "/" + DeviceUtil.getLanguageTag(AppUtil.getAppContext());

		// requestUrl sets mHtmlUrl again and loads through the web view's checkAndLoadUrl.
		requestUrl(mHtmlUrl, hashCode());
		parseOpenBrowserFileSuffixList();
		// The overridable detectPortalWifi hook is called only when the URL needs the native proxy
		// and AppUtil.isCtaPass() is true.
		if (com.jalrovik.webview.util.URLUtil.needNativeProxy(getUrl()) && AppUtil.isCtaPass()) {
			detectPortalWifi();
		}
		// Read by the chrome client's title filter to skip titles equal to this text.
		pageNotOpen = getString(R.string.page_not_open);
	}

	private void setWebExtViewClient() {
		Bundle bundle = getArguments();
		// A delegate may be absent from the arguments; the client is then built with null.
		WalletWebViewClient.WebViewDelegate delegate = bundle != null
				? (WalletWebViewClient.WebViewDelegate) bundle.getSerializable(KEY_DELEGATE) : null;
		mWebClient = new WalletWebViewClient(this, delegate);
		// Translucent pages use the three-argument setup with false and a transparent background
		// so the host shows through.
		if (isTranslucentBg) {
			WebExtUtils.setWebExtClient(mWebView, mWebClient, false);
			mWebView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			WebExtUtils.setWebExtClient(mWebView, mWebClient);
		}
	}

	private String getSDKVersionName() {
		return "2.0.1.5";
	}

	/**
	 * Gives "finance" for that one package name and "wallet" for any other; used as the app token
	 * in the user agent.
	 */
	public static String getNameForWeb(Context context) {
		String pkgName = AppUtil.getPackageName(context);
		if (pkgName.equals("com.jalrovik.finance")) {
			return "finance";
		}
		return "wallet";
	}

	/**
	 * is need preload html.
	 * @return isEnable
	 */
	protected boolean isNeedPreLoad() {
		return false;
	}

	/**
	 * Sets interceptBackKey true only for interruptbackkey=true in any case; an absent or other
	 * value gives false. An empty URL leaves the current setting.
	 */
	protected void initInterruptBackPress(final String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
				String value = urlQuerySanitizer.getValue(KEY_INTERUPT_BACK_KEY);
				boolean isInterruptBack = "true".equalsIgnoreCase(value);
				jsBackControlParams.setInterceptBackKey(isInterruptBack);
			} catch (Exception e) {
				Log.e(TAG, e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Sets isTranslucentBg, which setWebExtViewClient reads afterwards.
	 */
	protected void initTranslucentBg(final String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
				String value = urlQuerySanitizer.getValue(KEY_IS_TRANSLUCENTBG);
				isTranslucentBg = "true".equalsIgnoreCase(value);
			} catch (Exception e) {
				Log.e(TAG, e.getLocalizedMessage());
			}
		}
	}

	/**
	 * The contains check skips parsing when the key is nowhere in the URL. Only a query value of
	 * "true", in any case, enables ignoreDark.
	 */
	private void initIgnoreDark(String url) {
		if (!TextUtils.isEmpty(url) && url.contains(KEY_IGNORE_DARK)) {
			try {
				ignoreDark = "true".equalsIgnoreCase(Uri.parse(url).getQueryParameter(KEY_IGNORE_DARK));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Also true when the plain or encoded form appears anywhere in the URL. For example, a nested
	 * URL parameter ending "returnToWalletIndex%3Dtrue", which Uri.encode produces, still enables
	 * it although getQueryParameter finds no such key.
	 */
	private void initReturnToWalletIndex(String url) {
		if (!TextUtils.isEmpty(url) && url.contains(KEY_RETURN_TO_WALLET_INDEX)) {
			try {
				boolean return2WalletIndex = "true".equalsIgnoreCase(Uri.parse(url).getQueryParameter(KEY_RETURN_TO_WALLET_INDEX));
				if (!return2WalletIndex) {
					if (url.contains(Uri.encode("returnToWalletIndex=true")) || url.contains("returnToWalletIndex=true")) {
						return2WalletIndex = true;
					}
				}
				jsBackControlParams.setReturnToWalletIndex(return2WalletIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only for isbigfont=true in any case; empty URLs and parse failures give false.
	 */
	protected boolean initBigTextSize(final String url) {
		try {
			if (!TextUtils.isEmpty(url)) {
				UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
				String value = urlQuerySanitizer.getValue(KEY_IS_BIGFONT_KEY);
				boolean isBigText = "true".equalsIgnoreCase(value);
				return isBigText;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
		return false;
	}

	protected void onStatWebViewLoad(final String url) {
		new WebLibStatisticManager().onStatWebViewLoad(url, mHtmlUrl);
	}

	protected boolean showErrorView() {
		return false;
	}

	/**
	 * Each parser catches its own exceptions, so one bad value does not stop the rest. Parsing
	 * happens once, from the initial URL only.
	 */
	private void initUrlParams(String url) {

		initInterruptBackPress(url);
		initTranslucentBg(url);
		initIgnoreDark(url);
		isInterceptBack(url);
		canGoBack(url);
		isNeedBackRefresh(url);
		initReturnToWalletIndex(url);
	}

	/**
	 * onBackRefresh=true makes openNewPage choose its alternative request code.
	 */
	private void isNeedBackRefresh(String url) {
		try {
			boolean backRefresh = "true".equalsIgnoreCase(Uri.parse(url).getQueryParameter(KEY_ON_BACK_REFRESH));
			jsBackControlParams.setOnBackRefresh(backRefresh);
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
	}

	/**
	 * Absent or empty intercept_back counts as true; otherwise only the exact lowercase "true"
	 * does. For example, "intercept_back=TRUE" gives false.
	 */
	public void isInterceptBack(String url) {
		try {
			Uri uri = Uri.parse(url);
			String interceptBack = uri.getQueryParameter(KEY_INTERCEPT_BACK);
			boolean intercept = TextUtils.isEmpty(interceptBack) || "true".equals(interceptBack);
			jsBackControlParams.setInterceptBack(intercept);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only "false", in any case, disables going back; absent or any other value leaves it true.
	 */
	private void canGoBack(String url) {
		try {
			Uri uri = Uri.parse(url);
			String canBack = uri.getQueryParameter(KEY_CAN_GO_BACK);
			boolean canGoBack = !"false".equalsIgnoreCase(canBack);
			jsBackControlParams.setCanGoBack(canGoBack);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Takes the finished URL as current, so redirects update mHtmlUrl, then records load finish
	 * and duration.
	 */
	@Override
	public void customPageFinished(final WebView view, final String url) {

		isPageFinished = true;
		mHtmlUrl = url;
		jsBridgeWebChromeClient.setHtmlUrl(url);

		statisticEndLoadAndDuration(url);
	}

	@Override
	public void customPageStart(final WebView view, final String url) {
		mHtmlUrl = url;
		jsBridgeWebChromeClient.setHtmlUrl(url);
		// Marks a normal load; showError clears it.
		normalLoading = true;
		startLoadTimeMap.put(url, System.currentTimeMillis());
		if (canChangeRefer(url)) {
			mReferer = url;
		}
		// Tells the page how many milliseconds passed since initView. For example, a start 1500 ms
		// after setup runs "javascript:window.winit=1500".
		runJSMethod(String.format("javascript:window.winit=%s", System.currentTimeMillis() - startTime));
	}

	/**
	 * Works only when this URL's start was recorded. A duration is sent only for a nonzero start
	 * earlier than now, and the entry is removed either way.
	 */
	private void statisticEndLoadAndDuration(String url) {
		if (startLoadTimeMap.containsKey(url)) {
			long endTime = System.currentTimeMillis();
			new WebLibStatisticManager().onStatWebViewLoadFinish(url);
			Long startLoadTime = startLoadTimeMap.get(url);
			if (startLoadTime != null && startLoadTime != 0L && endTime > startLoadTime) {
				new WebLibStatisticManager().onStatWebViewLoadDuration(endTime - startLoadTime, url);
			}
			startLoadTimeMap.remove(url);
		}
	}

	private boolean canChangeRefer(String url) {
		for (String interceptUrl : interceptUrls) {
			if (url.startsWith(interceptUrl)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Failures of non-http(s) URLs are ignored entirely, with no statistics. For the main page it
	 * first tries the CDN source fallback, and a true result suppresses the error view. Otherwise
	 * the error view shows for the main page, URLs with the iframe flag, or when a subclass's
	 * showErrorView returns true.
	 */
	@Override
	public void customReceivedError(WebView view, int errorCode, String failingUrl, String description) {
		String cndDegradeUrl = failingUrl;
		if (!URLUtil.isHttpsUrl(cndDegradeUrl) && !URLUtil.isHttpUrl(cndDegradeUrl)) {
			return;
		}

		new WebLibStatisticManager().onStatWebViewLoadFailed(cndDegradeUrl, errorCode, mHtmlUrl);

		if (cndDegradeUrl.equals(mHtmlUrl)) {
			boolean realCndUrlHasNoCdnPrior = reloadHtml(cndDegradeUrl, view, errorCode);
			if (realCndUrlHasNoCdnPrior) {
				return;
			}
		}

		if (cndDegradeUrl.equals(mHtmlUrl) || cndDegradeUrl.contains(KEY_IFRAME_URL) || showErrorView()) {
			showError(getContext());
		}
	}

	/**
	 * Statistics are always sent, but the error view only appears when the failing URL is the
	 * current page.
	 */
	@Override
	public void customReceivedNetError(int statusCode, String failingUrl, String versionName) {
		Log.w(TAG, "errorCode=" + statusCode + "failingUrl=" + failingUrl);
		if (failingUrl.equals(mHtmlUrl)) {
			showError(getContext());
		}
		new WebLibStatisticManager().onStatWebViewLoadFailed(failingUrl, statusCode, mHtmlUrl);
	}

	/**
	 * Checks web URLs in order: the intercepted prefix is loaded with a Referer, target=_blank
	 * opens a new page, listed suffixes open a browser. Otherwise it returns false so the view
	 * loads the URL itself, after recording it as referer. Any other scheme goes to handlePay.
	 */
	@Override
	public boolean customShouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
			if (url.startsWith("https://wx.tenpay.com/")) {
				Map<String, String> header = new HashMap<>();
				header.put("Referer", mReferer);
				// mReferer may still be null if no page has set it.
				view.loadUrl(url, header);
				return true;
			} else if (isOpenNewPage(url)) {
				openNewPage(view.getContext(), url);
				return true;
			} else if (shouldOpenBrowser(url)) {
				openBrowser(url);
				return true;
			}

			mReferer = url;
			return false;
		}

		return handlePay(view, url);
	}

	private void openBrowser(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		browserIntent.setData(Uri.parse(url));
		startActivity(browserIntent);
	}

	private boolean shouldOpenBrowser(String url) {
		try {
			Uri uri = Uri.parse(url);
			String path = uri.getPath();
			if (TextUtils.isEmpty(path)) {
				return false;
			}
			for (String suffix : openBrowserFileSuffixList) {
				if (path.endsWith(suffix)) {
					return true;
				}
			}
		} catch (Exception e) {
			// no operation
		}
		return false;
	}

	private void parseOpenBrowserFileSuffixList() {
		String pattern = SPreferenceCommonHelper.getString(AppUtil.getAppContext(), KEY_WEB_OPEN_BROWSER_FILE_SUFFIX_PATTERN, DEFAULT_WEB_OPEN_BROWSER_FILE_SUFFIX_PATTERN);
		if (!TextUtils.isEmpty(pattern)) {
			// The regex escapes both "$" and "|", so it splits on the literal "$|$"; empty pieces
			// are skipped.
			String[] fileSuffix = pattern.split("\\$\\|\\$");
			if (fileSuffix.length == 0) {
				return;
			}
			for (String suffix : fileSuffix) {
				if (!TextUtils.isEmpty(suffix)) {
					openBrowserFileSuffixList.add(suffix);
				}
			}
		}
	}

	/**
	 * Returns false when offline or when the URL is already in mDegradedCdn. Otherwise it asks
	 * CdnHostManager for the source URL. If one exists, location.replace loads it in place of the
	 * current history entry and true is returned; callers treat true as "fallback started".
	 */
	public boolean reloadHtml(String cdnUrl, WebView view, int code) {
		if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
			return false;
		}

		if (mDegradedCdn.contains(cdnUrl)) {
			Log.e(TAG, "already contains cndUrl ========" + cdnUrl + " just return");
			return false;
		}

		String sourceUrl = CdnHostManager.getInstance().getSourceUrl(cdnUrl);
		Log.e(TAG, "CdnDegradeManager get sourceUrl ========" + sourceUrl);
		if (!TextUtils.isEmpty(sourceUrl)) {
			runJSMethod(String.format("javascript:location.replace('%s')", sourceUrl));
			new WebLibStatisticManager().onStatCdnDegrade(cdnUrl, sourceUrl, String.valueOf(code));
			return true;
		}
		return false;
	}

	/**
	 * One-button notice shown when the payment app for that scheme is missing; the click just
	 * dismisses it.
	 */
	private static void showNoWeixinTips(Context context) {

		new AlertDialog.Builder(context)
				.setTitle(R.string.wchat_uninstalled)
				.setMessage(R.string.weixin_uninstalled_tip)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						return;
					}
				}).show();
	}

	private static void showNoAliPayTips(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.alipa_uninstalled)
				.setMessage(R.string.alipay_uninstalled_tip)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						return;
					}
				}).show();
	}

	/**
	 * For the two payment schemes, a missing app shows a notice and consumes the URL; an installed
	 * app falls through to TmpRouter. tel: opens a VIEW intent. Every other URL is routed through
	 * TmpRouter with 0. Any exception returns false, so the web view tries the URL itself.
	 */
	private boolean handlePay(WebView view, String url) {
		try {
			if (url.startsWith("weixin://wap/pay?")) {
				boolean installed = isWeixinAvilible(getActivity());
				if (!installed) {
					showNoWeixinTips(getActivity());
					return true;
				}
			}

			if (url.startsWith("alipays:") || url.startsWith("alipay")) {
				boolean installed = isAliPayInstalled(getActivity());
				if (!installed) {
					showNoAliPayTips(getActivity());
					return true;
				}
			}

			if (url.startsWith("tel:")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			TmpRouter.startActivity(view.getContext(), url, 0);
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
			return false;
		}

		return true;
	}

	/**
	 * Does nothing when the fragment is detached.
	 */
	public void onFinish() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	public boolean onBackPressed() {
		return onBackPressed(0);
	}

	/**
	 * Returns true when the press was consumed. It steps back in history when intercept is on and
	 * there is history. Otherwise, with interruptbackkey, it finishes if the error view is
	 * showing, and asks the page when online or shows the error view when offline. A false result
	 * leaves the press to the host.
	 */
	public boolean onBackPressed(long backClickTime) {
		new WebLibStatisticManager().onStatWebViewBack(mHtmlUrl, isPageFinished, backClickTime);
		if (jsBackControlParams.isInterceptBack() && getWebView().canGoBack()) {
			Log.w(TAG, "webview can goback = " + getWebView().canGoBack());
			getWebView().goBack();
			return true;
		} else {
			if (jsBackControlParams.isInterceptBackKey()) {
				if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
					onFinish();
				}
				if (NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
					// The function returns true only when window.back exists and does not throw;
					// with no window.back it returns undefined, which evaluateJavascript reports
					// as "null".
					String jsBackDelegate = "javascript:(function(){if(window.back){try{window.back();return true;}" +
							"catch(e){return false;}}})()";

					runJSMethod(jsBackDelegate, new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String value ) {
							// Any result but "true", including "null" and "false", closes the
							// activity.
							if (!TextUtils.equals(value, "true")) {
								onFinish();
							}
						}
					});
				} else {
					showError(getActivity());
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches "target=_blank" anywhere in the URL, query included.
	 */
	protected boolean isOpenNewPage(final String url) {
		return !TextUtils.isEmpty(url) && url.contains("target=_blank");
	}

	/**
	 * Removes a still-pending task, so only the newest posted request runs when several arrive
	 * before the handler does. The onBackRefresh flag picks which of the two codes NewPageTask
	 * gets.
	 */
	public void openNewPage(final Context context, String url) {
		if (mNewPageTask != null) {
			mHandler.removeCallbacks(mNewPageTask);
		}

		if (jsBackControlParams.isOnBackRefresh()) {
			mNewPageTask = new NewPageTask(context, url, 1103);
		} else {
			mNewPageTask = new NewPageTask(context, url, 1101);
		}
		mHandler.post(mNewPageTask);
	}

	/**
	 * A null argument keeps the current parameters.
	 */
	public void setJSBackControlParams(JSBackControlParams params) {
		if (params != null) {
			this.jsBackControlParams = params;
		}
	}

	/**
	 * The argument title wins; the chrome client changes the title only while mTitle is empty.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (getActivity() != null && isAdded() && !TextUtils.isEmpty(mTitle)) {
			getActivity().setTitle(mTitle);
		}
		super.onCreateOptionsMenu(menu, inflater);
    }

	/**
	 * Keeps rootView so initErrorView can find the stub later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.w(TAG, " onCreateView");
		rootView = inflater.inflate(getLayoutId(), container, false);
		init(rootView);
		return rootView;
	}

	/**
	 * The manager must exist before onCreateView, because initView passes it the web view hash and
	 * callback.
	 */
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		mFragmentWebManager = new FragmentWebManager(context);
		mFragmentWebManager.onHostResume(getActivity());
	}

	/**
	 * The view is detached before it is destroyed, and the client delegate is released. Nulling
	 * mWebView turns posted runnables that recheck it into no-ops.
	 */
	@Override
	public void onDestroy() {
		if (mWebView != null) {
			mWebView.stopLoading();
			if (mWebView.getParent() != null) {
				((ViewGroup) mWebView.getParent()).removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.setTag(null);
			mWebView.destroy();
			mWebView.setWebViewClient(null);
			if (mWebClient != null) {
				mWebClient.releaseDelegate();
			}
			mWebClient = null;
			mWebView = null;
		}
		mFragmentWebManager.onHostDestroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mWebView != null) {
			mWebView.onPause();
		}
	}

	/**
	 * Skipped while the fragment is hidden. The page's resume() is called only if it defines one.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden() && mWebView != null) {
			mWebView.onResume();
			runJSMethod("javascript:if(window.resume){resume()}");
		}
	}

	private boolean needProceed(String url) {
		if (TextUtils.isEmpty(url)) {
			return true;
		}
		String type = URLConnection.guessContentTypeFromName(url);
		return TextUtils.isEmpty(type) || type.startsWith("image") ||
				type.startsWith("video") || type.startsWith("text") ||
				type.startsWith("audio") || type.startsWith("application");
	}

	/**
	 * Static, so other code can apply the same setup to any WebView. It enables JavaScript, DOM
	 * and database storage, and autoplay without a gesture. It removes three system-exposed script
	 * interfaces, turns off file and content access and password saving, and allows mixed content
	 * in compatibility mode from API 21.
	 */
	public static WebSettings getCommonWebSettings(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setJavaScriptEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setSupportZoom(false);

		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setMediaPlaybackRequiresUserGesture(false);
		settings.setMediaPlaybackRequiresUserGesture(false);
		String databaseDir = AppUtil.getAppContext()
				.getDir("database", Context.MODE_PRIVATE)
				.getPath();
		settings.setDatabasePath(databaseDir);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // https畫面僅可載入http的被動內容
		}

		// remove the javascript interfaces exposed by the system
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

		// disable file and content access
		settings.setAllowFileAccess(false);
		settings.setAllowContentAccess(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setSavePassword(false);
		return settings;
	}

	/**
	 * Checks for an installed package; a null context gives false.
	 */
	public static boolean isWeixinAvilible(Context context) {
		if (context == null) {
			return false;
		}
		final String packageName = "com.tencent.mm";
		return AppUtil.appExistByPkgName(context, packageName);
	}

	/**
	 * Checks whether any activity resolves the scheme URI; a null context gives false.
	 */
	public static boolean isAliPayInstalled(Context context) {
		if (context == null) {
			return false;
		}
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = intent.resolveActivity(context.getPackageManager());
		return componentName != null;
	}

	public static FragmentWebLoadingBase newInstance() {
		FragmentWebLoadingBase fragmentWebViewBase = new FragmentWebLoadingBase();
		return fragmentWebViewBase;
	}

	public static FragmentWebLoadingBase newInstance(JsFamily jsFamily) {
		FragmentWebLoadingBase fragmentWebViewBase = new FragmentWebLoadingBase();
		fragmentWebViewBase.setJsFamily(jsFamily);
		return fragmentWebViewBase;
	}

	public void setJsFamily(JsFamily jsFamily) {
		mJsFamily = jsFamily;
	}

	/**
	 * Holds the view weakly, so the manager keeping this callback does not keep a destroyed web
	 * view alive; once the view is gone, calls return silently and results are ignored.
	 */
	private static class WebViewJsCallback implements FragmentWebManager.CallJsCallback {
		private WeakReference<TimeoutCheckWebView> webViewRef;

		WebViewJsCallback(TimeoutCheckWebView webView) {
			webViewRef = new WeakReference<>(webView);
		}

		@Override
		public void onCallJsCallback(final String js) {

			if (null == webViewRef || null == webViewRef.get()) {
				return;
			}

			webViewRef.get().evaluateJavascript(js, new ValueCallback() {
				@Override
				public void onReceiveValue(Object value) {
					// receive value
				}
			});

		}
	}

	@Override
	public String getUrl() {
		return mHtmlUrl;
	}

	/**
	 * setUrl and onUrlChanged both keep the chrome client's URL in step with mHtmlUrl.
	 */
	@Override
	public void setUrl(String url) {
		this.mHtmlUrl = url;
		jsBridgeWebChromeClient.setHtmlUrl(url);
	}

	@Override
	public void onUrlChanged(String url) {
		this.mHtmlUrl = url;
		jsBridgeWebChromeClient.setHtmlUrl(url);
	}

	/**
	 * A page title is shown only when no fixed title was given and the title is not empty. It also
	 * must not look like a host URL, not end the current URL, and not equal the page-not-open
	 * text.
	 */
	protected WebChromeClient getWebChromeClient() {
		return new JsBridgeWebChromeClient(getActivity(), mFragmentWebManager, mWebViewUploadFileHelper) {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if(isAdded() && TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)
						&& !com.jalrovik.webview.util.URLUtil.isHostUrl(title) && view.getUrl() != null
						&& !view.getUrl().endsWith(title) && !pageNotOpen.equals(title)){
					getActivity().setTitle(title);
				}
			}
		};
	}

	@Override
	public WebView getWebView() {
		return mWebView;
	}

	private String pageNotOpen;

	/**
	 * Stops loading and swaps content for the error view. Offline, the button opens wireless
	 * settings and the text is not clickable. Online, clicking the text restores the content and
	 * reloads the current mHtmlUrl. An animated error image is started from API 21.
	 */
	private void showError(Context context) {
		normalLoading = false;
		mWebView.stopLoading();
		mContentView.setVisibility(View.GONE);
		if (mErrorView == null) {
			initErrorView();
		}
		mErrorView.setVisibility(View.VISIBLE);

		String noNetUrl = getString(R.string.load_failed);

		boolean noNet = !NetworkUtil.isNetworkAvailable(context);
		if (noNet) {
			noNetUrl = getString(R.string.network_status_tips_no_connect);
            mSettingBtn.setVisibility(View.VISIBLE);
            mSettingBtn.setText(R.string.no_network_btn_text);
            mSettingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
			mErrorOperate.setClickable(false);
		} else {
			mSettingBtn.setVisibility(View.GONE);
			mErrorOperate.setClickable(true);
			mErrorOperate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mErrorView.setVisibility(View.GONE);
					mContentView.setVisibility(View.VISIBLE);
					requestUrl(mHtmlUrl, FragmentWebLoadingBase.this.hashCode());
				}
			});
		}

		mErrorOperate.setText(noNetUrl);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Drawable image = mErrorImage.getDrawable();
			if (image instanceof Animatable) {
				((Animatable) image).start();
			}
		}
	}

	/**
	 * Sets mHtmlUrl before loading so error callbacks compare against the URL being requested.
	 */
	public void requestUrl(String url, int id) {
		this.mHtmlUrl = url;
		if (mWebView != null) {
			mWebView.checkAndLoadUrl(url);
		} else {
			Log.w(TAG, "requestUrl:mWebView is null");
		}
	}

	//当前页展示高度
	private int scrollHeight;
	/**
	 * Optional; when it is null, scrolling changes no alpha.
	 */
	private OnBgGradualListener onBgGradualListener = null;

	private class BgGradualScrollListener implements TimeoutCheckWebView.OnScrollListener {
		@Override
		public void onScrollStateChanged(final TimeoutCheckWebView view, final int scrollState) {
			// do nothing
		}

		/**
		 * With a scrollable height of 738 or more, alpha is scrollY/738, held at 1.0 past the
		 * threshold. For example, scrollY 369 gives 0.5 and 1000 gives 1.0. Below that height,
		 * only upward scrolls after the effect was switched on report alpha, and reaching 0
		 * switches it off after reporting 0.
		 */
		@Override
		public void onScroll(final int scrollX,final int scrollY, final int oldScrollX, final int oldScrollY) {
			if (scrollHeight >= SCROLL_THRESHOLD) {
				isOpenBgGradual = true;
				if (scrollY <= SCROLL_THRESHOLD && null != onBgGradualListener) {
					onBgGradualListener.onBgGradualChange(scrollY/(SCROLL_THRESHOLD*1.0),scrollY);
				}
				if (scrollY > SCROLL_THRESHOLD && null != onBgGradualListener) {
					//滑动超过阈值永不消失
					onBgGradualListener.onBgGradualChange(1.0,scrollY);
				}
			}
			else {
				if (isOpenBgGradual && scrollY - oldScrollY < 0 && null != onBgGradualListener) {
					//在支持渐变效果的情况下向上滑动
					if (scrollY == 0) {
						//当回滚到顶端时关闭渐变效果
						isOpenBgGradual = false;
					}
					double alphaValue = scrollY/(SCROLL_THRESHOLD*1.0);
					onBgGradualListener.onBgGradualChange(alphaValue,scrollY);
				}
			}
		}
	}

	/**
	 * 计算网页内容可滚动的高度
	 */
	public void onGetWebContentHeight() {
		// Posting runs the measurement later on the UI thread. measure(0, 0) asks for an
		// unspecified size, and the visible height is subtracted. For example, 2000 measured minus
		// 1200 visible gives 800, which switches the gradient on.
		if (mWebView != null) {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (mWebView != null) {
						mWebView.measure(0, 0);
						final int height = mWebView.getMeasuredHeight();
						scrollHeight = height - mWebView.getHeight();
					}
				}
			});
		}
	}

	protected boolean isJSMethod(String javascript) {
		return !TextUtils.isEmpty(javascript) && javascript.startsWith("javascript:");
	}

	public void runJSMethod(String javascript) {
		runJSMethod(javascript, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				// ignore result
			}
		});
	}

	/**
	 * The same script within 200 ms is dropped, for example two quick resumes. The timestamp and
	 * script are saved before the prefix and attach checks, so a rejected call still blocks its
	 * repeat. Only "javascript:" scripts run, posted to the view, which is rechecked for null.
	 */
	public void runJSMethod(final String js, final ValueCallback<String> callback) {
		long curTimestamp = System.currentTimeMillis();
		if (TextUtils.equals(js, lastJsMethod) && curTimestamp - mCurTimestamp < 200) {
			return;
		}
		mCurTimestamp = curTimestamp;
		lastJsMethod = js;
		if (isJSMethod(js) && isAdded() && mWebView != null) {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					Log.i(TAG, "run js method = " + js);
					if (mWebView != null) {
						mWebView.evaluateJavascript(js, callback);
					}
				}
			});
		}
	}

	public JSBackControlParams getJsBackControlParams() {
		return jsBackControlParams;
	}

	// 背景渐变的方法
	public interface OnBgGradualListener {
		void onBgGradualChange(double alpha, int scrollY);
	}

	/**
	 * Replaces any earlier listener; null turns off the alpha callbacks.
	 */
	public void setOnBgGradualListener(OnBgGradualListener listener) {
		this.onBgGradualListener = listener;
	}

	public void detectPortalWifi() {
	}
}

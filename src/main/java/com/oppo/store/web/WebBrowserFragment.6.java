package com.oppo.store.web;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.http.HttpUtils;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.app.AppConfig;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.deeplink.PatternUtil;
import com.heytap.store.base.core.util.download.DownloadManager;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.widget.view.LoadingDialog;
import com.heytap.store.business.rn.service.IRNService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.OnShareBtnClickListener;
import com.heytap.store.platform.share.ShareModel;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.DataManager;
import com.oppo.store.util.TransformUtils;
import com.oppo.store.web.bean.ShareInfoVO;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.jsbridge.jscalljava1.JavaScriptInterfaceObject;
import com.oppo.store.web.presenter.WebRequestPresenter;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import java.util.Map;

public class WebBrowserFragment extends Fragment implements
		WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView, View.OnTouchListener {

	private static final String TAG;
	protected WebViewNavigationMaintainer webViewNavigationMaintainer;
	private JavaScriptInterfaceObject mJsInterfaceObject;
	protected String mCurrentUrl;
	protected String mReceivedUrl;
	private String mShareUrl;
	private String mPageTitle;
	private String mSharePosition;
	private String mPlain;
	//是否为全屏页面
	protected boolean mFullScreenTransparent = false;
	//是否需要新开个浏览器页面
	protected boolean isNeedOpenByNewBrowser = false;
	private int mSharePlatform;
	private ShareModel shareModel;
	protected Boolean mTransparent;
	private JavaCallJs mJavaCallJs;
	private LoadingDialog loadingDialog;
	private boolean isLoadCredit;
	private int mActionBarType = -1;
	private WebRequestPresenter requestPresenter;
	private boolean fitSystemWindows;
	private boolean showProgressBar;
	boolean reserveToolbarHeight;
	IRNService rnService;
	private boolean isFirst;

	/**
	 * The intent "url" is read first so it is kept when there are no arguments. In that case
	 * initConfig and updateCurrentUrl are never called. A bundle without "url" replaces it with an
	 * empty string and skips initConfig.
	 */
	protected void initArguments() {
		BaseBundle bundle = getArguments();
		mReceivedUrl = getActivity().getIntent().getStringExtra("url");
		if (bundle == null) {
			return;
		}
		reserveToolbarHeight = bundle.getBoolean("reserveToolbarHeight", false);
		fitSystemWindows = bundle.getBoolean("fitSystemWindows", true);
		showProgressBar = bundle.getBoolean("showProgressBar", true);
		isNeedOpenByNewBrowser = bundle.getBoolean("url_need_open_by_new_browser", false);
		mTransparent = bundle.getBoolean("transparent", false);
		mFullScreenTransparent = bundle.getBoolean("fullScreenTransparent", false);
		if (bundle.getString("url") == null) {
			mReceivedUrl = "";
		} else {
			mReceivedUrl = bundle.getString("url");
			initConfig();
		}
		updateCurrentUrl(mReceivedUrl);

		mActionBarType = bundle.getInt("action_text_type", -1);
	}

	/**
	 * The ShareModel is created lazily and reused across calls. Platform 0 opens the share dialog,
	 * 9 shows only the poster, and any other value shares directly with that platform.
	 */
	public void h5Share(ShareBean shareBean, boolean isPersonalTabShare, JavaCallJs javaCallJs) {
		if (shareBean == null) {
			return;
		}
		this.mJavaCallJs = javaCallJs;
		mShareUrl = shareBean.getUrl();
		String barTitleText = getToolBarTitleText();
		shareBean.setH5Title(barTitleText);
		String sharePosition = shareBean.getShare_position();
		if (TextUtils.isEmpty(sharePosition)) {
			if (isPersonalTabShare) {
				sharePosition = "右上角";
			} else {
				sharePosition = "标题栏";
			}
		}
		String pageTitle = shareBean.getPage_title();
		if (!TextUtils.isEmpty(pageTitle)) {
			barTitleText = pageTitle;
		}
		mSharePosition = sharePosition;
		mPageTitle = barTitleText;
		mPlain = shareBean.getPlainText();

		if (shareModel == null) {
			shareModel = new ShareModel(getActivity());
		}

		boolean isRebate = false;
		if(shareBean.getRebate() != null){
			isRebate = true;
			shareModel.setTitle(shareBean.getDesc());
		}


		if (shareBean.getPlatform() == 0) {
			shareModel.createShareDialog(shareBean.getCustomShow(),isRebate).setOnShareBtnClickListener(new OnShareBtnClickListener() {
				@Override
				public boolean onShareClick(int platform) {
					int mPlatform = platform;
					// Inside the dialog, -9 opens the poster dialog. Platform 1 is remapped to 3
					// when the bean is a mini program.
					if (mPlatform == -9) {
						invokeShowPosterDialog(WebBrowserFragment.this);
					} else if (mPlatform == 1 && shareBean.isMiniProgram()) {
						mPlatform = 3;
					}
					setSharePlatform(WebBrowserFragment.this, mPlatform);
					shareBean.setPlatform(mPlatform);
					getShareModel(WebBrowserFragment.this).sortLinks(shareBean);
					return true;
				}
			});
		} else if (shareBean.getPlatform() == 9) {
			// 只显示h5展示的图片
			showPosterDialog();
		} else {
			mSharePlatform = shareBean.getPlatform();
			shareModel.sortLinks(shareBean);
		}

		// Statistics use the page title when one is given, otherwise the toolbar title.
		StatisticsUtil.shareClick(shareBean.getUrl(), barTitleText, sharePosition);
	}

	public void h5ShareFromHome(String resultString, boolean isPersonalTabShare, Object javaCallJs) {
		if (!TextUtils.isEmpty(resultString)) {
			JavaCallJs js = null;
			if (javaCallJs != null){
				js = (JavaCallJs) javaCallJs;
			}
			ShareBean param = GsonUtils.jsonToObject(resultString, ShareBean.class);
			h5Share(param, isPersonalTabShare, js);
		}
	}

	/**
	 * Unlike h5Share, this always shows the dialog and does not store the share url, title or
	 * platform in fields. A rebate JSON with a non-empty title takes precedence over the plain
	 * rebate/desc fallback.
	 */
	public void h5SharePannel(ShareBean shareBean, boolean isPersonal) {
		if (shareBean == null) {
			return;
		}

		String barTitleText = getToolBarTitleText();
		shareBean.setH5Title(barTitleText);
		String sharePosition = shareBean.getShare_position();
		if (TextUtils.isEmpty(sharePosition)) {
			if (isPersonal) {
				sharePosition = "右上角";
			} else {
				sharePosition = "标题栏";
			}
		}
		String pageTitle = shareBean.getPage_title();
		if (!TextUtils.isEmpty(pageTitle)) {
			barTitleText = pageTitle;
		}
		boolean isRebate = false;
		if (shareModel == null) {
			shareModel = new ShareModel(getActivity());
		}

		ShareInfoVO rebateInfo = GsonUtils.jsonToObject(shareBean.getRebate(), ShareInfoVO.class);
		if (rebateInfo != null && rebateInfo.getRebateTitle() != null && rebateInfo.getRebateTitle().length() > 0) {
			isRebate = true;
			String rebateUrl = rebateInfo.getRebateUrl();
			String rebateTitle = rebateInfo.getRebateTitle();
			shareModel.setTitle(rebateTitle);
			shareModel.setDesc(rebateUrl);
		}else if (shareBean.getRebate() != null) {
			isRebate = true;
			shareModel.setTitle(shareBean.getDesc());
		}
		shareModel.createShareDialog(shareBean.getCustomShow(),isRebate).setOnShareBtnClickListener(new OnShareBtnClickListener() {
			@Override
			public boolean onShareClick(int platform) {
				int mPlatform = platform;
				if (mPlatform == -9) {
					invokeShowPosterDialogPannel(WebBrowserFragment.this,shareBean);
					callRequestPosterQrCode(WebBrowserFragment.this, shareBean.getMiniProgramUrl());
				} else if (mPlatform == 1 && shareBean.isMiniProgram()) {
					mPlatform = 3;
				}
				shareBean.setPlatform(mPlatform);
				getShareModel(WebBrowserFragment.this).sortLinks(shareBean);
				return true;
			}
		});

		StatisticsUtil.shareClick(shareBean.getUrl(), barTitleText, sharePosition);


	}

	public void hideLoadingDialog() {
		loadingDialog.hideLoading();
	}

	String orderUrl;

	boolean isIntercepted;


	String isWeixinPayUrl;
	boolean isWinxinPay;

	/**
	 * Returning true means this method has handled the URL itself; false hands the load back to
	 * the WebView. The checks run in order and the first match wins, so moving one changes which
	 * handler sees a URL.
	 */
	protected boolean handleShouldOverrideUrlLoading(WebView view, String url, Map<String, String> header) {
		LogUtils.instance.log(TAG, "url====" + url + ", mReceivedUrl: " + mReceivedUrl);
		if (rnService == null) {
			rnService = HTAliasRouter.getInstance().getService(IRNService.class);
		}

		setCookie(url);

		if (isOpenNewWebStack(url)) {
			openUrlWithNewActivity(url);
			return true;
		}

		// Evaluated against the page being left, before mCurrentUrl moves on.
		this.isLoadCredit = !TextUtils.isEmpty(mCurrentUrl) && mCurrentUrl.contains("taskCenter/index") && webViewNavigationMaintainer != null;

		if (!TextUtils.isEmpty(url) && PatternUtil.find(url, "/product/index[\\s\\S]*")) {
			isFirst = true;
		}
		if (!TextUtils.isEmpty(url) && UrlConfig.ENV.isUdeskUrl(url)) {
			// This appends with "&", so the URL is expected to already carry a query; "…?a=1"
			// becomes "…?a=1&token=…&product_name=…&soft_version=…".
			url = url + "&token=" + UserCenterProxy.getInstance().getSessionToken() + "&product_name="
					+ DeviceInfoUtil.getPhoneModel() + "&soft_version=" + DeviceInfoUtil.getSysDisplay();
		}

		if (TransformUtils.isConvertibleScheme(url) || TransformUtils.isConvertibleLink(url)) {
			// Without an attached activity the deep link is skipped and the URL falls through to
			// the checks below.
			if (getActivity() != null) {
				new DeepLinkInterpreter(TransformUtils.convertToDeepLink(url)).operate(getActivity(), null);
				return true;
			}
		}
		if (isHandlerByRn(url)) {
			closeShortLinkPage();
			return true;
		}
		if (!TextUtils.isEmpty(url) && url.contains("exportPdf")) {
			DownloadManager.getInstance().download(getActivity(), url, null);
			return true;
		}
		// Reset on every call so a previous Alipay interception does not leak into this URL.
		isIntercepted = false;
		isWeixinPayUrl = url;
		// Alipay URLs are kept out of the navigation history.
		if (!TextUtils.isEmpty(url) && !url.contains("alipay.com")) {
			if (webViewNavigationMaintainer != null) {
				webViewNavigationMaintainer.pushHistoryUrl(url);
			}
		}


		if ((!TextUtils.isEmpty(url) && url.startsWith("http:"))
				|| url.startsWith("https:")) {
			updateStatusBarByUrl(url);

			mJsInterfaceObject.setCurrentUrl(url);
			// Default cookies are only set for allowed domains and once the privacy flag is on.
			if (HostDomainCenter.allowWebViewActivity(url) && SpUtil.getBoolean("privacy_statu", false)) {
				HttpUtils.setDefaultCookieAsync(url, getActivity());
			}
			if (!TextUtils.isEmpty(url) && url.contains("tenpay.com")) {
				//这里是微信支付的逻辑，要加refer。
				if (url.contains("recharge")) {
					header.put("Referer", "https://www.recharge.apps.mobile.example");
				} else {
					header.put("Referer", "https://www.shop.example");
				}
				isWinxinPay = true;
			} else if (!TextUtils.isEmpty(url) && url.contains("weixin://wap/pay?")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
				} catch (Exception e) {
					DataReportUtilKt.reportException(e);
				}
				return true;
			}
			// 支付宝支付
			else if (!TextUtils.isEmpty(url) && url.contains("alipay.com")) {
				// orderUrl is recorded even when the native Alipay handler takes over.
				isIntercepted = this.handleAlipayNative(view, url);

				if (requestPresenter != null && !TextUtils.isEmpty(url)) {
					orderUrl = requestPresenter.getUrl(url);
				}
				if (isIntercepted) {
					return true;
				}
			} else if (!TextUtils.isEmpty(url) && url.equalsIgnoreCase("https://scc.apps.os.example/entrance/view?id=1")) {
				url = GlobalParams.addCommonParamsToUrlForH5(url);
			} else {
				if (!TextUtils.isEmpty(url) && url.contains("https://ibsbjstar.ccb.com.cn/")){
					header.put("Referer", "https://msec.shop.example");
				}else {
					header.putAll(GlobalParams.addCommonParamsToHeaderForH5());
				}


			}
		}
		// && binds tighter than ||, so this branch runs either when the new-browser flag is set
		// and the URL is not the cart page, or when the URL is outside the whitelist.
		if (isNeedOpenByNewBrowser && !url.contains("cart/index") || (!HostDomainCenter.verifyOtherWebBrowserHttpWhiteList(url))) {
			//判断是否是设置页面
			if (url.contains("/system/app/setting")) {
				GotoSettingsUtil.goToSettings(getActivity());
			} else {
				if (url.contains("app/store/rn/index")) {
					// "?" or "&" is chosen by whether a query exists: ".../app/store/rn/index"
					// becomes ".../app/store/rn/index?webId=<hash>".
					url = url.contains("?") ? url + "&webId=" + view.hashCode() : url + "?webId=" + view.hashCode();
				}
				new DeepLinkInterpreter(url).operate(getActivity(), null);
			}
			// The activity is only finished while the DataManager flag is set, and the flag is
			// cleared first so this happens once.
			if (!TextUtils.isEmpty(url) && url.contains("alipays://platformapi/startapp") && getActivity() != null && DataManager.getInstance().getOpenAlipay()) {
				DataManager.getInstance().setOpenAlipay(false);
				getActivity().finish();
			}
			return true;
		} else if (PatternUtil.find(url, "/product/index[\\s\\S]*")) {
			boolean openNative = false;
			try {
				// An empty is_native falls back to the product_detail_switch config; otherwise
				// only "1" opens natively. A parse failure leaves openNative false, so the page
				// loads in the WebView.
				String isNative = Uri.parse(url).getQueryParameter("is_native");
				openNative = TextUtils.isEmpty(isNative) ? AppConfig.getInstance().product_detail_switch
						: "1".equals(isNative);
			} catch (Exception e) {

			}
			if (openNative) {
				new DeepLinkInterpreter(url).operate(getActivity(), null);
				closeShortLinkPage();
			}else {
				// The analytics hook receives the same URL and header before the real load.
				JSHookAop.loadUrl(view, url, header);
				view.loadUrl(url, header);
			}
			return true;

		} else {
			// Only set in the tenpay branch above; this method never resets it.
			if (isWinxinPay) {
				if (DeviceInfoUtil.hasInstalledApk(ContextGetter.getContext(), "com.tencent.mm")) {
					JSHookAop.loadUrl(view, url, header);
					view.loadUrl(url, header);
				} else {
					ToastUtil.show(ContextGetter.getContext(), "未安装微信，请安装后重试");
				}
				return true;
			} else {
				// A non-null hit-test result or an empty URL lets the WebView load the URL on its
				// own.
				if (view.getHitTestResult() != null || TextUtils.isEmpty(url)) {
					return false;
				}
				JSHookAop.loadUrl(view, url, header);
				view.loadUrl(url, header);
				return true;
			}
		}
	}

}

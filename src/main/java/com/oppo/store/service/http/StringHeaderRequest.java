/*
 * Abstract Volley string request that attaches device, user, app and identifier headers to each
 * call. It rejects HTML and redirect responses as network-status errors and decodes other bodies
 * as UTF-8 for the subclass's onParseResponse before delivery. Requests default to POST, and
 * caching is switched off at construction.
 */
package com.oppo.store.service.http;

import android.content.Context;
import android.text.TextUtils;

import com.oppo.store.ContextGetter;
import com.oppo.store.service.utils.GlobalReqPackageManager;
import com.oppo.store.service.utils.Maps;
import com.oppo.store.service.utils.MobileClickAgent1;
import com.oppo.store.util.DeviceInfoUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.norvivia.custom.NetStatusExecutorDelivery;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Http 请求类：包含 http header Ext-System Ext-USER Ext-Mobile Ext-App。
 * 
 */
public abstract class StringHeaderRequest extends StringRequest {


	protected final static String TYPE_UTF8_CHARSET = "charset=UTF-8";

	private final Response.Listener<String> mListener;

	private static final int TIMEOUT_MILLS = 30 * 1000;
	private static final int TIMEOUT_MILLS_DEBUG = 5 * 1000;
	public static final String HEADER_SYSTEM = "Ext-System";
	public static final String HEADER_USER = "Ext-USER";
	public static final String HEADER_MOBILE = "Ext-Mobile";
	public static final String HEADER_APP = "Ext-App";

	public StringHeaderRequest(String reqUrl, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		this(Method.POST, reqUrl, listener, errorListener);
	}

	/**
	 * At a version code of 300 or more, this slash-joins model, Android version, network type id,
	 * ROM version, OS version, app version name and version code with a trailing slash, e.g.
	 * model/android/net/rom/os/name/code/; a code of 299 uses createExtSystemV2 instead.
	 */
	public static String createExtSystem(Context context) {
		if (DeviceInfoUtil.getVersionCode(context) >= 300) {
			return DeviceInfoUtil.getModel() + "/" + DeviceInfoUtil.getAndroidVersion() + "/"
					+ NetInfoHelper.getNetTypeId(context) + "/" + DeviceInfoUtil.getRomVersion() + "/"
					+ DeviceInfoUtil.getOsVersion() + "/" + DeviceInfoUtil.getAppVersionName(context) + "/"
					+ DeviceInfoUtil.getVersionCode(context) + "/";
		} else {
			return createExtSystemV2(context);
		}
	}

	public static String createExtSystemV2(Context context) {
		return MobileClickAgent1.getExtSystem(context);
	}

	public static String createExtUser() {
		return createExtUserV2();
	}

	public static String createExtUserV2() {
		return MobileClickAgent1.getExtUser();
	}

	/**
	 * Slash-joins device id, MAC address, a flag that is 0 when UCRuntimeEnvironment.sIsExp is set
	 * and 1 otherwise, and the current region, e.g. id/mac/1/region.
	 */
	public static String createExtMobile(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(DeviceInfoUtil.getDeviceId());
		builder.append("/");
		builder.append(UCDeviceInfoUtil.getMacAddress(context));
		builder.append("/");
		builder.append(UCRuntimeEnvironment.sIsExp ? "0" : "1");
		builder.append("/");
		builder.append(UCDeviceInfoUtil.getCurRegion());
		return builder.toString();
	}

	/**
	 * Same 300 threshold as createExtSystem: at or above it the value is secret key/app
	 * version/package name from GlobalReqPackageManager; below it, the app key followed by /1.0.
	 */
	public static String createExtApp(Context context) {
		if (DeviceInfoUtil.getVersionCode(context) >= 300) {
			StringBuilder builder = new StringBuilder();
			builder.append(GlobalReqPackageManager.getInstance().getSecreKey());
			builder.append("/");
			builder.append(GlobalReqPackageManager.getInstance()
					.getAppVersion());
			builder.append("/");
			builder.append(GlobalReqPackageManager.getInstance()
					.getPackageName());
			return builder.toString();
		} else {
			return createExtAppV2(context);
		}
	}

	public static String createExtAppV2(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(DeviceInfoUtil.getAppKey(context));
		builder.append("/1.0");
		return builder.toString();
	}

	public static String getTypeUtf8Charset() {
		return TYPE_UTF8_CHARSET;
	}

	@Override
	public String getBodyContentType() {
		return super.getBodyContentType();

	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String, String> header = Maps.newHashMap();
		String ext_system = createExtSystem(ContextGetter.getContext());
		header.put(HEADER_SYSTEM, ext_system);
		String ext_user = createExtUser();
		header.put(HEADER_USER, ext_user);
		String ext_app = createExtApp(ContextGetter.getContext());
		header.put(HEADER_APP, ext_app);
		String ext_Mobile = createExtMobile(ContextGetter.getContext());
		header.put(HEADER_MOBILE, ext_Mobile);
		header.put("accept-language", "zh");

		String aucd = DeviceInfoUtil.getAuid();
		String apid = DeviceInfoUtil.getApid();
		String oauc = DeviceInfoUtil.getOaid();
		String guid = DeviceInfoUtil.getGuid();
		String vaid = DeviceInfoUtil.getVaid();
		header.put("auid", aucd);
		header.put("apid", apid);
		header.put("oaid", oauc);
		header.put("guid", guid);
		header.put("vaid", vaid);
		return header;
	}

	@Override
	protected Response<String> parseNetworkResponse(final NetworkResponse req) {
		final int statusCode = req.statusCode;
		String contentType = parseContentType(req.headers);

		// && binds tighter than ||, so this reads as (status 200 with a text/html Content-Type) or
		// status 302; either case becomes a NetWorkStatusError with code 2, e.g. a 302 is rejected
		// whatever its content type.
		if (statusCode == 200 && !TextUtils.isEmpty(contentType)
				&& contentType.equalsIgnoreCase("text/html") || statusCode == 302) {
			return Response.error(new NetStatusExecutorDelivery.NetWorkStatusError(
					2, null));
		}

		String parsed;
		try {
			// Decodes as UTF-8 whatever charset the headers name; the platform-default fallback
			// only runs if UTF-8 were unsupported.
			parsed = new String(req.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			parsed = new String(req.data);
		}

		// The subclass sees the body here, before success is returned and before deliverResponse
		// passes it to the listener.
		onParseResponse(parsed);

		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(req));
	}

	/**
	 * Looks up the exact key Content-Type and gives null when it is absent, which the isEmpty
	 * check above treats as not HTML.
	 */
	public static String parseContentType(Map<String, String> headers) {
		return headers.get("Content-Type");
	}

	/**
	 * 在网络线程中收到响应字符串后回调，由子类处理。
	 * 
	 * @param source
	 *            响应内容
	 */
	protected abstract void onParseResponse(String source);

	@Override
	public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
		return super.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MILLS, 1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	public StringHeaderRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		mListener = listener;
		// With caching off, responses are neither read from nor written to the queue's disk cache.
		setShouldCache(false);
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);

	}

}

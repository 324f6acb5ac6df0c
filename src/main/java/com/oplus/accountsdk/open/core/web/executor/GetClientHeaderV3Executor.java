/*
 * Answers the "getClientHeader" JS API with a JSON object of request headers built from device,
 * system, app, config and trace values. handleJsApi fills a map of header names to values and
 * putMap2HeadJson copies it into a JSONObject for invokeSuccess. Any exception along the way,
 * including one from encoding or from the config lookup, ends in invokeFailed with no payload.
 */
package com.oplus.accountsdk.open.core.web.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.account.netrequest.utils.AcDeviceInfoUtil;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.oplus.accountsdk.open.core.constants.AcOpenCoreConstant;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenAppUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenDeviceInfoUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenExecutorHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "getClientHeader", product = "account")
public class GetClientHeaderV3Executor extends BaseJsApiExecutor {
    private static String TAG = "getClientHeaderV3";

    /**
     * A null or empty map gives an empty JSONObject rather than an error.
     */
    private JSONObject putMap2HeadJson(Map<String, String> requestHead) throws JSONException {
        JSONObject headerJson = new JSONObject();
        if (requestHead != null && !requestHead.isEmpty()) {
            for (Map.Entry<String, String> requestEntry : requestHead.entrySet()) {
                // org.json's put removes the key when the value is null, so a header whose source
                // returned null is left out of the result.
                headerJson.put(requestEntry.getKey(), requestEntry.getValue());
            }
        }
        return headerJson;
    }

    @Override
    protected void handleJsApi(IJsApiFragmentInterface fragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        try {
            Map<String, String> header = new HashMap<>();
            // Model, hardware type and ROM version are URL-encoded in UTF-8, so a space becomes
            // "+" and non-ASCII characters become %XX escapes; the other values are sent as
            // returned.
            header.put("X-Device-Model", URLEncoder.encode(AcDeviceInfoUtil.getModel(), StandardCharsets.UTF_8.name()));
            header.put("X-Device-HardwareType", URLEncoder.encode(AcDeviceInfoUtil.getHardwareType(fragment.getActivity()), StandardCharsets.UTF_8.name()));
            header.put("X-Device-ClientType", "ANDROIDSDK");
            header.put("X-App-DeviceId", AcOpenStorageHelper.getInstance(fragment.getActivity()).getDeviceId());
            header.put("X-App-AcAppKey", AccountUrlManager.getOpenAB());

            AcOpenCoreConfig config = AcOpenConfigManager.getInstance().getConfig();
            // The configured country is sent twice, as both X-Context-Country and
            // X-Context-MaskRegion.
            header.put("X-Context-Country", config.getCountry());
            header.put("X-Device-Brand", config.getBrand());
            header.put("X-Context-TimeZone", AcDeviceInfoUtil.getTimeZone());
            header.put("X-Context-Locale", AcDeviceInfoUtil.getLocale());
            header.put("X-Context-MaskRegion", config.getCountry());
            header.put("X-Sys-RomVersion", URLEncoder.encode(AcDeviceInfoUtil.getRomVersion(), StandardCharsets.UTF_8.name()));
            header.put("X-Sys-AndroidVersion", AcDeviceInfoUtil.getAndroidVersion());
            header.put("X-Sys-OsVersionCode", AcDeviceInfoUtil.getOsVersionCode() + "");
            header.put("X-Sys-OsVersion", AcDeviceInfoUtil.getOsVersion());
            header.put("X-App-AcPackage", AcOpenCoreConstant.DEFAULT_XOR_VALUE);
            // The same literal "3.0.0" is sent as X-App-AcVersion and X-SDK-VERSION, so a version
            // change needs both lines updated.
            header.put("X-App-AcVersion", "3.0.0");
            // Concatenating with "" turns the boolean into "true" or "false".
            header.put("X-App-OverseaClient", "" + AcOpenAppUtil.isOversea());
            header.put("X-App-HostPackage", AcDeviceInfoUtil.getPackageName(fragment.getActivity()));
            header.put("X-App-HostVersion", AcDeviceInfoUtil.getAppVersion(fragment.getActivity()));
            // The Biz package and version come from the same calls as the Host ones, so both pairs
            // always hold the same values.
            header.put("X-Biz-Package", AcDeviceInfoUtil.getPackageName(fragment.getActivity()));
            header.put("X-Biz-Version", AcDeviceInfoUtil.getAppVersion(fragment.getActivity()));
            header.put(AcBaseConstants.AcBaseHeaderConstants.HEADER_APP_K, config.getAppK());
            header.put(AcBaseConstants.AcBaseHeaderConstants.HEADER_APP_I, config.getAppI());

            // Trace ids come from the source info attached to this fragment, letting the page tag
            // its requests with the same traces the native side reports.
            AcOpenCoreSourceInfo coreSourceInfo = AcOpenExecutorHelper.getSourceInfo(fragment);
            String bizTraceId = coreSourceInfo.getBizTraceId();
            header.put("X-Biz-TraceId", bizTraceId);
            String appTraceId = coreSourceInfo.getAppTraceId();
            header.put("X-App-TraceId", appTraceId);

            header.put("X-SDK-TYPE", "open");
            header.put("X-SDK-VERSION", "3.0.0");

            // The TalkBack state is converted with String.valueOf, and the application context is
            // used for the lookup.
            header.put("X-Sys-TalkBackState", String.valueOf(AcOpenDeviceInfoUtil.getTalkBackState(fragment.getActivity().getApplicationContext())));

            invokeSuccess(iJsApiCallback, putMap2HeadJson(header));
        } catch (Exception e) {
            invokeFailed(iJsApiCallback);
        }
    }
}

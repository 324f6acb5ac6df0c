package com.veldatia.credits;

import android.content.Context;

import com.heytap.webpro.common.exception.HandleException;
import com.heytap.webpro.jsbridge.interceptor.impl.HeaderInterceptor;
import com.platform.usercenter.mcnetwork.header.UCHeaderHelperV1;
import com.platform.usercenter.mcnetwork.header.UCHeaderHelperV2;
import com.platform.usercenter.mcnetwork.safe.access.OpenidAccess;
import com.platform.usercenter.mctools.McBaseApp;
import com.platform.usercenter.mctools.log.McLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分 SDK 的 HTTP 请求头拦截器。
 * <p>
 * 核心功能是为 WebView (H5 页面) 构建包含 OpenID 信息（如 GUID, AUID, OUID）
 * 和业务参数的完整请求头。
 * <p>
 * 构建结果累积保存在一个静态 JSONObject 中；缓存中已有 OpenID 字段时不再重新获取 OpenID。
 */
public final class CreditHeaderInterceptor extends HeaderInterceptor {
    // 保存已构建的头信息
    public static final JSONObject headerCache = new JSONObject();

    /**
     * 构建完整的请求头 JSONObject。
     * <p>
     *
     * @return 包含所有请求头信息的 {@link JSONObject}。
     * @throws JSONException 如果写入头信息失败。
     */
    public final JSONObject buildHeaders() throws JSONException {
        // headerCache is static, so every instance and call reads and writes the same object, and
        // keys from earlier builds stay in it.
        CreditBizHeader2 bizHeader = new CreditBizHeader2();
        // 构建 v1 规范的头信息
        Map<String, String> map = UCHeaderHelperV1.buildHeader(McBaseApp.getContext(), bizHeader);
        // 构建 v2 规范的头信息
        HashMap<String, String> map1 = UCHeaderHelperV2.buildHeader(McBaseApp.getContext(), bizHeader);
        if (map != null) {
            // v2 entries are merged into the v1 map, so v2 values win on duplicate keys.
            map.putAll(map1);
        }
        // 检查缓存中是否已存在 OpenID 相关的关键字段
        boolean needBuildOpenId = !(headerCache.has("X-Client-GUID") || headerCache.has("X-Client-AUID") || headerCache.has("X-Client-OUID"));
        // 如果缓存中没有 OpenID，则从 OpenidAccess 获取并添加到请求头中
        if (needBuildOpenId && map != null) {
            // Any one of the three OpenID keys in the cache skips this call, so once cached the
            // OpenID values are not refetched by this method.
            Map<String, String> openIdHeaders = OpenidAccess.getOpenIdHeader(McBaseApp.getContext());
            map.putAll(openIdHeaders);
        }
        // 将最终的请求头 Map 写入缓存 JSONObject
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                // put overwrites same-named keys, so fresh values replace cached ones while keys
                // missing from this build keep their old values.
                headerCache.put(key, map.get(key));
            }
        }
        // The shared object itself is returned, not a copy, so a caller's changes show up in every
        // later result.
        return headerCache;
    }

    /**
     * 获取 H5 页面加载时需要注入的 HTTP 请求头信息。
     *
     * @param context 上下文
     * @param url     正在加载的 URL。
     * @return 包含所有必需请求头字段的 {@link JSONObject}。
     * @throws HandleException 如果构建请求头过程中发生 JSON 异常。
     */
    @Override
    public final JSONObject getH5HeaderInfo(Context context, String url) throws HandleException {
        try {
            return buildHeaders();
        } catch (JSONException e) {
            // Only JSONException is converted to HandleException; other exceptions propagate
            // unchanged.
            McLogUtil.e("UwsHeaderInterceptorImpl", e);
            // 捕获异常并将其重新抛出包装为框架定义的 HandleException，以便框架进行统一处理。
            throw new HandleException(e.getMessage());
        }
    }
}

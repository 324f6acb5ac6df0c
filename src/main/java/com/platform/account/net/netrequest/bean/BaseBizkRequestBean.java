/*
 * Base for signed request bodies. The constructor fixes a biz key and a millisecond timestamp.
 * sign(request) builds a sign string from the request, appends key=<sign key>, and stores the MD5
 * of the result in sign. The self-bounded type parameter lets sign take the concrete subclass.
 */
package com.platform.account.net.netrequest.bean;

import android.text.TextUtils;

import com.platform.account.net.AppContext;
import com.platform.account.net.netrequest.annotation.NoSign;
import com.platform.account.net.utils.MD5Util;
import com.platform.account.net.utils.PackageSignUtil;
import com.platform.account.net.utils.UCCommonXor8Provider;
import com.platform.account.net.utils.UCSignHelper;

/**
 * @Description 基本业务请求Bean
 */
public abstract class BaseBizkRequestBean<Request extends BaseBizkRequestBean<Request>> {
    @NoSign
    private static final String ADD = "&";

    @NoSign
    private String sign;
    // biz key
    private final String bizk;
    // 时间戳
    private final long timestamp;

    /**
     * The biz key comes from the app config when it is present and non-empty. Otherwise it is the
     * signature of the package whose name UCCommonXor8Provider supplies.
     */
    protected BaseBizkRequestBean() {
        if (null != AppContext.getAppConfig() && !TextUtils.isEmpty(AppContext.getAppConfig().getRequestBizKey())) {
            bizk = AppContext.getAppConfig().getRequestBizKey();
        } else {
            bizk = PackageSignUtil.getPackageSign(AppContext.getContext(), UCCommonXor8Provider.getBizkPackageName());
        }
        // Captured once at construction, so a bean that is reused later keeps its original time.
        timestamp = System.currentTimeMillis();
    }

    private String appendKeyParam(String signStr) {
        // Adds the key without a second "&". For example, "" gives "key=K", "a=1&" gives
        // "a=1&key=K", and "a=1" also gives "a=1&key=K".
        if (TextUtils.isEmpty(signStr) || signStr.endsWith(ADD)) {
            return signStr + "key=" + UCCommonXor8Provider.getSignKey();
        }
        return signStr + "&key=" + UCCommonXor8Provider.getSignKey();
    }

    public String getBizk() {
        return bizk;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Call this after every other field is set. sign stays null until it is called, and any field
     * changed afterwards leaves it out of date.
     */
    public void sign(Request request) {
        String signStr = UCSignHelper.getSignString(request);
        String finalSignStr = appendKeyParam(signStr);
        sign = MD5Util.md5(finalSignStr);
    }
}

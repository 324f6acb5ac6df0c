package com.oppo.store.util;

import android.content.Context;

import com.heytap.store.platform.share.Util;
import com.oppo.store.ContextGetter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program page through the WeChat SDK, with the app's WeChat app id. Nothing
 * opens when WeChat is not installed.
 */
public class WXMiniProgramProxy {

    private WXMiniProgramProxy() {
    }

    /** Opens page path of the released mini program userName (its original id, gh_...). */
    public static void launchMiniProgram(String userName, String path) {
        Context context = ContextGetter.getContext();
        IWXAPI api = WXAPIFactory.createWXAPI(context, Util.INSTANCE.getWechatAppId(context));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /** Same as {@link #launchMiniProgram(String, String)}. */
    public static void openMiniProgram(String userName, String path) {
        launchMiniProgram(userName, path);
    }
}

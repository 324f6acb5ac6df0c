package com.oppo.store.web.listener;

import com.heytap.store.platform.share.bean.ShareBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;

/**
 * Login and share callbacks of the older web container's script bridge (the same pair that
 * AbstractWebCallbackActivity declares), for a host that is not a web activity.
 */
public interface IWebCallbackListener {

    /**
     * 检查登录
     * @param callJs js回调
     * @param isRefresh 登录后是否刷新页面
     */
    void doLogin(JavaCallJs callJs, boolean isRefresh);

    /**
     * 触发分享
     */
    void h5Share(ShareBean shareBean, boolean isRightCorner, JavaCallJs callJs);
}

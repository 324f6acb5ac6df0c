package com.oppo.store.web;

import com.heytap.store.platform.share.bean.ShareBean;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;

/**
 * Base for web pages whose script calls back for login and sharing; subclasses provide these
 * actions.
 */
public abstract class AbstractWebCallbackActivity extends BaseActivity {

    /**
     * 检查登录
     * @param inNeedCallJs 是否需要js回调
     * @param callJs js回调
     */
    public abstract void doLogin(JavaCallJs callJs, boolean inNeedCallJs);

    /**
     * 触发分享
     */
    public abstract void h5Share(ShareBean shareBean, boolean showPanel, JavaCallJs callJs);

    public abstract void h5SharePannel( ShareBean shareBean, boolean showPannel);

}

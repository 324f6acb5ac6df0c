/*
 * Component initialization hook: it resolves the base URL from the client config, falling back to
 * a built-in constant when StringUtil reports it empty, registers string resources for a set of
 * negative numeric codes with the client's word manager, then passes context and URL to
 * AccountInject.init. Several codes share one string resource.
 */
package com.platform.usercenter;

import android.content.Context;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.HtEngine;
import com.platform.usercenter.ac.components.provider.IComponent;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.datastructure.StringUtil;

/**
 *
 * Description: 宿主组件
 */
public class AccountComponent implements IComponent {

    private static final String STATIC_URL = "https://muc.heytap.com/";

    @Override
    public void init(Context context, HtEngine factory) {
        // 初始化URL
        String staticUrl = factory.getClientConfig().getStaticUrl();
        if (StringUtil.isEmpty(staticUrl)) {
            staticUrl = STATIC_URL;
        }

        // 加载网络提示语
        HtClient.get().getWordManager()
                .addWord(-1001, R.string.ac_ui_network_status_tips_open_connect)
                .addWord(-1002, R.string.ac_ui_error_connect)
                .addWord(-1003, R.string.ac_ui_error_connect)
                .addWord(-1004, R.string.ac_ui_network_status_tips_server_error)
                .addWord(-1000, R.string.ac_ui_network_status_tips_server_error);

        // Runs after the word registrations, so those mappings already exist when AccountInject
        // initializes.
        AccountInject.init(context, staticUrl);

    }
}

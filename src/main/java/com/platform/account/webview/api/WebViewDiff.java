/*
 * Sets up the web view stack and a domain whitelist. init2 starts WebPro and the JS bridge for the
 * config's context and business id, attaching three interceptors, and then registers the JS API
 * executors. setDomainWhiteList turns each URL into a DomainEntity with a fixed score of 100. It
 * serializes the list with Gson and hands the JSON string to WebProScoreManager.
 */
package com.platform.account.webview.api;

import com.google.gson.Gson;
import com.heytap.webpro.WebProManager;
import com.heytap.webpro.jsbridge.JsBridgeManager;
import com.heytap.webpro.score.WebProScoreManager;
import com.platform.account.webview.GeneratedRegister;
import com.platform.account.webview.api.config.AppConfig;
import com.platform.account.webview.bean.DomainEntity;
import com.platform.account.webview.interceptor.CommonOpenInterceptor;
import com.platform.account.webview.interceptor.MakeToastInterceptor;
import com.platform.account.webview.interceptor.PrintLogInterceptor;
import com.platform.account.webview.util.AccountLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe webview 逻辑
 */
public class WebViewDiff implements IWebViewDiff {

    private static final String TAG = "WebViewDiff";

    @Override
    public void init2(AppConfig appConfig) {
        // A null config skips all setup silently; nothing is logged.
        if (appConfig != null) {
            WebProManager.with(appConfig.getContext())
                    .init();
            JsBridgeManager.with(appConfig.getContext(), appConfig.getBusinessId())
                    .addJsApiInterceptor(new PrintLogInterceptor()).addJsApiInterceptor(new MakeToastInterceptor())
                    .addJsApiInterceptor(new CommonOpenInterceptor())
                    .init();
            // Runs only after both managers have been initialized.
            GeneratedRegister.registerAll();
        }
    }


    @Override
    public void setDomainWhiteList(List<String> domainList) {
        String list;
        // A null or empty list logs an error and returns without calling WebProScoreManager, so
        // whatever score list it held stays in place.
        if (domainList != null && !domainList.isEmpty()) {
            List<DomainEntity> infos = new ArrayList<>();
            for (String url : domainList) {
                DomainEntity domainEntity = new DomainEntity();
                domainEntity.setUrl(url);
                // Every domain gets the same score; two URLs yield two entities, each scored 100.
                domainEntity.setScore(100);
                infos.add(domainEntity);
            }
            Gson gson = new Gson();
            list = gson.toJson(infos);
        } else {
            AccountLogUtil.error(TAG, "domain white list is null or empty");
            return;
        }
        WebProScoreManager.getInstance().setDomainScoreListString(list);
    }
}

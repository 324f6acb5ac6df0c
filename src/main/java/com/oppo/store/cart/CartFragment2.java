/*
 * Cart screen built on WebBrowserFragment2: the cart URL from AppConfig loads once login succeeds.
 * The page is told through the JavaScript callback onCartVisibilityChange each time the fragment
 * is shown or hidden. Lifecycle methods and login callbacks share the flags below. Unhiding forces
 * login and notifications only after the first onResume, and a placeholder background stays until
 * a login succeeds.
 */
package com.oppo.store.cart;

import android.os.Bundle;
import android.view.View;

import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.app.AppConfig;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.webview.WebBrowserFragment2;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;

import org.json.JSONException;
import org.json.JSONObject;

public class CartFragment2 extends WebBrowserFragment2 {
    /**
     * True until the first onResume ends; onStart shows the placeholder only while it holds, and
     * unhiding before then skips login and the delayed notify.
     */
    private boolean firstResume = true;
    /**
     * Any visible notification clears this and nothing here resets it, so only unhidings before
     * the page first hears isVisible true schedule the delayed notify.
     */
    private boolean pendingVisibleNotify = true;
    private boolean visible2 = false;
    /**
     * Starts true and is reset by each failed login; the URL loads only on a success while it is
     * set, preventing reloads on later successes.
     */
    private boolean loginPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setNeedLogin(true);
        super.onCreate(savedInstanceState);
        setNeedOpenByNewBrowser(true);
        this.receivedUrl = AppConfig.getInstance().cartUrl;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible2 = !hidden;
        if (!hidden && !firstResume) {
            checkLogin(true);
            if (pendingVisibleNotify && webView != null) {
                // The 300 ms delay runs after the fragment may have been removed, hence the
                // isAdded check.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            notifyCartVisibility(true);
                            pendingVisibleNotify = false;
                        }
                    }
                }, 300);
            }
        }
        if (hidden) {
            notifyCartVisibility(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a page believed visible gets the hidden notice; clearing visible2 afterwards stops
        // a second pause from repeating it.
        if (visible2) {
            notifyCartVisibility(false);
        }
        visible2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
        if (firstResume) {
            // visible2 remains false on first resume; hideCartBackgroundFromTask later sets it
            // from isHidden once login succeeds.
            visible2 = false;
        } else if (visible2) {
            visible2 = true;
        }
        firstResume = false;
        // Trace on first show: placeholder shown in onStart, firstResume cleared, silent login
        // succeeds, URL loads because loginPending is true, placeholder hides, and with isHidden
        // false the page receives isVisible true.
        checkLogin(false);
    }


    @Override
    public void onStart() {
        super.onStart();

        if (cartBg != null && firstResume) {
            cartBg.setVisibility(View.VISIBLE);
        }
    }


    private void notifyCartVisibility(boolean visible) {
        if (visible) {
            pendingVisibleNotify = false;
        }
        if (webView != null) {
            LogUtils.d("CartFragment", "visible =" + visible);
            // The name is handed over already wrapped in single quotes, and the data holds just
            // the boolean isVisible.
            JavaCallJs js = JavaCallJs.newInstance(webView, "'onCartVisibilityChange'");
            JSONObject data = new JSONObject();
            try {
                data.put("isVisible", visible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            js.call(true, data, "0");
        }
    }

    private void checkLogin(boolean forceLogin) {
        UserCenterProxy.getInstance().login(forceLogin, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                if (loginPending) {
                    checkLoginBeforeLoadUrl(receivedUrl, headers);
                }
                hideCartBackgroundFromTask();
                loginPending = false;
            }

            @Override
            public void onLoginFailed() {
                loginPending = true;
                // A failure posts loginFail on RxBus only when login was forced from unhiding, not
                // for the onResume check.
                if (forceLogin) {
                    RxBus.get().post(new RxBus.Event("loginFail", ""));
                }
            }

        });
    }

    private void hideCartBackgroundFromTask() {
        if (cartBg != null) {
            cartBg.setVisibility(View.GONE);
        }
        visible2 = !isHidden();
        if (visible2) {
            notifyCartVisibility(true);
        }
    }


}

/*
 * Holds a deep link back until the user is logged in. It checks the network, asks the user service
 * to log in if needed, and reports the outcome through InterceptorCallback. A continue clears
 * DeepLinkInterpreter.sCurrent and an interrupt stores the interpreter there, so that static field
 * holds the last interrupted link.
 */
package com.heytap.store.base.core.util.deeplink.interceptor;

import com.heytap.store.base.core.R;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.deeplink.command.DeepLinkCommand;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginCallBack;

import org.jetbrains.annotations.NotNull;

public class LoginInterceptor implements IInterceptor {
    @Override
    public void process(final DeepLinkInterpreter interpreter,
                        final InterceptorCallback callback) {
        // With no command to hold back, the link passes straight on.
        DeepLinkCommand deepLinkCommand = interpreter.getDeepLinkCommand();
        if (deepLinkCommand == null) {
            onContinue(interpreter, callback);
            return;
        }
        ContextGetterUtils contextGetterUtils = ContextGetterUtils.INSTANCE;
        // Without an available network a toast is shown and the method returns without calling the
        // callback. The chain then receives neither continue nor interrupt from this path.
        if (!ConnectivityManagerProxy.simplizeNetworkInfo(contextGetterUtils.getContext(),
                ConnectivityManagerProxy.getCurrentActiveNetworkInfo(contextGetterUtils.getContext())).isAvailable()) {
            ToastUtil.show(contextGetterUtils.getContext(),
                    contextGetterUtils.getContext().getString(R.string.base_pull_refresh_no_network));
            return;
        }
        // If the router returns no user service, nothing further happens and again no callback is
        // made.
        IStoreUserService storeUserService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (storeUserService != null) {
            // With true passed as the first argument, the outcome comes back through these two
            // methods: failure interrupts the chain and success lets it continue.
            storeUserService.loginIfNeeded(true, new LoginCallBack() {
                @Override
                public void loginFailed() {
                    onInterrupt(interpreter, callback);
                }

                @Override
                public void loginSuccess(@NotNull AccountInfo accountInfo) {
                    onContinue(interpreter, callback);
                }
            });
        }
    }

    private void onContinue(DeepLinkInterpreter interpreter,
                            InterceptorCallback callback) {
        // Cleared so that a link that has now been let through is no longer recorded as
        // interrupted.
        DeepLinkInterpreter.sCurrent = null;
        // A null callback is tolerated; the static field is updated before this check either way.
        if (callback != null) {
            callback.onContinue(interpreter);
        }
    }

    private void onInterrupt(DeepLinkInterpreter interpreter,
                             InterceptorCallback callback) {
        // Kept in the static field so the interrupted interpreter stays reachable after this call
        // returns.
        DeepLinkInterpreter.sCurrent = interpreter;
        if (callback != null) {
            callback.onInterrupt(interpreter);
        }
    }
}

/*
 * Gates a deep link behind login when the interpreter carries an interceptor. With no interceptor
 * it continues at once; otherwise it checks the network and then asks the user center to log in.
 * Continuing clears the static DeepLinkInterpreter.pendingInterpreter and interrupting stores the
 * link there, so that field holds at most one link.
 */
package com.oppo.store.deeplink.interceptor;

import com.oppo.store.ContextGetter;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.R;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;

public class LoginInterceptor implements IInterceptor {

    /**
     * Clears the pending link before continuing, so a link that goes ahead is no longer held as
     * pending.
     */
    private void proceed(DeepLinkInterpreter interpreter, InterceptorCallback callback){
        DeepLinkInterpreter.pendingInterpreter = null;
        if(null != callback) {
            callback.onContinue(interpreter);
        }
    }

    /**
     * Keeps the interrupted link in the static field so it stays reachable after this call
     * returns; it is stored even when the callback is null.
     */
    private void interrupt(DeepLinkInterpreter interpreter, InterceptorCallback callback){
        DeepLinkInterpreter.pendingInterpreter = interpreter;
        if(null != callback) {
            callback.onInterrupt(interpreter);
        }
    }

    @Override
    public void intercept(final DeepLinkInterpreter deepLinkInterpreter, final InterceptorCallback callback) {
        // A null interceptor means no login gate applies, so the link continues without a network
        // or login check.
        if(null == deepLinkInterpreter.getInterceptor()){
            proceed(deepLinkInterpreter, callback);
        }else{
            if (!ConnectivityManagerProxy.toSimpleNetworkInfo(ContextGetter.getContext(), ConnectivityManagerProxy.getActiveNetworkInfo(ContextGetter.getContext())).isAvailable()) {
                // With no network a toast is shown and neither callback runs, so the navigation
                // neither continues nor interrupts.
                ToastUtil.show(ContextGetter.getContext(),ContextGetter.getContext().getString(R.string.base_pull_refresh_no_network));
                return;
            }
            // Asks for a login when none is held (not silent); a later success continues the link,
            // failure interrupts and stores it.
            UserCenterProxy.getInstance().loginIfNeeded(new ILoginCallback() {
                @Override
                public void onLoginSuccessed() {
                    proceed(deepLinkInterpreter, callback);
                }

                @Override
                public void onLoginFailed() {
                    interrupt(deepLinkInterpreter, callback);
                }
            });
        }
    }
}

/*
 * A second singleton of the domain allow-list checker whose getName returns its own list name, so
 * it checks against a separate list while reusing the parent's parsing and checkPermission.
 */
package com.heytap.browser.jsapi.permission;

import android.content.Context;

import com.heytap.browser.jsapi.JsBridgeConfig;

public class ThreeInterfaceConsoleLogDomainListManager extends ThreeInterfaceDomainListManagerNew{

    private static ThreeInterfaceConsoleLogDomainListManager instance2;
    public static final String TAG4 = "ThreeInterfaceConsoleLogDomainListManager";

    ThreeInterfaceConsoleLogDomainListManager(Context context) {
        super(context, TAG4);
    }

    /**
     * Created lazily under the class lock; the constructor also assigns TAG4 to the parent's
     * static TAG.
     */
    public static synchronized ThreeInterfaceConsoleLogDomainListManager getConsoleLogInstance() {
        if (instance2 == null) {
            instance2 = new ThreeInterfaceConsoleLogDomainListManager(JsBridgeConfig.getContext());
        }
        return instance2;
    }

    @Override
    protected String getName() {
        return "three_interface_console_log_domain_list";
    }
}

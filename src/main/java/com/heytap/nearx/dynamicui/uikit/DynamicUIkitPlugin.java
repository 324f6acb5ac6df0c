/*
 * Static entry point that forwards to GeneratedDynamicViewRegister.registerUserWidgetViews() and
 * does nothing else.
 */
package com.heytap.nearx.dynamicui.uikit;

import com.heytap.nearx.dynamic.uikit.GeneratedDynamicViewRegister;

public class DynamicUIkitPlugin {
    public static void registerViews() {
        GeneratedDynamicViewRegister.registerUserWidgetViews();
    }
}

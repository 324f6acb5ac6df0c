/*
 * Declares IFunction, a factory that builds a View from a Context; RapidEnv stores such factories
 * by name.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

import android.content.Context;
import android.view.View;

/**
 * discription：用于其他模块的一些自定义view需要注册到rapid中
 */
public class UserViewConfig {
    public interface IFunction {
         View createView(Context context);
    }
}

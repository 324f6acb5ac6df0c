/*
 * Contract for one named API: execute receives the call's target, method name and Lua callback.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api;

import androidx.annotation.UiThread;

import org.luaj.vm2.LuaFunction;

public interface IDynamicApiExecutor {

    /**
     * 访问通过 DynamicApi 标记的方法的执行器
     */
    @UiThread
    void execute(Object target, String methodName, LuaFunction params);
}

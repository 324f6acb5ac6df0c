/*
 * Runs a registered API executor for a Lua call. invoke resolves the executor class by name
 * through DynamicApiRegister. execute then creates a new executor instance and runs it on the main
 * thread or on the shared thread pool, as the class's DynamicApi annotation chooses. Results reach
 * Lua only through the callback handed to the executor.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api;

import com.heytap.nearx.dynamicui.DynamicApi;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

import org.luaj.vm2.LuaFunction;

/**
 * sdk自定义方法的管理器，负责实现这些方法的调用
 */
public final class DynamicMethodManager {

    private static final String TAG = "DynamicMethodManager";

    public static DynamicMethodManager getInstance() {
        return SingleTonHoler.instance;
    }

    public void execute(final Class<? extends IDynamicApiExecutor> executorClass,
                        final Object target, final String methodName, final LuaFunction callback) {
        // An exception while creating the executor or reading its annotation is logged and
        // swallowed, and the callback is never run. This covers a class with no DynamicApi
        // annotation or no usable no-arg constructor. Exceptions thrown later inside the posted
        // runnable are not caught here.
        try {
            // A null class, as returned for an unregistered name, does nothing.
            if (executorClass != null) {
                final IDynamicApiExecutor executor;
                executor = executorClass.newInstance();
                final DynamicApi apiDesc = executorClass.getAnnotation(DynamicApi.class);
                final boolean uiThread = apiDesc.uiThread();
                if (uiThread) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            executor.execute(target, methodName, callback);
                        }
                    });
                } else {
                    RapidThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            executor.execute(target, methodName, callback);
                        }
                    });
                }

            }
        } catch (Exception e) {
            XLog.error("Crash", "Crash is ", e);
        }

    }

    /**
     * 调用公共方法
     */
    public void invoke(String apiName, Object target, String methodName, LuaFunction callback) {
        // apiName must be non-null, because this lookup happens outside execute's try block.
        execute(DynamicApiRegister.getInstance().getExecutorClass(apiName), target, methodName,
                callback);
    }

    private DynamicMethodManager() {
    }

    private static class SingleTonHoler {

        private static DynamicMethodManager instance = new DynamicMethodManager();
    }
}

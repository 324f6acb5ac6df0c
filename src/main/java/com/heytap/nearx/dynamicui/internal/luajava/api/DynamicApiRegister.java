/*
 * Keeps two name-to-class registries in one process-wide instance reached through getInstance: one
 * for API executors, one for Lua bridge executors. Registering stores the class, not an instance.
 * DynamicMethodManager later looks up an API executor by name and creates a new instance for each
 * call.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class DynamicApiRegister {

    /**
     * Keyed by API name. A ConcurrentHashMap rejects null keys and values, so registering or
     * looking up with null throws NullPointerException.
     */
    private final ConcurrentHashMap<String, Class<? extends IDynamicApiExecutor>>
            executorClasses = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Class<? extends IDynamicLuaBridgeExecutor>>
            luaBridgeExecutorClasses =
            new ConcurrentHashMap<>();

    public static DynamicApiRegister getInstance() {
        return SingleTonHoler.instance;
    }

    /**
     * Returns the live map itself, so any change a caller makes writes straight into the registry.
     */
    public Map<String, Class<? extends IDynamicApiExecutor>> getExecutorClasses() {
        return executorClasses;
    }

    Class<? extends IDynamicApiExecutor> getExecutorClass(String apiName) {
        return executorClasses.get(apiName);
    }

    public Map<String, Class<? extends IDynamicLuaBridgeExecutor>> getLuaBridgeExecutorClasses() {
        return luaBridgeExecutorClasses;
    }

    /**
     * 注册一个 DynamicExecutor 执行器，会覆盖掉原本注册的执行器。
     *
     * @param apiName         注册的名字
     * @param executorClass   执行器的 Class
     */
    public void registerExecutor(@NotNull String apiName,
                                 @NotNull Class<? extends IDynamicApiExecutor> executorClass) {
        executorClasses.put(apiName, executorClass);
    }

    /**
     * 注册一个 IDynamicLuaBridgeExecutor 执行器，会覆盖掉原本注册的执行器。
     *
     * @param apiName         注册的名字
     * @param executorClass   执行器的 Class
     */
    public void registerLuaBridgeExecutor(@NotNull String apiName,
                                          @NotNull Class<? extends IDynamicLuaBridgeExecutor> executorClass) {
        luaBridgeExecutorClasses.put(apiName, executorClass);
    }

    private DynamicApiRegister() {
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily, once, under the JVM's class-initialization locking.
     */
    private static class SingleTonHoler {

        private static DynamicApiRegister instance = new DynamicApiRegister();
    }
}

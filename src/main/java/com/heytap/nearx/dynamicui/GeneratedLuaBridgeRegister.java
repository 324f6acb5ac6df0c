/*
 * Registers six Java classes with the DynamicApiRegister singleton under string names, so Lua
 * scripts can call them as bridges. Each name is the class's simple name, and the registrations do
 * not depend on one another.
 */
package com.heytap.nearx.dynamicui;

import com.heytap.nearx.dynamicui.internal.luajava.api.DynamicApiRegister;
import com.heytap.nearx.dynamicui.internal.luajava.api.media.DynamicMedia;
import com.heytap.nearx.dynamicui.internal.luajava.api.tool.DynamicContext;
import com.heytap.nearx.dynamicui.internal.luajava.api.tool.DynamicFunTool;
import com.heytap.nearx.dynamicui.internal.luajava.api.tool.DynamicLuaJson;
import com.heytap.nearx.dynamicui.internal.luajava.api.tool.DynamicNetwork;
import com.heytap.nearx.dynamicui.internal.luajava.api.tool.DynamicThreadPool;

public final class GeneratedLuaBridgeRegister {
    /**
     * 注册所有供lua调用的java类
     */
    public static final void registerLuaBridges() {
// The name string is the key that Lua code uses to reach the class, so it must stay in step with
// the scripts that call it.
DynamicApiRegister.getInstance().registerLuaBridgeExecutor("DynamicMedia", DynamicMedia.class);
DynamicApiRegister.getInstance().registerLuaBridgeExecutor("DynamicThreadPool", DynamicThreadPool.class);
DynamicApiRegister.getInstance().registerLuaBridgeExecutor("DynamicLuaJson", DynamicLuaJson.class);
DynamicApiRegister.getInstance().registerLuaBridgeExecutor("DynamicFunTool", DynamicFunTool.class);
DynamicApiRegister.getInstance().registerLuaBridgeExecutor("DynamicContext", DynamicContext.class);
DynamicApiRegister.getInstance().registerLuaBridgeExecutor("DynamicNetwork", DynamicNetwork.class);
    }
}

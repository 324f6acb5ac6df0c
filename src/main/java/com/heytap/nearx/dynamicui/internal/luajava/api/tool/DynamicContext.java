/*
 * Exposes view and page actions to Lua scripts. Each method returns early when rapidView is null.
 * The methods that take a parent id, view id or url also return early when that string is empty.
 * Otherwise the method builds a new LuaJavaViewWrapper or LuaJavaUIImpl for the view's parser
 * RapidID and hands the work to it. No state is kept, so every call gets its own short-lived
 * helper.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.tool;

import android.text.TextUtils;

import com.heytap.nearx.dynamicui.DynamicLuaBridge;
import com.heytap.nearx.dynamicui.DynamicLuaMethod;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;
import com.heytap.nearx.dynamicui.internal.luajava.lua.interfaceimpl.LuaJavaUIImpl;
import com.heytap.nearx.dynamicui.internal.luajava.lua.interfaceimpl.LuaJavaViewWrapper;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

@DynamicLuaBridge(className = "DynamicContext")
public class DynamicContext implements IDynamicLuaBridgeExecutor {

    @DynamicLuaMethod
    public LuaValue addViewByRapidView(IRapidView rapidView, String parentViewId, String viewName,
                                       Object data) {
        // Without a view or a parent id there is nowhere to attach, so the script gets null and
        // the view tree is untouched.
        if (rapidView == null || TextUtils.isEmpty(parentViewId)) {
            return null;
        }
        return new LuaJavaViewWrapper(rapidView.getParser().getRapidID(), rapidView)
            .addView(viewName, parentViewId, null, null, data, null);
    }

    @DynamicLuaMethod
    public void finish(IRapidView rapidView) {
        if (rapidView == null) {
            return;
        }
        // The finish request goes through a UI helper bound to this view's RapidID, not through
        // the view object.
        new LuaJavaUIImpl(rapidView.getParser().getRapidID(), rapidView).finish();
    }

    @DynamicLuaMethod
    public LuaValue removeViewByID(IRapidView rapidView, String viewID) {
        if (rapidView == null || TextUtils.isEmpty(viewID)) {
            return null;
        }
        return new LuaJavaViewWrapper(rapidView.getParser().getRapidID(), rapidView)
            .removeView(viewID);
    }

    @DynamicLuaMethod
    public void startActivity(IRapidView rapidView, String url, LuaTable data) {
        // An empty or null url starts nothing; the script gets no feedback, since the method
        // returns void.
        if (rapidView == null || TextUtils.isEmpty(url)) {
            return;
        }
        new LuaJavaUIImpl(rapidView.getParser().getRapidID(), rapidView).startActivity(url, data);
    }

    /**
     * Same checks as startActivity; requestCode is forwarded along with the url and data.
     */
    @DynamicLuaMethod
    public void startActivityForResult(IRapidView rapidView, String url, LuaTable data,
                                       int requestCode) {
        if (rapidView == null || TextUtils.isEmpty(url)) {
            return;
        }
        new LuaJavaUIImpl(rapidView.getParser().getRapidID(), rapidView)
            .startActivityForResult(url, data, requestCode);
    }

}

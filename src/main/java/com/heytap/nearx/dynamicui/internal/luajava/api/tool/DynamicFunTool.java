/*
 * Gives Lua scripts stateless utilities. These cover logging through XLog, MD5 hashing, and Base64
 * decoding and encoding with a flag string that picks the mode. They also cover dp and pixel
 * conversion with the context held by RapidEnv, and URL encoding through LuaJavaNetwork. Byte data
 * crosses the bridge as IBytes, and new byte results are wrapped in Bytes. The hashing and Base64
 * methods return null on missing input, or an empty string in the case of encode, instead of
 * throwing.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.tool;

import android.util.Base64;

import com.heytap.nearx.dynamicui.DynamicLuaBridge;
import com.heytap.nearx.dynamicui.DynamicLuaMethod;
import com.heytap.nearx.dynamicui.deobfuscated.IBytes;
import com.heytap.nearx.dynamicui.internal.assist.utils.MD5;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidStringUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils.ViewUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;
import com.heytap.nearx.dynamicui.internal.luajava.lua.interfaceimpl.Bytes;
import com.heytap.nearx.dynamicui.internal.luajava.lua.interfaceimpl.LuaJavaNetwork;

@DynamicLuaBridge(className = "DynamicFunTool")
public class DynamicFunTool implements IDynamicLuaBridgeExecutor {

    /**
     * Tag used only for the exception logs of decode and encode.
     */
    private static final String TAG = "DynamicFunTool";

    @DynamicLuaMethod
    public void logD(String tag, String msg) {
        XLog.debug(tag, msg);
    }

    @DynamicLuaMethod
    public void logE(String tag, String msg) {
        // The script passes only text, so the throwable argument is null.
        XLog.error(tag, msg, null);
    }

    @DynamicLuaMethod
    public void logW(String tag, String msg) {
        XLog.warn(tag, msg, null);
    }

    @DynamicLuaMethod
    public String toMD5(String string) {
        // Null or empty input yields null rather than a digest.
        return RapidStringUtils.isEmpty(string) ? null : MD5.toMD5(string);
    }

    @DynamicLuaMethod
    public IBytes stringToMD5Bytes(String string) {
        return RapidStringUtils.isEmpty(string) ? null : new Bytes(MD5.stringToMD5Bytes(string));
    }

    @DynamicLuaMethod
    public IBytes bytesToMD5Bytes(IBytes bytes) {
        // Both the wrapper and its backing array must exist; if either is missing, the result is
        // null.
        if (bytes == null || bytes.getArrayByte() == null) {
            return null;
        }
        return new Bytes(MD5.bytesToMD5Bytes(bytes.getArrayByte()));
    }

    @DynamicLuaMethod
    public IBytes decode(String text, String flag) {
        if (text == null) {
            return null;
        }
        IBytes result = null;
        try {
            // The flag is matched case-insensitively, so "URL_SAFE" also selects URL_SAFE; any
            // other flag decodes with DEFAULT. A null flag throws here inside the try, so the
            // catch logs it and null is returned.
            if ("url_safe".compareToIgnoreCase(flag) == 0) {
                result = new Bytes(Base64.decode(text, Base64.URL_SAFE));
            } else {
                result = new Bytes(Base64.decode(text, Base64.DEFAULT));
            }
        } catch (Exception e) {
            XLog.logThrowable(TAG, "decode exception: ", e);
        }
        return result;
    }

    @DynamicLuaMethod
    public String encode(IBytes bytes, String flag) {

        // Lua gets an empty string, never null, for missing bytes or a failed encode.
        String result = "";
        if (bytes == null || bytes.getArrayByte() == null) {
            return result;
        }

        try {
            // Flags are tested case-insensitively in this order and exactly one Android Base64
            // flag is applied. An unknown flag falls back to DEFAULT, which pads and breaks lines.
            // A null flag throws, is logged, and yields "".
            if ("no_padding".compareToIgnoreCase(flag) == 0) {
                result = Base64.encodeToString(bytes.getArrayByte(), Base64.NO_PADDING);
            } else if ("no_wrap".compareToIgnoreCase(flag) == 0) {
                result = Base64.encodeToString(bytes.getArrayByte(), Base64.NO_WRAP);
            } else if ("crlf".compareToIgnoreCase(flag) == 0) {
                result = Base64.encodeToString(bytes.getArrayByte(), Base64.CRLF);
            } else if ("url_safe".compareToIgnoreCase(flag) == 0) {
                result = Base64.encodeToString(bytes.getArrayByte(), Base64.URL_SAFE);
            } else {
                result = Base64.encodeToString(bytes.getArrayByte(), Base64.DEFAULT);
            }
        } catch (Exception e) {
            XLog.logThrowable(TAG, "encode exception: ", e);
        }

        return result;
    }

    @DynamicLuaMethod
    public int dip2px(int dip) {
        // The conversion depends on the context stored in RapidEnv, not on anything the script
        // passes.
        return ViewUtils.dip2px(RapidEnv.getContext(), dip);
    }

    @DynamicLuaMethod
    public int px2dip(int px) {
        return ViewUtils.px2dip(RapidEnv.getContext(), px);
    }


    @DynamicLuaMethod
    public String urlEncode(String string) {
        return LuaJavaNetwork.urlEncode(string);
    }

    @DynamicLuaMethod
    public String urlDecode(String string) {
        return LuaJavaNetwork.urlDecode(string);
    }
}

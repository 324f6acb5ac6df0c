/*
 * Turns a JSON string from a Lua script into Lua values. jsonToLua parses a single value with
 * JSONTokener, and toLuaValue walks it recursively. Each JSON object or array becomes a new
 * LuaTable, and every other value goes through luaj's CoerceJavaToLua. Empty input and any parse
 * failure both give null.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.tool;

import android.text.TextUtils;

import com.heytap.nearx.dynamicui.DynamicLuaBridge;
import com.heytap.nearx.dynamicui.DynamicLuaMethod;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

@DynamicLuaBridge(className = "DynamicLuaJson")
public class DynamicLuaJson implements IDynamicLuaBridgeExecutor {

    /**
     * JSONObject.NULL is an object, not Java null, so it skips the first check and reaches the
     * coercion at the end.
     */
    private LuaValue toLuaValue(Object object) throws JSONException {
        if (object == null) {
            return null;
        }
        if (object instanceof JSONObject) {
            LuaValue value = new LuaTable();
            JSONObject jsonValue = (JSONObject) object;
            Iterator<String> keys = jsonValue.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object jVal = jsonValue.get(key);
                value.set(key, toLuaValue(jVal));
            }
            return value;
        } else if (object instanceof JSONArray) {
            LuaValue value = new LuaTable();
            JSONArray jsonValue = (JSONArray) object;
            int size = jsonValue.length();
            for (int i = 0; i < size; ++i) {
                // Array elements keep their 0-based positions: ["a","b"] becomes t[0]="a",
                // t[1]="b". So Lua's ipairs, which starts at 1, sees only "b".
                Object jVal = jsonValue.get(i);
                value.set(i, toLuaValue(jVal));
            }
            return value;
        }
        // Strings, numbers, booleans and JSONObject.NULL are converted by luaj's standard
        // Java-to-Lua coercion.
        return CoerceJavaToLua.coerce(object);
    }


    @DynamicLuaMethod
    public LuaValue jsonToLua(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONTokener tk = new JSONTokener(json);
            // Only the first value in the text is read, so a top-level scalar such as 42 is
            // accepted as well as an object or array.
            Object value = tk.nextValue();
            return toLuaValue(value);
        } catch (Exception e) {
            return null;
        }
    }

}

/*
 * Copies a Lua table's entries into a map from key text to Var-wrapped values. It walks the table
 * with next(), starting from a nil key and stopping when next returns a nil key. Entries whose key
 * fails isstring() are skipped. The two methods share this walk and differ only for a null or
 * non-table argument.
 */
package com.heytap.nearx.dynamicui.internal.assist.utils;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class RapidDataUtils {


    public static Map<String, Var> fromLuaTable(LuaTable table) {
        LuaValue k = LuaValue.NIL;
        Map<String, Var> result = new ConcurrentHashMap<>();

        // A null or non-table argument returns null here, whereas fromLuaTableNonNull returns an
        // empty map.
        if (null == table || !table.istable()) {
            return null;
        }

        while (true) {
            Varargs n = table.next(k);
            k = n.arg1();
            if (k.isnil()) break;
            LuaValue v = n.arg(2);
            if (k.isstring()) {
                result.put(k.toString(), new Var(v));
            }
        }
        return result;
    }

    public static Map<String, Var> fromLuaTableNonNull(LuaTable table) {
        LuaValue k = LuaValue.NIL;
        Map<String, Var> result = new ConcurrentHashMap<>();

        if (null == table || !table.istable()) {
            return result;
        }

        while (true) {
            Varargs n = table.next(k);
            k = n.arg1();
            if (k.isnil()) break;
            LuaValue v = n.arg(2);
            if (k.isstring()) {
                result.put(k.toString(), new Var(v));
            }
        }
        return result;
    }
}

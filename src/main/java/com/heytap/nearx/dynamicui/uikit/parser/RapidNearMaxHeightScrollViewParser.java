/*
 * Lets a dynamic layout cap the height of a scroll view. After ScrollViewParser handles each key,
 * "nxscrollviewmaxheight" is matched, and its integer is written by reflection into the view's
 * private maxHeight field; failures are logged through XLog.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ScrollViewParser;

import java.lang.reflect.Field;

public class RapidNearMaxHeightScrollViewParser extends ScrollViewParser {

    private void applyMaxHeight(RapidParserObject rapidParserObject, Object v, Var var) {

        Field f;
        try {
            // getDeclaredField searches only the runtime class of v, so that class must itself
            // declare maxHeight; otherwise the exception is logged and nothing changes.
            f = v.getClass().getDeclaredField("maxHeight");
            f.setAccessible(true);
            f.set(v, var.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }

    }


    @Override
    protected void applyAttribute(String key, RapidParserObject rapidParserObject, Object v, Var var) {
        super.applyAttribute(key, rapidParserObject, v, var);
        // The hash switch only preselects a key. equals confirms it, so another key with the same
        // hash leaves index at -1 and nothing is applied.
        int idKey = key.hashCode();
        int index = -1;
        switch (idKey) {
            case -1228287281:
                if (key.equals("nxscrollviewmaxheight")) {
                    index = 0;
                }
                break;
        }
        switch (index) {
            case 0:
                applyMaxHeight(rapidParserObject, v, var);
                break;
        }
    }
}

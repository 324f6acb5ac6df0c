/*
 * Decides whether a filter element's network condition holds for the current connection. matches()
 * reads the style and type attributes held by FilterObject, then calls either the positive or the
 * negated checker. Each checker asks NetworkUtil about the context that RapidEnv currently holds.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.task.information.filter.data.instance;

import android.content.Context;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.NetworkUtil;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.task.information.filter.data.FilterObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;

import java.util.Map;

import org.w3c.dom.Element;

public class NetWorkFilter extends FilterObject {
    public NetWorkFilter(Element el, Map<String, String> dataMap) {
        super(el, dataMap);
    }

    @Override
    public boolean matches() {
        // A missing type attribute is treated as an empty string, which leads to the positive
        // check.
        Var type = attributes.get("type");
        Var typeTmp;
        if(type == null) {
            typeTmp = new Var("");
        } else {
            typeTmp = type;
        }

        Var styleV = attributes.get("style");
        boolean conditionResult = false;

        // Without a style there is nothing to test, so the filter fails whatever the type is.
        if (styleV == null) {
            return conditionResult;
        }

        String style = styleV.getString();
        // Only unequal, in any letter case, negates; any other type runs the positive check.
        // Example: type UNEQUAL and style wifi on a Wi-Fi connection gives isWifi true, so matches
        // returns false.
        if (typeTmp.getString().compareToIgnoreCase("unequal") == 0) {
            conditionResult = isNetworkMismatch(style);
        } else {
            conditionResult = isNetworkMatch(style);
        }
        return conditionResult;
    }

    /**
     * Compares the style, ignoring case, against six words; wap is answered by the mobile check.
     */
    private boolean isNetworkMatch(String style) {
        Context c = RapidEnv.getContext();
            if (style.compareToIgnoreCase("active") == 0) {
                return NetworkUtil.isNetworkAvailable(c);
            } else if(style.compareToIgnoreCase("wifi") == 0) {
                return NetworkUtil.isWifi(c);
            } else if (style.compareToIgnoreCase("2g") == 0) {
                return NetworkUtil.is2G(c);
            } else if (style.compareToIgnoreCase("3g") == 0) {
                return NetworkUtil.is3G(c);
            } else if (style.compareToIgnoreCase("4g") == 0) {
                return NetworkUtil.is4G(c);
            } else if (style.compareToIgnoreCase("wap") == 0) {
                return NetworkUtil.isMobile(RapidEnv.getContext());
            }

        // Any other style, such as 5g, does not match.
        return false;
    }

    /**
     * Negates the same six queries, but an unknown style still returns false, so an unequal filter
     * with such a style never matches.
     */
    private boolean isNetworkMismatch(String style) {
        Context c = RapidEnv.getContext();

            if (style.compareToIgnoreCase("active") == 0) {
                return !NetworkUtil.isNetworkAvailable(c);
            } else if(style.compareToIgnoreCase("wifi") == 0) {
                return !NetworkUtil.isWifi(c);
            } else if (style.compareToIgnoreCase("2g") == 0) {
                return !NetworkUtil.is2G(c);
            } else if (style.compareToIgnoreCase("3g") == 0) {
                return !NetworkUtil.is3G(c);
            } else if (style.compareToIgnoreCase("4g") == 0) {
                return !NetworkUtil.is4G(c);
            } else if (style.compareToIgnoreCase("wap") == 0) {
                return !NetworkUtil.isMobile(RapidEnv.getContext());
            }

        return false;
    }
}

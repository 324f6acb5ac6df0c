/*
 * Maps margin attributes, matched by lowercase name, onto ViewGroup.MarginLayoutParams for
 * dynamically built views. applyAttribute first passes every attribute to ViewGroupParams, then
 * sends the seven margin names to setters. Each setter converts the value from dp to pixels with
 * ViewUtils.dip2px, using the context held by the ParamsObject. The single-edge setters catch
 * conversion errors, log them and write 0, while the combined "margin" list sets all four edges at
 * once. RecyclerViewLayoutParams reuses this dispatch but supplies a different params instance.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance;

import android.content.Context;
import android.view.ViewGroup;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils.ViewUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ViewGroupParams;

import java.util.Map;

public class MarginParams extends ViewGroupParams {

    public MarginParams(Context context) {
        super(context);
    }

    @Override
    protected Object createLayoutParams() {
        // Width and height start at 0, and every margin field of a new MarginLayoutParams is 0, so
        // an edge whose attribute is never applied stays at 0.
        return new ViewGroup.MarginLayoutParams(0, 0);
    }

    @Override
    protected void applyAttribute(ParamsObject paramsObject, String name, ViewGroup.LayoutParams params, Map<String, IRapidView> rapidEngineHashMap, Var data) {
        // ViewGroupParams sees every attribute name before the margin switch, so the names it
        // handles keep working in this subclass.
        super.applyAttribute(paramsObject, name, params, rapidEngineHashMap, data);
        // Matching is exact and case-sensitive, so "marginLeft" falls to default and does nothing
        // here. For left, top, right and bottom, whichever of "margin" or the single-edge name is
        // applied last decides that edge.
        switch (name) {
            case "marginbottom":
                applyBottomMargin(paramsObject, params, rapidEngineHashMap, data);
                break;
            case "marginleft":
                applyLeftMargin(paramsObject, params, rapidEngineHashMap, data);
                break;
            case "marginright":
                applyRightMargin(paramsObject, params, rapidEngineHashMap, data);
                break;
            case "margintop":
                applyTopMargin(paramsObject, params, rapidEngineHashMap, data);
                break;
            case "marginstart":
                applyMarginStart(paramsObject, params, rapidEngineHashMap, data);
                break;
            case "marginend":
                applyMarginEnd(paramsObject, params, rapidEngineHashMap, data);
                break;
            case "margin":
                applyMarginList(paramsObject, params, rapidEngineHashMap, data);
                break;
            default:
                break;
        }
    }

    // Expects "left,top,right,bottom"; fewer than four values are ignored.
    private void applyMarginList(ParamsObject paramsObject, ViewGroup.LayoutParams params, Map<String, IRapidView> rapidEngineHashMap, Var data) {
        if (data == null || params == null) {
            return;
        }
        // Float.parseFloat trims surrounding spaces, so "8, 4, 8, 4" parses, and entries after the
        // fourth are dropped. String.split drops trailing empty entries, so "8,4,8," yields three
        // parts and the method returns. An inner empty entry such as "8,,8,4" throws
        // NumberFormatException, which is not caught here.
        String[] margins = data.getString().split(",");
        if (margins.length < 4) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
        // Arguments are left, top, right and bottom in that order, so "8,4,8,4" gives equal left
        // and right margins and equal top and bottom margins, each converted from dp.
        marginLayoutParams.setMargins(
                ViewUtils.dip2px(paramsObject.context, Float.parseFloat(margins[0])),
                ViewUtils.dip2px(paramsObject.context, Float.parseFloat(margins[1])),
                ViewUtils.dip2px(paramsObject.context, Float.parseFloat(margins[2])),
                ViewUtils.dip2px(paramsObject.context, Float.parseFloat(margins[3]))
        );
    }

    /**
     * The cast to MarginLayoutParams comes after the try block, so params must already be a
     * MarginLayoutParams, the type createLayoutParams returns here.
     */
    private void applyBottomMargin(ParamsObject paramsObject, ViewGroup.LayoutParams params, Map<String, IRapidView> rapidEngineHashMap, Var data) {
        if (data == null || params == null) {
            return;
        }
        // The 0 default is written when getFloat or the conversion throws, so a malformed value
        // clears the bottom margin instead of keeping its previous value.
        int value = 0;
        try {
            value = ViewUtils.dip2px(paramsObject.context, data.getFloat());
        } catch (Exception mE) {
            XLog.error("Crash", "crash is : ", mE);
        }
        ((ViewGroup.MarginLayoutParams) params).bottomMargin = value;
    }

    /**
     * Start is relative to layout direction; Android resolves it onto the left or right margin, so
     * it can take precedence over marginleft or marginright.
     */
    private void applyMarginStart(ParamsObject paramsObject, ViewGroup.LayoutParams params, Map<String, IRapidView> rapidEngineHashMap, Var data) {
        if (data == null || params == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) params);
        int value;
        try {
            value = ViewUtils.dip2px(paramsObject.context, data.getFloat());
        } catch (Exception mE) {
            XLog.error("Crash", "crash is : ", mE);
            // Every path must assign value before use, and 0 matches the fallback used by the
            // left, right, top and bottom setters.
            value = 0;
        }
        marginLayoutParams.setMarginStart(value);
    }

    /**
     * Same steps as applyMarginStart, but for the end edge.
     */
    private void applyMarginEnd(ParamsObject paramsObject, ViewGroup.LayoutParams params, Map<String, IRapidView> rapidEngineHashMap, Var data) {
        if (data == null || params == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) params);
        int value;
        try {
            value = ViewUtils.dip2px(paramsObject.context, data.getFloat());
        } catch (Exception mE) {
            XLog.error("Crash", "crash is : ", mE);
            value = 0;
        }
        marginLayoutParams.setMarginEnd(value);
    }

    /**
     * Follows the same steps as applyBottomMargin for the left edge, including writing 0 on a
     * failed conversion.
     */
    private void applyLeftMargin(ParamsObject paramsObject, ViewGroup.LayoutParams params, Map<String, IRapidView> rapidEngineHashMap, Var data) {
        if (data == null || params == null) {
            return;
        }
        int value = 0;
        try {
            value = ViewUtils.dip2px(paramsObject.context, data.getFloat());
        } catch (Exception mE) {
            XLog.error("Crash", "crash is : ", mE);
        }
        ((ViewGroup.MarginLayoutParams) params).leftMargin = value;
    }

    private void applyRightMargin(ParamsObject paramsObject, ViewGroup.LayoutParams params, Map<String, IRapidView> rapidEngineHashMap, Var data) {
        if (data == null || params == null) {
            return;
        }
        int value = 0;
        try {
            value = ViewUtils.dip2px(paramsObject.context, data.getFloat());
        } catch (Exception mE) {
            XLog.error("Crash", "crash is : ", mE);
        }
        ((ViewGroup.MarginLayoutParams) params).rightMargin = value;
    }

    private void applyTopMargin(ParamsObject paramsObject, ViewGroup.LayoutParams params, Map<String, IRapidView> rapidEngineHashMap, Var data) {
        if (data == null || params == null) {
            return;
        }
        int value = 0;
        try {
            value = ViewUtils.dip2px(paramsObject.context, data.getFloat());
        } catch (Exception mE) {
            XLog.error("Crash", "crash is : ", mE);
        }
        ((ViewGroup.MarginLayoutParams) params).topMargin = value;
    }
}

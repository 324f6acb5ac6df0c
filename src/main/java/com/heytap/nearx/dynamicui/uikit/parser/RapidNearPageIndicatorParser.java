/*
 * Extends the generic view parser with page-indicator attributes for a NearPageIndicator. The two
 * colour names go through public setters after '#' is prefixed to the hex string. The five dot
 * geometry and clickability names write private fields by reflection, catching and logging any
 * failure so that a bad value leaves the field untouched.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.uikit.widget.NearPageIndicator;

import java.lang.reflect.Field;

public class RapidNearPageIndicatorParser extends ViewParser {

    @Override
    protected void applyAttribute(String name, RapidParserObject object, Object view, Var attrValue) {
        // Base view attributes are applied first for every name; an unknown name ends with no
        // indicator change.
        super.applyAttribute(name, object, view, attrValue);
        switch (name) {
            case "nxdotcolor":
                applyDotsColor(object, view, attrValue);
                break;
            case "nxdotclickable":
                setDotClickable(object, view, attrValue);
                break;
            case "nxdotcornerradius":
                setDotCornerRadius(object, view, attrValue);
                break;
            case "nxdotsize":
                setDotSize(object, view, attrValue);
                break;
            case "nxdotspacing":
                setDotSpacing(object, view, attrValue);
                break;
            case "nxdotstrokewidth":
                setDotStrokeWidth(object, view, attrValue);
                break;
            case "nxtracedotcolor":
                applyTraceDotColor(object, view, attrValue);
                break;
        }
    }

    /**
     * The colour value is hex without '#', so "FFFFFF" becomes opaque white 0xFFFFFFFF. Nothing is
     * caught here, so a malformed string or a view that is not a NearPageIndicator throws out of
     * applyAttribute.
     */
    private void applyDotsColor(RapidParserObject rapidParserObject, Object object, Var value) {
        ((NearPageIndicator) object).setPageIndicatorDotsColor(Color.parseColor("#" + value.getString()));
    }

    /**
     * The attribute nxdotclickable writes the field dotIsClickable. The field is looked up on the
     * exact runtime class only, so a subclass of the indicator fails with NoSuchFieldException,
     * which is logged.
     */
    private void setDotClickable(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field dotClickable = object.getClass().getDeclaredField("dotIsClickable");
            dotClickable.setAccessible(true);
            dotClickable.setBoolean(object, value.getBoolean());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * The integer is written as-is with setInt, with no unit conversion or range check here.
     */
    private void setDotCornerRadius(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field dotCornerRadius = object.getClass().getDeclaredField("dotCornerRadius");
            dotCornerRadius.setAccessible(true);
            dotCornerRadius.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * The local variable is named setDotSize but holds the dotSize field. A non-int field type
     * makes setInt throw IllegalArgumentException, which is logged.
     */
    private void setDotSize(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field setDotSize = object.getClass().getDeclaredField("dotSize");
            setDotSize.setAccessible(true);
            setDotSize.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void setDotSpacing(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field dotSpacing = object.getClass().getDeclaredField("dotSpacing");
            dotSpacing.setAccessible(true);
            dotSpacing.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void setDotStrokeWidth(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field dotStrokeWidth = object.getClass().getDeclaredField("dotStrokeWidth");
            dotStrokeWidth.setAccessible(true);
            dotStrokeWidth.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * Follows the same hex convention and uncaught failure behaviour as applyDotsColor.
     */
    private void applyTraceDotColor(RapidParserObject rapidParserObject, Object object, Var value) {
        ((NearPageIndicator) object).setTraceDotColor(Color.parseColor("#" + value.getString()));
    }
}

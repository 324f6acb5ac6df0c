/*
 * Maps picker-specific attribute names from a dynamic layout onto a NearNumberPicker, after the
 * LinearLayoutParser base has seen the same name. Each recognised name goes to one helper. Some
 * helpers call the widget's public setters and let failures propagate. Others write a named
 * private field by reflection and only log failures, so a bad value leaves that field as it was.
 * Names not listed fall through the switch and get only the base behaviour.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;
import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;

import java.lang.reflect.Field;

public class RapidNearNumberPickerParser extends LinearLayoutParser {
    @Override
    protected void applyAttribute(String name, RapidParserObject object, Object view, Var attrValue) {
        // The base parser sees every name first; the switch below only adds picker handling on top
        // of it and never stops the base from acting.
        super.applyAttribute(name, object, view, attrValue);
        // A String switch matches by exact, case-sensitive equality, so "nxMinHeight" matches no
        // case and is left to the base parser alone.
        switch (name){
            case "nxminheight":
                applyMinimumHeight(object, view, attrValue);
                break;
            case "nxminwidth":
                applyMinimumWidth(object, view, attrValue);
                break;
            case "nxfocustextsize":
                setFocusTextSize(object, view, attrValue);
                break;
            case "nxtextsize":
                setTextSize(object, view, attrValue);
                break;
            case "nxfocustextcolor":
                applyFocusColor(object, view, attrValue);
                break;
            case "nxisdrawbackground":
                setDrawBackground(object, view, attrValue);
                break;
            case "nxmaxheight":
                setMaxHeight(object, view, attrValue);
                break;
            case "nxmaxwidth":
                setMaxWidth(object, view, attrValue);
                break;
            case "nxendtextsize":
                setTextEnd(object, view, attrValue);
                break;
            case "nxpickeralignposition":
                applyAlignPosition(object, view, attrValue);
                break;
            case "nxnormaltextcolor":
                applyNormalColor(object, view, attrValue);
                break;
            case "nxsolidcolor":
                setSolidColor(object, view, attrValue);
                break;
            case "nxstarttextsize":
                setTextStart(object, view, attrValue);
                break;
            case "nxpickerpaddingleft":
                applyPaddingLeft(object, view, attrValue);
                break;
            case "nxpickerpaddingright":
                applyPaddingRight(object, view, attrValue);
                break;
            case "nxpickerrownumber":
                applyRowNumber(object, view, attrValue);
                break;
            case "nxpickervisualwidth":
                setVisualWidth(object, view, attrValue);
                break;
        }
    }

    /**
     * Writes the private mMaxHeight directly. getDeclaredField looks only at the view's exact
     * runtime class, so if the view is a subclass or another type, NoSuchFieldException is thrown,
     * caught and logged, and nothing changes. The same holds for every reflective helper in this
     * class.
     */
    private void setMaxHeight(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field mMaxHeight = object.getClass().getDeclaredField("mMaxHeight");
            mMaxHeight.setAccessible(true);
            // setInt needs an int-compatible field; a field of another type throws
            // IllegalArgumentException, which the catch below also logs.
            mMaxHeight.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void setMaxWidth(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field mMaxWidth = object.getClass().getDeclaredField("mMaxWidth");
            mMaxWidth.setAccessible(true);
            mMaxWidth.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void setTextEnd(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field mTextEnd = object.getClass().getDeclaredField("mTextEnd");
            mTextEnd.setAccessible(true);
            mTextEnd.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * The attribute holds hex digits without '#'. "FF0000" becomes "#FF0000" and parses to
     * 0xFFFF0000, and "80FF0000" keeps alpha 0x80. Any other length or a non-hex character makes
     * parseColor throw, and the exception is caught and logged.
     */
    private void setSolidColor(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field mSolidColor = object.getClass().getDeclaredField("mSolidColor");
            mSolidColor.setAccessible(true);
            mSolidColor.setInt(object, Color.parseColor("#" + value.getString()));
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void setTextStart(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field mTextStart = object.getClass().getDeclaredField("mTextStart");
            mTextStart.setAccessible(true);
            mTextStart.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * The attribute nxisdrawbackground writes the field mIsDrawBackground; setBoolean fails and
     * logs if that field is not boolean.
     */
    private void setDrawBackground(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field mDrawBackground = object.getClass().getDeclaredField("mIsDrawBackground");
            mDrawBackground.setAccessible(true);
            mDrawBackground.setBoolean(object, value.getBoolean());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void setTextSize(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field mTextSize = object.getClass().getDeclaredField("mTextSize");
            mTextSize.setAccessible(true);
            mTextSize.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }


    /**
     * This is the setter path. The cast throws ClassCastException if the view is not a
     * NearNumberPicker, and unlike the reflective helpers nothing here catches it, so the failure
     * reaches the caller of applyAttribute.
     */
    private void applyMinimumHeight(RapidParserObject object, Object view, Var attrValue) {
        ((NearNumberPicker) view).setMinimumHeight(attrValue.getInt());
    }

    private void applyMinimumWidth(RapidParserObject object, Object view, Var attrValue) {
        ((NearNumberPicker) view).setMinimumWidth(attrValue.getInt());
    }

    /**
     * Uses the same hex convention as setSolidColor, but a malformed colour string throws out of
     * this method instead of being logged.
     */
    private void applyFocusColor(RapidParserObject object, Object view, Var attrValue) {
        ((NearNumberPicker) view).setPickerFocusColor(Color.parseColor("#" + attrValue.getString()));
    }

    private void setFocusTextSize(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field mFocusTextSize = object.getClass().getDeclaredField("mFocusTextSize");
            mFocusTextSize.setAccessible(true);
            mFocusTextSize.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void applyNormalColor(RapidParserObject object, Object view, Var attrValue) {
        ((NearNumberPicker) view).setPickerNormalColor(Color.parseColor("#" + attrValue.getString()));
    }

    /**
     * Alignment arrives as a raw int and is handed to setAlignPosition without any mapping.
     */
    private void applyAlignPosition(RapidParserObject object, Object view, Var attrValue) {
        ((NearNumberPicker) view).setAlignPosition(attrValue.getInt());
    }

    private void applyPaddingLeft(RapidParserObject object, Object view, Var attrValue) {
        ((NearNumberPicker) view).setNumberPickerPaddingLeft(attrValue.getInt());
    }

    private void applyPaddingRight(RapidParserObject object, Object view, Var attrValue) {
        ((NearNumberPicker) view).setNumberPickerPaddingRight(attrValue.getInt());
    }

    /**
     * The row count is passed unchanged; zero or negative values are not filtered here.
     */
    private void applyRowNumber(RapidParserObject object, Object view, Var attrValue) {
        ((NearNumberPicker) view).setPickerRowNumber(attrValue.getInt());
    }

    /**
     * Works the same way as setMaxHeight; the nxpickervisualwidth value lands in mVisualWidth, and
     * failures are logged.
     */
    private void setVisualWidth(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field mVisualWidth = object.getClass().getDeclaredField("mVisualWidth");
            mVisualWidth.setAccessible(true);
            mVisualWidth.setInt(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

}

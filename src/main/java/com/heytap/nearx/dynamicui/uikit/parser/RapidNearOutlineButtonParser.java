/*
 * Adds outline-button attributes to what TextViewParser already applies. Five names go to
 * NearOutlineButton setters and one goes to a reflective write of the private isShowOutline flag.
 * The setter-based helpers let cast or parse failures propagate, while the reflective one logs
 * them.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;
import com.heytap.nearx.uikit.widget.NearOutlineButton;

import java.lang.reflect.Field;

public class RapidNearOutlineButtonParser extends TextViewParser {

    @Override
    protected void applyAttribute(String name, RapidParserObject object, Object view, Var attrValue) {
        super.applyAttribute(name, object, view, attrValue);
        switch (name){
            case "nxanimationenable":
                applyAnimationEnable(object, view, attrValue);
                break;
            case "nxbrightness":
                applyBrightness(object, view, attrValue);
                break;
            case "nxdrawabledefaultcolor":
                applyDrawableColor(object, view, attrValue);
                break;
            case "nxdrawableradius":
                applyDrawableRadius(object, view, attrValue);
                break;
            case "nxexpandoffset":
                applyExpandOffset(object, view, attrValue);
                break;
            case "nxoutlineshow":
                applyOutlineShow(object, view, attrValue);
                break;
        }
    }

    private void applyOutlineShow(RapidParserObject object, Object view, Var attrValue) {
        // Only false is acted on, by clearing the flag. A true value changes nothing, so the
        // widget keeps whatever it set up on its own.
        if (!attrValue.getBoolean()){
            try {
                // getDeclaredField searches only the view's exact class; a subclass instance
                // throws here, and the flag is left as it was after the exception is logged.
                Field mIsShowOutline = view.getClass().getDeclaredField("isShowOutline");
                mIsShowOutline.setAccessible(true);
                mIsShowOutline.setBoolean(view,false);
            }catch (Exception e){
                XLog.error("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Float values are passed through unchanged; no range check happens here.
     */
    private void applyExpandOffset(RapidParserObject object, Object view, Var attrValue) {
        ((NearOutlineButton)view).setExpandOffset(attrValue.getFloat());
    }

    private void applyDrawableRadius(RapidParserObject object, Object view, Var attrValue) {
        ((NearOutlineButton)view).setDrawableRadius(attrValue.getFloat());
    }

    /**
     * Hex digits arrive without '#'. "3366FF" is parsed as "#3366FF", and a malformed value throws
     * IllegalArgumentException to the caller.
     */
    private void applyDrawableColor(RapidParserObject object, Object view, Var attrValue) {
        ((NearOutlineButton)view).setDrawableColor(Color.parseColor("#" + attrValue.getString()));
    }

    private void applyBrightness(RapidParserObject object, Object view, Var attrValue) {
        ((NearOutlineButton)view).setBrightness(attrValue.getFloat());
    }

    private void applyAnimationEnable(RapidParserObject object, Object view, Var attrValue) {
        ((NearOutlineButton)view).setAnimationEnable(attrValue.getBoolean());
    }
}

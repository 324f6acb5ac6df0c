/*
 * Extends the load-progress parser with the attributes of a NearInstallLoadProgress: its label
 * text, text size and color, text padding, touch-mode size and brightness, and the color load
 * style. applyAttribute passes every key up the chain first, through RapidNearLoadProgressParser
 * and then TextViewParser, and then switches on the exact key string to one applier. Text, size,
 * color and style go through the widget's public setters. Padding and the three touch-mode values
 * are written by reflection into private fields, and failures there are logged through XLog.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;

import java.lang.reflect.Field;

public class RapidNearInstallLoadProgressParser extends RapidNearLoadProgressParser {

    /**
     * Colors the label. A "res@" prefix, matched in any case, selects a color resource, looked up
     * as type "color" and then "colors" in the app's package; if no id is found (0), the color
     * stays as it was. Any other value gets '#' in front, so "00AA55" becomes "#00AA55".
     * parseColor throws IllegalArgumentException on a malformed value, and this method does not
     * catch it, so it leaves applyAttribute.
     */
    private void applyInstallDefaultColor(RapidParserObject rapidParserObject, Object v, Var var) {
        int resId;
        String installDefaultColorCode = var.getString();
        // "res@" names a color resource, anything else is a hex color without '#'
        if (installDefaultColorCode.length() >= 4) {
            String flag = installDefaultColorCode.substring(0, 4);
            if (flag.compareToIgnoreCase("res@") == 0) {
                String reString = installDefaultColorCode.substring(4, installDefaultColorCode.length());
                resId = ((NearInstallLoadProgress) v).getResources()
                        .getIdentifier(reString, "color", ((NearInstallLoadProgress) v).getContext().getPackageName());
                if (resId == 0) {
                    resId = ((NearInstallLoadProgress) v).getResources()
                            .getIdentifier(reString, "colors", ((NearInstallLoadProgress) v).getContext().getPackageName());
                }

                if (resId != 0) {
                    try {
                        // From API 23 the color state list is loaded with the view's theme so
                        // theme attributes resolve. Errors while loading are dropped without a
                        // log.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((NearInstallLoadProgress) v).setTextColor(((NearInstallLoadProgress) v).getResources().getColorStateList(resId, ((NearInstallLoadProgress) v).getContext().getTheme()));
                        } else {
                            ((NearInstallLoadProgress) v).setTextColor(((NearInstallLoadProgress) v).getResources().getColorStateList(resId));
                        }
                    } catch (Exception e) {
                    }

                }
            } else {
                ((NearInstallLoadProgress) v).setTextColor(Color.parseColor("#" + var.getString()));
            }
        } else {
            ((NearInstallLoadProgress) v).setTextColor(Color.parseColor("#" + var.getString()));
        }

    }

    private void applyText(RapidParserObject rapidParserObject, Object v, Var var) {
        ((NearInstallLoadProgress) v).setText(var.getString());
    }

    private void applyTextSize(RapidParserObject rapidParserObject, Object v, Var var) {
        ((NearInstallLoadProgress) v).setTextSize(var.getInt());
    }

    /**
     * Writes mTextPadding by reflection. getDeclaredField searches only the runtime class of v, so
     * that exact class must declare the field; otherwise NoSuchFieldException is logged and
     * nothing changes.
     */
    private void applyTextPadding(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            f = v.getClass().getDeclaredField("mTextPadding");
            f.setAccessible(true);
            f.set(v, var.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * Same reflective pattern for mTouchModeWidth. Width and height come from separate keys, so
     * setting only one leaves the other field as it was.
     */
    private void applyTouchModeWidth(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            f = v.getClass().getDeclaredField("mTouchModeWidth");
            f.setAccessible(true);
            f.set(v, var.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void applyTouchModeHeight(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            f = v.getClass().getDeclaredField("mTouchModeHeight");
            f.setAccessible(true);
            f.set(v, var.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * mTouchModeBrightness takes var.getFloat(), unlike the int-valued size and padding fields.
     */
    private void applyTouchModeBrightness(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            f = v.getClass().getDeclaredField("mTouchModeBrightness");
            f.setAccessible(true);
            f.set(v, var.getFloat());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }

    }

    private void applyColorLoadStyle(RapidParserObject rapidParserObject, Object v, Var var) {
        ((NearInstallLoadProgress) v).setColorLoadStyle(var.getInt());
    }


    @Override
    protected void applyAttribute(String key, RapidParserObject rapidParserObject, Object v, Var var) {
        // The inherited load-progress and text-view handling runs first, so a key such as
        // "nxprogress" is still applied by the parent even though it has no case here. Only the
        // eight keys below do extra work, and any other key falls to default.
        super.applyAttribute(key, rapidParserObject, v, var);
        switch (key) {
            case "nxinstalltextview":
                applyText(rapidParserObject, v, var);
                break;
            case "nxinstalltextsize":
                applyTextSize(rapidParserObject, v, var);
                break;
            case "nxinstallpadding":
                applyTextPadding(rapidParserObject, v, var);
                break;
            case "nxinstalldefaultcolor":
                applyInstallDefaultColor(rapidParserObject, v, var);
                break;
            case "nxbrightness":
                applyTouchModeBrightness(rapidParserObject, v, var);
                break;
            case "nxinstallviewwidth":
                applyTouchModeWidth(rapidParserObject, v, var);
                break;
            case "nxinstallviewheight":
                applyTouchModeHeight(rapidParserObject, v, var);
                break;
            case "nxstyle":
                applyColorLoadStyle(rapidParserObject, v, var);
                break;
            default:
                break;

        }
    }
}

/*
 * Extends the progress bar parser so that a NearHorizontalProgressBar takes three more attributes
 * from a dynamic layout: a progress color, a background color and a radius flag. applyAttribute
 * first lets ProgressBarParser handle the key, then matches the key and calls one of three private
 * appliers. Each applier writes straight into a private field of the widget by reflection rather
 * than through a setter. Both color appliers share one parsing rule: a "res@" prefix names a color
 * resource, and any other value is hex digits that get a '#' in front. Failures are caught, so a
 * bad value leaves the field as it was instead of crashing the layout.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ProgressBarParser;
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar;

import java.lang.reflect.Field;

public class RapidNearHorizontalProgressBarParser extends ProgressBarParser {


    /**
     * Stores a ColorStateList in the private progressColor field. getDeclaredField looks only at
     * fields declared by the runtime class of v, so if that class does not itself declare
     * progressColor, NoSuchFieldException is thrown and the outer catch logs it.
     */
    private void applyProgressColor(RapidParserObject rapidParserObject, Object v, Var var) {

        Field f;
        try {
            f = v.getClass().getDeclaredField("progressColor");
            f.setAccessible(true);
            String color = var.getString();
            // "res@" names a color resource, anything else is a hex color without '#'
            if (color.length() >= 4) {
                // Example: "res@nx_blue" gives flag "res@" and resource name "nx_blue"; the flag
                // compare ignores case, so "RES@nx_blue" works too.
                String flag = color.substring(0, 4);
                if (flag.compareToIgnoreCase("res@") == 0) {
                    String reString = color.substring(4, color.length());
                    f.setAccessible(true);
                    // The name is looked up as type "color" in the app's own package first, then
                    // as type "colors"; getIdentifier returns 0 when neither exists, and in that
                    // case nothing is set.
                    int resId = ((NearHorizontalProgressBar) v).getResources()
                            .getIdentifier(reString, "color", ((NearHorizontalProgressBar) v).getContext().getPackageName());
                    if (resId == 0) {
                        resId = ((NearHorizontalProgressBar) v).getResources()
                                .getIdentifier(reString, "colors", ((NearHorizontalProgressBar) v).getContext().getPackageName());
                    }

                    if (resId != 0) {
                        try {
                            // From API 23 the two-argument getColorStateList resolves theme
                            // attributes with the view's theme, and older releases only have the
                            // one-argument form. Errors while loading are dropped without a log,
                            // so the field keeps its earlier value.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                f.set(v, ((NearHorizontalProgressBar) v).getResources().getColorStateList(resId, ((NearHorizontalProgressBar) v).getContext().getTheme()));
                            } else {
                                f.set(v, ((NearHorizontalProgressBar) v).getResources().getColorStateList(resId));
                            }
                        } catch (Exception e) {
                        }

                    }
                } else {
                    // A value of four or more characters without the prefix, such as "FF3366",
                    // becomes "#FF3366"; Color.parseColor wants 6 or 8 hex digits after '#' and
                    // throws IllegalArgumentException otherwise, which the catch below logs.
                    f.set(v, ColorStateList.valueOf(Color.parseColor("#" + var.getString())));
                }
            } else {
                // A value under four characters cannot carry the prefix. A three-digit value such
                // as "fff" becomes "#fff", which parseColor rejects, so the field stays unchanged.
                f.set(v, ColorStateList.valueOf(Color.parseColor("#" + var.getString())));
            }
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * Writes the boolean from var into the private needRadius field, with the same runtime-class
     * lookup rule as the color appliers.
     */
    private void applyNeedRadius(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            f = v.getClass().getDeclaredField("needRadius");
            f.setAccessible(true);
            f.set(v, var.getBoolean());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * Same parsing, resource lookup and error handling as applyProgressColor, but the result goes
     * into the private backgroundColor field.
     */
    private void applyBackgroundColor(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            f = v.getClass().getDeclaredField("backgroundColor");
            f.setAccessible(true);
            String color = var.getString();
            // "res@" names a color resource, anything else is a hex color without '#'
            if (color.length() >= 4) {
                String flag = color.substring(0, 4);
                if (flag.compareToIgnoreCase("res@") == 0) {
                    String reString = color.substring(4, color.length());
                    f.setAccessible(true);
                    int resId = ((NearHorizontalProgressBar) v).getResources()
                            .getIdentifier(reString, "color", ((NearHorizontalProgressBar) v).getContext().getPackageName());
                    if (resId == 0) {
                        resId = ((NearHorizontalProgressBar) v).getResources()
                                .getIdentifier(reString, "colors", ((NearHorizontalProgressBar) v).getContext().getPackageName());
                    }

                    if (resId != 0) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                f.set(v, ((NearHorizontalProgressBar) v).getResources().getColorStateList(resId, ((NearHorizontalProgressBar) v).getContext().getTheme()));
                            } else {
                                f.set(v, ((NearHorizontalProgressBar) v).getResources().getColorStateList(resId));
                            }
                        } catch (Exception e) {
                        }

                    }
                } else {
                    f.set(v, ColorStateList.valueOf(Color.parseColor("#" + var.getString())));
                }
            } else {
                f.set(v, ColorStateList.valueOf(Color.parseColor("#" + var.getString())));
            }
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }


    /**
     * Every key goes to ProgressBarParser first, so attributes the base class knows are applied
     * there before the three keys below are checked. Any other key does nothing here.
     */
    @Override
    protected void applyAttribute(String key, RapidParserObject rapidParserObject, Object v, Var var) {
        super.applyAttribute(key, rapidParserObject, v, var);
        // Two-step dispatch: the switch on hashCode only narrows to a candidate, and equals
        // confirms the exact key, so a different key that shares a hash keeps index at -1 and is
        // skipped.
        int idKey = key.hashCode();
        int index = -1;
        switch (idKey) {
            case -903795080:
                if (key.equals("nxbackground")) {
                    index = 1;
                }
                break;
            case -1425806388:
                if (key.equals("nxprogresscolor")) {
                    index = 0;
                }
                break;
            case -34896398:
                if (key.equals("nxneedradius")) {
                    index = 2;
                }
                break;
        }
        // Index 0 is the progress color, 1 the background and 2 the radius flag; -1 matches no
        // case, so nothing runs.
        switch (index) {
            case 0:
                applyProgressColor(rapidParserObject, v, var);
                break;
            case 1:
                applyBackgroundColor(rapidParserObject, v, var);
                break;
            case 2:
                applyNeedRadius(rapidParserObject, v, var);
                break;
        }
    }
}

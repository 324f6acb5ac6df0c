/*
 * Parses a NearAbsorbSeekBar by passing each attribute to ViewParser first, then writing the
 * nx-prefixed ones directly into the view's private fields through reflection. Each helper looks
 * the field up with getDeclaredField on the view's runtime class, so the field must be declared on
 * that exact class, not inherited. Colour attributes become ColorStateList values, radius
 * attributes ints, and the out-radius and amplification attributes floats. Every failure is logged
 * through XLog or ignored, and leaves the field as it was.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.uikit.widget.seekbar.NearAbsorbSeekBar;

import java.lang.reflect.Field;

/**
 * 处理 com.heytap.nearx.uikit.widget.seekbar.NearAbsorbSeekBar view 解析
 *
 */
public class RapidNearAbsorbSeekBarParser extends ViewParser {

    @Override
    protected void parseAttribute(String key, RapidParserObject rapidParserObject, Object parent, Var value) {
        // ViewParser sees every key first; the switch below has no default, so keys it does not
        // name are handled by the superclass alone.
        super.parseAttribute(key, rapidParserObject, parent, value);

        // Matching is case-sensitive, so only the exact lowercase keys such as nxthumbcolor reach
        // the helpers.
        switch (key) {
            case "nxthumbcolor":
                applyThumbColor(rapidParserObject, parent, value);
                break;
            case "nxprogresscolor":
                applyProgressColor(rapidParserObject, parent, value);
                break;
            case "nxbackground":
                applyBackgroundColor(rapidParserObject, parent, value);
                break;
            case "nxthumbradiussize":
                applyThumbRadius(rapidParserObject, parent, value);
                break;
            case "nxthumboutradiussize":
                applyThumbOutRadius(rapidParserObject, parent, value);
                break;
            case "nxthumbscaleradiussize":
                applyThumbScaleRadius(rapidParserObject, parent, value);
                break;
            case "nxthumboutscaleradiussize":
                applyThumbOutScaleRadius(rapidParserObject, parent, value);
                break;
            case "nxprogressradiussize":
                applyProgressRadius(rapidParserObject, parent, value);
                break;
            case "nxbackgroundradiussize":
                applyBackgroundRadius(rapidParserObject, parent, value);
                break;
            case "nxprogressscaleradiussize":
                applyProgressScaleRadius(rapidParserObject, parent, value);
                break;
            case "nxamplificationfactor":
                applyAmplificationFactor(rapidParserObject, parent, value);
                break;
        }
    }

    /**
     * Reads a colour either as "res@name" or as hex digits without the leading '#'. The three
     * colour helpers share this logic and differ only in the target field.
     */
    private void applyThumbColor(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            // Throws NoSuchFieldException if the runtime class does not itself declare
            // mThumbColor; the outer catch logs it.
            Field mThumbColorAbsorb = parent.getClass().getDeclaredField("mThumbColor");
            String colorStr = value.getString();
            mThumbColorAbsorb.setAccessible(true);
            // The prefix test is case-insensitive and needs at least four characters, so
            // "RES@accent" becomes "accent" while "res" alone falls to the hex branch and fails to
            // parse.
            if (colorStr.length() >= 4 && colorStr.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                colorStr = colorStr.substring(4);
                int colorResId = ((NearAbsorbSeekBar) parent).getResources().getIdentifier(colorStr, "color", ((NearAbsorbSeekBar) parent).getContext().getPackageName());
                if (colorResId == 0) {
                    // A name not found as a color resource is retried under the type name "colors"
                    // before giving up.
                    colorResId = ((NearAbsorbSeekBar) parent).getResources().getIdentifier(colorStr, "colors", ((NearAbsorbSeekBar) parent).getContext().getPackageName());
                }

                // An unresolved name returns silently without logging, unlike a bad hex value.
                if (colorResId == 0) {
                    return;
                }
                try {
                    // From API 23 the view's context theme is passed so themed colour lists
                    // resolve; older versions use the single-argument overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mThumbColorAbsorb.set(parent, ((NearAbsorbSeekBar) parent).getResources().getColorStateList(colorResId, ((NearAbsorbSeekBar) parent).getContext().getTheme()));
                    } else {
                        mThumbColorAbsorb.set(parent, ((NearAbsorbSeekBar) parent).getResources().getColorStateList(colorResId));
                    }
                } catch (Exception e) {
                    // ignored: the colour stays unchanged
                }
            } else {
                // Hex example: "FF0000" becomes "#FF0000", an opaque red; eight digits such as
                // "80FF0000" carry alpha first. Input that Color.parseColor rejects throws
                // IllegalArgumentException, which is logged below.
                mThumbColorAbsorb.set(parent, ColorStateList.valueOf(Color.parseColor("#" + value.getString())));
            }
        } catch (Exception e) {
            // Lookup, access and parse errors end here; the field keeps its previous value.
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    /**
     * Same resolution as applyThumbColor, writing mProgressColor.
     */
    private void applyProgressColor(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            Field mProgressColorAbsorb = parent.getClass().getDeclaredField("mProgressColor");
            String colorStr = value.getString();
            mProgressColorAbsorb.setAccessible(true);
            if (colorStr.length() >= 4 && colorStr.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                colorStr = colorStr.substring(4);
                int colorResId = ((NearAbsorbSeekBar) parent).getResources().getIdentifier(colorStr, "color", ((NearAbsorbSeekBar) parent).getContext().getPackageName());
                if (colorResId == 0) {
                    colorResId = ((NearAbsorbSeekBar) parent).getResources().getIdentifier(colorStr, "colors", ((NearAbsorbSeekBar) parent).getContext().getPackageName());
                }

                if (colorResId == 0) {
                    return;
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mProgressColorAbsorb.set(parent, ((NearAbsorbSeekBar) parent).getResources().getColorStateList(colorResId, ((NearAbsorbSeekBar) parent).getContext().getTheme()));
                    } else {
                        mProgressColorAbsorb.set(parent, ((NearAbsorbSeekBar) parent).getResources().getColorStateList(colorResId));
                    }
                } catch (Exception e) {
                    // ignored: the colour stays unchanged
                }
            } else {
                mProgressColorAbsorb.set(parent, ColorStateList.valueOf(Color.parseColor("#" + value.getString())));
            }
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    /**
     * Same resolution as applyThumbColor, writing mBackgroundColor.
     */
    private void applyBackgroundColor(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            Field mBackgroundColorAbsorb = parent.getClass().getDeclaredField("mBackgroundColor");
            String colorStr = value.getString();
            mBackgroundColorAbsorb.setAccessible(true);
            if (colorStr.length() >= 4 && colorStr.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                colorStr = colorStr.substring(4);
                int colorResId = ((NearAbsorbSeekBar) parent).getResources().getIdentifier(colorStr, "color", ((NearAbsorbSeekBar) parent).getContext().getPackageName());
                if (colorResId == 0) {
                    colorResId = ((NearAbsorbSeekBar) parent).getResources().getIdentifier(colorStr, "colors", ((NearAbsorbSeekBar) parent).getContext().getPackageName());
                }

                if (colorResId == 0) {
                    return;
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mBackgroundColorAbsorb.set(parent, ((NearAbsorbSeekBar) parent).getResources().getColorStateList(colorResId, ((NearAbsorbSeekBar) parent).getContext().getTheme()));
                    } else {
                        mBackgroundColorAbsorb.set(parent, ((NearAbsorbSeekBar) parent).getResources().getColorStateList(colorResId));
                    }
                } catch (Exception e) {
                    // ignored: the colour stays unchanged
                }
            } else {
                mBackgroundColorAbsorb.set(parent, ColorStateList.valueOf(Color.parseColor("#" + value.getString())));
            }
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    /**
     * Writes value.getInt() into mThumbRadius; the scale, progress, background and progress-scale
     * radius helpers below follow the same pattern with their own field names.
     */
    private void applyThumbRadius(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            Field mThumbRadiusAbsorb = parent.getClass().getDeclaredField("mThumbRadius");
            mThumbRadiusAbsorb.setAccessible(true);
            // The int is boxed as Integer; Field.set unboxes it and widens it if the field is a
            // wider primitive such as float, otherwise it throws IllegalArgumentException, which
            // is logged.
            mThumbRadiusAbsorb.set(parent, value.getInt());
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    private void applyThumbScaleRadius(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            // The field is found by its literal name, so if the view class declares no
            // mThumbScaleRadius the lookup throws and only a log entry results.
            Field mThumbScaleRadiusAbsorb = parent.getClass().getDeclaredField("mThumbScaleRadius");
            mThumbScaleRadiusAbsorb.setAccessible(true);
            mThumbScaleRadiusAbsorb.set(parent, value.getInt());
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    private void applyProgressRadius(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            Field mProgressRadiusAbsorb = parent.getClass().getDeclaredField("mProgressRadius");
            mProgressRadiusAbsorb.setAccessible(true);
            mProgressRadiusAbsorb.set(parent, value.getInt());
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    private void applyBackgroundRadius(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            Field mBackgroundRadiusAbsorb = parent.getClass().getDeclaredField("mBackgroundRadius");
            mBackgroundRadiusAbsorb.setAccessible(true);
            mBackgroundRadiusAbsorb.set(parent, value.getInt());
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    private void applyProgressScaleRadius(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            // As with the other helpers, the exception is caught here and does not leave
            // parseAttribute.
            Field mProgressScaleRadiusAbsorb = parent.getClass().getDeclaredField("mProgressScaleRadius");
            mProgressScaleRadiusAbsorb.setAccessible(true);
            mProgressScaleRadiusAbsorb.set(parent, value.getInt());
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    /**
     * Unlike the radius helpers, this reads value.getFloat() and targets amplificationFactor,
     * which has no m prefix.
     */
    private void applyAmplificationFactor(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            Field mAmplificationFactorAbsorb = parent.getClass().getDeclaredField("amplificationFactor");
            mAmplificationFactorAbsorb.setAccessible(true);
            mAmplificationFactorAbsorb.set(parent, value.getFloat());
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    /**
     * Out radii are written as floats from getFloat, boxed as Float; Field.set cannot narrow a
     * Float into an int field and would throw, which is logged.
     */
    private void applyThumbOutRadius(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            Field mThumbOutRadius = parent.getClass().getDeclaredField("mThumbOutRadius");
            mThumbOutRadius.setAccessible(true);
            mThumbOutRadius.set(parent, value.getFloat());
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    /**
     * Same float write as applyThumbOutRadius, targeting mThumbOutScaleRadius.
     */
    private void applyThumbOutScaleRadius(RapidParserObject rapidParserObject, Object parent, Var value) {
        try {
            Field mThumbOutScaleRadius = parent.getClass().getDeclaredField("mThumbOutScaleRadius");
            mThumbOutScaleRadius.setAccessible(true);
            mThumbOutScaleRadius.set(parent, value.getFloat());
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }
}

/*
 * Parses dynamic-layout attributes for a NearLoadProgress on top of the text-view parser: its
 * state, progress value, button drawable, and four int arrays stored in the fields DEFAULT_SET,
 * ING_SET, WAIT_SET and FAIL_SET. applyAttribute lets TextViewParser handle each key first, then
 * switches on the exact key string. A drawable comes from a packaged mipmap or drawable resource,
 * and if neither exists it falls back to RapidAssetsLoader. The array fields are written by
 * reflection, and any failure is logged through XLog. RapidNearInstallLoadProgressParser extends
 * this class, so install-progress widgets get this handling too.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;

import java.lang.reflect.Field;

public class RapidNearLoadProgressParser extends TextViewParser {

    private void applyState(RapidParserObject rapidParserObject, Object v, Var var) {
        ((NearLoadProgress) v).setState(var.getInt());
    }

    private void applyProgress(RapidParserObject rapidParserObject, Object v, Var var) {

        ((NearLoadProgress) v).setProgress(var.getInt());
    }

    /**
     * The "res@" prefix is optional here: "res@ic_dl" and "ic_dl" both resolve the name "ic_dl",
     * first as a mipmap and then as a drawable in the app's package.
     */
    private void applyDefaultDrawable(RapidParserObject rapidParserObject, Object v, Var var) {
        String resourceIdName = var.getString();
        if (resourceIdName.length() >= 4) {
            String flag = resourceIdName.substring(0, 4);
            if (flag.compareToIgnoreCase("res@") == 0) {
                resourceIdName = resourceIdName.substring(4, resourceIdName.length());
            }
        }
        int resId = ((NearLoadProgress) v).getResources()
                .getIdentifier(resourceIdName, "mipmap", ((NearLoadProgress) v).getContext().getPackageName());
        if (resId == 0) {
            resId = ((NearLoadProgress) v).getResources()
                    .getIdentifier(resourceIdName, "drawable", ((NearLoadProgress) v).getContext().getPackageName());
        }

        // A found id is passed to setButtonDrawable as an int. Otherwise the same name goes to
        // RapidAssetsLoader, and a null result leaves the current button drawable in place.
        if (resId != 0) {
            ((NearLoadProgress) v).setButtonDrawable(resId);
        } else {
            // not a packaged resource, fall back to the dynamic assets
            Drawable drawable = RapidAssetsLoader.getInstance().loadDrawable(((NearLoadProgress) v).getContext(), resourceIdName);
            if (drawable != null) {
                ((NearLoadProgress) v).setButtonDrawable(drawable);
            }
        }
    }

    /**
     * The field is looked up on NearLoadProgress.class rather than on the runtime class of v, so
     * it is found when v is a subclass such as NearInstallLoadProgress. The array from
     * var.getIntArray() is assigned to the field, and lookup or access errors are logged and
     * ignored.
     */
    private void applyDefaultSet(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            f = NearLoadProgress.class.getDeclaredField("DEFAULT_SET");
            f.setAccessible(true);
            f.set(v, var.getIntArray());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * Same reflective write as applyDefaultSet, targeting ING_SET.
     */
    private void applyIngSet(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            f = NearLoadProgress.class.getDeclaredField("ING_SET");
            f.setAccessible(true);
            f.set(v, var.getIntArray());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * Same reflective write as applyDefaultSet, targeting WAIT_SET.
     */
    private void applyWaitSet(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            f = NearLoadProgress.class.getDeclaredField("WAIT_SET");
            f.setAccessible(true);
            f.set(v, var.getIntArray());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * Same reflective write as applyDefaultSet, targeting FAIL_SET.
     */
    private void applyFailSet(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            f = NearLoadProgress.class.getDeclaredField("FAIL_SET");
            f.setAccessible(true);
            f.set(v, var.getIntArray());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }


    @Override
    protected void applyAttribute(String key, RapidParserObject rapidParserObject, Object v, Var var) {
        // TextViewParser handles the key first, so text attributes still apply to this widget. The
        // seven keys below add load-progress behaviour, and any other key falls to default.
        super.applyAttribute(key, rapidParserObject, v, var);
        switch (key) {
            case "nxdefaultdrawable":
                applyDefaultDrawable(rapidParserObject, v, var);
                break;
            case "nxstate":
                applyState(rapidParserObject, v, var);
                break;
            case "nxprogress":
                applyProgress(rapidParserObject, v, var);
                break;
            case "nxstatedefault":
                applyDefaultSet(rapidParserObject, v, var);
                break;
            case "nxstateing":
                applyIngSet(rapidParserObject, v, var);
                break;
            case "nxstatewait":
                applyWaitSet(rapidParserObject, v, var);
                break;
            case "nxstatefail":
                applyFailSet(rapidParserObject, v, var);
                break;
            default:
                break;

        }
    }
}

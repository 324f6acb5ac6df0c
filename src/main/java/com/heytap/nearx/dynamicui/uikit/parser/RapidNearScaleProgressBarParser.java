/*
 * Adds scale-progress-bar attributes to ProgressBarParser by writing private fields of
 * NearScaleProgressBar through reflection. The three drawable names share one resolution path:
 * strip an optional res@ prefix, look the name up as a mipmap and then as a drawable in the app's
 * own package, and fall back to RapidAssetsLoader when neither exists. The size and mode names
 * write int fields directly. Every helper catches and logs its failures, so a bad value leaves the
 * field as it was.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ProgressBarParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.uikit.widget.progress.NearScaleProgressBar;

import java.lang.reflect.Field;

public class RapidNearScaleProgressBarParser extends ProgressBarParser {
    @Override
    protected void applyAttribute(String name, RapidParserObject object, Object view, Var value) {
        // Base progress-bar attributes come first; an unknown name ends here with no extra work.
        super.applyAttribute(name, object, view, value);
        switch (name) {
            case "nxbackground":
                setDefaultDrawable(object, view, value);
                break;
            case "nxdivider":
                setCutDrawable(object, view, value);
                break;
            case "nxthumbdrawable":
                setThumbDrawable(object, view, value);
                break;
            case "nxheight":
                setViewHeight(object, view, value);
                break;
            case "nxwidth":
                setViewWidth(object, view, value);
                break;
            case "nxscaleprogressmode":
                setType(object, view, value);
                break;
        }
    }

    private void setDefaultDrawable(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            // A null string throws NullPointerException at length(), which is caught below, so
            // nothing is assigned.
            String data = value.getString();
            // The prefix is matched case-insensitively and removed, so "res@bar_bg" and
            // "RES@bar_bg" both become "bar_bg". A string shorter than four characters, such as
            // "bar", is used unchanged.
            if (data.length() >= 4) {
                if (data.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                    data = data.substring(4, data.length());
                }
            }
            // The field is looked up before any resource is resolved, so a view whose exact class
            // lacks mDefaultDrawable fails and logs before any resource is searched.
            Field f = object.getClass().getDeclaredField("mDefaultDrawable");
            f.setAccessible(true);
            // getIdentifier returns 0 when no resource with that name and type exists in the
            // context's package, and that 0 triggers the drawable lookup and then the asset
            // fallback.
            int id = ((NearScaleProgressBar) object).getResources().getIdentifier(data, "mipmap",
                    ((NearScaleProgressBar) object).getContext().getPackageName());
            if (id == 0) {
                id = ((NearScaleProgressBar) object).getResources().getIdentifier(data, "drawable",
                        ((NearScaleProgressBar) object).getContext().getPackageName());
            }
            if (id != 0) {
                // A resolved id always wins over the asset loader; the asset path is tried only
                // when both lookups return 0.
                Drawable drawable = ((NearScaleProgressBar) object).getResources().getDrawable(id);
                f.set(object, drawable);
            } else {
                // This is the fallback for names that are not packaged resources; a null result
                // leaves the field untouched rather than clearing it.
                Drawable drawableImported = RapidAssetsLoader.getInstance().loadDrawable(((NearScaleProgressBar) object)
                        .getContext(), data);
                if (drawableImported != null) {
                    f.set(object, drawableImported);
                }
            }
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void setCutDrawable(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            String data = value.getString();
            if (data.length() >= 4) {
                if (data.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                    data = data.substring(4, data.length());
                }
            }
            // Uses the same resolution as setDefaultDrawable, targeting mCutDrawable for the
            // nxdivider name.
            Field f = object.getClass().getDeclaredField("mCutDrawable");
            f.setAccessible(true);
            int id = ((NearScaleProgressBar) object).getResources().getIdentifier(data, "mipmap",
                    ((NearScaleProgressBar) object).getContext().getPackageName());
            if (id == 0) {
                id = ((NearScaleProgressBar) object).getResources().getIdentifier(data, "drawable",
                        ((NearScaleProgressBar) object).getContext().getPackageName());
            }
            if (id != 0) {
                Drawable drawable = ((NearScaleProgressBar) object).getResources().getDrawable(id);
                f.set(object, drawable);
            } else {
                Drawable drawableImported = RapidAssetsLoader.getInstance().loadDrawable(((NearScaleProgressBar) object)
                        .getContext(), data);
                if (drawableImported != null) {
                    f.set(object, drawableImported);
                }
            }
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void setThumbDrawable(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            String data = value.getString();
            if (data.length() >= 4) {
                if (data.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                    data = data.substring(4, data.length());
                }
            }
            // Uses the same resolution as setDefaultDrawable, targeting mThumbDrawable.
            Field f = object.getClass().getDeclaredField("mThumbDrawable");
            f.setAccessible(true);
            int id = ((NearScaleProgressBar) object).getResources().getIdentifier(data, "mipmap",
                    ((NearScaleProgressBar) object).getContext().getPackageName());
            if (id == 0) {
                id = ((NearScaleProgressBar) object).getResources().getIdentifier(data, "drawable",
                        ((NearScaleProgressBar) object).getContext().getPackageName());
            }
            if (id != 0) {
                Drawable drawable = ((NearScaleProgressBar) object).getResources().getDrawable(id);
                f.set(object, drawable);
            } else {
                Drawable drawableImported = RapidAssetsLoader.getInstance().loadDrawable(((NearScaleProgressBar) object)
                        .getContext(), data);
                if (drawableImported != null) {
                    f.set(object, drawableImported);
                }
            }
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void setViewHeight(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field f = object.getClass().getDeclaredField("mViewHeight");
            f.setAccessible(true);
            // Field.set receives a boxed Integer and unwraps it into the primitive field. A field
            // of an incompatible type throws IllegalArgumentException, which is logged.
            f.set(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    /**
     * As in setViewHeight, the value is written without any unit conversion.
     */
    private void setViewWidth(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field f = object.getClass().getDeclaredField("mViewWidth");
            f.setAccessible(true);
            f.set(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }

    private void setType(RapidParserObject rapidParserObject, Object object, Var value) {
        try {
            Field f = object.getClass().getDeclaredField("mType");
            f.setAccessible(true);
            // The mode is stored as a raw int in mType, with no range check before it is written.
            f.set(object, value.getInt());
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }
}

/*
 * Adds loading-related attributes to the switch parser for a NearLoadingSwitch: a loading
 * drawable, the "startloading" and "stoploading" commands, and script listeners for the two
 * loading-state callbacks. applyAttribute forwards each key to RapidNearSwitchParser first, then
 * dispatches on the key string. The drawable goes into the widget's private loadingBean, which is
 * read, changed and written back by reflection. Each listener key installs a new
 * OnLoadingStateChangedListener that wraps the listener registered before it, so applying both
 * keys, in either order, keeps both scripts attached.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidStringUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.uikit.internal.widget.NearLoadingSwitchPropertyBean;
import com.heytap.nearx.uikit.widget.NearLoadingSwitch;

import java.lang.reflect.Field;
import java.util.List;

public class RapidNearLoadingSwitchParser extends RapidNearSwitchParser {

    /**
     * Strips an optional "res@" prefix, then resolves the name as a mipmap, then as a drawable,
     * then through RapidAssetsLoader. If all three fail, the bean is left as it was. Reflection,
     * cast and lookup errors are all caught and logged through XLog.
     */
    private void applyLoadingDrawable(RapidParserObject rapidParserObject, Object v, Var var) {
        Field f;
        try {
            String resourceIdName = var.getString();
            if (resourceIdName.length() >= 4) {
                String flag = resourceIdName.substring(0, 4);
                if (flag.compareToIgnoreCase("res@") == 0) {
                    resourceIdName = resourceIdName.substring(4, resourceIdName.length());
                }
            }
            // getDeclaredField searches only the runtime class of v, so that class must itself
            // declare loadingBean; otherwise NoSuchFieldException is logged.
            f = v.getClass().getDeclaredField("loadingBean");
            f.setAccessible(true);
            NearLoadingSwitchPropertyBean bean = (NearLoadingSwitchPropertyBean) f.get(v);
            int resId = ((NearLoadingSwitch) v).getResources()
                    .getIdentifier(resourceIdName, "mipmap", ((NearLoadingSwitch) v).getContext().getPackageName());
            if (resId == 0) {
                resId = ((NearLoadingSwitch) v).getResources()
                        .getIdentifier(resourceIdName, "drawable", ((NearLoadingSwitch) v).getContext().getPackageName());
            }

            if (resId != 0) {
                // The bean read above is changed in place and then set back on the same field.
                bean.f(((NearLoadingSwitch) v).getResources().getDrawable(resId));
                f.set(v, bean);
            } else {
                // not a packaged resource, fall back to the dynamic assets
                Drawable drawable = RapidAssetsLoader.getInstance().loadDrawable(((NearLoadingSwitch) v).getContext(), resourceIdName);
                if (drawable != null) {
                    bean.f(drawable);
                    f.set(v, bean);
                }
            }
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }

    }

    private void startLoading(RapidParserObject rapidParserObject, Object v, Var var) {
        ((NearLoadingSwitch) v).k();
    }

    /**
     * Installs a listener whose a() splits the attribute value with RapidStringUtils.stringToList
     * and runs those params through rapidParserObject, while its b() forwards to the listener
     * registered before, if there is one. Without an actionRunner the method returns early, and
     * the existing listener stays.
     */
    private void applyStartLoadingListener(
            final RapidParserObject rapidParserObject, Object v, Var var) {
        final String value = var.getString();
        if (rapidParserObject.actionRunner == null) {
            return;
        }

        final NearLoadingSwitch loadingSwitch = (NearLoadingSwitch) v;
        // keep forwarding the other callback to the listener set before
        final NearLoadingSwitch.OnLoadingStateChangedListener old = loadingSwitch.getOnLoadingStateChangedListener();
        loadingSwitch
                .setOnLoadingStateChangedListener(new NearLoadingSwitch.OnLoadingStateChangedListener() {
                    @Override
                    public void a() {
                        // The value is split each time the callback fires, not once when the
                        // attribute is applied.
                        List<String> params = RapidStringUtils
                                .stringToList(value);
                        rapidParserObject.run(params);
                    }

                    @Override
                    public void b() {
                        if (old != null) {
                            old.b();
                        }
                    }
                });
    }

    private void stopLoading(RapidParserObject rapidParserObject, Object v, Var var) {
        ((NearLoadingSwitch) v).l();
    }

    /**
     * Mirror of applyStartLoadingListener: here b() runs the script and a() forwards to the
     * earlier listener.
     */
    private void applyStopLoadingListener(
            final RapidParserObject rapidParserObject, Object v, Var var) {
        final String value = var.getString();
        if (rapidParserObject.actionRunner == null) {
            return;
        }
        final NearLoadingSwitch loadingSwitch = (NearLoadingSwitch) v;
        // keep forwarding the other callback to the listener set before
        final NearLoadingSwitch.OnLoadingStateChangedListener old = loadingSwitch.getOnLoadingStateChangedListener();

        loadingSwitch
                .setOnLoadingStateChangedListener(new NearLoadingSwitch.OnLoadingStateChangedListener() {
                    @Override
                    public void a() {
                        if (old != null) {
                            old.a();
                        }
                    }

                    @Override
                    public void b() {
                        List<String> params = RapidStringUtils
                                .stringToList(value);
                        rapidParserObject.run(params);
                    }
                });
    }


    @Override
    protected void applyAttribute(String key, RapidParserObject rapidParserObject, Object v, Var var) {
        // RapidNearSwitchParser applies its attributes first. The two command keys make a call on
        // the widget while the layout is parsed, while the two listener keys only register
        // callbacks.
        super.applyAttribute(key, rapidParserObject, v, var);
        switch (key) {
            case "nxloadingdrawable":
                applyLoadingDrawable(rapidParserObject, v, var);
                break;
            case "startloading":
                startLoading(rapidParserObject, v, var);
                break;
            case "stoploading":
                stopLoading(rapidParserObject, v, var);
                break;
            case "startloadinglistener":
                applyStartLoadingListener(rapidParserObject, v, var);
                break;
            case "stoploadinglistener":
                applyStopLoadingListener(rapidParserObject, v, var);
                break;
            default:
                break;

        }
    }
}

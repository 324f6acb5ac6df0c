/*
 * Supplies NearAppBarLayout.LayoutParams for children of a dynamic NearAppBarLayout, extending the
 * linear-layout parameter handling with scroll flags and a scroll interpolator. applyAttribute
 * defers every key to LinearLayoutParams first. It then routes the two nxcolor keys to helpers
 * that cast the shared params object to NearAppBarLayout.LayoutParams.
 */
package com.heytap.nearx.dynamicui.uikit.param;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.LinearLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;

import java.util.Map;

public class RapidNearAppBarLayoutParam extends LinearLayoutParams {
    public RapidNearAppBarLayoutParam(Context context) {
        super(context);
    }

    @Override
    protected Object createLayoutParams() {
        // Both dimensions start as WRAP_CONTENT.
        return new NearAppBarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void applyAttribute(ParamsObject paramsObject, String key, ViewGroup.LayoutParams source, Map<String, IRapidView> container, Var value) {
        super.applyAttribute(paramsObject, key, source, container, value);
        switch (key) {
            case "nxcolorlayoutscrollflags":
                applyScrollFlags(source, container, value);
                break;
            case "nxcolorlayoutscrollinterpolator":
                applyInterpolator(source, container, value);

                break;
            default:
                break;
        }
    }

    /**
     * Accepts a resource name with an optional "res@" prefix, matched case-insensitively. It looks
     * the name up first as an anim resource and then as an animator in the app's package, and
     * passes the loaded interpolator to h on the params. Example: "res@my_interp" is looked up as
     * "my_interp". If both lookups return 0, the params are left unchanged.
     */
    private void applyInterpolator(ViewGroup.LayoutParams params, Map<String, IRapidView> container, Var value) {
        String resName = value.getString();
        if (resName.length() >= 4 && resName.substring(0, 4).compareToIgnoreCase("res@") == 0) {
            resName = resName.substring(4, resName.length());
        }
        int interpolatorId = RapidEnv.getContext().getResources().getIdentifier(resName, "anim", RapidEnv.getContext().getPackageName());
        if (interpolatorId == 0) {
            interpolatorId = RapidEnv.getContext().getResources().getIdentifier(resName, "animator", RapidEnv.getContext().getPackageName());
        }
        if (interpolatorId != 0) {
            Interpolator interpolator = AnimationUtils.loadInterpolator(RapidEnv.getContext(), interpolatorId);
            ((NearAppBarLayout.LayoutParams) params).h(interpolator);
        }
    }

    /**
     * Flags are found by substring, so "NXenterAlwaysCollapsed" also contains "NXenterAlways" and
     * yields 4 | 8 = 12. Example: "NXscroll|NXsnap" gives 1 | 0x10 = 0x11; a value with no token
     * passes 0 to g.
     */
    private void applyScrollFlags(ViewGroup.LayoutParams params, Map<String, IRapidView> container, Var value) {
        int scrollFlags = 0;
        // scroll flag bits: scroll 1, exitUntilCollapsed 2, enterAlways 4, enterAlwaysCollapsed 8, snap 0x10
        if (value.getString().contains("NXscroll")) {
            scrollFlags |= 1;
        }
        if (value.getString().contains("NXexitUntilCollapsed")) {
            scrollFlags |= 2;
        }
        if (value.getString().contains("NXenterAlways")) {
            scrollFlags |= 4;
        }
        if (value.getString().contains("NXenterAlwaysCollapsed")) {
            scrollFlags |= 8;
        }
        if (value.getString().contains("NXsnap")) {
            scrollFlags |= 0x10;
        }
        ((NearAppBarLayout.LayoutParams) params).g(scrollFlags);
    }
}

/*
 * Supplies CoordinatorLayout.LayoutParams for children of a dynamic CoordinatorLayout and applies
 * three extra attributes to them. applyAttribute lets MarginParams handle each key first, then
 * routes behavior, behaviorpeekheight and layoutgravity to helpers that cast the shared params
 * object to CoordinatorLayout.LayoutParams. The peek height only takes effect on a
 * BottomSheetBehavior that is already attached, so behavior has to be applied before
 * behaviorpeekheight.
 */
package com.heytap.nearx.dynamicui.uikit.param;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.MarginParams;

import java.util.Map;

/**
 * Params for children of androidx.coordinatorlayout.widget.CoordinatorLayout
 */
public class CoordinatorLayoutParams extends MarginParams {
    public CoordinatorLayoutParams(Context context) {
        super(context);
    }

    @Override
    protected Object createLayoutParams() {
        return new CoordinatorLayout.LayoutParams(0, 0);
    }

    @Override
    protected void applyAttribute(ParamsObject paramsObject, String key, ViewGroup.LayoutParams source, Map<String, IRapidView> container, Var value) {
        // Every key goes to MarginParams first; the switch only adds handling for the three keys
        // below, and the match is case-sensitive.
        super.applyAttribute(paramsObject, key, source, container, value);
        switch (key) {
            case "behaviorpeekheight":
                applyBehaviorPeekHeight(source, container, value);
                break;
            case "behavior":
                applyBehavior(source, container, value);
                break;
            case "layoutgravity":
                applyLayoutGravity(source, container, value);
                break;
            default:
                break;
        }
    }

    /**
     * Instantiates the class named by the value through its no-argument constructor and attaches
     * it as the behavior. Any failure is logged and leaves the previous behavior in place. This
     * covers an unknown class, a missing accessible constructor, a class that is not a Behavior,
     * and params that are not CoordinatorLayout.LayoutParams.
     */
    private void applyBehavior(ViewGroup.LayoutParams params, Map<String, IRapidView> container, Var value) {
        try {
            Class clz = Class.forName(value.getString());
            CoordinatorLayout.Behavior behavior = (CoordinatorLayout.Behavior) clz.newInstance();
            ((CoordinatorLayout.LayoutParams) params).setBehavior(behavior);
        } catch (Exception e) {
            XLog.logException("Crash", "crash is : ", e);
        }
    }

    /**
     * Builds the gravity by substring tests, so tokens overlap: "center_vertical" also matches
     * "center" and adds Gravity.CENTER, and "fill_horizontal" also matches "fill". Example:
     * "bottom|end" gives Gravity.BOTTOM | Gravity.END.
     */
    private void applyLayoutGravity(ViewGroup.LayoutParams params, Map<String, IRapidView> container, Var value) {
        int horizontalGravity = 0;
        if (value.getString().contains("top")) {
            horizontalGravity |= Gravity.TOP;
        }
        if (value.getString().contains("bottom")) {
            horizontalGravity |= Gravity.BOTTOM;
        }
        if (value.getString().contains("left")) {
            horizontalGravity |= Gravity.LEFT;
        }
        if (value.getString().contains("right")) {
            horizontalGravity |= Gravity.RIGHT;
        }
        if (value.getString().contains("center_vertical")) {
            horizontalGravity |= Gravity.CENTER_VERTICAL;
        }
        if (value.getString().contains("fill_vertical")) {
            horizontalGravity |= Gravity.FILL_VERTICAL;
        }
        if (value.getString().contains("center_horizontal")) {
            horizontalGravity |= Gravity.CENTER_HORIZONTAL;
        }
        if (value.getString().contains("fill_horizontal")) {
            horizontalGravity |= Gravity.FILL_HORIZONTAL;
        }
        if (value.getString().contains("center")) {
            horizontalGravity |= Gravity.CENTER;
        }
        if (value.getString().contains("fill")) {
            horizontalGravity |= Gravity.FILL;
        }
        if (value.getString().contains("end")) {
            horizontalGravity |= Gravity.END;
        }
        if (value.getString().contains("start")) {
            horizontalGravity |= Gravity.START;
        }
        // The combined mask is stored in both branches, so a value with no known token resets
        // gravity to 0.
        if (horizontalGravity == 0) {
            ((CoordinatorLayout.LayoutParams) params).gravity = horizontalGravity;
        } else {
            ((CoordinatorLayout.LayoutParams) params).gravity = horizontalGravity;
        }
    }

    /**
     * Only acts when a BottomSheetBehavior is already set on these params; otherwise the value is
     * dropped.
     */
    private void applyBehaviorPeekHeight(ViewGroup.LayoutParams params, Map<String, IRapidView> container, Var value) {
        CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) params;
        if (params1.getBehavior() != null && params1.getBehavior() instanceof BottomSheetBehavior) {
            BottomSheetBehavior behavior = (BottomSheetBehavior) params1.getBehavior();
            // The value is read with getInt and passed straight to setPeekHeight.
            behavior.setPeekHeight(value.getInt());
        }
    }

}

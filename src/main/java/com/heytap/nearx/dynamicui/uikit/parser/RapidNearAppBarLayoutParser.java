/*
 * Parses a NearAppBarLayout with the linear-layout parser plus two extra attributes. nxelevation
 * installs a state-driven elevation animator, and nxexpanded calls setExpanded with the boolean
 * value. parseAttribute lets LinearLayoutParser handle every key first, and each helper casts the
 * parsed object to NearAppBarLayout.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;
import com.heytap.nearx.dynamicui.uikit.R;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;

/**
 * com.heytap.nearx.uikit.widget.NearAppBarLayout
 */
public class RapidNearAppBarLayoutParser extends LinearLayoutParser {

    @Override
    protected void parseAttribute(String key, RapidParserObject rapidParserObject, Object parent, Var value) {
        super.parseAttribute(key, rapidParserObject, parent, value);
        switch (key) {
            case "nxelevation":
                applyElevationState(rapidParserObject, parent, value);
                break;
            case "nxexpanded":
                applyExpanded(rapidParserObject, parent, value);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing below API 21, where StateListAnimator is unavailable. The animator uses the
     * first state set that matches, so order matters. Enabled, collapsible and not collapsed
     * animates elevation to 0 over 150 ms; any other enabled state animates to the given value
     * over 150 ms.
     */
    private void applyElevationState(RapidParserObject rapidParserObject, Object parent, Var value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final StateListAnimator stateListAnimator = new StateListAnimator();
            int attrNXColorStateCollapsible = R.attr.NXcolorStateCollapsible; // NearAppBarLayout可折叠态
            int attrNXColorStateCollapsed = -R.attr.NXcolorStateCollapsed; // NearAppBarLayout非折叠态
            int[] state1 = {android.R.attr.enabled, attrNXColorStateCollapsible, attrNXColorStateCollapsed};
            stateListAnimator.addState(state1,
                    ObjectAnimator.ofFloat((NearAppBarLayout) parent, "elevation", 0f).setDuration(150));

            int[] state2 = {android.R.attr.enabled};
            stateListAnimator.addState(state2,
                    ObjectAnimator.ofFloat((NearAppBarLayout) parent, "elevation", value.getFloat()).setDuration(150));

            // A set holding only 0 matches any state, so this is the fallback for a bar that is
            // not enabled: elevation jumps to 0 with no duration.
            int[] state3 = {0};
            stateListAnimator.addState(state3,
                    ObjectAnimator.ofFloat((NearAppBarLayout) parent, "elevation", 0f).setDuration(0));
            ((NearAppBarLayout) parent).setStateListAnimator(stateListAnimator);
        }
    }

    private void applyExpanded(RapidParserObject rapidParserObject, Object parent, Var value) {
        ((NearAppBarLayout) parent).setExpanded(value.getBoolean());
    }
}

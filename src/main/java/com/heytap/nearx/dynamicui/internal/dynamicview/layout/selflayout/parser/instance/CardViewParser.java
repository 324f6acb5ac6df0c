/*
 * Applies layout attributes to an androidx CardView while a dynamic layout is being built. The
 * shared ViewParser handling runs first, then card-specific names are sent to one setter each.
 * Length values are read as dp and turned into pixels by ViewUtils.dip2px. A colour is either a
 * hex string or a "res@" colour resource name looked up in the host app's package.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils.ViewUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;

/**
 * 自绘布局 CardView解析器
 */
public final class CardViewParser extends ViewParser {

    /**
     * Attribute names are matched exactly in lower case, so "cardBackgroundColor" would reach only
     * the base class; unknown names fall through to default and do nothing more.
     */
    @Override
    protected void applyAttribute(String attrName, RapidParserObject object, Object instance, Var attrValue) {

        // Runs before the switch, so a name the base class also knows is applied there first.
        super.applyAttribute(attrName, object, instance, attrValue);

        switch (attrName) {
            case "contentpadding": {
                applyContentPadding(object, instance, attrValue);
                break;
            }
            case "cardbackgroundcolor": {
                applyCardBackgroundColor(object, instance, attrValue);
                break;
            }
            case "cardcornerradius": {
                applyCardCornerRadius(object, instance, attrValue);
                break;
            }
            case "cardelevation": {
                applyCardElevation(object, instance, attrValue);
                break;
            }
            case "cardmaxelevation": {
                applyCardMaxElevation(object, instance, attrValue);
                break;
            }
            case "cardusecompatpadding": {
                applyUseCompatPadding(object, instance, attrValue);
                break;
            }
            case "cardpreventcorneroverlap": {
                applyPreventCornerOverlap(object, instance, attrValue);
                break;
            }
            default:{
                break;
            }
        }
    }

    private void applyCardBackgroundColor(RapidParserObject object, Object instance, Var attrValue) {
        String color = attrValue.getString();
        // Values shorter than four characters cannot carry the "res@" prefix, so they go straight
        // to the hex parsing at the end.
        if (color.length() >= 4) {
            String prefix = color.substring(0, 4);
            // The prefix is matched case-insensitively, so "RES@accent" and "res@accent" resolve
            // alike.
            if (prefix.compareToIgnoreCase("res@") == 0) {
                String colorName = color.substring(4, color.length());
                CardView cardView=(CardView)instance;
                // Looks the name up as a "color" resource in the view's own package; getIdentifier
                // returns 0 when nothing matches.
                int colorRes = cardView.getResources().getIdentifier(colorName, "color", ((View) instance).getContext().getPackageName());
                if (colorRes == 0) {
                    // Second lookup under the type "colors" when the first finds nothing.
                    colorRes = cardView.getResources().getIdentifier(colorName, "colors", ((View) instance).getContext().getPackageName());
                }
                if (colorRes != 0) {
                    try {
                        // From API 23 the theme-aware getColorStateList is used, so colours that
                        // depend on theme attributes resolve against the card's theme.
                        if (Build.VERSION.SDK_INT >= 23) {
                            ((CardView) instance).setCardBackgroundColor(((CardView) instance).getResources().getColorStateList(colorRes, ((CardView) instance).getContext().getTheme()));
                        } else {
                            ((CardView) instance).setCardBackgroundColor(((CardView) instance).getResources().getColorStateList(colorRes));
                        }
                    } catch (Exception ignored) {}
                }
                // Returns for every "res@" value, so an unresolved resource name leaves the
                // current background unchanged instead of reaching the hex parser.
                return;
            }
        }
        ((CardView)instance).setCardBackgroundColor(Color.parseColor("#" + attrValue.getString()));
    }

    /**
     * The radius is read as dp, for example 8 becomes 24 px at density 3.0.
     */
    private void applyCardCornerRadius(RapidParserObject object, Object instance, Var attrValue) {
        ((CardView)instance).setRadius(ViewUtils.dip2px(object.context, attrValue.getFloat()));
    }

    private void applyCardElevation(RapidParserObject object, Object instance, Var attrValue) {
        // Uses View.setElevation, which exists only from API 21, so on older devices the attribute
        // is ignored.
        if (Build.VERSION.SDK_INT >= 21) {
            ((CardView)instance).setElevation(ViewUtils.dip2px(object.context, attrValue.getFloat()));
        }
    }

    private void applyCardMaxElevation(RapidParserObject object, Object instance, Var attrValue) {
        ((CardView)instance).setMaxCardElevation(ViewUtils.dip2px(object.context, attrValue.getFloat()));
    }

    private void applyPreventCornerOverlap(RapidParserObject object, Object instance, Var attrValue) {
        ((CardView)instance).setPreventCornerOverlap(attrValue.getBoolean());
    }

    private void applyUseCompatPadding(RapidParserObject object, Object instance, Var attrValue) {
        ((CardView)instance).setUseCompatPadding(attrValue.getBoolean());
    }

    /**
     * Expects four comma-separated dp numbers in the order left, top, right, bottom, for example
     * "8,4,8,4"; each is converted to pixels before setContentPadding.
     */
    private void applyContentPadding(RapidParserObject object, Object instance, Var attrValue) {
        String paddingData = attrValue.getString();
        // Fewer than four parts make the index reads below throw, and a non-numeric part makes
        // Float.parseFloat throw.
        String[] data = paddingData.split(",");

        ((CardView)instance).setContentPadding(
                ViewUtils.dip2px(((View) instance).getContext(), Float.parseFloat(data[0])),
                ViewUtils.dip2px(((View) instance).getContext(), Float.parseFloat(data[1])),
                ViewUtils.dip2px(((View) instance).getContext(), Float.parseFloat(data[2])),
                ViewUtils.dip2px(((View) instance).getContext(), Float.parseFloat(data[3]))
        );
    }


}

package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * For all constraints, the referenced view is looked up by name in the view map;
 * an unknown name resolves to 0.
 */
public class ConstraintLayoutParams extends MarginParams {
    public ConstraintLayoutParams(Context context) {
        super(context);
    }

    @Override
    protected Object createLayoutParams() {
        // 0 is ConstraintLayout's MATCH_CONSTRAINT, so both axes start in match-constraint mode
        // until width or height attributes overwrite them. The reflection in setDimensionRatio
        // depends on this being exactly ConstraintLayout.LayoutParams.
        return new ConstraintLayout.LayoutParams(0, 0);
    }

    @Override
    protected void applyAttribute(ParamsObject parent,
                                  String parcelName,
                                  ViewGroup.LayoutParams lp,
                                  Map<String, IRapidView> viewMap,
                                  Var var) {

        // Inherited margin attributes are applied first. parcelName must not be null, because a
        // switch on a null String throws NullPointerException. Names are matched exactly, case
        // included, and any name not listed is ignored.
        super.applyAttribute(parent, parcelName, lp, viewMap, var);
        switch (parcelName) {
            case "layout_constraintleft_toleftof":
                setLeftToLeft(parent, lp, viewMap, var);
                break;
            case "layout_constraintleft_torightof":
                setLeftToRight(parent, lp, viewMap, var);
                break;
            case "layout_constraintright_toleftof":
                setRightToLeft(parent, lp, viewMap, var);
                break;
            case "layout_constraintright_torightof":
                setRightToRight(parent, lp, viewMap, var);
                break;
            case "layout_constrainttop_totopof":
                setTopToTop(parent, lp, viewMap, var);
                break;
            case "layout_constrainttop_tobottomof":
                setTopToBottom(parent, lp, viewMap, var);
                break;
            case "layout_constraintbottom_totopof":
                setBottomToTop(parent, lp, viewMap, var);
                break;
            case "layout_constraintbottom_tobottomof":
                setBottomToBottom(parent, lp, viewMap, var);
                break;
            case "layout_constraintbaseline_tobaselineof":
                setBaselineToBaseline(parent, lp, viewMap, var);
                break;
            case "layout_constraintcircle":
                setCircleConstraint(parent, lp, viewMap, var);
                break;
            case "layout_constraintcircleradius":
                setCircleRadius(parent, lp, viewMap, var);
                break;
            case "layout_constraintcircleangle":
                setCircleAngle(parent, lp, viewMap, var);
                break;
            case "layout_editor_absolutex":
                setEditorAbsoluteX(parent, lp, viewMap, var);
                break;
            case "layout_editor_absolutey":
                setEditorAbsoluteY(parent, lp, viewMap, var);
                break;
            case "layout_constraintguide_begin":
                setGuideBegin(parent, lp, viewMap, var);
                break;
            case "layout_constraintguide_end":
                setGuideEnd(parent, lp, viewMap, var);
                break;
            case "layout_constraintguide_percent":
                setGuidePercent(parent, lp, viewMap, var);
                break;
            case "android_orientation":
                setOrientation(parent, lp, viewMap, var);
                break;
            case "layout_constraintstart_toendof":
                setStartToEnd(parent, lp, viewMap, var);
                break;
            case "layout_constraintstart_tostartof":
                setStartToStart(parent, lp, viewMap, var);
                break;
            case "layout_constraintend_tostartof":
                setEndToStart(parent, lp, viewMap, var);
                break;
            case "layout_constraintend_toendof":
                setEndToEnd(parent, lp, viewMap, var);
                break;
            case "layout_gonemarginleft":
                setGoneLeftMargin(parent, lp, viewMap, var);
                break;
            case "layout_gonemargintop":
                setGoneTopMargin(parent, lp, viewMap, var);
                break;
            case "layout_gonemarginright":
                setGoneRightMargin(parent, lp, viewMap, var);
                break;
            case "layout_gonemarginbottom":
                setGoneBottomMargin(parent, lp, viewMap, var);
                break;
            case "layout_gonemarginstart":
                setGoneStartMargin(parent, lp, viewMap, var);
                break;
            case "layout_gonemarginend":
                setGoneEndMargin(parent, lp, viewMap, var);
                break;
            case "layout_constrainthorizontal_bias":
                setHorizontalBias(parent, lp, viewMap, var);
                break;
            case "layout_constraintvertical_bias":
                setVerticalBias(parent, lp, viewMap, var);
                break;
            case "layout_constraintdimensionratio":
                setDimensionRatio(parent, lp, viewMap, var);
                break;
            case "layout_constrainthorizontal_weight":
                setHorizontalWeight(parent, lp, viewMap, var);
                break;
            case "layout_constraintvertical_weight":
                setVerticalWeight(parent, lp, viewMap, var);
                break;
            case "layout_constrainthorizontal_chainstyle":
                setHorizontalChainStyle(parent, lp, viewMap, var);
                break;
            case "layout_constraintvertical_chainstyle":
                setVerticalChainStyle(parent, lp, viewMap, var);
                break;
            case "layout_constrainedwidth":
                setConstrainedWidth(parent, lp, viewMap, var);
                break;
            case "layout_constrainedheight":
                setConstrainedHeight(parent, lp, viewMap, var);
                break;
            case "layout_constraintwidth_default":
                setMatchConstraintDefaultWidth(parent, lp, viewMap, var);
                break;
            case "layout_constraintheight_default":
                setMatchConstraintDefaultHeight(parent, lp, viewMap, var);
                break;
            case "layout_constraintwidth_min":
                setMatchConstraintMinWidth(parent, lp, viewMap, var);
                break;
            case "layout_constraintwidth_max":
                setMatchConstraintMaxWidth(parent, lp, viewMap, var);
                break;
            case "layout_constraintwidth_percent":
                setMatchConstraintPercentWidth(parent, lp, viewMap, var);
                break;
            case "layout_constraintheight_min":
                setMatchConstraintMinHeight(parent, lp, viewMap, var);
                break;
            case "layout_constraintheight_max":
                setMatchConstraintMaxHeight(parent, lp, viewMap, var);
                break;
            case "layout_constraintheight_percent":
                setMatchConstraintPercentHeight(parent, lp, viewMap, var);
                break;
            default:
                break;
        }


    }

    // region dimension start

    /**
     * Dimension constraints Percent widths:
     * <p>
     * Negative values are clamped to 0.
     */
    private void setMatchConstraintPercentWidth(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).matchConstraintPercentWidth = Math.max(0, var.getFloat());
    }

    /**
     * Control the minimum height of a widget in match-constraint mode.
     */
    private void setMatchConstraintMinHeight(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).matchConstraintMinHeight = var.getInt();
    }

    /**
     * Control the minimum width of a widget in match-constraint mode.
     */
    private void setMatchConstraintMinWidth(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).matchConstraintMinWidth = var.getInt();
    }

    /**
     * Control the maximum width of a widget in match-constraint mode.
     */
    private void setMatchConstraintMaxWidth(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).matchConstraintMaxWidth = var.getInt();
    }

    /**
     * Control the maximum height of a widget in match-constraint mode.
     */
    private void setMatchConstraintMaxHeight(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).matchConstraintMaxHeight = var.getInt();
    }

    /**
     * Percent heights:
     * <p>
     * Negative values are clamped to 0.
     */
    private void setMatchConstraintPercentHeight(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).matchConstraintPercentHeight = Math.max(0, var.getFloat());

    }

    /**
     * Specify the match-constraint behaviour of the height; other values are ignored.
     * 0: ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
     * 1: ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
     * 2: ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
     */
    private void setMatchConstraintDefaultHeight(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        // Each branch calls var.getString() again. Text matching none of the three words, or null,
        // keeps the previous value, because equalsIgnoreCase(null) is false.
        if ("spread".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).matchConstraintDefaultHeight = 0;
        } else if ("percent".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).matchConstraintDefaultHeight = 2;
        } else if ("wrap".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).matchConstraintDefaultHeight = 1;
        }
    }

    /**
     * Specify the match-constraint behaviour of the width; other values are ignored.
     * 0: ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
     * 1: ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
     * 2: ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
     */
    private void setMatchConstraintDefaultWidth(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        // This uses the same mapping as the height variant, and unmatched text keeps the previous
        // value.
        if ("spread".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).matchConstraintDefaultWidth = 0;
        } else if ("percent".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).matchConstraintDefaultWidth = 2;
        } else if ("wrap".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).matchConstraintDefaultWidth = 1;
        }
    }


    /**
     * Whether the width may be (over) constrained.
     */
    private void setConstrainedWidth(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).constrainedWidth = var.getBoolean();
    }

    /**
     * Whether the height may be (over) constrained.
     */
    private void setConstrainedHeight(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).constrainedHeight = var.getBoolean();
    }


    /**
     * Define the orientation:
     * <ul>
     *     <li>0 => horizontal</li>
     *     <li>1 => vertical</li>
     *     <li>-1 => any other value</li>
     * </ul>
     */
    private void setOrientation(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        // Unlike the chain-style and default-size setters, unrecognised or null text overwrites
        // any earlier value with -1.
        if ("vertical".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).orientation = 1;
        } else if ("horizontal".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).orientation = 0;
        } else {
            ((ConstraintLayout.LayoutParams) lp).orientation = -1;
        }
    }

    // endregion dimension end

    // region center dimension of view
    /**
     * Sets the bias on a dual constraint for a horizontal view.
     */
    private void setHorizontalBias(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).horizontalBias = var.getFloat();
    }

    /**
     * Sets the bias on a dual constraint for a vertical view.
     */
    private void setVerticalBias(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).verticalBias = var.getFloat();
    }

    /**
     * Parses the dimension ratio: an optional "W," or "H," side prefix followed by
     * either "a:b" or a plain number. For side H the ratio is inverted.
     * The parsed value and side are written into the non-public fields via reflection.
     */
    private void setDimensionRatio(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        String ratio = var.getString();
        if (ratio == null) return;
        int len = ratio.length();
        int commaIndex = ratio.indexOf(',');
        int side = -1;
        int start = 0;
        float dimensionRatioValue;
        // A side prefix counts only when the comma is neither the first nor the last character.
        // With ",16:9" the numerator becomes ",16", which fails to parse and yields 0. With "W,"
        // no prefix is split off and the whole text fails as a plain number. Other text before the
        // comma, such as "X,1:2", is still skipped but leaves the side at -1.
        if (commaIndex > 0 && commaIndex < len - 1) {
            String dimension = ratio.substring(0, commaIndex);
            if (dimension.equalsIgnoreCase("W")) {
                side = 0;
            } else if (dimension.equalsIgnoreCase("H")) {
                side = 1;
            }
            start = commaIndex + 1;
        } else {
            side = -1;
        }

        // The colon is searched in the whole string, not just after the prefix. A trailing colon
        // as in "16:" falls through to the plain-number branch, where the text fails to parse and
        // yields 0.
        int colonIndex = ratio.indexOf(':');
        if (colonIndex >= 0 && colonIndex < len - 1) {
            String nominator = ratio.substring(start, colonIndex);
            String denominator = ratio.substring(colonIndex + 1);
            if (nominator.length() > 0 && denominator.length() > 0) {
                try {
                    float nominatorValue = Float.parseFloat(nominator);
                    float denominatorValue = Float.parseFloat(denominator);
                    // Both parts must be positive. A zero or negative numerator or denominator
                    // yields 0.
                    if (nominatorValue > 0 && denominatorValue > 0) {
                        // Side H inverts the ratio. "H,16:9" gives 9/16 = 0.5625, while "W,16:9"
                        // or "16:9" gives 16/9 ≈ 1.778.
                        if (side == 1) {
                            dimensionRatioValue = Math.abs(denominatorValue / nominatorValue);
                        } else {
                            dimensionRatioValue = Math.abs(nominatorValue / denominatorValue);
                        }
                    } else {
                        dimensionRatioValue = 0;
                    }
                } catch (NumberFormatException e) {
                    // Unparseable parts give a ratio of 0 instead of propagating the exception.
                    dimensionRatioValue = 0;
                }
            } else {
                dimensionRatioValue = 0;
            }
        } else {
            // This is the plain-number form, such as "1.5" or "W,1.5". The parsed value is kept as
            // it is, without the positivity check of the a:b form.
            String r = ratio.substring(start);
            if (r.length() > 0) {
                try {
                    dimensionRatioValue = Float.parseFloat(r);
                } catch (NumberFormatException e) {
                    dimensionRatioValue = 0;
                }
            } else {
                dimensionRatioValue = 0;
            }
        }

        ((ConstraintLayout.LayoutParams) lp).dimensionRatio = ratio;
        // getDeclaredField looks only at the runtime class, so this works only while lp is exactly
        // ConstraintLayout.LayoutParams, as createLayoutParams makes it. A subclass or a renamed
        // library field ends up in the catch below.
        Field dimensionRatioValueField = null;
        try {
            dimensionRatioValueField = lp.getClass().getDeclaredField("dimensionRatioValue");
            dimensionRatioValueField.setAccessible(true);
            // Field.set unboxes the boxed float here and the boxed int below into the primitive
            // fields.
            dimensionRatioValueField.set(lp, dimensionRatioValue);

            // If this second lookup fails, the ratio value written above stays set without a
            // matching side.
            Field dimensionRatioSide = lp.getClass().getDeclaredField("dimensionRatioSide");
            dimensionRatioSide.setAccessible(true);
            dimensionRatioSide.set(lp, side);
        } catch (Exception e) {
            XLog.error("Crash", "crash is : ", e);
        }
    }


    /**
     * Design helper: set the x position of the view in the editor
     */
    private void setEditorAbsoluteX(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).editorAbsoluteX = var.getInt();
    }

    /**
     * Design helper: set the y position of the view in the editor
     */
    private void setEditorAbsoluteY(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).editorAbsoluteY = var.getInt();
    }

    // endregion

    /**
     * Constrain this widget to a circle with this radius.
     */
    private void setCircleRadius(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).circleRadius = var.getInt();
    }

    /**
     * Constrain this widget to a circle at this angle.
     */
    private void setCircleAngle(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).circleAngle = var.getFloat();
    }

    /**
     * Constrain this widget to a circle whose center is the widget whose id is
     * provided by this attribute.
     */
    private void setCircleConstraint(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).circleConstraint = resolveViewId(viewMap, var);
    }

    /**
     * Constrain the baseline of this widget to the baseline of the widget whose id is
     * provided by this attribute.
     */
    private void setBaselineToBaseline(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).baselineToBaseline = resolveViewId(viewMap, var);
    }

    /**
     * Constrain the bottom of this widget to the bottom of the widget whose id
     * is provided by this attribute.
     */
    private void setBottomToBottom(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).bottomToBottom = resolveViewId(viewMap, var);
    }

    /**
     * Constrain the bottom of this widget to the top of the widget whose id
     * is provided by this attribute.
     */
    private void setBottomToTop(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).bottomToTop = resolveViewId(viewMap, var);
    }

    /**
     * Constrain the end of this widget to the end of the widget whose id
     * is provided by this attribute.
     */
    private void setEndToEnd(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).endToEnd = resolveViewId(viewMap, var);
    }

    /**
     * Constrain the end of this widget to the start of the widget whose id
     * is provided by this attribute.
     */
    private void setEndToStart(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).endToStart = resolveViewId(viewMap, var);
    }

    /**
     * Gone margins take effect when the view this side is constrained to is GONE. Like the other
     * gone-margin setters, the value is stored as var.getInt() returns it, with no unit scaling in
     * this class.
     */
    private void setGoneBottomMargin(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).goneBottomMargin = var.getInt();
    }

    private void setGoneEndMargin(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).goneEndMargin = var.getInt();
    }

    private void setGoneLeftMargin(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).goneLeftMargin = var.getInt();
    }

    private void setGoneRightMargin(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).goneRightMargin = var.getInt();
    }

    /**
     * The start and end gone margins are kept separately from the left and right ones and are set
     * only by their own keys.
     */
    private void setGoneStartMargin(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).goneStartMargin = var.getInt();
    }

    private void setGoneTopMargin(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).goneTopMargin = var.getInt();
    }

    /**
     * Looks up the view named by the value and returns its id, or 0 if it is not found.
     */
    private int resolveViewId(Map<String, IRapidView> viewMap, Var var) {
        // Returning 0 equals ConstraintLayout.LayoutParams.PARENT_ID. So a null map, a null value
        // or an unknown name constrains the widget to the parent rather than leaving the
        // constraint unset (-1).
        if (viewMap == null || var == null) {
            return 0;
        }

        final IRapidView rapidView = viewMap.get(var.getString());
        if (rapidView != null) {
            return rapidView.getID();
        }

        return 0;
    }

    /**
     * Constrain the left of this widget to the left of the widget whose id
     * is provided by this attribute.
     */
    private void setLeftToLeft(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).leftToLeft = resolveViewId(viewMap, var);
    }

    /**
     * Constrain the left of this widget to the right of the widget whose id
     * is provided by this attribute.
     */
    private void setLeftToRight(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).leftToRight = resolveViewId(viewMap, var);
    }

    /**
     * Constrain the right of this widget to the left of the other widget
     */
    private void setRightToLeft(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).rightToLeft = resolveViewId(viewMap, var);
    }

    /**
     * Constrain the right of this widget to the right of the other widget
     */
    private void setRightToRight(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).rightToRight = resolveViewId(viewMap, var);
    }


    /**
     * Constrain the top of the widget to the top of the other widget
     */
    private void setTopToTop(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).topToTop = resolveViewId(viewMap, var);
    }

    /**
     * Constrain the top of the widget to the bottom of the other widget
     */
    private void setTopToBottom(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).topToBottom = resolveViewId(viewMap, var);

    }

    /**
     * Constrain the start of this widget to the end of the widget whose id
     * is provided by this attribute.
     */
    private void setStartToEnd(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).startToEnd = resolveViewId(viewMap, var);
    }

    /**
     * Constrain the start of this widget to the start of the widget whose id
     * is provided by this attribute.
     */
    private void setStartToStart(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).startToStart = resolveViewId(viewMap, var);
    }


    /**
     * Relative weight of this widget in a horizontal chain.
     */
    private void setHorizontalWeight(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).horizontalWeight = var.getFloat();
    }

    /**
     * Relative weight of this widget in a vertical chain.
     */
    private void setVerticalWeight(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).verticalWeight = var.getFloat();
    }

    /**
     * Style of a horizontal chain.
     * Possible values:
     * <ul>
     * <li>spread</li>
     * <li>packed</li>
     * <li>spread_inside</li>
     * </ul>
     */
    private void setHorizontalChainStyle(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        // Text is compared case-insensitively, and any other text, or null, keeps the existing
        // horizontal chain style.
        if ("spread".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
        } else if ("packed".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        } else if ("spread_inside".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
        }
    }

    /**
     * Style of a vertical chain.
     * Possible values:
     * <ul>
     * <li>spread</li>
     * <li>packed</li>
     * <li>spread_inside</li>
     * </ul>
     */
    private void setVerticalChainStyle(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        // Text is compared case-insensitively, and any other text, or null, keeps the existing
        // vertical chain style.
        if ("spread".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
        } else if ("packed".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        } else if ("spread_inside".equalsIgnoreCase(var.getString())) {
            ((ConstraintLayout.LayoutParams) lp).verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
        }
    }

    /**
     * Position (percentage) for the Guideline
     */
    private void setGuidePercent(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).guidePercent = var.getFloat();
    }

    /**
     * Position (offset from the end) for the Guideline
     */
    private void setGuideEnd(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).guideEnd = var.getInt();
    }

    /**
     * Position (offset from the start) for the Guideline
     */
    private void setGuideBegin(ParamsObject parent, ViewGroup.LayoutParams lp, Map<String, IRapidView> viewMap, Var var) {
        ((ConstraintLayout.LayoutParams) lp).guideBegin = var.getInt();
    }

}

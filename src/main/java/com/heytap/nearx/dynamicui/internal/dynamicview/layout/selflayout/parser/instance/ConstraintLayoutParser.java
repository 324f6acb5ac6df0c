/*
 * Applies ConstraintLayout attributes during dynamic layout inflation, after the shared
 * ViewGroupParser handling. Size limits and the optimization level are passed as plain ints with
 * no dp conversion. A "constraintset" value names a layout resource whose constraints are loaded
 * into a ConstraintSet and attached to the layout.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance;

import android.content.res.Resources;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

/**
 * ConstraintLayout解析器
 */
public class ConstraintLayoutParser extends ViewGroupParser {

    /**
     * Names are matched in lower case; anything else is left to the base class.
     */
    @Override
    protected void applyAttribute(String attrName, RapidParserObject object, Object instance, Var attrValue) {

        // Base handling runs first, so shared group attributes apply before the layout-specific
        // ones.
        super.applyAttribute(attrName, object, instance, attrValue);

        switch (attrName){
            case "layout_constraintwidth_min": {
                applyMinWidth(object, instance, attrValue);
                break;
            }
            case "layout_constraintheight_min": {
                applyMinHeight(object, instance, attrValue);
                break;
            }
            case "layout_constraintwidth_max": {
                applyMaxWidth(object, instance, attrValue);
                break;
            }
            case "layout_constraintheight_max": {
                applyMaxHeight(object, instance, attrValue);
                break;
            }
            // The int is handed over unchanged, so it must already be ConstraintLayout
            // optimization flags combined as a bit mask.
            case "layout_optimizationlevel": {
                applyOptimizationLevel(object, instance, attrValue);
                break;
            }
            case "constraintset": {
                applyConstraintSet(object, instance, attrValue);
                break;
            }
            default:{
                break;
            }
        }
    }


    /**
     * 设置ConstraintLayout的最小宽度
     * */
    private void applyMinWidth(RapidParserObject object, Object instance, Var attrValue){
        ((ConstraintLayout)instance).setMinWidth(attrValue.getInt());
    }

    /**
     * 设置ConstraintLayout的最小高度
     * */
    private void applyMinHeight(RapidParserObject object, Object instance, Var attrValue){
        ((ConstraintLayout)instance).setMinHeight(attrValue.getInt());
    }

    /**
     * 设置ConstraintLayout的最大宽度
     * */
    private void applyMaxWidth(RapidParserObject object, Object instance, Var attrValue){
        ((ConstraintLayout)instance).setMaxWidth(attrValue.getInt());
    }

    /**
     * 设置ConstraintLayout的最大高度
     * */
    private void applyMaxHeight(RapidParserObject object, Object instance, Var attrValue){
        ((ConstraintLayout)instance).setMaxHeight(attrValue.getInt());
    }

    /**
     * 设置ConstraintLayout的优化级别
     * 用于指定使用哪些类型的优化器
     * */
    private void applyOptimizationLevel(RapidParserObject object, Object instance, Var attrValue){
        ((ConstraintLayout)instance).setOptimizationLevel(attrValue.getInt());
    }

    /**
     * 加载ConstraintSet
     * 传入layout资源名，可带"res@"前缀
     * */
    private void applyConstraintSet(RapidParserObject object, Object instance, Var attrValue){

        String layoutName = "";
        String layoutRes = attrValue.getString();

        // The "res@" prefix is optional and matched case-insensitively: "res@card_constraints" and
        // "card_constraints" both give the name "card_constraints".
        if (layoutRes.length() >= 4 && layoutRes.substring(0, 4).compareToIgnoreCase("res@") == 0) {
            layoutName = layoutRes.substring(4, layoutRes.length());
        }else{
            layoutName = layoutRes;
        }


        ConstraintLayout constraintLayout=(ConstraintLayout)instance;
        // Resolves the name as a layout in the view's package; 0 means no such layout.
        int layoutId = constraintLayout.getResources().getIdentifier(
                layoutName,
                "layout",
                constraintLayout.getContext().getPackageName());

        // With no matching layout the method does nothing, so any constraint set already attached
        // stays in place.
        if(layoutId != 0){
            ConstraintSet set = new ConstraintSet();
            try {
                set.load(getContext(), layoutId);
            } catch (Resources.NotFoundException e) {
                // If loading fails, null is passed on instead of a partly filled set.
                set = null;
            }

            constraintLayout.setConstraintSet(set);
        }
    }
}

package com.garberex.appcompat.tintimageview;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Contains information pertaining to tint.
 */
public class COUITintInfo {

    /**
     * 染色是否被采用
     */
    public boolean hasTint;

    /**
     * 染色的颜色，是一个ColorStateList对象，可以根据不同的状态显示不同的颜色
     */
    public ColorStateList tintList;
    /**
     * 染色的模式，这是一个PorterDuff的MODE类型，可以有如下定义:
     * ADD, CLEAR, DARKEN, DST ,DST_ATOP, DST_IN, DST_OUT, DST_OVER,LIGHTEN,MULTIPLY,SCREEN
     * SRC,SRC_ATOP,SRC_IN,SRC_OUT,SRC_OVER，XOR
     */
    public PorterDuff.Mode tintMode;

    /**
     * 染色的模式，是不是采用tintMode的值
     * 如果设置为true，则调用tintMode的值
     * 如果设置为false，则不调用tintMode的值,而是采用系统内置值
     */
    public boolean useTintMode;
}

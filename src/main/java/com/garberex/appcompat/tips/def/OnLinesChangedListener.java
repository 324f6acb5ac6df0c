package com.garberex.appcompat.tips.def;

/**
 * 行数变化监听器
 */
public interface OnLinesChangedListener {
    /**
     * 行数变化回调函数
     * @param lines 变化之后的行数, 实际变化后的行数
     */
    void onLinesChanged(int lines);
}

/*
 * Shared string constants: the separator and the dynamic UI directory name.
 */
package com.heytap.nearx.dynamicui;

public interface DynamicDefault {

    /**
     * 分隔符
     */
    String SEPARATOR = ".";

    /**
     * 动态UI目录
     */
    String DYNAMIC_DIR = "dynamic";

}

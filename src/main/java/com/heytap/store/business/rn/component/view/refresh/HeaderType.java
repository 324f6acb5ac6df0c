package com.heytap.store.business.rn.component.view.refresh;

/**
 * <p>功能：</p>
 * <p>刷新头部 static 用于RN端引用</p>
 */

@SuppressWarnings("unused")
public class HeaderType {
    // 非动画刷新效果
    public static final String CLASSIC_NAME = "Classic";
}

package com.platform.usercenter.statement;

/**
 * Statement.Builder starts at SIMPLE.
 */
@Deprecated
public enum Style {
  SIMPLE,      // 通用弹框
  FULLSCREEN,  // 全屏弹框
  BOTTOM_POP  // 底部滑出弹框
}

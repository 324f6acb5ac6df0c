// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, JCenter only; not served): constant.SpinnerStyle.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while pulled; the stand-in moves every header and footer with the content (Translate). */
public enum SpinnerStyle {
    Translate
}

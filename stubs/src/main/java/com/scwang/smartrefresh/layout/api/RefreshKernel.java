// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, JCenter only; not served): api.RefreshKernel.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** Handed to headers and footers in onInitialized: their way back to the layout that holds them. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}

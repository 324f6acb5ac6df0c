// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, JCenter only; not served): api.OnTwoLevelListener.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface OnTwoLevelListener {
    /** Called on a release past the floor; true opens the second floor, false refreshes instead. */
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}

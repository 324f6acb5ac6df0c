package com.oppo.community.core.service.widget;

import android.view.View;

/**
 * description: 内层View被移除监听回调
 */
public interface ChildViewRemovedListener {
    /**
     * 子View被移除
     * @param childView 被移除的子View
     */
    void onChildViewRemoved(View childView);
}

/*
 * Adapts a given view into a SmartRefreshLayout header, adding nothing beyond
 * RefreshHeaderWrapper.
 */
package com.oppo.community.feature.chat.view;

import android.view.View;

import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;

public class ChatRefreshHeadView extends RefreshHeaderWrapper {
    public ChatRefreshHeadView(View wrapper) {
        super(wrapper);
    }
}

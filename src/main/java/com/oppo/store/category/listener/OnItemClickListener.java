/*
 * Callback for adapter item clicks, given the clicked view and its position.
 */
package com.oppo.store.category.listener;

import android.view.View;

/**
 * @Description 适配器Item点击监听接口
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

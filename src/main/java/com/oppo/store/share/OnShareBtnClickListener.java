/*
 * Receives the id of the clicked share platform and returns a boolean to the code that handles the
 * click.
 */
package com.oppo.store.share;

/**
 * 监听分享图标的点击
 */
public interface OnShareBtnClickListener {
    boolean onShareClick(int platform);
}

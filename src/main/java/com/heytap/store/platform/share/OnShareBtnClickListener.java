/*
 * Callback for a share button click, given the platform type, returning a boolean.
 */
package com.heytap.store.platform.share;

public interface OnShareBtnClickListener {
    boolean onShareClick(int type);
}

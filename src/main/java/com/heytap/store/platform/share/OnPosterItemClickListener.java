/*
 * Callback for a poster item click, given the adapter type and share data, returning a boolean.
 */
package com.heytap.store.platform.share;

import com.heytap.store.platform.share.bean.ShareBean;

public interface OnPosterItemClickListener {
    boolean onItemClick(int adapterType, ShareBean shareBean);
}

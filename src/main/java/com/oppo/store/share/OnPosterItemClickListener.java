/*
 * Callback for a poster item click, given the platform id and the bean to share.
 */
package com.oppo.store.share;

import com.heytap.store.platform.share.bean.ShareBean;

public interface OnPosterItemClickListener {
    boolean onItemClick(int platform, ShareBean bean);
}

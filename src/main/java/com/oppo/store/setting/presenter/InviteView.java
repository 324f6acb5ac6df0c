/*
 * View contract that receives share info, or null when loading failed.
 */
package com.oppo.store.setting.presenter;

import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.protobuf.Shares;

public interface InviteView extends BaseMvpView {
    void showShareInfo(Shares shares);
}

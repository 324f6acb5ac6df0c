/*
 * Defines the contract for loading the main flash-sale round by code and showing it in a view.
 */
package com.oppo.store.action.presenter;

import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.protobuf.SeckillRound;

public interface IActionMiaoShaMainContact {

    interface Presenter {
        void loadMainRounds(String code);
    }

    interface View extends BaseMvpView {
        void showMainRound(SeckillRound seckillRound);

        void onFailure(Throwable e);
    }
}

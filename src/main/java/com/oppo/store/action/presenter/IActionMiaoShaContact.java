/*
 * Defines the contract between the flash-sale round presenter and its view.
 */
package com.oppo.store.action.presenter;

import com.oppo.store.action.model.bean.MsRoundBean;
import com.oppo.store.mvp.view.BaseMvpView;

public interface IActionMiaoShaContact {
    interface Presenter {
        void loadRounds(String code);
    }

    interface View extends BaseMvpView {
        void showMiaoShaRound(MsRoundBean dataBean);

        /**
         * This also receives an EmptyException when no rounds come back.
         */
        void onFailure(Throwable e);
    }
}

/*
 * Defines the contract for paging flash-sale goods within one round into a view.
 */
package com.oppo.store.action.presenter;

import com.oppo.store.mvp.view.BaseMvpView;
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail;

import java.util.List;

public interface IActionMiaoShaGoodsListContact {
    interface Presenter {
        void loadGoodsList(String roundId, String status, int page, int pageSize);
    }

    interface View extends BaseMvpView {
        void showGoods(List<SeckillGoodsDetail> details);

        /**
         * This also receives an EmptyException when a page returns no goods, after the presenter's
         * base failure handling has run.
         */
        void onFailure(Throwable e);
    }
}

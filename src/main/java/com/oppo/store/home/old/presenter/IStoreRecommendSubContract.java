/*
 * Contract for one recommend sub tab: the presenter loads product details from a source string and
 * two separate live-room slots, and the view receives the products with a cache flag, each
 * live-room slot (null allowed) and errors.
 */
package com.oppo.store.home.old.presenter;

import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.protobuf.LiveRoomFormVT;

import java.util.List;

/**
 * @see StoreRecommendSubPresenter
 *
 */
public interface IStoreRecommendSubContract {

    interface View extends BaseMvpView {

        /**
         * 显示tab产品列表
         * @param productDetails
         */
        void showProducts(List<ProductDetailsBean> productDetails, boolean fromCache);

        /**
         * 展示直播
         * @param liveRoom 可能为 null
         */
        void showLiveRoom(LiveRoomFormVT liveRoom);

        /**
         * 展示直播
         * @param liveRoom 可能为 null
         */
        void showSecondLiveRoom(LiveRoomFormVT liveRoom);

        /**
         * 总的错误处理
         * @param throwable
         */
        void onError(Throwable throwable);
    }

    interface Presenter {
        void loadLiveRoom(int pageSource, int screenPosition, long catid);

        /**
         * Same request as loadLiveRoom, but StoreRecommendSubPresenter routes its result to
         * showSecondLiveRoom, so one page can hold two live slots.
         */
        void loadSecondLiveRoom(int pageSource, int screenPosition, long catid);

        void loadProductDetails(String url);

    }
}

package com.oppo.store.home.old.presenter;

import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.LiveRoomFormVT;
import com.oppo.store.protobuf.UserSignIn;

import java.util.List;

/**
 * @see StoreRecommendPresenter
 */
public interface IStoreRecommendContract {

    /**
     * Driven by StoreRecommendPresenter. showRecommendList can arrive twice per load: first with
     * cached items (fromCache true), then with fresh ones.
     */
    interface View extends BaseMvpView {

        void showTypeValue(TypeWithValue firstValue);

        /**
         * 回收数据尚未在列表中时插入
         * @param index 插入位置
         * @param recycleData 回收数据
         */
        void showCachedValue(int index, TypeWithValue recycleData);

        /**
         * 直播数据
         * @param detail 可能为 null
         */
        void showLiveRoom(LiveRoomFormVT detail);

        void showSignIn(UserSignIn userSignIn);

        /**
         * 显示图标
         * @param icons
         */
        void showIcons(Icons icons);

        /**
         * 显示推荐内容列表
         * @param datas
         * @param fromCache 是否为缓存数据
         */
        void showRecommendList(List<TypeWithValue> datas, boolean fromCache);

        /**
         * 加载失败
         * @param throwable
         */
        void showLoadFailure(Throwable throwable);

        /**
         * 错误处理
         * @param throwable
         */
        void onError(Throwable throwable);
    }

    interface Presenter {

        void getRefreshText();

        /**
         * In StoreRecommendPresenter this only reloads the sign-in data.
         */
        void refreshRecommend();

        /**
         * 加载直播室
         */
        void loadLiveRoom(int pageSource, int screenPosition, long catid);

        /**
         * 加载图标
         */
        void loadIcons();

        void pauseRecommend();

        /**
         * Registers the model callback behind showRecommendList, showTypeValue, showSignIn,
         * showCachedValue and showLoadFailure.
         */
        void loadAllRecommendData();
    }

}

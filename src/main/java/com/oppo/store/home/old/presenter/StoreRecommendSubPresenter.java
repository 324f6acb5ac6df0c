/*
 * Drives one recommend sub tab: each presenter owns its own StoreRecommendSubModel and registers
 * itself as that model's callback in the constructor, so product results reach showProducts and
 * failures reach onFail, both forwarding to the view only while attached. The two live-room
 * loaders each fetch through a new HomePageLiveModel and differ only in which view slot receives
 * the result.
 */
package com.oppo.store.home.old.presenter;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.home.model.HomePageLiveModel;
import com.oppo.store.home.model.StoreRecommendSubModel;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.protobuf.HomePageLive;
import com.oppo.store.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @see IStoreRecommendSubContract.View
 */
public class StoreRecommendSubPresenter extends BaseMvpPresenter<IStoreRecommendSubContract.View>
        implements StoreRecommendSubModel.RecommendSubInterface, IStoreRecommendSubContract.Presenter {
    private static final String TAG = "StoreRecommendSubPresenter";
    private StoreRecommendSubModel model;

    public StoreRecommendSubPresenter() {
        model = new StoreRecommendSubModel();
        model.setCallback(this);//注册数据通知
    }

    @Override
    public void showProducts(List<ProductDetailsBean> productDetails, boolean fromCache) {
        if (getMvpView() != null) {
            getMvpView().showProducts(productDetails, fromCache);
        }
    }

    public void setProductQuery(String sourceId) {
        model.setProductQuery(sourceId);
    }


    @Override
    public void loadLiveRoom(int pageSource, int screenPosition, long catid) {
        // This local model shadows the field of the same name, so live-room loads leave the sub
        // model untouched.
        HomePageLiveModel model = new HomePageLiveModel();
        model.fetchLive(pageSource, screenPosition, catid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<HomePageLive>() {
                    @Override
                    protected void onSuccess(HomePageLive homePageLiveResponse) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // Code 200 shows the detail in the first slot; any other code sends null,
                        // which the contract permits.
                        if (homePageLiveResponse.meta.code == 200) {
                            getMvpView().showLiveRoom(homePageLiveResponse.detail);
                        } else {
                            getMvpView().showLiveRoom(null);
                        }
                    }
                });
    }


    @Override
    public void loadSecondLiveRoom(int pageSource, int screenPosition, long catid) {
        // Same flow as loadLiveRoom, with the result routed to showSecondLiveRoom instead.
        HomePageLiveModel model = new HomePageLiveModel();
        model.fetchLive(pageSource, screenPosition, catid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<HomePageLive>() {
                    @Override
                    protected void onSuccess(HomePageLive homePageLiveResponse) {
                        if (getMvpView() == null) {
                            return;
                        }
                        if (homePageLiveResponse.meta.code == 200) {
                            getMvpView().showSecondLiveRoom(homePageLiveResponse.detail);
                        } else {
                            getMvpView().showSecondLiveRoom(null);
                        }
                    }

                });
    }



    @Override
    public void onFail(Throwable throwable) {

        LogUtil.debug(TAG,"onFail: "+ throwable.getMessage());
        // If the view's onError throws an Exception, that exception is handed to onError once
        // more; a second throw is not caught here.
        try {
            if (getMvpView() != null) {
                getMvpView().onError(throwable);
            }
        } catch (Exception e) {
            if (getMvpView() != null) {
                getMvpView().onError(e);
            }
        }
    }

    @Override
    public void loadProductDetails(String sourceId) {
        // The argument, named url in the contract, is passed as-is to the sub model.
        model.loadProductDetails(sourceId);
    }
}

/*
 * Connects the home recommend view to the StoreRecommendModel2 singleton and to a fresh
 * HomePageLiveModel per live-room call. loadAllRecommendData installs one callback on the
 * singleton; each callback method checks that a view is attached before forwarding, and reads the
 * singleton's cacheList, contentList, recycleTab, recycleIndex and enabled fields directly. The
 * enabled flag coordinates onRecommendReady and onRecycleLoaded so the recycle entry is pushed by
 * showCachedValue at most once while it stays set. onDestroy resets that shared singleton.
 */
package com.oppo.store.home.old.presenter;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.model.HomePageLiveModel;
import com.oppo.store.home.old.model.StoreRecommendModel2;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.protobuf.HomePageLive;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.UserSignIn;
import com.oppo.store.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @see StoreRecommendRootPresenter
 * @see StoreRecommendSubPresenter
 */
public class StoreRecommendPresenter extends BaseMvpPresenter<IStoreRecommendContract.View>
        implements IStoreRecommendContract.Presenter {
    private static final String TAG = "StoreRecommendPresenter";

    public void resetModel() {
        StoreRecommendModel2.getInstance().loadRecommend();
    }


    @Override
    public void loadLiveRoom(int pageSource, int screenPosition, long catid) {
        HomePageLiveModel model = new HomePageLiveModel();
        // The fetch runs on the IO scheduler and onSuccess runs on the Android main thread, so the
        // view can be touched directly.
        model.fetchLive(pageSource, screenPosition, catid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<HomePageLive>() {
                    @Override
                    protected void onSuccess(HomePageLive data) {
                        if (getMvpView() == null) return;
                        // Meta code 200 passes the detail through; any other code sends null,
                        // which the view contract allows.
                        if (data.meta.code == 200) {
                            getMvpView().showLiveRoom(data.detail);
                        } else {
                            getMvpView().showLiveRoom(null);
                        }
                    }
                });
    }

    @Override
    public void refreshRecommend() {
        StoreRecommendModel2.getInstance().loadUserSignIn(null);
    }

    @Override
    public void loadIcons() {
        // Data is forwarded only while a view is attached, so a result arriving after detach is
        // dropped.
        StoreRecommendModel2.getInstance().loadIcons(new HttpResultSubscriber<Icons>() {
            @Override
            protected void onSuccess(Icons data) {
                if (getMvpView() != null) {
                    getMvpView().showIcons(data);
                }
            }
        });
    }

    @Override
    public void getRefreshText() {
    }

    @Override
    public void onDestroy() {
        StoreRecommendModel2.getInstance().reset();
    }

    @Override
    public void loadAllRecommendData() {
        LogUtil.debug(TAG, "frytest getAllRecommendData ");
        // The callback lives on the shared singleton and may fire after this presenter's view is
        // gone, so every method re-checks getMvpView().
        StoreRecommendModel2.getInstance().setCallBack(new StoreRecommendModel2.CallBack() {
            @Override
            public void onCacheResponse() {
                LogUtil.debug(TAG, "responseCache ");
                if(getMvpView()!=null){
                    // An empty cache is not shown, so the view keeps what it had until fresh data
                    // arrives.
                    if (!StoreRecommendModel2.getInstance().cacheList.isEmpty()){
                        getMvpView().showRecommendList(StoreRecommendModel2.getInstance().cacheList,true);
                    }
                }
            }

            @Override
            public void onRecommendReady() {
                LogUtil.debug(TAG, "responseOK ");
                StoreRecommendModel2 model = StoreRecommendModel2.getInstance();
                TypeWithValue recycleData = model.recycleTab;
                // The entry is inserted only if it exists and is not already present, which avoids
                // a duplicate when this runs again; recycleIndex must be between 0 and the list
                // size or add throws IndexOutOfBoundsException. Example: 5 items and recycleIndex
                // 2 put the entry at index 2 and the list grows to 6.
                if (recycleData != null && !model.contentList.contains(recycleData)) {
                    LogUtil.debug(TAG, "has cache recycleData ");
                    // Setting enabled here stops a later onRecycleLoaded from also pushing the
                    // entry through showCachedValue.
                    model.enabled = true;
                    model.contentList.add(model.recycleIndex, model.recycleTab);
                }
                if (getMvpView() != null) {
                    getMvpView().showRecommendList(StoreRecommendModel2.getInstance().contentList, false);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (getMvpView() != null) {
                    getMvpView().showLoadFailure(error);
                }
            }

            @Override
            public void onTabsLoaded(TypeWithValue firstValue) {
                if (getMvpView() != null) {
                    getMvpView().showTypeValue(firstValue);
                }
            }

            @Override
            public void onSignInLoaded(UserSignIn userSignIn) {
                if (getMvpView() != null) {
                    getMvpView().showSignIn(userSignIn);

                }

            }

            // Reads recycleIndex and recycleTab from the model rather than its own parameters;
            // with no view attached it returns without setting enabled, so a later call can still
            // act.
            @Override
            public void onRecycleLoaded(int index, TypeWithValue recycleData) {
                if (getMvpView() != null) {
                    StoreRecommendModel2 model = StoreRecommendModel2.getInstance();
                    // Once enabled is true, whether set here or in onRecommendReady, the cached
                    // entry is not shown again.
                    if (model.enabled) return;
                    model.enabled = true;
                    TypeWithValue data = model.recycleTab;
                    // 回收数据尚未在列表中
                    if (data != null && !model.contentList.contains(data)) {
                        getMvpView().showCachedValue(model.recycleIndex, model.recycleTab);
                    }
                }

            }
        });
    }


    @Override
    public void pauseRecommend() {
        StoreRecommendModel2.getInstance().loadBottomTabs();
    }

}

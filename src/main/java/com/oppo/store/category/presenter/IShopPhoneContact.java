/*
 * Groups three roles for loading classify data: a Presenter that starts the load, a
 * ClassifyInterface that receives the loaded entity or a failure, and a View that shows it.
 */
package com.oppo.store.category.presenter;

import com.oppo.store.category.model.bean.ClassifyDataEntity;
import com.oppo.store.mvp.view.BaseMvpView;

public interface IShopPhoneContact {
    interface Presenter {
        void loadClassifyData();
    }

    interface ClassifyInterface {
        void onClassifyDataLoaded(ClassifyDataEntity commonEntity);

        void onError(Throwable throwable);
    }

    interface View extends BaseMvpView {
        void showClassifyData(ClassifyDataEntity classifyDataEntity);
        void onError(Throwable throwable);
    }
}

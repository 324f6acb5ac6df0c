/*
 * Contract for attaching, detaching and reading a presenter's view.
 */
package com.oppo.store.mvp.presenter;

import com.oppo.store.mvp.view.BaseMvpView;

public interface IBaseMvpPresenter<T extends BaseMvpView> {
    void attachMvpView(T view);

    void detachMvpView();

    T getMvpView();
}

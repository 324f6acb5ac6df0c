/*
 * Factory hook through which a host supplies its presenter instance.
 */
package com.oppo.store.mvp.presenter;

public interface ICreateMvpPresenter<T extends BaseMvpPresenter> {
    T createPresenter();
}

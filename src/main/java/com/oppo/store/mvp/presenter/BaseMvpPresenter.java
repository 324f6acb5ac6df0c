/*
 * Base presenter that holds its view from attachMvpView until detachMvpView or onDestroy. After
 * that, getMvpView returns null again, as it does before any attach, so callers must check for
 * null. The create, restore and save hooks are empty, so subclasses override only the ones they
 * need.
 */
package com.oppo.store.mvp.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oppo.store.mvp.view.BaseMvpView;

public abstract class BaseMvpPresenter<T extends BaseMvpView> implements IBaseMvpPresenter<T>,
        IPresenterLifecycle {

    private T mvpView;

    @Override
    public void attachMvpView(T view) {
        mvpView = view;
    }

    @Override
    public void detachMvpView() {
        mvpView = null;
    }

    @Override
    public T getMvpView() {
        return mvpView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        detachMvpView();
    }
}

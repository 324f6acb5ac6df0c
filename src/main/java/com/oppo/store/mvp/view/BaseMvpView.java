/*
 * Marker interface for views, typed by the presenter they pair with.
 */
package com.oppo.store.mvp.view;

import com.oppo.store.mvp.presenter.BaseMvpPresenter;

public interface BaseMvpView<T extends BaseMvpPresenter> {
}

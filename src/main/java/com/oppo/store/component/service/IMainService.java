/*
 * Routable provider contract through which callers start push setup and the main presenter.
 */
package com.oppo.store.component.service;

import android.app.Application;

import com.heytap.store.platform.htrouter.facade.template.IProvider;

public interface IMainService extends IProvider {
    void initPush(Application application);

    /**
     * 初始化主presenter
     */
    void initMainPresenter();
}

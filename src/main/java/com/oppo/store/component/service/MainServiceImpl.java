/*
 * Routed main service that hands push setup to OPushAgent with the application. It also registers
 * push through a new MainPresenter.
 */
package com.oppo.store.component.service;

import android.app.Application;
import android.content.Context;

import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.platform.htrouter.facade.annotations.Route;
import com.oppo.store.pay.presenter.MainPresenter;
import com.oppo.store.push.OPushAgent;

@Route(path = "/main/mainService")
public class MainServiceImpl implements IMainService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void initPush(Application application) {
        OPushAgent.init(application);
    }

    @Override
    public void initMainPresenter() {
        MainPresenter mainPresenter = new MainPresenter();
        // Uses whichever activity ActivityCollectionManager reports as top at call time; the
        // presenter is created anew on each call and not kept.
        mainPresenter.registerPush(ActivityCollectionManager.Companion.getInstance().getTopActivity());
    }
}

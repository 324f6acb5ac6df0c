package com.oppo.store.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.component.service.IMainService;
import com.oppo.store.component.service.MainServiceImpl;

/**
 * onCreate and onStop use the same module name and the same key, the simple name of IMainService.
 */
public class MainAppLike implements IApplicationLike {
    private static final String MODULE_NAME = "main";
    private final Router router = Router.b();
    private final UIRouter uiRouter = UIRouter.i();

    @Override
    public void onCreate() {
        uiRouter.c(MODULE_NAME);
        router.a(IMainService.class.getSimpleName(), new MainServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.b(MODULE_NAME);
        // This key must stay equal to the one used in onCreate.
        router.e(IMainService.class.getSimpleName());
    }
}

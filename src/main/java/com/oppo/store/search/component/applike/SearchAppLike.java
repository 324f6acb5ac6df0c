/*
 * Lifecycle hook for the search component. onCreate registers the UI routes under the module name
 * and publishes a SearchServiceImpl in the Router. onStop removes both using the same two keys, so
 * the name and the key string must stay in step.
 */
package com.oppo.store.search.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.component.service.ISearchService;
import com.oppo.store.search.component.service.SearchServiceImpl;

public class SearchAppLike implements IApplicationLike {

    private static final String MODULE_NAME = "search";

    private final Router router = Router.getInstance();
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI(MODULE_NAME);
        // The key is the interface's simple name, so any lookup must use exactly that string.
        router.addService(ISearchService.class.getSimpleName(), new SearchServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(MODULE_NAME);
        router.removeService(ISearchService.class.getSimpleName());
    }
}

/*
 * Drives SearchViewModel directly, without an activity. The context holder and RetrofitManager are
 * set up with the configured API host, the result event is observed, and a search for Reno runs
 * until a result arrives. The test then checks for exactly one result holding two goods, each with
 * the keyword in its name.
 */
package com.heytap.store.product.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.product.common.data.SearchResultBean;
import com.heytap.store.product.search.const_.FilterPosition;
import com.heytap.store.product.search.utils.SearchSource;
import com.heytap.store.product.search.viewmodel.SearchViewModel;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen (SearchActivity's ResultFragment) asks SearchViewModel for the goods that match what the
 * user typed; the stand-in server filters its catalogue by the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchServerTest extends ServedTest {

    @Test
    public void typedKeywordGetsTheMatchingGoods() throws Exception {
        // The context holder and Retrofit are set up before the view model is made, so its request
        // has a host to go to.
        ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        RetrofitManager.getInstance().init(UrlConfig.ENV.serverApiHost);
        SearchViewModel viewModel = new SearchViewModel();
        List<SearchResultBean> results = new ArrayList<>();
        // observeForever needs no lifecycle owner, so results are collected without any screen.
        viewModel.getSearchResultEvent().observeForever(results::add);

        // Reno is searched as typed input, asking for page 1 with 10 goods.
        viewModel.searchProduct("Reno", SearchSource.Input, "", "", 1, 10, FilterPosition.NOT, false);
        // Blocks until the observer has added a result.
        StartedApp.await(() -> !results.isEmpty());

        // One search gives exactly one result event.
        assertEquals(1, results.size());
        List<String> names = new ArrayList<>();
        for (SearchResultBean.InfosBean info : results.get(0).getInfos()) names.add(info.getProductName());
        assertEquals(2, names.size());
        for (String name : names) assertTrue(name, name.contains("Reno"));
    }
}

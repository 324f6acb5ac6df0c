package com.heytap.store.product.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.product.category.viewmodels.CategoryViewModel;
import com.heytap.store.product.common.data.IconDetailsBean;
import com.heytap.store.product.common.data.ProductInfoBean;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The category tab (CategoryFragment) asks its view model for the first-level categories (the tabs on the left),
 * then for the content of the selected tab; the stand-in server answers both from the catalogue it holds. The app
 * is pointed at the server by the store's API host setting (system property heytap.store.api.host), set before
 * the store network starts (RetrofitManager.init(UrlConfig.ENV.serverApiHost), as StorePlatformInit does).
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryServerTest extends ServedTest {

    @Before
    public void startNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ContextGetterUtils.init(app);
        RetrofitManager.getInstance().init(UrlConfig.ENV.serverApiHost);
    }

    @Test
    public void categoryTabGetsItsTabsAndTheSelectedTabsGoodsFromTheServer() throws Exception {
        CategoryViewModel viewModel = new CategoryViewModel();
        List<List<IconDetailsBean>> tabs = new ArrayList<>();
        List<Pair<Integer, List<ProductInfoBean>>> contents = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        viewModel.getIcons().observeForever(tabs::add);
        viewModel.getContentLiveData().observeForever(contents::add);
        viewModel.getErrorLiveData().observeForever(errors::add);
        viewModel.getContentErrorLiveData().observeForever(errors::add);

        // The left tab list, as CategoryFragment asks for it.
        viewModel.subscribeTabs();
        StartedApp.await(() -> !tabs.isEmpty() || !errors.isEmpty());
        assertTrue("no error: " + errors, errors.isEmpty());
        List<String> titles = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (IconDetailsBean icon : tabs.get(tabs.size() - 1)) {
            titles.add(icon.getTitle());
            codes.add(icon.getModuleCode());
        }
        assertEquals("[手机, 耳机音箱, 配件]", titles.toString());
        assertEquals("[phone, audio, acc]", codes.toString());

        // The user picks the second tab: its second-level categories with their goods.
        viewModel.loadModuleContent(1);
        StartedApp.await(() -> !contents.isEmpty() || !errors.isEmpty());
        assertTrue("no error: " + errors, errors.isEmpty());
        assertTrue(server.served().toString(),
                server.served().contains("GET /goods-business/category/v2/first/detail?code=audio"));
        Pair<Integer, List<ProductInfoBean>> content = contents.get(contents.size() - 1);
        assertEquals(Integer.valueOf(1), content.getFirst());
        List<String> headers = new ArrayList<>();
        List<String> goods = new ArrayList<>();
        int footers = 0;
        for (ProductInfoBean item : content.getSecond()) {
            if (item.getCardType() >= 10000) continue; // padding that fills a grid row
            if (item.getType() == 101) headers.add(item.getTitle());
            else if (item.getType() == 102) footers++; // the list's closing footer
            else goods.add(item.getTitle() + " " + item.getPriceStr() + "/" + item.getOriginalPriceStr());
        }
        assertEquals("[真无线耳机, 音箱]", headers.toString());
        assertEquals("[Enco X2 999/1099, Enco Air3 299/399, 蓝牙音箱 199/249]", goods.toString());
        assertEquals(1, footers);
        for (ProductInfoBean item : content.getSecond()) {
            if (item.getType() < 100 && item.getCardType() < 10000) assertEquals("audio", item.getFirstCategoryCode());
        }
    }
}

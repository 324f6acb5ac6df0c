package com.oppo.community.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.product.common.data.pb.Icons;
import com.heytap.store.product.search.api.SearchApiService;
import com.oppo.community.core.widget.data.home.ItemDetailBean;
import com.oppo.community.core.widget.data.home.ModuleConfigBean;
import com.oppo.community.discovery.CommunitySdk;
import com.oppo.community.feature.home.viewmodel.OfficialSelectedViewModel;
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

/**
 * The community home's recommend tab (OfficialSelectedFragment) asks for the modules of its page through
 * OfficialSelectedViewModel.loadModules; the stand-in server answers from the topics and posts it holds. The app is
 * pointed at the server by the store's API host setting (system property heytap.store.api.host), set before the
 * community network starts (CommunitySdk.init, as StoreAppInit calls it).
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialSelectedServerTest extends ServedTest {

    @Before
    public void startNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ContextGetterUtils.init(app);
        // Store API client, as StorePlatformInit.initNetwork sets it up (later calls do nothing).
        RetrofitManager.getInstance().init(UrlConfig.ENV.serverApiHost);
        if (!CommunitySdk.INSTANCE.isSdkReady()) {
            CommunitySdk.INSTANCE.init(app, false);
        }
    }

    @Test
    public void recommendTabGetsItsModulesFromTheServer() throws Exception {
        OfficialSelectedViewModel viewModel = new OfficialSelectedViewModel();
        List<List<ModuleConfigBean>> modules = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        viewModel.getModulesEvent().observeForever(modules::add);
        viewModel.getErrorEvent().observeForever(errors::add);

        viewModel.loadModules(260007L); // the store app's recommend tab (CommunityTab.TAB_STORE_RECOMMEND)
        StartedApp.await(() -> !modules.isEmpty() || !errors.isEmpty());

        assertTrue("no error: " + errors, errors.isEmpty());
        assertFalse("modules arrive", modules.isEmpty());
        assertTrue(server.served().toString(),
                server.served().stream().anyMatch(r -> r.startsWith("GET /configs/web/advert/260007?")));
        List<ModuleConfigBean> page = modules.get(0);
        assertEquals(3, page.size());
        assertEquals(831, page.get(0).getModelCode()); // lantern of topics
        List<String> topics = new ArrayList<>();
        for (ItemDetailBean d : page.get(0).getDetails()) topics.add(d.getTitle());
        assertEquals("[#夜景大赛, #我的旅行照, #闪充体验]", topics.toString());
        assertEquals(833, page.get(1).getModelCode()); // placard: the most praised post
        assertEquals("长焦微距怎么拍", page.get(1).getDetails().get(0).getTitle());
        assertEquals("5004", page.get(1).getDetails().get(0).getLandingData()); // the post the card opens
        ModuleConfigBean flow = page.get(2); // filterModules puts the recommend flow last
        assertEquals(ModuleConfigBean.MODEL_CODE_RECOMMEND_FLOW, flow.getModelCode());
        assertNotNull(flow.getStyleInfo());
        assertEquals("260007", flow.getStyleInfo().getInformationId());
    }

    @Test
    public void storeApiHostPointsAtTheServer() {
        assertEquals(server.baseUrl(), UrlConfig.ENV.serverApiHost);
        // The search page's hot-word icons: a "pb" answer decoded by the app's Wire message.
        Icons icons = RetrofitManager.getInstance().create(SearchApiService.class).fetchIcons().blockingFirst();
        assertEquals(Integer.valueOf(200), icons.meta.code);
        assertEquals("Find X7 Ultra", icons.details.get(0).title);
    }
}

/*
 * Loads four leave-page rules into the view model in server order and asks which one a page path
 * with its parameters gets. Rules 1 and 2 target the product page, with and without required
 * values. Rule 3 targets a post page by content tag. Rule 4 has trigger type 1 where the others
 * have 2, and the cart lookup finds nothing.
 */
package com.heytap.store.business.marketingpopup.impl.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.heytap.store.business.marketingpopup.impl.model.bean.MarketingPopupRuleListBean;
import com.heytap.store.business.marketingpopup.impl.model.bean.Rule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Which leave-page popup rule a page gets: path, every configured parameter, post tags, server order. */
@RunWith(RobolectricTestRunner.class)
public class PopupSceneMatchTest {

    private static final String PRODUCT = "/app/product";
    private static final String POST = "/app/community/article/detail";

    /**
     * Builds one rule's JSON with a single scene; values is raw JSON, and "null" gives a scene
     * with no required values.
     */
    private static String rule(int id, int trigger, String path, String values) {
        return "{\"ruleId\":" + id + ",\"triggerTimeConfig\":{\"type\":" + trigger + "},\"relateSceneInfoList\":"
                + "[{\"sceneCode\":\"" + path + "\",\"sceneVauleMap\":" + values + "}]}";
    }

    /**
     * Pairs alternating keys and values into a map; an odd count makes kv[i + 1] throw.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void firstRuleWhosePathAndEveryParameterMatchIsUsed() {
        MarketingPopupViewModel vm = new MarketingPopupViewModel();
        vm.updateRules(new Gson().fromJson("{\"ruleList\":["
                + rule(1, 2, PRODUCT, "{\"skuId\":[\"1\",\"2\"],\"from\":[\"home\"]}") + ","
                + rule(2, 2, PRODUCT, "null") + ","
                + rule(3, 2, POST, "{\"contentTag\":[\"phone\"]}") + ","
                + rule(4, 1, "/app/cart", "null") + "]}", MarketingPopupRuleListBean.class), false, null);

        assertEquals(1, vm.findRetentionRule(PRODUCT, params("skuId", "2", "from", "home")).getRuleId());
        // skuId 3 is not in rule 1's list, so the search falls through to rule 2. Rule 2 requires
        // no values and so also matches a null parameter map.
        assertEquals(2, vm.findRetentionRule(PRODUCT, params("skuId", "3", "from", "home")).getRuleId());
        assertEquals(2, vm.findRetentionRule(PRODUCT, null).getRuleId());
        // The post's contentTag comes as a JSON array string and matches when one of its tags is
        // listed by the rule: phone is listed, but news alone is not.
        assertEquals(3, vm.findRetentionRule(POST, params("contentTag", "[\"news\",\"phone\"]")).getRuleId());
        assertNull(vm.findRetentionRule(POST, params("contentTag", "[\"news\"]")));
        assertNull(vm.findRetentionRule("/app/cart", null));
    }
}

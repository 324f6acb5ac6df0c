/*
 * Builds an AttributesForm from attribute configs and sku items and checks both conversions of
 * SkuConvertUtil. convertToSkus turns each item into a Sku whose attributes pair the item's
 * values, by position, with the config names. getAttributeValuesMap collects the values under each
 * config name. An item with a null value and a null item list show how missing data is handled.
 */
package com.heytap.store.product.productdetail.widget.sku;

import static org.junit.Assert.assertEquals;

import com.heytap.store.product.productdetail.data.Sku;
import com.heytap.store.product.productdetail.data.newdata.AttributesConfigs;
import com.heytap.store.product.productdetail.data.newdata.AttributesConfigsValues;
import com.heytap.store.product.productdetail.data.newdata.AttributesForm;
import com.heytap.store.product.productdetail.data.newdata.AttributesItems;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class SkuConvertUtilTest {

    private static AttributesConfigs config(String name, String... values) {
        List<AttributesConfigsValues> list = new ArrayList<>();
        for (String v : values) {
            list.add(new AttributesConfigsValues(v, null, null, null));
        }
        return new AttributesConfigs(0, name, null, list);
    }

    @Test
    public void skuItemsMapPositionalKeysToConfigNames() {
        // The third config repeats the name 颜色; the map keeps the first one's place and values,
        // and 红 is left out.
        List<AttributesConfigs> configs = new ArrayList<>(Arrays.asList(
                config("颜色", "黑", "白"), config("内存", "8G", "12G"), config("颜色", "红")));
        List<AttributesItems> items = new ArrayList<>(Arrays.asList(
                new AttributesItems("黑", "12G", null, null, null, "sku-1", null, false),
                new AttributesItems("白", null, null, null, null, "sku-2", null, true)));
        AttributesForm form = new AttributesForm(configs, items);

        List<Sku> skus = SkuConvertUtil.INSTANCE.convertToSkus(form);
        assertEquals(2, skus.size());
        assertEquals("sku-1", skus.get(0).getId());
        assertEquals(1, skus.get(0).getStockQuantity());
        assertEquals(2, skus.get(0).getAttributes().size());
        // The second value of an item takes the name of the second config.
        assertEquals("内存", skus.get(0).getAttributes().get(1).getKey());
        assertEquals("12G", skus.get(0).getAttributes().get(1).getValue());
        // sku-2's second value is null, so only its colour attribute is kept.
        assertEquals(1, skus.get(1).getAttributes().size());

        Map<String, List<String>> values = SkuConvertUtil.INSTANCE.getAttributeValuesMap(form);
        assertEquals(Arrays.asList("颜色", "内存"), new ArrayList<>(values.keySet()));
        assertEquals(Arrays.asList("黑", "白"), values.get("颜色"));
        // A null item list gives an empty list of skus.
        assertEquals(0, SkuConvertUtil.INSTANCE.convertToSkus(new AttributesForm(configs, null)).size());
    }
}

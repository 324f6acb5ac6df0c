/*
 * Parses goods-detail JSON with Gson into a GoodsDetailForm, hands it to buildExtendInfo and
 * checks which extra-line type comes out and how the pre-sale final price reads. The preSale
 * helper always supplies a priceTag and a deposit with a downpay, and varies only finalPayFee.
 */
package com.heytap.store.product.productdetail.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.heytap.store.product.productdetail.data.ProductExtendInfoEntity;
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm;
import org.junit.Test;

/** The price bar's extra line: crowdfunding before group buying before pre-sale, and the pre-sale final price. */
public class ExtendInfoRulesTest {

    /**
     * Gson reads the lenient JSON used here, with unquoted keys and single-quoted strings.
     */
    private static ProductExtendInfoEntity extend(String json) {
        return DataParseUtilKt.buildExtendInfo(new Gson().fromJson(json, GoodsDetailForm.class));
    }

    private static String preSale(String fee) {
        return extend("{priceTag:{detailInfo:{}},activity:{deposit:{downpay:100,finalPayFee:" + fee + "}}}")
                .getPreSellExtendInfo().getFinalPrice();
    }

    @Test
    public void firstActivityWinsAndPreSaleFinalPriceFallsBack() {
        // With all three activities present the type is 0, without crowdFunding it is 1, and
        // detailInfo type '1' then turns the same activities into 2.
        assertEquals(0, extend("{priceTag:{detailInfo:{desc:'d'}},activity:{crowdFunding:{},pingou:{},deposit:{}}}").getExtendType());
        assertEquals(1, extend("{priceTag:{detailInfo:{desc:'d'}},activity:{pingou:{},deposit:{}}}").getExtendType());
        assertEquals(2, extend("{priceTag:{detailInfo:{type:'1',desc:'d'}},activity:{pingou:{},deposit:{}}}").getExtendType());
        // Without a priceTag no extra line is built at all, even though a deposit is present.
        assertNull(extend("{activity:{deposit:{}}}"));
        // A number gets the yen sign before it, text such as 待公布 gets the fullwidth yen sign, and
        // both null and empty give an empty string.
        assertEquals("\u00A51999", preSale("'1999'"));
        assertEquals("\uffe5待公布", preSale("'待公布'"));
        assertEquals("", preSale("null"));
        assertEquals("", preSale("''"));
    }
}

/*
 * Builds protobuf product details with four prices each, converts them with protoProductsToCards
 * and checks the two prices on each card. Each info of the one block becomes one card, in order.
 * The left price is the first non-empty of market, buy and price; the right price holds the
 * original price only when the left came from price, and is empty otherwise.
 */
package com.heytap.store.product_support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.store.product.common.data.pb.PriceVo;
import com.heytap.store.product_support.data.RecommendProductCardInfoBean;
import com.heytap.store.product_support.data.protobuf.ProductDetailInfos;
import com.heytap.store.product_support.data.protobuf.ProductDetails;
import com.heytap.store.product_support.data.protobuf.Products;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RecommendCardPriceTest {

    /**
     * The arguments are the market, buy, price and original prices, in that order.
     */
    private static ProductDetailInfos item(String market, String buy, String price, String original) {
        return new ProductDetailInfos.Builder().setPriceInfo(new PriceVo.Builder().setMarketPrice(market)
                .setBuyPrice(buy).setPrice(price).setOriginalPrice(original).build()).build();
    }

    @Test
    public void cardPriceFollowsMarketThenBuyThenPrice() {
        // The first item has every price, so the market price wins and the original price is not
        // shown.
        ProductDetails block = new ProductDetails.Builder().setInfos(Arrays.asList(
                item("1999", "2199", "2999", "3299"),
                item("", "2199", "2999", "3299"),
                item("", null, "2999", "3299"))).build();
        List<RecommendProductCardInfoBean> cards =
                DataParseUtilKt.protoProductsToCards(new Products(null, Collections.singletonList(block)));
        assertEquals(3, cards.size());
        assertEquals("1999", cards.get(0).getLeftPrice());
        assertEquals("", cards.get(0).getRightPrice());
        assertEquals("2199", cards.get(1).getLeftPrice());
        assertEquals("", cards.get(1).getRightPrice());
        assertEquals("2999", cards.get(2).getLeftPrice());
        assertEquals("3299", cards.get(2).getRightPrice());
        // With no blocks there are no cards.
        assertTrue(DataParseUtilKt.protoProductsToCards(new Products(null, Collections.emptyList())).isEmpty());
    }
}

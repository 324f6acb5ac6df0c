/*
 * Parses small price JSON snippets into GoodsCardInfo, binds each through GoodsCardUtil.bindPrice
 * to one PriceTextView and compares the text the view then shows. The view is shared by every
 * check, so each case starts from the text the one before it left.
 */
package com.oppo.community.feature.post.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.heytap.store.base.widget.view.PriceTextView;
import com.oppo.community.feature.post.data.bean.GoodsCardInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A post's goods card shows one price: market price, else buy price, else price with the original struck through. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCardPriceTest {

    /**
     * One view for the whole test, so the order of the assertions matters: a bind that changes
     * nothing leaves the earlier text in place.
     */
    private final PriceTextView view = new PriceTextView(RuntimeEnvironment.getApplication());

    private String shown(String priceJson) {
        // Gson's lenient parsing takes the unquoted key and single-quoted values; a null priceJson
        // becomes the text {priceInfo:null}, so the card exists but has no price info.
        GoodsCardInfo info = new Gson().fromJson("{priceInfo:" + priceJson + "}", GoodsCardInfo.class);
        GoodsCardUtil.INSTANCE.bindPrice(view, info);
        return view.getText().toString();
    }

    @Test
    public void priceFollowsItsPriority() {
        // marketPrice wins although buyPrice, price and originalPrice are all set, and no original
        // price is added.
        assertEquals("¥1999", shown("{marketPrice:'1999',buyPrice:'1799',price:'1899',originalPrice:'2099'}"));
        assertEquals("¥1799", shown("{buyPrice:'1799',price:'1899',originalPrice:'2099'}"));
        assertEquals("¥149 ¥199", shown("{price:'149',originalPrice:'199'}"));
        assertEquals("到手价¥149起", shown("{price:'149',prefix:'到手价',suffix:'起'}"));
        // An empty currencyTag drops the ¥ sign.
        assertEquals("149", shown("{price:'149',currencyTag:''}"));
        assertEquals("149", shown(null)); // no price info: the card keeps what it showed
        // An empty price object clears the text, and so does a null card, unlike a null priceInfo,
        // which keeps it.
        assertEquals("", shown("{}"));
        GoodsCardUtil.INSTANCE.bindPrice(view, null);
        assertEquals("", view.getText().toString());
    }
}

/*
 * Gives SkuLayout a list of skus, each an AttributesItems with a colour, a memory, an id and a
 * stock flag, plus the columns of buttons. It then drives picks through a column holder's check
 * listener and reads back each button's status and the sku id passed to the select listener.
 * setData also takes the page's current sku id, whose values become the starting choice when the
 * id is in the list. States are read by walking every SkuBean's attributes in turn, so colour
 * buttons come before memory buttons.
 */
package com.heytap.store.product.productdetail.widget.newsku;

import static org.junit.Assert.assertEquals;

import com.heytap.store.product.productdetail.adapter.CommonAdapter;
import com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder;
import com.heytap.store.product.productdetail.data.SkuAttribute;
import com.heytap.store.product.productdetail.data.SkuBean;
import com.heytap.store.product.productdetail.data.newdata.AttributesItems;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The spec buttons: stock and missing combinations set each button's state; a first-column pick with no match re-picks the next column;
 * with none chosen at the start (the page's sku is none of the list's), a pick in each column chooses that sku. */
@RunWith(RobolectricTestRunner.class)
public class SkuSelectionRulesTest {

    /**
     * One column of buttons sharing the title, with no extra fields.
     */
    private static SkuBean column(String title, String... values) {
        List<SkuAttribute> list = new ArrayList<>();
        for (String v : values) list.add(new SkuAttribute(title, v, null, null));
        return new SkuBean(title, list);
    }

    /**
     * Each button as value=status, separated by spaces, column by column and value by value.
     */
    private static String states(List<SkuBean> beans) {
        StringBuilder b = new StringBuilder();
        for (SkuBean bean : beans) for (SkuAttribute a : bean.getList()) b.append(a.getValue()).append('=').append(a.getStatus()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void buttonStatesFollowStockAndCombinations() {
        // Sku 1 is black 8G in stock, 2 is black 12G out of stock, 3 is white 12G in stock and 4
        // is blue 8G out of stock.
        List<AttributesItems> skus = new ArrayList<>(Arrays.asList(
                new AttributesItems("黑", "8G", null, null, null, "1", null, true),
                new AttributesItems("黑", "12G", null, null, null, "2", null, false),
                new AttributesItems("白", "12G", null, null, null, "3", null, true),
                new AttributesItems("蓝", "8G", null, null, null, "4", null, false)));
        List<SkuBean> beans = new ArrayList<>(Arrays.asList(column("颜色", "黑", "白", "蓝"), column("内存", "8G", "12G")));
        SkuLayout layout = new SkuLayout(RuntimeEnvironment.getApplication(), null);
        String[] chosen = {null};
        layout.setOnSkuSelectChangeListener(s -> { chosen[0] = s; return Unit.INSTANCE; });
        // Sku 1 is the page's sku, so 黑 and 8G start selected; 蓝 has only an out-of-stock sku, and
        // 12G with 黑 would be sku 2, which is out of stock.
        layout.setData(skus, beans, "1", null);
        assertEquals("黑=Selected 白=Unselected 蓝=UnselectedOutOfStock 8G=Selected 12G=UnselectedOutOfStock", states(beans));

        NewSkuViewHolder first = (NewSkuViewHolder) ((CommonAdapter) layout.getAdapter()).getData().get(0);
        // Picking 白 in column 0: 白 has no 8G sku, so memory is re-picked to 12G, giving sku 3, and
        // 8G becomes not selectable.
        first.getCheckListener().invoke(0, "颜色", "白", true);
        assertEquals("3", chosen[0]);
        assertEquals("黑=Unselected 白=Selected 蓝=UnselectedOutOfStock 8G=NotSelectable 12G=Selected", states(beans));

        // Unchecking 白 leaves the colour column unchosen, and getUnSelectAttributes names it by
        // its title.
        first.getCheckListener().invoke(0, "颜色", "白", false);
        assertEquals("颜色", layout.getUnSelectAttributes());
    }

    @Test
    public void withNoSpecChosenAtTheStartPickingEachColumnChoosesTheSku() {
        List<AttributesItems> skus = new ArrayList<>(Arrays.asList(
                new AttributesItems("黑", "8G", null, null, null, "1", null, true),
                new AttributesItems("白", "12G", null, null, null, "3", null, true)));
        List<SkuBean> beans = new ArrayList<>(Arrays.asList(column("颜色", "黑", "白"), column("内存", "8G", "12G")));
        SkuLayout layout = new SkuLayout(RuntimeEnvironment.getApplication(), null);
        String[] chosen = {null};
        layout.setOnSkuSelectChangeListener(s -> { chosen[0] = s; return Unit.INSTANCE; });
        // The id none matches no sku, so both columns start unchosen and only the picks can choose
        // one.
        layout.setData(skus, beans, "none", null);

        List<?> columns = ((CommonAdapter) layout.getAdapter()).getData();
        ((NewSkuViewHolder) columns.get(0)).getCheckListener().invoke(0, "颜色", "白", true);
        ((NewSkuViewHolder) columns.get(1)).getCheckListener().invoke(1, "内存", "12G", true);
        assertEquals("3", chosen[0]);
    }
}

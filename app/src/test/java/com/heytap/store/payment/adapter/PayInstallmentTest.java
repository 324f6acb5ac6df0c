/*
 * Assembles payment-way beans by hand and binds them through PaymentsAdapter into a RecyclerView
 * on a bare Robolectric activity, then reads the texts the rows render. The term and way helpers
 * build installment and way beans, and bind wraps the ways in a PaymentsListBean before attaching
 * them. The first test checks each term's line, the default selection and the pay button's name;
 * the second checks that ways without terms still render.
 */
package com.heytap.store.payment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.payment.data.PaymentsListBean;
import com.heytap.store.payment.data.PaymentsListBean.DetailsBean.PaymentListFormBean;
import com.heytap.store.payment.data.PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean;
import com.heytap.store.payment.utils.Util;
import com.oppo.store.StartedApp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A way's installments on the cashier: each term's line, the selected term (else the first) by default, and it names the pay button; a way with no terms is still listed. */
@RunWith(RobolectricTestRunner.class)
public class PayInstallmentTest {

    /**
     * A term holds the period count as text, the amount and fee per period, and the label the pay
     * button takes when that term is chosen; the label may be null.
     */
    private static FenQiParamsFormBean term(String qiShu, double eachFee, double eachRate, String buttonName) {
        FenQiParamsFormBean t = new FenQiParamsFormBean();
        t.setQiShu(qiShu);
        t.setEachFee(eachFee);
        t.setEachRate(eachRate);
        t.setPaymentCodeButtonName(buttonName);
        return t;
    }

    /**
     * Every way built here is enabled. Passing no terms gives an empty, mutable list rather than
     * null, which is the case the second test relies on.
     */
    private static PaymentListFormBean way(String code, String name, FenQiParamsFormBean... terms) {
        PaymentListFormBean w = new PaymentListFormBean();
        w.setPaymentCode(code);
        w.setPaymentDisplayName(name);
        w.setEnable(true);
        w.setFenQiParamsForms(new ArrayList<>(Arrays.asList(terms)));
        return w;
    }

    /**
     * The details are handed to the adapter before it is attached, so the first layout pass
     * already sees the ways.
     */
    private static RecyclerView bind(PaymentsAdapter adapter, PaymentListFormBean... ways) {
        PaymentsListBean bean = new PaymentsListBean();
        bean.setData(new PaymentsListBean.DetailsBean());
        bean.getData().setPaymentListsForm(new ArrayList<>(Arrays.asList(ways)));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        adapter.setDetails(bean);
        list.setAdapter(adapter);
        page.setContentView(list);
        // RecyclerView lays out its rows through work posted to the main looper. Idling the looper
        // runs that work, so the texts read afterwards include the bound rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void termsShowAndTheDefaultTermNamesTheButton() {
        // Traced through the expected texts: 33.335 shows as 33.33 and 16.5 as 16.50, each with
        // two decimals. A zero fee becomes "0手续费", while a fee of 1.2 becomes a per-period fee
        // line.
        PaymentListFormBean huabei = way("huabei", "花呗分期", term("3", 33.335, 0, "3期免息"), term("6", 16.5, 1.2, null));
        PaymentsAdapter adapter = new PaymentsAdapter();
        List<String> shown = StartedApp.texts(bind(adapter, huabei));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("¥ 33.33 x 3期", "0手续费", "¥ 16.50 x 6期", "手续费 ¥ 1.20/期")));
        // Neither term was marked selected, so binding must have marked the first one on the bean
        // itself.
        assertTrue(huabei.getFenQiParamsForms().get(0).getSelected());
        // The default term is the first, so its label "3期免息" is the name getPayButtonName must
        // return for this way.
        FenQiParamsFormBean chosen = adapter.getSelectedFenQiParams(adapter.getSelectedHolder());
        assertEquals("3期免息", Util.INSTANCE.getPayButtonName(huabei, chosen));
    }

    @Test
    public void aWayWithAnEmptyTermListIsListed() {
        // Neither way has terms, yet both rows must still be listed by their display names.
        List<String> shown = StartedApp.texts(bind(new PaymentsAdapter(), way("huabei", "花呗分期"), way("alipay", "支付宝")));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("花呗分期", "支付宝")));
    }
}

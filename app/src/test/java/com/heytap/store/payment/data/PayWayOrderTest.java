/*
 * Feeds hand-made way lists through PaymentRepository's private rebuildPaymentData by reflection
 * and reads the result as code/group-name pairs. The same result then goes to a PaymentsAdapter to
 * see which way it picks as the default. The way helper sets only the code, the enabled and
 * selected flags, and a group priority; the group names in the expectations come from the rebuild.
 */
package com.heytap.store.payment.data;

import static org.junit.Assert.assertEquals;

import com.heytap.store.payment.adapter.PaymentsAdapter;
import com.heytap.store.payment.data.PaymentsListBean.DetailsBean;
import com.heytap.store.payment.data.PaymentsListBean.DetailsBean.PaymentListFormBean;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cashier's ways as the server lists them: the top group (lowest priority) first when quick buy's plan is on,
 * the two old UnionPay ways dropped, then the default way: the first selected one that is enabled, else the first enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWayOrderTest {

    /**
     * Only the priority is set on the group. With the plan on, the rebuild names priority 1 GroupA
     * and priority 2 GroupB; with it off, both ways in the second case read GroupB.
     */
    private static PaymentListFormBean way(String code, int priority, boolean enable, boolean selected) {
        PaymentListFormBean w = new PaymentListFormBean();
        w.setPaymentCode(code);
        w.setEnable(enable);
        w.setSelected(selected);
        DetailsBean.GroupBean g = new DetailsBean.GroupBean();
        g.setPriority(priority);
        w.setGroup(g);
        return w;
    }

    private static List<String> codes(PaymentsListBean bean) {
        List<String> out = new ArrayList<>();
        for (PaymentListFormBean w : bean.getData().getPaymentListsForm()) out.add(w.getPaymentCode() + "/" + w.getGroup().getName());
        return out;
    }

    private static PaymentsListBean rebuilt(boolean plan, PaymentListFormBean... ways) throws Exception {
        PaymentsListBean bean = new PaymentsListBean();
        DetailsBean d = new DetailsBean();
        d.setQuickBuyExecuteNewPlan(plan);
        d.setPaymentListsForm(new ArrayList<>(Arrays.asList(ways)));
        bean.setData(d);
        // The private method is looked up by its exact parameter types. A rename or a signature
        // change makes this throw NoSuchMethodException rather than fail an assertion.
        Method m = PaymentRepository.class.getDeclaredMethod("rebuildPaymentData", PaymentsListBean.class, boolean.class);
        m.setAccessible(true);
        // The rebuild is invoked on the repository's INSTANCE, always with false as its second
        // argument.
        return (PaymentsListBean) m.invoke(PaymentRepository.INSTANCE, bean, false);
    }

    @Test
    public void topGroupFirstAndFirstEnabledSelectedIsTheDefault() throws Exception {
        // Traced: union_pay_ysf is dropped as one of the old UnionPay ways. The priority-1 ways
        // alipay and weixin_js then move ahead of the priority-2 ways cloud_union and huabei, and
        // each group keeps its input order.
        PaymentsListBean list = rebuilt(true, way("cloud_union", 2, true, false), way("alipay", 1, false, true),
                way("union_pay_ysf", 1, true, false), way("weixin_js", 1, true, false), way("huabei", 2, true, true));
        assertEquals(Arrays.asList("alipay/GroupA", "weixin_js/GroupA", "cloud_union/GroupB", "huabei/GroupB"), codes(list));
        PaymentsAdapter adapter = new PaymentsAdapter();
        adapter.setDetails(list);
        // huabei wins over the earlier, enabled weixin_js because a selected way that is enabled
        // takes precedence over position.
        assertEquals("huabei", adapter.getSelectedPayForm().getPaymentCode()); // the selected alipay is disabled

        // Without the plan, cloud_union at priority 2 stays ahead of alipay at priority 1, and
        // both carry the GroupB name.
        PaymentsListBean plain = rebuilt(false, way("cloud_union", 2, false, false), way("alipay", 1, true, false));
        assertEquals(Arrays.asList("cloud_union/GroupB", "alipay/GroupB"), codes(plain)); // no plan: server order
        // The same adapter is reused, so setDetails must recompute the default from the new list
        // rather than keep huabei.
        adapter.setDetails(plain);
        assertEquals("alipay", adapter.getSelectedPayForm().getPaymentCode()); // none selected: first enabled
    }
}

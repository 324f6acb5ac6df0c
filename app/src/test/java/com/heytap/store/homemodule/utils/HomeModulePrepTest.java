/*
 * Runs preprocessHomeData on a HomeResponseData built from module beans and compares the module
 * codes left in its data list. module makes a bean with a given code and a number of empty
 * details. live makes an 843 module whose single detail carries a live status and advance flag.
 * prep wraps the modules, passes the gift flag and the black card, and reads back the codes in
 * order.
 */
package com.heytap.store.homemodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.heytap.store.homemodule.data.HomeResponseData;
import com.heytap.store.homemodule.data.LabelDetailsInfo;
import com.heytap.store.homemodule.data.LiveInfoForm;
import com.heytap.store.homemodule.data.blackcard.BlackMemberDetailVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home feed's module clean-up before the floors are made: which modules stay, in what order, and as what code. */
@RunWith(RobolectricTestRunner.class)
public class HomeModulePrepTest {

    private static HomeDataBean module(int code, int details) {
        HomeDataBean bean = new HomeDataBean();
        bean.setModelCode(code);
        List<HomeItemDetail> list = new ArrayList<>();
        for (int i = 0; i < details; i++) list.add(new HomeItemDetail());
        bean.setDetails(list);
        return bean;
    }

    private static HomeDataBean live(int status, int advance) {
        HomeDataBean bean = module(843, 1);
        LiveInfoForm form = new LiveInfoForm();
        form.setStatus(status);
        form.setAdvance(advance);
        bean.getDetails().get(0).setLiveInfoForm(form);
        return bean;
    }

    private static List<Integer> prep(boolean dropGift, BlackMemberDetailVo blackCard, HomeDataBean... modules) {
        HomeResponseData response = new HomeResponseData();
        // The list must be mutable because the result can be shorter than the input (832 removed)
        // or longer (83811 added).
        response.setData(new ArrayList<>(Arrays.asList(modules)));
        // The "has black card" flag is derived from blackCard being non-null, so the two arguments
        // always agree.
        HomeDataPreHandUtilKt.preprocessHomeData(response, dropGift, blackCard != null, blackCard);
        List<Integer> codes = new ArrayList<>();
        for (HomeDataBean bean : response.getData()) codes.add(bean.getModelCode());
        return codes;
    }

    @Test
    public void modulesAreDroppedOrRelabelledByTheirCode() {
        HomeDataBean gift = module(842, 1);
        // With dropGift false this 687 module stays, shown by 842 in the first expected list.
        gift.setId(687);
        // 832 always goes; 816 goes only beside a 817; a live neither on nor announced goes; the black card leads
        assertEquals(Arrays.asList(83811, 842, 817, 843, 843),
                prep(false, new BlackMemberDetailVo(), gift, module(832, 2), module(816, 2), module(817, 2),
                        live(0, 0), live(1, 0), live(0, 1)));
        // the new-user gift (module id 687) goes when asked; a one-item 817 is shown as 816
        assertEquals(Arrays.asList(816, 821), prep(true, null, gift, module(817, 1), module(821, 1)));
        // a list that ends up empty gets no lone black-card header
        assertEquals(Arrays.asList(), prep(false, new BlackMemberDetailVo(), module(832, 1)));
    }

    @Test
    public void aNavigationBubbleClickedAfterItStartedIsHidden() {
        // The tap time 2000 for label 7 is stored as JSON under this key before prep reads it.
        SpUtil.putString("key_paging_navigation_clicked_icon", "{\"7\":2000}");
        HomeDataBean nav = module(831, 3);
        // A label that began at 1000, before the tap at 2000, is removed; the one beginning at
        // 3000, after the tap, stays, and so does the one at 0.
        long[] begins = {1000, 3000, 0}; // label 7 was tapped at 2000
        for (int i = 0; i < 3; i++) {
            LabelDetailsInfo label = new LabelDetailsInfo();
            label.setId(7);
            label.setBeginAt(begins[i]);
            nav.getDetails().get(i).setLabelDetailsInfo(label);
        }
        // The returned codes are ignored; the details of nav are checked in place after
        // preprocessing.
        prep(false, null, nav);
        assertNull(nav.getDetails().get(0).getLabelDetailsInfo());
        assertNotNull(nav.getDetails().get(1).getLabelDetailsInfo());
        assertNotNull(nav.getDetails().get(2).getLabelDetailsInfo());
    }
}

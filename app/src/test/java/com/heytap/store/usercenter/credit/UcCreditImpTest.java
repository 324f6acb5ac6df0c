package com.heytap.store.usercenter.credit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.store.usercenter.CreditCallBack;
import com.heytap.store.usercenter.CreditEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A credit query the credits service answers with an error reports the service's message once, as
 * a failure and not a success.
 */
@RunWith(RobolectricTestRunner.class)
public class UcCreditImpTest {

    @Test
    public void serviceErrorReportsItsMessageOnce() {
        List<String> heard = new ArrayList<>();
        new UcCreditImp().getCredit(RuntimeEnvironment.getApplication(), new CreditCallBack() {
            @Override public void onSuccess(CreditEntity creditEntity) { heard.add("success"); }
            @Override public void onFailure(String msg) { heard.add("failure:" + msg); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failure:credits service unavailable"), heard);
    }
}

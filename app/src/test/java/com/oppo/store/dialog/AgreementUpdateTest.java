package com.oppo.store.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.heytap.store.base.core.util.SpUtil;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The agreement check at start: the first start takes the server's agreement version as accepted; once the server
 * holds a newer one, the next start asks the user to accept it, and accepting records that version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class AgreementUpdateTest extends ServedTest {

    @Test
    public void newerAgreementIsAskedAtNextStartAndRecordedWhenAccepted() throws Exception {
        StartedApp.startAndConsent();
        assertEquals(1, SpUtil.getInt("agreement_version_code", 0));

        server.holdAgreement(2, "隐私政策更新", "<p>我们更新了隐私政策，新增了个人信息导出。</p>");
        StartedApp.restart();
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> shown = StartedApp.texts(sheet.getWindow().getDecorView());
        System.out.println("[agreement] " + shown);
        assertTrue(shown.toString(), sheet.isShowing() && shown.contains("隐私政策更新"));

        StartedApp.tap(sheet.getWindow().getDecorView(), "同意并继续", false);
        assertFalse(sheet.isShowing());
        assertEquals(2, SpUtil.getInt("agreement_version_code", 0));
        assertEquals("2", server.agreedPrivacyVersion("")); // the acceptance recorded for the user
    }
}

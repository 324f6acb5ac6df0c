package com.heytap.store.platform.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The scan link opens the scan screen: its viewfinder over the camera surface (no camera here, so the frame stays);
 * backing out closes it with no code for the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ScanTest extends ServedTest {

    @Test
    public void scanLinkOpensTheScanScreen() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.store.example/app/store/scan").operate(main, null);
        Activity scan = StartedApp.openStarted(main);
        assertTrue(scan.getClass().getName(), scan instanceof CaptureActivity);
        assertTrue("the viewfinder shows", scan.findViewById(R.id.viewfinderView).isShown());
        assertFalse("no camera: the screen stays", scan.isFinishing());

        scan.onBackPressed();
        StartedApp.settle();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }
}

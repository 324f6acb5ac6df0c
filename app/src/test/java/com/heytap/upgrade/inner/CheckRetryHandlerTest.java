/*
 * Exercises how CheckRetryHandler decides after a failed upgrade check. For a retryable error
 * handle returns true three times and then throws the error back. A missing-package error is
 * thrown back on the first call. With no active network the error comes back wrapped in
 * NoNetworkExeption, with the original as its cause. The thrown helper turns the expected throw
 * into a value the assertions can compare.
 */
package com.heytap.upgrade.inner;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.heytap.upgrade.exception.NoNetworkExeption;
import com.heytap.upgrade.exception.PackageInfoNotFoundException;
import com.heytap.upgrade.exception.ResponseCodeException;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A failed upgrade check is retried three times online; a missing package or no network ends it at once. */
@RunWith(RobolectricTestRunner.class)
public class CheckRetryHandlerTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The upgrade Util is given the application context before any handler runs.
        Util.init(context);
    }

    @Test
    public void retriesThreeTimesThenStops() throws Exception {
        CheckRetryHandler handler = new CheckRetryHandler();
        UpgradeException e = new ResponseCodeException(500);
        // A 500 response is retried three times. The same handler throws the very same exception
        // on the fourth call, so each handler counts its own attempts.
        for (int i = 0; i < 3; i++) assertTrue(handler.handle(e));
        assertSame(e, thrown(handler, e));

        UpgradeException missing = new PackageInfoNotFoundException("x");
        // A fresh handler has no attempts used, yet a missing-package error is still thrown at
        // once.
        assertSame(missing, thrown(new CheckRetryHandler(), missing));

        // Removing the active network makes even the retryable 500 error end the check at once, as
        // an offline failure.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UpgradeException offline = thrown(new CheckRetryHandler(), e);
        assertTrue(offline instanceof NoNetworkExeption && offline.getCause() == e);
    }

    /**
     * Returns the exception that handle throws. If handle returns normally instead, the test
     * fails.
     */
    private static UpgradeException thrown(CheckRetryHandler handler, UpgradeException e) {
        try {
            handler.handle(e);
        } catch (UpgradeException t) {
            return t;
        }
        fail("no throw");
        // fail always throws, so this return is reached only in form, because the method must
        // return a value.
        return null;
    }
}

/*
 * Checks that a dispatcher screen created through the onCreate variant that takes a
 * PersistableBundle dispatches its VIEW link exactly once. CountingDispatcher implements every
 * AbsDispatcherActivity hook as a no-op, except that it counts onPreDispatch calls as dispatches.
 * The test builds the activity without running its lifecycle and then calls the persistent-state
 * onCreate itself.
 */
package com.luojilab.component.componentlib.router.ui;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A dispatcher screen created with a persistent state (a screen kept across reboots) dispatches its link once.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsDispatcherActivityTest {

    /** A dispatcher that counts the dispatches it goes through. */
    public static class CountingDispatcher extends AbsDispatcherActivity {
        /**
         * Raised by one in onPreDispatch, so it counts every dispatch that reaches that hook.
         */
        int dispatches;

        /**
         * No rewriting, so the intent's link is dispatched as given.
         */
        @Override protected boolean shouldRewriteUri(Uri rawUri) { return false; }
        @Override protected Uri rewriteUri(Uri rawUri) { return rawUri; }
        @Override protected void onNullUri() { }
        @Override protected void onVerifyFailed(@Nullable Throwable t) { }
        @Override protected void onDispatchError(Uri uri, Exception e) { }
        @Override protected void onPreDispatch() { dispatches++; }
        @Override protected void onDispatchFinished() { }
    }

    @Test
    public void createdWithPersistentStateDispatchesTheLinkOnce() {
        // get() without create() leaves onCreate uncalled, so the explicit call below is its only
        // creation.
        CountingDispatcher screen = Robolectric.buildActivity(CountingDispatcher.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/cn/app/product/index?skuId=1001"))).get();
        // The activity is given an AppCompat theme before onCreate runs.
        screen.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        // Instrumentation calls onCreate(Bundle, PersistableBundle). A null saved state makes this
        // a fresh start, not a restore.
        new Instrumentation().callActivityOnCreate(screen, null, new PersistableBundle());
        // One dispatch, not one for each onCreate variant the call passes through.
        assertEquals(1, screen.dispatches);
    }
}

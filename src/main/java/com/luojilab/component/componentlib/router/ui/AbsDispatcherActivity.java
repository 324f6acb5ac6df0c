/*
 * Base activity that turns the data URI of each incoming intent into navigation through UIRouter,
 * from both first creation and onNewIntent. dispatchUri runs a fixed hook sequence for subclasses:
 * onPreDispatch, an optional rewrite, verification, then openUri or a failure hook, and finally
 * onDispatchFinished. A null URI ends after onNullUri, so onDispatchFinished is not called for it.
 * The lifecycle entry points are final, so subclasses shape behaviour only through the hooks and
 * createLaunchOptions.
 */
package com.luojilab.component.componentlib.router.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class AbsDispatcherActivity extends AppCompatActivity {

    private void dispatchUri(Uri uri) {
        onPreDispatch();
        if (uri == null) {
            onNullUri();
            return;
        }
        if (shouldRewriteUri(uri)) {
            uri = rewriteUri(uri);
        }
        // Verification runs on the rewritten URI, so a rewrite can turn an unroutable link into a
        // routable one.
        VerifyResult verifyResult = UIRouter.getInstance().verifyUri(uri, null, true);
        if (verifyResult.isSuccess()) {
            try {
                // An exception thrown while opening is caught and passed to onDispatchError, and
                // onDispatchFinished still runs afterwards.
                UIRouter.getInstance().openUri(this, uri, createLaunchOptions());
            } catch (Exception e) {
                e.printStackTrace();
                onDispatchError(uri, e);
            }
        } else {
            onVerifyFailed(verifyResult.getThrowable());
        }
        onDispatchFinished();
    }

    protected abstract boolean shouldRewriteUri(Uri rawUri);

    protected abstract Uri rewriteUri(Uri rawUri);

    protected abstract void onNullUri();

    protected abstract void onVerifyFailed(@Nullable Throwable t);

    protected abstract void onDispatchError(Uri uri, Exception e);

    protected abstract void onPreDispatch();

    protected abstract void onDispatchFinished();

    protected Bundle createLaunchOptions() {
        return new Bundle();
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchUri(getIntent().getData());
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the new URI rather than the one
        // that first launched the activity.
        setIntent(intent);
        dispatchUri(intent.getData());
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // Calls the single-argument super method, so dispatch runs once here and not again through
        // this class's own onCreate(Bundle).
        super.onCreate(savedInstanceState);
        dispatchUri(getIntent().getData());
    }
}

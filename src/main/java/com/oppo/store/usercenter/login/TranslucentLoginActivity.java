/*
 * Transparent activity that starts login through UserCenterProxy shortly after it is created and
 * closes itself when the outcome arrives. onCreate sets the layout and status bar, makes a tap on
 * the view close the activity, and posts the login call. The callback passed to that call hides
 * the progress view; on success it returns RESULT_OK with the launching intent, and on failure it
 * just finishes. finish is overridden so that closing plays no transition animation.
 */
package com.oppo.store.usercenter.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.usercenter.R;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class TranslucentLoginActivity extends Activity {

    private Context context;
    private NearCircleProgressBar loadingView;

    /**
     * Checked in onActivityResult: any result carrying this code is reported as RESULT_OK,
     * whatever resultCode it had.
     */
    private static final int REQUEST_CODE_LOGIN = 9999999;

    /**
     * A new callback is made for each login call. It uses loadingView, so onCreate must assign
     * that field before startLoginDelayed runs.
     */
    private ILoginCallback createLoginCallback() {
        return new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                loadingView.setVisibility(View.GONE);

                // runOnUiThread runs the block at once when it is already on the main thread, and
                // posts it otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                });
            }

            @Override
            public void onLoginFailed() {
                loadingView.setVisibility(View.GONE);
                finish();
            }
        };
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on the main
     * thread, as onCreate does. The posted login runs only after onCreate has returned.
     */
    private void startLoginDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserCenterProxy.getInstance().login(createLoginCallback());
            }
        }, 5);
    }

    private void initStatusBar() {
        // Translucent status flags and tinting are applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            SystemUiHelper.applyStatusBarTint(this, tintManager, 1.0F);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition; the call must come right
        // after super.finish() to take effect.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.rom_login_activity);
        initStatusBar();

        // Tapping this view closes the activity without calling setResult, so the caller receives
        // the default RESULT_CANCELED.
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (NearCircleProgressBar) findViewById(R.id.loadingview);
        startLoginDelayed();
    }
}

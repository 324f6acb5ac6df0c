package com.oppo.store.app;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.oppo.store.usercenter.DontCheckHttp403;

/**
 * Base of the old store screens. A screen that answers true to {@link #isNeedColorAppBar()} gets
 * an app bar with a toolbar above its content, handed to {@link #onInitToolBar} once the content
 * is set and attached. {@link #netWorkChangeStatus()} is called on each connectivity change while the screen
 * is resumed.
 */
public class BaseActivity extends AppCompatActivity {

    private NearAppBarLayout appBar;
    private NearToolbar toolbar;
    private boolean networkReceiverRegistered;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered on registration is not a change.
            if (!isInitialStickyBroadcast()) {
                netWorkChangeStatus();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isNeedBackground()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (!isNeedColorAppBar()) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = createAppBarRoot();
        LayoutInflater.from(this).inflate(layoutResID, root, true);
        fillContent(root);
    }

    @Override
    public void setContentView(View view) {
        if (!isNeedColorAppBar()) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = createAppBarRoot();
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        fillContent(root);
    }

    private LinearLayout createAppBarRoot() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        appBar = new NearAppBarLayout(this);
        toolbar = new NearToolbar(this);
        appBar.addView(toolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(appBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void fillContent(LinearLayout root) {
        super.setContentView(root);
        // After the screen's onCreate: its overrides use the views it looks up there.
        root.post(() -> onInitToolBar(appBar, toolbar));
    }

    /**
     * Sets up the app bar made for this screen; the default shows the screen title and makes the
     * navigation button go back.
     */
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(getTitle());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /** The app bar made by setContentView, or null when the screen has none. */
    public NearAppBarLayout getAppBar() {
        return appBar;
    }

    /** The toolbar made by setContentView, or null when the screen has none. */
    public NearToolbar getToolbar() {
        return toolbar;
    }

    /** The toolbar's title view, or null when the screen has no toolbar. */
    public TextView getToolbarTitle() {
        if (toolbar != null && toolbar.getTitleView() instanceof TextView) {
            return (TextView) toolbar.getTitleView();
        }
        return null;
    }

    /**
     * The custom title bar layout inside the app bar. This base builds the app bar with the
     * toolbar alone, so there is none: null.
     */
    public View getConstraintLayout() {
        return null;
    }

    /** True for screens that want the app bar with a toolbar; false by default. */
    protected boolean isNeedColorAppBar() {
        return false;
    }

    /** False makes the window background transparent (splash, translucent pages). */
    public boolean isNeedBackground() {
        return true;
    }

    /** True only for the splash screen. */
    public boolean isSplashPage() {
        return false;
    }

    /** Screens marked {@link DontCheckHttp403} do not send the user to login on HTTP 403. */
    public boolean ignoreHttp403() {
        return this instanceof DontCheckHttp403;
    }

    /** Called on each connectivity change while the screen is resumed; does nothing by default. */
    public void netWorkChangeStatus() {
    }

    public void showLoading() {
    }

    public void dismissLoading() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!networkReceiverRegistered) {
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            networkReceiverRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkReceiverRegistered) {
            unregisterReceiver(networkReceiver);
            networkReceiverRegistered = false;
        }
    }
}

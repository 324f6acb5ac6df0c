/*
 * Shows a splash logo and then routes onward: a non-empty string extra "____deep_link" is run
 * through DeepLinkInterpreter, and otherwise the MiaoSha activity is started.
 */
package com.oppo.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.store.base.core.util.app.ActivityStartUtil;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;

public class EasygoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout is set, so the logo ImageView goes straight into the window's content frame
        // with default layout params.
        ViewGroup rootView = findViewById(android.R.id.content);
        ImageView splashView = new ImageView(this);
        splashView.setImageResource(R.drawable.splash_logo_drawable);
        rootView.addView(splashView);

        String deeplink = getIntent().getStringExtra("____deep_link");
        if (!TextUtils.isEmpty(deeplink)) {
            DeepLinkInterpreter interpreter = new DeepLinkInterpreter(deeplink);
            interpreter.operate(this, null);
        } else {
            ActivityStartUtil.startMiaoShaActivity(this, null);
        }
    }


}

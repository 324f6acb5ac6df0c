/*
 * Test screen with two buttons that each hand a fixed store deep link to DeepLinkInterpreter, one
 * opening a live room for a given stream id and one opening the broadcast list, with this activity
 * as the context.
 */
package com.heytap.livevideo;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.oppo.store.app.BaseActivity;

public class LiveTestMainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_mainactivity_test);

        findViewById(R.id.btn_one).setOnClickListener(v -> new DeepLinkInterpreter("" +
                "oppostore://www.shop.example/app/store/live?StreamId=21008707532C7DD9")
                .operate(this, null));

        findViewById(R.id.btn_all).setOnClickListener(v ->
                new DeepLinkInterpreter("oppostore://www.shop.example/app/store/broadcastlist?us=shouye")
                .operate(this,null));

    }
}

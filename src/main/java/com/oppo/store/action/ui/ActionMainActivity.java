/*
 * Test screen with three buttons for opening action pages. btn_miaosha starts
 * ActionMiaoShaActivity with an explicit intent, while btn_action and btn_productlist both open
 * the same points-for-cash deep link through DeepLinkInterpreter with a LoginInterceptor attached.
 * The listeners are set in onCreate right after setContentView, because findViewById needs the
 * inflated layout.
 */
package com.oppo.store.action.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.oppo.store.action.R;
import com.oppo.store.action.ui.miaosha.ActionMiaoShaActivity;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;

public class ActionMainActivity extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_main_activity_test);
        findViewById(R.id.btn_miaosha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toActionIntent = new Intent(ActionMainActivity.this, ActionMiaoShaActivity.class);
                startActivity(toActionIntent);
            }
        });
        findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeepLinkInterpreter("shopapp://www.shop.example/app/store/pointsforcash?title=积分抵现&us=gerenzhongxin&um=jifendixian",new LoginInterceptor()).open(ActionMainActivity.this, null);
            }
        });
        findViewById(R.id.btn_productlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same link and interceptor as btn_action, so both buttons lead to the same page
                // despite their different ids.
                new DeepLinkInterpreter("shopapp://www.shop.example/app/store/pointsforcash?title=积分抵现&us=gerenzhongxin&um=jifendixian",new LoginInterceptor()).open(ActionMainActivity.this,null);
            }
        });
    }
}

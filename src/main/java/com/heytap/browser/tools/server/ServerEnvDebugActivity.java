/*
 * Shows the server environment settings screen. onCreate builds a custom action bar holding a
 * title and a switch, then puts a ServerEnvDebugFragment in as the whole content. The switch
 * starts from isDebugEnabled, and toggling it enables or disables the fragment's preferences.
 * Leaving with back shows a toast when the config reports a change. With no ServerEnvConfig
 * instance, the action bar setup and the toast are both skipped.
 */
package com.heytap.browser.tools.server;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.browser.common.tools.R;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;

/**
 * 后台环境选择面板，提供是否开启测试API环境的控制选项
 */
public class ServerEnvDebugActivity extends PreferenceActivity {

    private ServerEnvDebugFragment fragment;

    private void setupActionBar() {
        // peekInstance is used rather than getInstance, so this screen never creates the config
        // itself.
        if (ServerEnvConfig.peekInstance() == null) return;

        ActionBar actionBar = getActionBar();
        ViewGroup customView = (ViewGroup) View.inflate(this,
                R.layout.browser_tools_server_env_activity_action_bar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customView, layoutParams);

        TextView title = customView.findViewById(R.id.title);
        title.setText(R.string.browser_tools_server_env_debug_title);

        Switch switcher = customView.findViewById(R.id.switcher);
        // The state is set before the listener is attached, so this does not fire onCheckedChanged
        // while fragment is still null; it is only assigned after setupActionBar returns.
        switcher.setChecked(ServerEnvConfig.peekInstance().isDebugEnabled());
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton switcher, boolean checked) {
                // Relies on onCreate having assigned fragment, which holds because the user can
                // toggle only after onCreate finishes.
                fragment.setPreferencesEnabled(checked);
                AutoTrackHelper.trackViewOnClick(switcher);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (ServerEnvConfig.peekInstance() == null) return;
        // The toast says the change needs the app's data cleared before it takes effect.
        if (ServerEnvConfig.peekInstance().isModified()) {
            Toast.makeText(this, "配置已修改，需要清除应用数据才能生效。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        String fragmentName = ServerEnvDebugFragment.class.getName();
        // Created by class name with no arguments, and kept in a field so the switch listener can
        // reach it.
        fragment = (ServerEnvDebugFragment) Fragment.instantiate(this, fragmentName, null);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(android.R.id.content, fragment, fragmentName);
        fragmentTransaction.commit();
    }
}

/*
 * Shows a developer screen of build and device values: debug flags from UrlConfig, the
 * STORE_CHANNEL meta-data value, the statistics distinct id, the ROM version and the GUID.
 * onCreate sets the layout, initialises DeviceInfoUtil and then fills each TextView with a fixed
 * label followed by the value.
 */
package com.oppo.store.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oppo.store.app.BaseActivity;
import com.heytap.store.base.core.state.UrlConfig;
import com.oppo.store.own.R;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.statistics.StatisticsUtil;

public class DeveloperActivity extends BaseActivity {

    private void showDebugInfo() {
        TextView can = (TextView) this.findViewById(R.id.tv_log_debug);
        TextView can_web = (TextView) this.findViewById(R.id.tv_webview_debug);
        TextView tv_channel = (TextView) this.findViewById(R.id.tv_channel);
        TextView tv_distinct_id = (TextView) this.findViewById(R.id.sa_distinct_id);
        TextView romVersion = (TextView) this.findViewById(R.id.rom_version);
        TextView guid = (TextView) this.findViewById(R.id.tv_guid);

        // Read through DeviceInfoUtil.getMetaData with the key "STORE_CHANNEL". It is shown as-is,
        // so a missing value appears as "null".
        String channel = DeviceInfoUtil.getMetaData(this, "STORE_CHANNEL");

        can.setText("DEBUG: " + UrlConfig.DEBUG);
        can_web.setText("WEB_DEBUG: " + UrlConfig.WEB_DEBUG);
        tv_channel.setText("STORE_CHANNEL: " + channel);
        tv_distinct_id.setText("SA_DISTINCT_ID: " + StatisticsUtil.getDistinctId());
        romVersion.setText("ROM_VERSION: " + DeviceInfoUtil.getRomVersion(this));
        guid.setText("GUID: " + DeviceInfoUtil.guid);


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.own_activity_developer);
        // Runs before showDebugInfo, which reads DeviceInfoUtil values, including the static guid
        // field.
        DeviceInfoUtil.init(this);
        showDebugInfo();
    }



}

// Stand-in for the SensorsFocus SDK (com.sensorsdata.sf, not served; plain: no campaign popups are ever shown): DialogActivity.
package com.sensorsdata.sf.ui.view;

import android.app.Activity;
import android.os.Bundle;

/** The activity the SDK shows a campaign popup in; with no campaigns it closes at once. */
public class DialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

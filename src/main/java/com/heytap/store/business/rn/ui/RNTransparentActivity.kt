/*
 * A transparent React Native screen with no layout of its own. On every API level except 26 it
 * follows the orientation of the activity beneath it, and then it starts the React view with the
 * saved state.
 */
package com.heytap.store.business.rn.ui

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.heytap.store.business.rn.ui.base.OReactActivity
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/rncomponent/RNTransparentActivity")
public class RNTransparentActivity : OReactActivity() {

    override fun invokeDefaultOnBackPressed() {
        super.invokeDefaultOnBackPressed()
    }

    override fun getTopPageName(): String {
        return RNTransparentActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass gets null rather than the saved bundle, while initReactView below gets
        // the real one.
        super.onCreate(null)
        //API 26 上透明的Activity不设置固定方向
        if (Build.VERSION.SDK_INT != 26)
        //方向跟随下层Activity
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND)
        initReactView(savedInstanceState)
    }
}

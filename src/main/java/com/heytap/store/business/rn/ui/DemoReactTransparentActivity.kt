/*
 * A routed React screen that reuses DemoReactActivity and reports its own class name. It is locked
 * to portrait on every API level except 26, where no fixed orientation is set.
 */
package com.heytap.store.business.rn.ui

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/rncomponent/DemoReactTransparentActivity")
public class DemoReactTransparentActivity : DemoReactActivity() {

    override fun getActivityName(): String {
        return DemoReactTransparentActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass always receives null here, never the saved state.
        super.onCreate(null)
        //API 26 上透明的Activity不设置固定方向
        if (Build.VERSION.SDK_INT != 26)
            //设置强制竖层
            DisplayUtil.setActivityScreenOrientation(
                this,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            )
    }

}

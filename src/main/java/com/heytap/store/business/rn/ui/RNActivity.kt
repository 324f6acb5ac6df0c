/*
 * A standalone React Native screen. onCreate inflates pf_rn_activity_layout and then calls
 * initReactView with the saved state. getReactRootContainer looks up pf_rn_root, so it only finds
 * a view once setContentView has run.
 */
package com.heytap.store.business.rn.ui

import android.os.Bundle
import android.view.ViewGroup
import com.heytap.store.business.rn.R
import com.heytap.store.business.rn.ui.base.OReactActivity
import com.heytap.store.platform.htrouter.facade.annotations.Route

/**
 * RN 独立的Activity
 */
@Route(path = "/rncomponent/RNActivity")
public class RNActivity : OReactActivity() {

    override fun invokeDefaultOnBackPressed() {
        super.invokeDefaultOnBackPressed()
    }

    override fun getTopPageName(): String {
        return RNActivity::class.java.name
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the base class gets null; initReactView below still receives the real saved bundle.
        super.onCreate(null)
        setContentView(R.layout.pf_rn_activity_layout)
        initReactView(savedInstanceState)

    }

    override fun getReactRootContainer(): ViewGroup? {
        return findViewById(R.id.pf_rn_root)
    }
}

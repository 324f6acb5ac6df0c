/*
 * Sets the black-card-area flag, then lets the events base activity create its fragment as usual.
 */
package com.heytap.store.homemodule

import com.heytap.store.platform.htrouter.facade.annotations.Route

/**
 * 黑卡专区页面
 */
@Route(path = "/homecomponent/BlackCardAreaActivity")
class BlackCardAreaActivity : HomeEventsActivity() {

    override fun onCreateActivityFragment() {
        setBlackCardArea(true)
        super.onCreateActivityFragment()
    }
}

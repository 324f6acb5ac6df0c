package com.heytap.unified.comment.base.common.interact

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * The logic behind one of the comment component's activities; UnifiedBaseActivity builds its
 * content from createContentView and forwards its lifecycle here.
 */
interface IUnifiedActivityController {

    /** The activity's content, or null to leave it unset. */
    fun createContentView(): View?

    fun onCreate(activity: FragmentActivity)

    fun onStart()

    fun onNewIntent(intent: Intent?)

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}

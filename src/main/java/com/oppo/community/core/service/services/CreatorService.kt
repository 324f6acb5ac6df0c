/*
 * Declares the launches for the creator center and for a creator task; it does not extend
 * CommunityProvider.
 */
package com.oppo.community.core.service.services

import android.content.Context

interface CreatorService {
    fun launchCreatorCenter(context: Context)

    fun launchCreatorTask(context: Context, taskId: Long, scenesId: Long)
}

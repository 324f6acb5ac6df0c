/*
 * Exposes the home screen as a Fragment under the CommunityProvider contract.
 */
package com.oppo.community.core.service.services

import androidx.fragment.app.Fragment

interface HomeService : CommunityProvider {
    fun getHomeFragment(): Fragment
}

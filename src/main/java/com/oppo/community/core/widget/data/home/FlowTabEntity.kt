/*
 * Serializable tab description in which only tabSecondName (empty string) and cardType
 * (PostStyle.LINEAR) have defaults, so callers must supply the other five fields.
 */
package com.oppo.community.core.widget.data.home

import java.io.Serializable

data class FlowTabEntity(
        val tabName: String,
        val tabSecondName: String = "",
        val cardType: PostStyle = PostStyle.LINEAR,
        val pageType: PageType,
        val contentType: Int,
        val contentId: String,
        val infoFlowId: String
) : Serializable

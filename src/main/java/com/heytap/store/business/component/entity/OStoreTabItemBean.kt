package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * One tab of the navigation tab component: its text or icon and its colours.
 */
@Keep
data class OStoreTabItemBean(
    var title: String? = "",
    /** Icon shown instead of the title when it is an http(s) url. */
    var imageUrl: String = "",
    var selectedImageUrl: String = "",
    /** Whether the icon is tinted with the text colour. */
    var iconFollowTextColor: Boolean = false,
    var selectedTextColor: String? = null,
    /** Style code of the tab; 2 is the brand style. */
    var defaultStyle: Int? = null,
    /** Whether the tab is selected when the tabs are set up. */
    var isSelected: Boolean = false,
    /** Community home tabs: the navigate id that picks the page type (see CommunityTab). */
    var navigateId: Int = 0,
    /** Community home tabs: id of the page config behind the tab. */
    var pageId: Long? = null,
    /** Community home tabs: 2 opens [linkUrl] in a web page. */
    var tabType: Int? = null,
    var linkUrl: String? = null,
    var tabName: String? = null,
    /** Community home tabs: channel name a caller can select the tab by. */
    var channel: String? = null
)

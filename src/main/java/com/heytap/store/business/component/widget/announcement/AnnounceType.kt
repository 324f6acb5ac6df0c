/*
 * Announcement kinds; AnnouncementView shows the store icon only for STORE.
 */
package com.heytap.store.business.component.widget.announcement

enum class AnnounceType {
    // 运营公告
    STORE,

    // 社区公告
    COMMUNITY,
}

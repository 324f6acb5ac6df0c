/*
 * Gives each notification kind a numeric id and a priority, with TOKEN at 1000 and the rest at
 * 100, and finds kinds by name.
 */
package com.oppo.store.globalnotification

enum class NotificationType(val typeId: Int, val priority: Int) {
    TOKEN(0, 1000),
    AD_NEW_USER(1, 100),
    AD_INDEX(2, 100),
    UPGRADE(3, 100),
    UPGRADE_FORCE(4, 100),
    CUSTOMER_SERVICE_REPLY(5, 100),
    AD_COUPON(6, 100),
    AD_COUPON_TOP(7, 100),
    AD_NORMAL(8, 100),
    AD_NORMAL_TOP(9, 100);

    companion object {
        private val map = entries.associateBy { it.name.lowercase() }

        fun fromName(name: String): NotificationType? {
            // The lookup ignores case: "ad_index" and "AD_INDEX" both give AD_INDEX, and unknown
            // names give null.
            return map[name.lowercase()]
        }
    }
}

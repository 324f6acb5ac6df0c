/*
 * Holds a required type plus an optional title, subtitle, icon and link.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class EmPurchaseBean(var type: String, var title: String?, var subtitle: String?, var icon: String?, var link: String?)

/*
 * Holds a required type, optional text, icon, link and image, and nested ExtraBean children.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class ExtraBean(var type: String, var title: String?, var subtitle: String?, var icon: String?, var link: String?, var img: String?, var list: List<ExtraBean>?)

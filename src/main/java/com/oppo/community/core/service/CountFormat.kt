package com.oppo.community.core.service

/** Extension form of [formatCount]: 12345 shows as "1.2万". */
fun Long.formatCount(): String = formatCount(this)

/** Extension form of [formatCount] for Int counts. */
fun Int.formatCount(): String = formatCount(this.toLong())

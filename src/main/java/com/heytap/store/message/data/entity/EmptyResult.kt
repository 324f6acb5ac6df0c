/*
 * Marker type for replies whose data carries nothing to read.
 */
package com.heytap.store.message.data.entity

import androidx.annotation.Keep

@Keep
class EmptyResult

/*
 * Topic id and name, both defaulted, so JvmOverloads lets Java construct it with no arguments.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep
import kotlin.jvm.JvmOverloads

@Keep
data class PostTopicBean @JvmOverloads constructor(
    val id: Long = 0,
    val name: String = ""
)

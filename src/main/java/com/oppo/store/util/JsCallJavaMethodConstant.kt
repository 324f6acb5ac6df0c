/*
 * Holds one string constant used as a method-name key.
 */
package com.oppo.store.util

object JsCallJavaMethodConstant {
    const val openAvatarMethod: String = "getOpenAvatar"
}

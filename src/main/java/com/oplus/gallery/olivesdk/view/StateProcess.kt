/*
 * One transition: when event arrives while in from, the machine moves to to and runs func.
 */
package com.oplus.gallery.olivesdk.view

internal data class StateProcess(
    val from: OliveState,
    val to: OliveState,
    val event: Event,
    val func: () -> Unit
)

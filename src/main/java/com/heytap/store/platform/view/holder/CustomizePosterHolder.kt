/*
 * Declares one top-level compile-time string constant for use as a key.
 */
package com.heytap.store.platform.view.holder

const val popShowedKey = "customize_poster_is_pop_showed"

package com.heytap.nearx.track

/**
 * The server area that track data goes to; value is the area's code.
 */
enum class TrackAreaCode(val value: String) {
    CN("CN"),
    EU("EU"),
    SA("SA"),
    SEA("SEA")
}

/*
 * Four display states: cover, video, and the transitions between them.
 */
package com.oplus.gallery.olivesdk.view;

public enum OliveState {
    COVER,
    COVER_TO_VIDEO,
    VIDEO,
    VIDEO_TO_COVER,
}

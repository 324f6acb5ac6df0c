/*
 * Declares an empty final class with no constants or methods.
 */
package com.oplus.gallery.olivesdk.player;

public final class PlayerConstants {
}

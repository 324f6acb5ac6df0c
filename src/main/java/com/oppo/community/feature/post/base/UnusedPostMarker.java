/*
 * Declares an empty final class with no fields or methods.
 */
package com.oppo.community.feature.post.base;

public final class UnusedPostMarker {
}

/*
 * Declares an empty final class that has no fields or methods.
 */
package com.oppo.community.core.service.preview.image.utils;

public final class PreviewUtilsStub {
}

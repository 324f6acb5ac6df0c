/*
 * Declares an empty final class with no fields or methods.
 */
package com.oppo.store.webview;

public final class WebViewStubE {
}

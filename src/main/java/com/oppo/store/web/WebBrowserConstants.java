/*
 * Declares an empty final class that holds no constants or members.
 */
package com.oppo.store.web;

public final class WebBrowserConstants {
}

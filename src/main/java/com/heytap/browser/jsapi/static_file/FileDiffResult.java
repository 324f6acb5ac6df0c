/*
 * Declares an empty class with no fields or methods.
 */
package com.heytap.browser.jsapi.static_file;

public class FileDiffResult {
}

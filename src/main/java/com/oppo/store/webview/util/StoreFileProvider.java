/*
 * Inherits all androidx FileProvider behavior unchanged and adds no members.
 */
package com.oppo.store.webview.util;

import androidx.core.content.FileProvider;

public class StoreFileProvider extends FileProvider {
}

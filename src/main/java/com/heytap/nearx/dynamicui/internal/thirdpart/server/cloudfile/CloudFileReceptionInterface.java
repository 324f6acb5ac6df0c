/*
 * Callback that a cloud file manager hands each received file to, returning a boolean.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile;

import java.io.File;

public interface CloudFileReceptionInterface {
    boolean onFileReceived(File file);
}

/*
 * Answers whether an upload may proceed; OCUploadOption.isValid requires one to be set.
 */
package com.heytap.cloud.sdk.cloudstorage.common;

public interface ICheckUploadStatus {
    boolean canUpload();
}

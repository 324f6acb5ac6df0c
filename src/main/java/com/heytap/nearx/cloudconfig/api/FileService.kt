package com.heytap.nearx.cloudconfig.api

/**
 * Gives access to the files of file-type cloud configs; a cloud config instance hands its one out
 * through ICloudConfig.getFileService.
 */
interface FileService

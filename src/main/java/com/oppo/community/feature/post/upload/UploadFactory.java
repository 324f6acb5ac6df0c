/*
 * Maps a case-insensitive upload type name (image, live, video or suggest) to a new IUpload
 * implementation; any other name yields null, and a null name throws NullPointerException.
 */
package com.oppo.community.feature.post.upload;

/**
 * 上传资源号对应的工厂
 *
 */

public class UploadFactory {
    public IUpload createUpload(String postType) {
        if (postType.equalsIgnoreCase("image")) {
            return new ImagesUpload();
        } else if (postType.equalsIgnoreCase("live")) {
            return new LivePhotoUpload();
        } else if (postType.equalsIgnoreCase("video")) {
            return new VideoUpload();
        } else if (postType.equalsIgnoreCase("suggest")) {
            return new SuggestUpload();
        }
        return null;
    }
}

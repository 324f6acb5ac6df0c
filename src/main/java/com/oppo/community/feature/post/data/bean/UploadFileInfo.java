package com.oppo.community.feature.post.data.bean;

import androidx.annotation.Keep;

/**
 * One uploaded file as the attachment endpoints send and return it: its size, type, storage uri
 * and full url. A live photo's video travels in {@link #ext}.
 */
@Keep
public class UploadFileInfo {

    public int width;

    public int height;

    public int size;

    /** "image" or "video". */
    public String type;

    /** Storage path of the file. */
    public String uri;

    /** Full address: the CDN base followed by the uri. */
    public String url;

    /** Extra data; set only for a live photo. */
    public UploadLivePhotoInfo ext;

    /** File name as the server received it, URL-encoded. */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "UploadFileInfo{type=" + type + ", uri=" + uri + ", url=" + url + ", width=" + width
                + ", height=" + height + ", ext=" + ext + "}";
    }
}

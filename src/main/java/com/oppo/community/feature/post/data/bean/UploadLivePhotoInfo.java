/*
 * Carries uploaded live-photo files in a public list that is null until assigned.
 */
package com.oppo.community.feature.post.data.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UploadLivePhotoInfo {

    public List<UploadFileInfo> live;

}

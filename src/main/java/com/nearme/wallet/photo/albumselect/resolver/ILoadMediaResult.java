/*
 * Callback that receives the photo folders produced by a media load.
 */
package com.nearme.wallet.photo.albumselect.resolver;

import com.nearme.wallet.photo.bean.PhotoFolder;

import java.util.List;

public interface ILoadMediaResult {
    void mediaResult(List<PhotoFolder> data);
}

/*
 * Callback contract through which loaded media, grouped into photo folders, is handed back to the
 * requester.
 */
package com.jalrovik.ocr.wallet.photo.albumselect.resolver;

import com.jalrovik.ocr.wallet.photo.bean.PhotoFolder;

import java.util.List;

public interface ILoadMediaResult {

    /**
     * 媒体加载之后回调
     * @param photoFolders 照片的文件夹
     */
    void onMediaLoaded(List<PhotoFolder> photoFolders);
}

/*
 * Wraps a single private list of selected PhotoFile entries as one result object.
 */
package com.jalrovik.ocr.wallet.photo.albumselect.event;

import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;

import java.util.List;

public class AlbumSelectResultEvent {

    /**
    * 选择的照片
    */
    private List<PhotoFile> selectedPhotos;
}

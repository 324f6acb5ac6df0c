/*
 * Carries a list of photo files selected from an album.
 */
package com.nearme.wallet.photo.albumselect.event;

import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;

import java.util.List;

public class AlbumSelectResultEvent {
    private List<PhotoFile> mSelectPhotoList;
}

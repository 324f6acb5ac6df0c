/*
 * Event type that holds a list of selected PhotoFile entries.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect.event;

import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;

import java.util.List;

// 相册选择结果事件
public class AlbumSelectResultEvent {

    private List<PhotoFile> selectedFiles;

}

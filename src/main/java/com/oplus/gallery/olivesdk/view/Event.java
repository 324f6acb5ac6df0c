/*
 * Events marking start, end or direct disappearance of cover or video.
 */
package com.oplus.gallery.olivesdk.view;

public enum Event {

 /** Cover 消失动画开始. */
 COVER_DISAPPEAR_START,

 /** Cover 消失动画结束.  */
 COVER_DISAPPEAR_END,

 VIDEO_DISAPPEAR_START,
 VIDEO_DISAPPEAR_END,

 COVER_DISAPPEAR_DIRECT,
 VIDEO_DISAPPEAR_DIRECT
}

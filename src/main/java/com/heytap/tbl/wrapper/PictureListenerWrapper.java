/*
 * Holds a platform picture listener under the library's PictureListener interface. New-picture
 * events must come in through forwardNewPicture with a platform WebView, because the interface
 * method throws.
 */
package com.heytap.tbl.wrapper;

import android.graphics.Picture;

import com.heytap.tbl.webkit.WebView;

public class PictureListenerWrapper implements WebView.PictureListener {
    private android.webkit.WebView.PictureListener delegate;

    public PictureListenerWrapper(android.webkit.WebView.PictureListener pictureListener) {
        this.delegate = pictureListener;
    }

    @Override
    public void onNewPicture(WebView webView, Picture picture) {
        // Throws RuntimeException on every call; forwardNewPicture is the working entry point.
        throw new RuntimeException("No Reach");
    }

    public void forwardNewPicture(android.webkit.WebView webView, Picture picture){
        this.delegate.onNewPicture(webView,picture);
    }
}

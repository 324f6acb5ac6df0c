/*
 * Converts objects between android.webkit types and this package's same-named types. Most methods
 * that go toward the package types follow one pattern: null gives null, an object already of the
 * package subtype is returned by cast, and anything else is wrapped in the matching *Wrapper.
 * Several of these always wrap, and toWebView never wraps. The toPlatform* methods go the other
 * way, mostly by plain cast. The exceptions are the prompt result and the picture listener, which
 * build new platform objects.
 */
package com.heytap.tbl.webkit;

import android.content.Intent;
import android.graphics.Picture;

import com.heytap.tbl.wrapper.CookieManagerWrapper;
import com.heytap.tbl.wrapper.CustomViewCallbackWrapper;
import com.heytap.tbl.wrapper.DownloadListenerWrapper;
import com.heytap.tbl.wrapper.JsPromptResultWrapper;
import com.heytap.tbl.wrapper.JsResultWrapper;
import com.heytap.tbl.wrapper.PermissionRequestWrapper;
import com.heytap.tbl.wrapper.PictureListenerWrapper;
import com.heytap.tbl.wrapper.ResultReceiverWrapper;
import com.heytap.tbl.wrapper.WebBackForwardListWrapper;
import com.heytap.tbl.wrapper.WebChromeClientWrapper;
import com.heytap.tbl.wrapper.WebIconDatabaseWrapper;
import com.heytap.tbl.wrapper.WebResourceResponseWrapper;
import com.heytap.tbl.wrapper.WebSettingsWrapper;
import com.heytap.tbl.wrapper.WebViewClientWrapper;

public class TypeConversionUtils {

    public static final boolean ENABLED = true;

    /**
     * Only a package JsPromptResult is converted; any other JsResult, or null, yields null because
     * instanceof is false. The new platform result reports back through a ResultReceiverWrapper
     * around the package result, and setPromptResult links the pair in the other direction. Each
     * call creates and stores a fresh platform object.
     */
    public static android.webkit.JsPromptResult toPlatformPromptResult(JsResult jsResult) {
        if (jsResult instanceof JsPromptResult) {
            android.webkit.JsPromptResult promptResult = new android.webkit.JsPromptResult(new ResultReceiverWrapper((JsPromptResult) jsResult));
            jsResult.setPromptResult(promptResult);
            return promptResult;
        }
        return null;
    }

    /**
     * Returns its argument unchanged, because the cast is to the type it already has.
     */
    public static android.webkit.WebView.PrivateAccess toPlatformPrivateAccess(android.webkit.WebView.PrivateAccess privateAccess) {
        return (android.webkit.WebView.PrivateAccess) privateAccess;
    }

    public static android.webkit.WebView.PictureListener toPlatformPictureListener(final WebView.PictureListener pictureListener) {
        if (pictureListener == null) {
            return null;
        }
        // The adapter converts the platform view with toWebView before delegating, so the listener
        // receives null when that view is not a package WebView.
        return new android.webkit.WebView.PictureListener() {

            @Override
            public void onNewPicture(android.webkit.WebView webView, Picture picture) {
                pictureListener.onNewPicture(toWebView(webView), picture);
            }
        };
    }

    public static android.webkit.WebResourceRequest toPlatformWebResourceRequest(WebResourceRequest webResourceRequest) {
        // Nothing is wrapped here: the argument must already be a platform instance, or the cast
        // throws ClassCastException.
        return (android.webkit.WebResourceRequest) webResourceRequest;
    }

    public static android.webkit.WebView toPlatformWebView(WebView webView) {
        return (android.webkit.WebView) webView;
    }

    public static android.webkit.WebViewClient toPlatformWebViewClient(WebViewClient webViewClient) {
        return (android.webkit.WebViewClient) webViewClient;
    }

    public static CookieManager toCookieManager(android.webkit.CookieManager cookieManager) {
        if (cookieManager == null) {
            return null;
        }
        // An object that is already the package type is returned itself, so converting it again
        // does not stack wrappers.
        if (cookieManager instanceof CookieManager) {
            return (CookieManager) cookieManager;
        } else {
            return new CookieManagerWrapper(cookieManager);
        }
    }

    public static WebChromeClient.CustomViewCallback toCustomViewCallback(android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
        if (customViewCallback == null) {
            return null;
        }
        // There is no instanceof check, so every call makes a new wrapper, even for the same
        // callback.
        return new CustomViewCallbackWrapper(customViewCallback);
    }

    public static DownloadListener toDownloadListener(android.webkit.DownloadListener downloadListener) {
        if (downloadListener == null) {
            return null;
        }
        if (downloadListener instanceof DownloadListener) {
            return (DownloadListener) downloadListener;
        } else {
            return new DownloadListenerWrapper(downloadListener);
        }
    }

    public static JsPromptResult toJsPromptResult(android.webkit.JsPromptResult jsPromptResult) {
        if (jsPromptResult == null) {
            return null;
        }
        return new JsPromptResultWrapper(jsPromptResult);
    }

    public static JsResult toJsResult(android.webkit.JsResult jsResult) {
        if (jsResult == null) {
            return null;
        }
        return new JsResultWrapper(jsResult);
    }

    public static PermissionRequest toPermissionRequest(android.webkit.PermissionRequest permissionRequest) {
        if (permissionRequest == null) {
            return null;
        }
        return new PermissionRequestWrapper(permissionRequest);
    }

    public static WebView.PictureListener toPictureListener(final android.webkit.WebView.PictureListener pictureListener) {
        if (pictureListener == null) {
            return null;
        }
        return new PictureListenerWrapper(pictureListener);
    }

    public static WebBackForwardList toBackForwardList(android.webkit.WebBackForwardList webBackForwardList) {
        if (webBackForwardList == null) {
            return null;
        } else if (webBackForwardList instanceof WebBackForwardList) {
            return (WebBackForwardList) webBackForwardList;
        } else {
            return new WebBackForwardListWrapper(webBackForwardList);
        }
    }

    public static WebChromeClient toWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
        if (webChromeClient == null) {
            return null;
        }
        if (webChromeClient instanceof WebChromeClient) {
            return (WebChromeClient) webChromeClient;
        } else {
            return new WebChromeClientWrapper(webChromeClient);
        }
    }

    public static WebIconDatabase toWebIconDatabase(android.webkit.WebIconDatabase webIconDatabase) {
        if (webIconDatabase == null) {
            return null;
        }
        if (webIconDatabase instanceof WebIconDatabase) {
            return (WebIconDatabase) webIconDatabase;
        } else {
            return new WebIconDatabaseWrapper(webIconDatabase);
        }
    }

    public static WebResourceResponse toWebResourceResponse(android.webkit.WebResourceResponse webResourceResponse) {
        if (webResourceResponse == null) {
            return null;
        }
        if (webResourceResponse instanceof WebResourceResponse) {
            return (WebResourceResponse) webResourceResponse;
        } else {
            // The wrapper is built with null arguments and gets its content only from setDelegate.
            // The delegate must therefore be set before the wrapper is returned.
            WebResourceResponseWrapper wrapper = new WebResourceResponseWrapper(null, null, null);
            wrapper.setDelegate(webResourceResponse);
            return wrapper;
        }
    }

    public static WebSettings toWebSettings(android.webkit.WebSettings webSettings) {
        // There is no null check: for null, instanceof is false, so null reaches the
        // WebSettingsWrapper constructor.
        if (webSettings instanceof WebSettings) {
            return (WebSettings) webSettings;
        } else {
            return new WebSettingsWrapper(webSettings);
        }
    }

    public static WebView toWebView(android.webkit.WebView webView) {
        // This method never wraps. A platform view that is not a package WebView, or null, maps to
        // null.
        if (webView instanceof WebView) {
            return (WebView) webView;
        } else {
            return null;
        }
    }

    public static WebViewClient toWebViewClient(android.webkit.WebViewClient webViewClient) {
        if (webViewClient == null) {
            return null;
        }
        if (webViewClient instanceof WebViewClient) {
            return (WebViewClient) webViewClient;
        } else {
            return new WebViewClientWrapper(webViewClient);
        }
    }

    public static class GlueApiHelperForN {
        /**
         * Throws a RuntimeException on every call, and none of the arguments is read.
         */
        public static void sendIntent(android.webkit.WebView.PrivateAccess access, Intent intent, int requestCode) {
            throw new RuntimeException("No Reach");
        }
    }
}

/*
 * Base listener whose methods all have empty bodies. They cover page start and finish, load and
 * resource errors, page close and video playback. Subclasses override only the events they need.
 */
package com.heytap.tbl.webkit;

public class StatisticClient {
    public void onPageStarted(WebView view,
            String originalUrl,
            String url,
            boolean isHomeUrl,
            boolean isFirstStart) {}
    public void onPageFinished(WebView view,
                               String originalUrl,
                               String url,
                               boolean isHomeUrl,
                               boolean isFirstFinished) {}
    /**
     * Short error report; onLoadErrorDetail takes the same parameters in the same order, plus
     * main-frame, network-type and report flags.
     */
    public void onLoadError(WebView view,
                            int errorCode,
                            String url,
                            boolean isHomeUrl,
                            boolean isFirstError,
                            boolean isUseAlo,
                            int statusCode,
                            boolean isNeedDowngradeHttps) {}
    public void onLoadErrorDetail(WebView view,
                                  int errorCode,
                                  String url,
                                  boolean isHomeUrl,
                                  boolean isFirstError,
                                  boolean isUseAlo,
                                  int statusCode,
                                  boolean isNeedDowngradeHttps,
                                  boolean isForMainFrame,
                                  int networkType,
                                  boolean isNeedReportNetwork) {}
    /**
     * Reports a resource error without the status code or HTTPS downgrade flag that the load-error
     * methods carry.
     */
    public void onResourceError(WebView view,
                                int errorCode,
                                String url,
                                boolean isHomeUrl,
                                boolean isFirstError,
                                boolean isUseAlo) {}

    /**
     * Receives only the view, with no URL or flags.
     */
    public void onPageClosed(WebView view) {}


    /**
     * Reports playback as flags and URLs; onPlaybackResult takes the structured PlaybackResult
     * instead.
     */
    public void onVideoPlayback(WebView view,
            boolean isCompleted,
            boolean isClicked,
            String videoUrl,
            String url,
            boolean isUseAlo,
            boolean isNeedDowngradeHttps) {}

    public void onPlaybackResult(PlaybackResult result){}

}

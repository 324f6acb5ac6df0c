/*
 * Immutable record of a video playback outcome: a type tag plus three nested payload classes.
 * toString prints only the payload that matches the type. The constructor does not check that this
 * payload is non-null or that the other two are null.
 */
package com.heytap.tbl.webkit;

public class PlaybackResult {

    /**
     * Ordinals follow declaration order, as the trailing comments note.
     */
    public enum Type {
        COMPLETE, // 0
        PAUSE,    // 1
        ERROR     // 2
    }

    /**
     * Decides which of the three payload fields toString reads; the other two are ignored there.
     */
    public final Type type;

    public final CompletePlaybackResult completeResult;

    public final PausePlaybackResult pauseResult;

    public final ErrorPlaybackResult errorResult;

    public PlaybackResult(Type type,
            CompletePlaybackResult completeResult,
            PausePlaybackResult pauseResult,
            ErrorPlaybackResult errorResult) {
        this.type = type;
        this.completeResult = completeResult;
        this.pauseResult = pauseResult;
        this.errorResult = errorResult;
    }

    @Override
    public String toString() {
        // A null type makes the enum switch throw NullPointerException before any case is reached.
        switch(type) {
            case COMPLETE:
                // A null payload prints as the text null, for example "PlaybackResult{null}".
                return "PlaybackResult{"
                        + (completeResult != null ? completeResult.toString() : null) + "}";
            case PAUSE:
                return "PlaybackResult{"
                        + (pauseResult != null ? pauseResult.toString() : null) + "}";
            case ERROR:
                return "PlaybackResult{"
                        + (errorResult != null ? errorResult.toString() : null) + "}";
            // Not reached while Type has only these three constants.
            default:
                return "PlaybackResult{wrong type}";
        }
    }

    /**
     * Payload for a failed playback: the video and page URLs plus two integer codes.
     */
    public static class ErrorPlaybackResult {

        public final String videoUrl;

        public final String webUrl;

        public final int errorWhat;

        public final int errorExtra;

        /**
         * errorWhat is always the fixed value -9324, and the caller's code goes into errorExtra;
         * for example, errorCode 7 gives errorWhat=-9324 and errorExtra=7.
         */
        public ErrorPlaybackResult(int errorCode, String videoUrl, String webUrl) {
            this.errorWhat = -9324;
            this.errorExtra = errorCode;
            this.videoUrl = videoUrl;
            this.webUrl = webUrl;
        }

        @Override
        public String toString() {
            return "ErrorPlaybackResult{" +
            "videoUrl=" + videoUrl +
             ", webUrl=" + webUrl +
             ", errorWhat=" + errorWhat +
             ", errorExtra=" + errorExtra +
             "}";
        }

    }

    /**
     * Payload for a paused playback; it holds only the video and page URLs.
     */
    public static class PausePlaybackResult {

        public final String videoUrl;

        public final String webUrl;

        public PausePlaybackResult(String videoUrl, String webUrl) {
            this.videoUrl = videoUrl;
            this.webUrl = webUrl;
        }

        @Override
        public String toString() {
            return "PausePlaybackResult{" +
            "videoUrl=" + videoUrl +
            ", webUrl=" + webUrl +
            "}";
        }

    }

    /**
     * Payload for a finished playback: URLs, six long metrics and four string fields, all stored
     * exactly as given.
     */
    public static class CompletePlaybackResult {

        public final String videoUrl;

        public final String webUrl;

        public final long totalTime;

        public final long viewTime;

        public final long loadTime;

        public final long realViewTime;

        public final long firstFrameTime;

        public final long startPos;

        public final String bufferTimes;

        public final String bufferNets;

        public final String seekTimes;

        public final String seekNets;

        /**
         * Arguments are assigned in the order given, with no checks; the units of the long values
         * and the format of the strings are set by the caller.
         */
        public CompletePlaybackResult(
                String videoUrl,
                String webUrl,
                long totalTime,
                long viewTime,
                long loadTime,
                long realViewTime,
                long firstFrameTime,
                long startPos,
                String bufferTimes,
                String bufferNets,
                String seekTimes,
                String seekNets) {
            this.videoUrl = videoUrl;
            this.webUrl = webUrl;
            this.totalTime = totalTime;
            this.viewTime = viewTime;
            this.loadTime = loadTime;
            this.realViewTime = realViewTime;
            this.firstFrameTime = firstFrameTime;
            this.startPos = startPos;
            this.bufferTimes = bufferTimes;
            this.bufferNets = bufferNets;
            this.seekTimes = seekTimes;
            this.seekNets = seekNets;

        }

        @Override
        public String toString() {
            // Fields are joined in declaration order, and null strings appear as null.
            return "CompletePlaybackResult{" +
            "videoUrl=" + videoUrl +
            ", webUrl=" + webUrl +
            ", totalTime=" + totalTime +
            ", viewTime=" + viewTime +
            ", loadTime=" + loadTime +
            ", realViewTime=" + realViewTime +
            ", firstFrameTime=" + firstFrameTime +
            ", startPos=" + startPos +
            ", bufferTimes=" + bufferTimes +
            ", bufferNets=" + bufferNets +
            ", seekTimes=" + seekTimes +
            ", seekNets=" + seekNets +
            "}";
        }

    }
}

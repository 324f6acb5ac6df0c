// Stand-in for Tencent VAP (io.github.tencent:vap, not served): no video decoder here, so every play request reports a failure: AnimView.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

/**
 * The view that plays a VAP (video with alpha) animation. The stand-in keeps the play settings but
 * has no decoder: startPlay reports onFailed (file missing, or decoder unavailable).
 */
public class AnimView extends FrameLayout {
    public static final int REPORT_ERROR_TYPE_FILE_ERROR = 10007;
    public static final int REPORT_ERROR_TYPE_CREATE_DECODER = 10002;

    private IAnimListener animListener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private boolean enableVersion1;
    private int videoMode;
    private int playLoop = 1;
    private long completeStayTime;
    private boolean stayFrame;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        this.animListener = listener;
    }

    public void setScaleType(ScaleType type) {
        this.scaleType = type;
    }

    public void enableVersion1(boolean enable) {
        this.enableVersion1 = enable;
    }

    public void setVideoMode(int mode) {
        this.videoMode = mode;
    }

    public void setLoop(int playLoop) {
        this.playLoop = playLoop;
    }

    /** How long the last frame stays after the animation ends. */
    public void setCompleteStayTime(long time) {
        this.completeStayTime = time;
    }

    /** Whether the last frame stays shown after the animation ends. */
    public void setStayFrame(boolean stay) {
        this.stayFrame = stay;
    }

    public void startPlay(File file) {
        if (animListener == null) {
            return;
        }
        if (file == null || !file.isFile()) {
            animListener.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, "file not found: " + file);
        } else {
            animListener.onFailed(REPORT_ERROR_TYPE_CREATE_DECODER, "no video decoder available");
        }
    }

    public void stopPlay() {
        if (animListener != null) {
            animListener.onVideoDestroy();
        }
    }
}

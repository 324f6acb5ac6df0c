// Stand-in for Tencent VAP (io.github.tencent:vap, not served): no video decoder here, so every play request reports a failure: AnimConfig.
package com.tencent.qgame.animplayer;

/** Description of an animation file: frame rate and frame count. */
public class AnimConfig {
    public int fps = 0;
    public int totalFrames = 0;
}

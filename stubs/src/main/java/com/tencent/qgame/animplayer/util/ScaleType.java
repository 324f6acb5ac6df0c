// Stand-in for Tencent VAP (io.github.tencent:vap, not served): no video decoder here, so every play request reports a failure: util.ScaleType.
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}

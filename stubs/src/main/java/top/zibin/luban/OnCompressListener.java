// Stand-in for Luban image compression (top.zibin:Luban, JCenter/JitPack only; not served): OnCompressListener.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

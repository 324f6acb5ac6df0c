// Stand-in for the RenderScript support library (androidx.renderscript, shipped in SDK build-tools, not on Maven): blur done in Java on the CPU: RenderScript.
package androidx.renderscript;

import android.content.Context;

/** The context that allocations and scripts belong to. */
public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}

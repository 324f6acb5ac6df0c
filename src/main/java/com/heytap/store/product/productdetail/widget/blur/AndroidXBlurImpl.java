/*
 * Does the same RenderScript blur as the platform variant, but through the androidx.renderscript
 * support classes. init() builds the RenderScript context and ScriptIntrinsicBlur on first use,
 * then sets the radius and creates input and output allocations from src. blur() copies the input
 * bitmap in, runs the script and copies the result into output, so init must succeed first.
 * release() destroys all four resources so a later init starts over.
 */
package com.heytap.store.product.productdetail.widget.blur;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import androidx.renderscript.RSRuntimeException;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class AndroidXBlurImpl implements BlurImpl {

    /**
     * The debuggable flag is cached for the class after the first lookup and stays null until
     * isDebuggable receives a non-null context.
     */
    static Boolean debuggable = null;

    static boolean isDebuggable(Context ctx) {
        if (debuggable == null && ctx != null) {
            debuggable = (ctx.getApplicationInfo().flags &
                    ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debuggable.equals(Boolean.TRUE);
    }

    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation outputAllocation;
    private Allocation inputAllocation;

    @Override
    public void blur(Bitmap input, Bitmap output) {
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }

    @Override
    public boolean init(Context context, Bitmap src, float radius) {
        if (renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                // Debuggable apps rethrow the support-library RenderScript failure; other apps
                // release any partial state and return false.
                if (isDebuggable(context)) {
                    throw e;
                } else {
                    release();
                    return false;
                }
            }
        }
        // ScriptIntrinsicBlur accepts radius values greater than 0 and up to 25.
        blurScript.setRadius(radius);
        inputAllocation = Allocation.createFromBitmap(renderScript, src, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        // The output allocation shares the input's type, so input and output have identical
        // dimensions.
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    @Override
    public void release() {
        // Nulling each field after destroy makes release repeatable and makes init recreate
        // renderScript.
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }
}

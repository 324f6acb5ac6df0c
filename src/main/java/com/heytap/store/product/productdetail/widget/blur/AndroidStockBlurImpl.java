/*
 * Blurs bitmaps with ScriptIntrinsicBlur from the platform android.renderscript package. init()
 * creates the RenderScript context and script once, then sets the radius and builds input and
 * output allocations shaped like src. blur() copies the input in, runs the script into the output
 * allocation and copies the result out. init must therefore succeed before blur, and the bitmaps
 * passed to blur should match src. release() destroys everything, and a later init rebuilds it.
 */
package com.heytap.store.product.productdetail.widget.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class AndroidStockBlurImpl implements BlurImpl {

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
                // In debuggable apps the RenderScript failure is rethrown so it surfaces;
                // otherwise any partly built state is released and false reports that blurring is
                // unavailable.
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
        // The output allocation reuses the input's type, so it has the same width, height and U8_4
        // element.
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    @Override
    public void release() {
        // Each resource is nulled after destroy, so release can run more than once and init knows
        // to recreate renderScript.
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

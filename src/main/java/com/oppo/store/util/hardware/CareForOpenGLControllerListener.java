/*
 * Switches a view to software rendering when a loaded image is too large for an OpenGL texture. It
 * wraps another Fresco controller listener and forwards each final-image event to that listener
 * first. When the final image exceeds the maximum texture size, it posts a task to the view's
 * thread that notifies the OverListener and sets a software layer. Otherwise, a view left in
 * software mode is returned to a hardware layer.
 */
package com.oppo.store.util.hardware;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.OpenGlUtil;

public class CareForOpenGLControllerListener<INFO> extends BaseControllerListener<INFO> {
    private final BaseControllerListener<INFO> delegateListener;
    private final View view;
    /**
     * Not final, and the posted runnable reads it only when it runs, so a setOverListener call
     * made before that still takes effect.
     */
    private OverListener overListener;

    public CareForOpenGLControllerListener(View view, BaseControllerListener<INFO> delegateListener) {
        this.view = view;
        this.delegateListener = delegateListener;
    }

    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
        // The delegate gets the event before any layer change, even when view is null and the
        // method returns early.
        super.onFinalImageSet(id, imageInfo, animatable);
        if (delegateListener != null) {
            delegateListener.onFinalImageSet(id, imageInfo, animatable);
        }
        if (view == null) {
            return;
        }

        try {
            // If imageInfo is null or is not an ImageInfo, the exception is caught below and only
            // logged. A finishing Activity, or a context that is not an Activity, skips the
            // software switch.
            if (OpenGlUtil.exceedsMaxTextureSize(((ImageInfo)imageInfo).getWidth(), ((ImageInfo)imageInfo).getHeight())
                    && view.getContext() instanceof Activity
                    && !((Activity) view.getContext()).isFinishing()) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (overListener != null) {
                            overListener.onOver();
                        }
                        // The listener runs before the layer change, so it sees the view still in
                        // its old mode.
                        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        view.invalidate();
                    }
                });
            } else if ((view.getLayerType() & View.LAYER_TYPE_SOFTWARE) == View.LAYER_TYPE_SOFTWARE) {
                // Reached only when the software bit is set: LAYER_TYPE_SOFTWARE is 1 and
                // LAYER_TYPE_HARDWARE is 2, so 1&1 matches and 2&1 does not. Hardware is restored
                // only above API 21.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    view.invalidate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(CareForOpenGLControllerListener.class.getName(),
                    "通过代理类关闭硬件加速出现错误");
        }
    }

    public void setOverListener(OverListener listener) {
        overListener = listener;
    }

    public CareForOpenGLControllerListener(View view, BaseControllerListener<INFO> delegateListener, OverListener listener) {
        this.view = view;
        this.delegateListener = delegateListener;
        this.overListener = listener;
    }
}

/*
 * Reports a texture size limit for the device by creating a throwaway EGL pbuffer context, reading
 * GL_MAX_TEXTURE_SIZE from it, halving the value and caching it in a static array. Callers use
 * getMaxTextureSize or exceedsMaxTextureSize. A call that finds the cache at 0 pays for the whole
 * EGL setup and teardown, and later calls read the cached value.
 */
package com.oppo.store.util;

import android.opengl.EGL14;
import android.opengl.GLES10;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * 工具类
 */
public class OpenGlUtil {

    private static final String LOG_TAG = "OpenGlUtil";

    /**
     * One-element holder for the cached limit. 0 means not yet queried, so a query that yields 0
     * is repeated on the next call.
     */
    private static int[] maxTextureSize = {0};

    public static int getMaxTextureSize() {
        if (maxTextureSize[0] == 0) {
            maxTextureSize = queryMaxTextureSizeViaEgl();
        }
        return maxTextureSize[0];
    }

    /**
     * Reads the limit from whatever GL context is current on the calling thread and returns it
     * without halving.
     */
    private static int[] queryGlMaxTextureSize() {
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize;
    }

    /**
     * Creates a temporary pbuffer context to read GL_MAX_TEXTURE_SIZE and returns half of it.
     */
    private static int[] queryMaxTextureSizeViaEgl() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(display, version);

        int[] configAttributes = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        egl.eglChooseConfig(display, configAttributes, configs, configs.length,
                numConfigs);
        EGLConfig config = configs[0];

        int[] surfAttrs = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        EGLSurface surf = egl.eglCreatePbufferSurface(display, config, surfAttrs);

        int[] ctxAttrib = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE
        };
        EGLContext ctx = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, ctxAttrib);

        // glGetIntegerv only answers while a context is current, so the context is first bound to
        // the 64x64 pbuffer. It is unbound again before the surface and context are destroyed and
        // the display is terminated.
        egl.eglMakeCurrent(display, surf, surf, ctx);
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surf);
        egl.eglDestroyContext(display, ctx);
        egl.eglTerminate(display);
        // The reported hardware limit is halved, e.g. 4096 becomes 2048.
        maxSize[0] /= 2;
        return maxSize;
    }

    public static boolean exceedsMaxTextureSize(int... texDim) {
        for (int dim : texDim) {
            // The comparison is inclusive: with a cached limit of 2048, a dimension of exactly
            // 2048 already counts as exceeding. Calling with no arguments gives false.
            if (dim >= getMaxTextureSize()) {
                return true;
            }
        }
        return false;
    }
}

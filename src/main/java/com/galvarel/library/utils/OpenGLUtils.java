package com.galvarel.library.utils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * The largest bitmap side (in pixels) the device's OpenGL renderer can draw.
 */
public class OpenGLUtils {

    /**
     * Used where the device can't be asked (no EGL).
     */
    private static final int DEFAULT_LIMIT = 4096;

    private static int sLimit;

    public static synchronized int getOpenglRenderLimitValue() {
        if (sLimit == 0) {
            int max = 0;
            try {
                max = queryMaxPbufferSize();
            } catch (Throwable t) {
                // no EGL here (e.g. off the device)
            }
            sLimit = max > 0 ? max : DEFAULT_LIMIT;
        }
        return sLimit;
    }

    /**
     * The largest pbuffer width over the display's configs.
     */
    private static int queryMaxPbufferSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        int[] count = new int[1];
        egl.eglGetConfigs(display, null, 0, count);
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglGetConfigs(display, configs, count[0], count);
        int max = 0;
        int[] value = new int[1];
        for (int i = 0; i < count[0]; i++) {
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
            max = Math.max(max, value[0]);
        }
        egl.eglTerminate(display);
        return max;
    }
}

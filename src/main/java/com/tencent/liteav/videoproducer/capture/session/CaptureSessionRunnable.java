/*
 * Wraps a camera capture request and its session in a Runnable, so that running it hands both,
 * with the owning CaptureSessionCallback, to a static method of that class.
 */
package com.tencent.liteav.videoproducer.capture.session;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

final class CaptureSessionRunnable implements Runnable {
    private final CaptureSessionCallback                 owner;
    private final CaptureRequest                         request;
    private final CameraCaptureSession                   session;

    private CaptureSessionRunnable(final CaptureSessionCallback owner,
            final CaptureRequest request,
            final CameraCaptureSession session) {
        this.owner = owner;
        this.request = request;
        this.session = session;
    }

    /**
     * The constructor is private, so instances come only from here; the fields are final, so each
     * instance always forwards the same three values.
     */
    public static Runnable create(final CaptureSessionCallback owner,
            final CaptureRequest request,
            final CameraCaptureSession session) {
        return new CaptureSessionRunnable(owner, request, session);
    }

    @Override
    public final void run() {
        // Anything this call throws reaches whoever calls run.
        CaptureSessionCallback.access$13500(this.owner, this.request, this.session);
    }
}

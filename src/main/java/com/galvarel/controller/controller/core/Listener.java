package com.galvarel.controller.controller.core;

import com.galvarel.controller.exception.ClientException;

/**
 * Callbacks of one call, on the main thread: onStart, onCacheComplete (the answer kept from the
 * last time, cached calls only), onNext or onError, then onComplete. Each does nothing here, so
 * a plain new Listener<>() ignores the answer.
 */
public class Listener<T> {

    public void onStart(Controller controller) {
    }

    public void onCacheComplete(Controller controller, T t) {
    }

    public void onNext(Controller controller, T t) {
    }

    public void onError(Controller controller, ClientException e) {
    }

    public void onComplete(Controller controller) {
    }
}

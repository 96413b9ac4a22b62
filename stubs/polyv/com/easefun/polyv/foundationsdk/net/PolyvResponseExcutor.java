// Stand-in for Polyv's PolyvResponseExcutor (com.easefun.polyv.foundationsdk.net): runs a request and hands its
// answer, or its error, to the callback on the main thread.
package com.easefun.polyv.foundationsdk.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class PolyvResponseExcutor {

    public static <T> void excuteUndefinData(Observable<T> request, final PolyvrResponseCallback<T> callback) {
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T data) {
                callback.onSuccess(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                callback.onError(e);
            }
        });
    }
}

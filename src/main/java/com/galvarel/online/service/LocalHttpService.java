/*
 * A background service that starts the shared NIOHttpServer instance when it is created. It
 * ignores both outcomes the server reports and logs its creation and destruction.
 */
package com.galvarel.online.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galvarel.library.utils.LogUtils;

public class LocalHttpService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.w("RRR"," LocalHttpService onStartCommand");
        NIOHttpServer.getInstance(this).startServer(new NIOHttpServer.ExistenceListener() {
            @Override
            public void fail(String message) {

            }

            @Override
            public void success() {

            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtils.w("RRR"," LocalHttpService onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }
}

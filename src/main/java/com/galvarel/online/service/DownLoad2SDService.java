/*
 * An unbound service that hands each start request's URL and SAVE_PATH extras to
 * DownloadUtil.download and stops once that download reports a finish or a failure.
 */
package com.galvarel.online.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galvarel.controller.download.DownloadListener;
import com.galvarel.controller.download.DownloadUtil;

/**
 * Saves the splash ad image at the URL extra to the SAVE_PATH extra, then stops.
 */
public class DownLoad2SDService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadUtil.download(intent.getStringExtra("URL"), intent.getStringExtra("SAVE_PATH"), new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(String path) {
                // stopSelf(startId) stops the service only if no newer start request has come in
                // since, so a later download keeps it alive.
                stopSelf(startId);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFail(String s) {
                stopSelf(startId);
            }
        });
        // If the process is killed, the system does not restart the service just to redeliver this
        // request.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind.
        return null;
    }
}

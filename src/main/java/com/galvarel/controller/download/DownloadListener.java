/*
 * Download callbacks: start, integer progress, finished file path, or failure message.
 */
package com.galvarel.controller.download;

public interface DownloadListener {
    void onStart();
    void onFinish(String path);
    void onProgress(int progress);
    void onFail(String s);
}

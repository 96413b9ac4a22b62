/*
 * Fetches a URL into a file with one asynchronous OkHttp call on a shared client, reporting
 * through DownloadListener. A run ends in exactly one terminal callback: onFail with a message, or
 * onFinish with the save path after any onProgress percentages. The body is streamed to disk in 8
 * KB chunks rather than held in memory.
 */
package com.galvarel.controller.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载: onStart comes on the caller's thread, the other callbacks on OkHttp's.
 */
public class DownloadUtil {
    /**
     * Shared by every download, so all of them use one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(String url, final String savePath, final DownloadListener listener) {
        listener.onStart();
        Request request;
        try {
            // Request.Builder rejects a malformed or null URL by throwing, so the failure is
            // reported and no call is queued, even though onStart has already fired.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onFail("下载地址错误");
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early failure
                // return.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body fails before any file or folder is
                    // created.
                    if (!response.isSuccessful() || body == null) {
                        listener.onFail("下载失败");
                        return;
                    }
                    File file = new File(savePath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    // contentLength is -1 when the server gives no length, and then no progress is
                    // reported. Otherwise, with a total of 20000 and done at 8192, the percentage
                    // is 819200 / 20000 = 40, computed in long so large files do not overflow.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    // FileOutputStream truncates an existing file at the same path.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                listener.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    // Called only after the inner try has closed both streams, so the file is
                    // complete on disk.
                    listener.onFinish(savePath);
                } catch (IOException e) {
                    // A part-written file would pass later exists() checks as a finished download.
                    new File(savePath).delete();
                    listener.onFail("下载失败");
                }
            }
        });
    }
}

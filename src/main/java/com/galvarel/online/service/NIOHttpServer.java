package com.galvarel.online.service;

import android.content.Context;

import androidkun.com.versionupdatelibrary.utils.MD5Util;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.galvarel.online.download.utils.DES3Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 本地 HTTP 服务，按请求参数 path 返回本地文件内容
 */

public class NIOHttpServer implements HttpServerRequestCallback {
    public static int PORT_LISTEN_DEFALT = 8099;
    private static final String TAG = "RRR";
    private AsyncHttpServer server;
    private static NIOHttpServer mInstance;
    private ExistenceListener existenceListener;

    public static NIOHttpServer getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (NIOHttpServer.class) {
                if (mInstance == null) {
                    mInstance = new NIOHttpServer();
                }
            }

        }
        return mInstance;
    }

    public NIOHttpServer() {
        server = new AsyncHttpServer();
    }


    /**
     * server start
     */
    public void startServer(ExistenceListener existenceListener) {

        server.addAction("OPTIONS", "[\\d\\D]*", this);
        server.get("[\\d\\D]*", this);
        server.post("[\\d\\D]*", this);
        server.listen(PORT_LISTEN_DEFALT);
        this.existenceListener = existenceListener;

    }

    @Override
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        String videoPath = request.getQuery().getString("path");
        String range = request.getHeaders().getMultiMap().getString("range");
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        File file = new File(videoPath);
        try {
            if (file.exists()) {
                existenceListener.success();
                fileInputStream = new FileInputStream(file);
                //skip
                fileInputStream.read(new byte[MD5Util.MD5(DES3Util.decode(file.getName())).getBytes().length]);
                bufferedInputStream = new BufferedInputStream(fileInputStream);
                response.sendStream(bufferedInputStream, bufferedInputStream.available());
            } else {
                existenceListener.fail("资源不存在");

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public interface ExistenceListener {
        void success();

        void fail(String fail);
    }

    public enum Status {
        REQUEST_OK(200, "请求成功"),
        REQUEST_ERROR(500, "请求失败"),
        REQUEST_ERROR_API(501, "无效的请求接口"),
        REQUEST_ERROR_CMD(502, "无效命令"),
        REQUEST_ERROR_DEVICEID(503, "不匹配的设备ID"),
        REQUEST_ERROR_ENV(504, "不匹配的服务环境");

        Status(int requestStatus, String description) {
            this.requestStatus = requestStatus;
            this.description = description;
        }

        private final int requestStatus;
        private final String description;

        public String getDescription() {
            return description;
        }

        public int getRequestStatus() {
            return requestStatus;
        }
    }


}

package com.galvarel.online.utils;

import com.galvarel.controller.bean.UploadResultBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Uploads a picture to the app's server (BizController.upload). The bytes go through a temporary
 * file, which is deleted when the upload ends.
 */
public class QiniuUtils {

    /**
     * An upload asked for as cancelled is not started. On success the callback gets the file's
     * name as key, the key under which the server stored the file and the server's file id.
     */
    public static void uploadFile(byte[] data, boolean cancelled, UploadCallBack callBack) {
        if (cancelled) {
            return;
        }
        final File file;
        try {
            file = File.createTempFile("upload", ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            callBack.onFail(null, e.getMessage());
            return;
        }
        final String key = file.getName();
        BizController.getInstance().upload(file, new Listener<UploadResultBean>() {
            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                file.delete();
                callBack.onFail(key, e.getDetail());
            }

            @Override
            public void onNext(Controller controller, UploadResultBean result) {
                super.onNext(controller, result);
                file.delete();
                callBack.onSuccess(key, result.getKey(), String.valueOf(result.getId()));
            }
        });
    }

    public interface UploadCallBack {
        void onSuccess(String key, String fileKey, String hash);

        void onFail(String key, String msg);

        /**
         * percent is a fraction from 0 to 1.
         */
        void onProgress(String key, double percent);
    }
}

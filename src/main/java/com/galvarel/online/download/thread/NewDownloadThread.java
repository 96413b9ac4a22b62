/*
 * Downloads one byte range of a file over HTTP on its own thread into a local file shared with
 * other ranges, and resumes from the range's saved progress. The range bounds, the progress and a
 * completion flag live in a NewThreadBean, which is saved through ThreadBeanUtil after each full
 * write. The file is named from the DES3Util encoding of user and section id. It begins with the
 * MD5 string of user id, "&" and section id, so each data byte lands at its range offset plus the
 * header length. Progress, pause, completion and errors go to the DownloadBack along with the
 * task's NewTaskInfo.
 */
package com.galvarel.online.download.thread;

import androidkun.com.versionupdatelibrary.utils.MD5Util;

import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.db.model.NewTaskInfo;
import com.galvarel.online.db.model.NewThreadBean;
import com.galvarel.online.db.util.ThreadBeanUtil;
import com.galvarel.online.download.callback.DownloadBack;
import com.galvarel.online.download.utils.DES3Util;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class NewDownloadThread extends Thread {

    //下载状态
    private volatile Boolean isPause = false;

    private DownloadBack callback;//下载回调

    //线程下载区间及进度
    private NewThreadBean threadBean;

    private NewTaskInfo taskInfo;

    public NewDownloadThread(NewThreadBean threadBean, NewTaskInfo taskInfo, DownloadBack callback) {
        this.threadBean = threadBean;
        this.taskInfo = taskInfo;
        this.callback = callback;
    }

    public NewThreadBean getThreadBean() {
        return threadBean;
    }

    /**
     * isPause is volatile, so a value set from another thread is seen by the loop in run. It is
     * checked only after a full buffer has been written inside the range, not after the final
     * partial write.
     */
    public void setPause(Boolean pause) {
        isPause = pause;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        RandomAccessFile randomAccessFile = null;
        InputStream is = null;
        try {

            URL url = new URL(threadBean.getUrl());
            //获得服务端连接
            conn = (HttpURLConnection) url.openConnection();
            //超时时间
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            //请求方式
            conn.setRequestMethod("GET");

            //下载目录
            String path = ExopyApplication.download_path;
            File file = new File(path);

            //如果不存在则创建目录
            if (!file.exists()) {
                file.mkdirs();
            }

            //加密下
            String filename = DES3Util.encode(threadBean.getUserId() + "_" + threadBean.getSectionId());

            file = new File(file, filename);

            //创建一个随机读写文件
            randomAccessFile = new RandomAccessFile(file, "rwd");

            //从数据库中获得指定线程对应的下载位置
            long startIndex = threadBean.getStart() + threadBean.getFinished();

            String md5 = MD5Util.MD5(threadBean.getUserId() + "&" + threadBean.getSectionId());

            //新文件先在开头写入MD5头
            if (startIndex == 0) {
                // Only a range that starts at byte 0 with nothing finished writes the header. The
                // other ranges, and resumed runs, only seek past its length.
                randomAccessFile.write(md5.getBytes(), 0, md5.getBytes().length);
            }

            // The write position is shifted by the header length. With a header of n bytes and
            // startIndex 1,000, writing begins at file offset 1,000 + n.
            randomAccessFile.seek(startIndex + md5.getBytes().length);
            //设置http请求头的RANGE(文件下载区域)
            conn.setRequestProperty("Range", "bytes=" + startIndex + "-" + threadBean.getEnd());

            LogUtils.w("TTT", "threadBean:" + GsonUtils.getInstance().getGson().toJson(threadBean));

            // 206 is accepted, and 200 only when this range starts at 0. Any other code is
            // reported through the error callback.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL || (conn.getResponseCode() == HttpURLConnection.HTTP_OK && startIndex == 0)) {

                //获得输入流
                is = conn.getInputStream();

                // The stream is read in chunks of 4 KB.
                byte[] bytes = new byte[1024 * 4];

                int length = -1;

                while ((length = is.read(bytes)) != -1) {
                    //线程没下完区间则继续写
                    if (threadBean.getStart() + threadBean.getFinished() + length < threadBean.getEnd()) {

                        // A whole chunk is written only while start + finished + length stays
                        // strictly below end.
                        randomAccessFile.write(bytes, 0, length);

                        //内存中的进度慢慢更新
                        threadBean.setFinished(threadBean.getFinished() + length);

                        //更新数据库
                        ThreadBeanUtil.saveOrUpdateThreadBean(threadBean);

                        //更新总的下载进度
                        callback.onPorgress(taskInfo);

                        //手动暂停
                        if (isPause) {
                            // Returning here leaves the flag unset and finished saved, so a later
                            // run resumes at start + finished.
                            callback.pauseCallBack(taskInfo);
                            return;
                        }

                    } else {    //写入区间最后剩余的字节
                        // Only the bytes left up to end are written. With start 0, end 10,000,
                        // finished 8,192 and a 4,096-byte read, the sum is not below 10,000, so
                        // 10,000 − 8,192 = 1,808 bytes are written and the loop stops.
                        int curDownloadSize = (int) (threadBean.getEnd() - (threadBean.getStart() + threadBean.getFinished()));//当前需要下载的文件大小

                        randomAccessFile.write(bytes, 0, curDownloadSize);

                        threadBean.setFinished(threadBean.getFinished() + curDownloadSize);

                        break;
                    }
                }

                //更新完成状态
                threadBean.setDownloadCompleted(true);

                //更新数据库
                ThreadBeanUtil.saveOrUpdateThreadBean(threadBean);

                // Fires once per range thread whose response was accepted.
                callback.downloadComplete(taskInfo);
            } else {
                // A 200 response for a range that does not start at 0 also ends here, along with
                // any status code other than 206.
                callback.error(taskInfo, "HTTP " + conn.getResponseCode());
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.error(taskInfo, e.getMessage());
        } finally {
            // The stream, file and connection are closed whichever way run ends, including the
            // pause return. A failure while closing is also sent to the error callback.
            try {
                if (is != null) {
                    is.close();
                }

                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.error(taskInfo, e.getMessage());
            }
        }
    }
}

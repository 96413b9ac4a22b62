/*
 * Downloads one section's file over HTTP into the app download folder, resuming from the stored
 * finished count with a Range request. The file holds a check string followed by the body. Each 8
 * KB read is written, counted, reported and saved through TaskInfoPresenter. Reaching the end of
 * the stream removes the progress record and stores the file path. A pause stores the pause state,
 * and any exception stores the error state and calls error.
 */
package com.galvarel.online.download.thread;

import androidkun.com.versionupdatelibrary.utils.MD5Util;

import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.db.model.NewTaskInfo;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.online.download.DownloadState;
import com.galvarel.online.download.TaskInfoPresenter;
import com.galvarel.online.download.callback.DownloadBack;
import com.galvarel.online.download.utils.DES3Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
	private NewTaskInfo taskInfo;
	/**
	 * Volatile so a pause set from another thread is seen by the read loop, which checks it once
	 * per buffer.
	 */
	private volatile Boolean isPause = false;
	private DownloadBack callback;



	public DownloadThread(NewTaskInfo taskInfo, DownloadBack callback) {
		this.taskInfo = taskInfo;//实例化下载信息对象
		this.callback = callback;//下载监听
	}

	public NewTaskInfo getTaskInfo() {
		return taskInfo;
	}

	public void setPause(Boolean pause) {
		isPause = pause;
	}

	@Override
	public void run() {
		HttpURLConnection con = null;
		RandomAccessFile raf = null;
		InputStream is = null;
		try {
			URL url = new URL(taskInfo.getUrl());//实例化下载地址

			con = (HttpURLConnection) url.openConnection();//打开并建立链接

			con.setConnectTimeout(30000);//设置反应时间

			con.setRequestMethod("GET");//设置请求方法

			long threadFinishLength = taskInfo.getFinished();//获取已下载的长度


			con.setRequestProperty("Content-Type", "video/mp4");
			con.setRequestProperty("Accept-Ranges", "bytes");
			// With finished at 1000 this asks for bytes=1000-<length>, and a fresh task starts the
			// range at 0.
			con.setRequestProperty("Range", "bytes=" + threadFinishLength + "-" + taskInfo.getLength());//设置http请求头，下载制定区域文件

			String path = ExopyApplication.download_path;//实例化文件夹
			File dirFile = new File(path);//定位文件夹位置
			if (!dirFile.exists()) {
				dirFile.mkdirs();//生成文件夹
			}
			String enc = DES3Util.encode(taskInfo.getUserId() + "_" + taskInfo.getSectionId());//获取的文件名称
			File file = new File(dirFile, enc);//生成文件
			// A zero offset means a fresh start, so a leftover file is removed first; writing over
			// it in place would keep stale trailing bytes.
			if (threadFinishLength == 0 && file.exists()) {
				//文件存在先删除
				file.delete();
				//重新创建文件
				file = new File(dirFile, enc);//定位id 文件
			}
			// The rwd mode pushes each content write through to storage.
			raf = new RandomAccessFile(file, "rwd");//定位文件

			// A fresh file begins with the MD5 string of userId&sectionId, and the downloaded body
			// is written after it.
			String MD5 = MD5Util.MD5(taskInfo.getUserId() + "&" + taskInfo.getSectionId());
			if (threadFinishLength == 0) {
				//写入后期验证所需加密串
				raf.writeBytes(MD5);
				raf.seek(MD5.length());
			} else {
				// Body offsets are shifted by the header length: with a header of h characters and
				// 1000 bytes finished, writing resumes at h + 1000.
				raf.seek(MD5.length() + threadFinishLength);//定位下载进度
			}


			// A partial response (206) continues at the resume offset. A full response (200) to a
			// resume request restarts the body right after the header.
			if (con.getResponseCode() == 206 || con.getResponseCode() == 200) {//200 表示返回全部所有文件 206 表示加区域下载文件
				if (con.getResponseCode() == 200 && threadFinishLength > 0) {
					// The count restarts so that it matches the file position of the full body.
					taskInfo.setFinished(0);
					raf.seek(MD5.length());
				}
				is = con.getInputStream();//实例化inputstream
				byte[] buffer = new byte[8192];//设置下载缓冲区 8K
				int length = 0;//用于接收当前读取缓冲区的文件大小
				while ((length = is.read(buffer)) != -1) {//读取缓冲区中的数据

					raf.write(buffer, 0, length);
					//通知修改数据库中下载的进度
					taskInfo.setFinished(taskInfo.getFinished() + length);
					taskInfo.setDownloadStatus(DownloadState.STATE_DOWNLOADING);
					callback.onPorgress(taskInfo);

					// Persisted per buffer so a later resume starts from the last written byte
					// count.
					TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);

					// A pause takes effect only after the current buffer is written and saved. The
					// break leaves length non-negative, so the completion branch below is skipped.
					if (isPause) {

						taskInfo.setDownloadStatus(DownloadState.STATE_PAUSE);
						TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);

						PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), DownloadState.STATE_PAUSE);
						callback.pauseCallBack(taskInfo);
						break;
					}
				}


				if (length == -1) {//说明已下载完成，回调通知
					//如果完成后删除下载进度数据
					TaskInfoPresenter.deleteTaskInfo(taskInfo.getSectionId(), taskInfo.getUserId());

					PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), file.getAbsolutePath());
					callback.downloadComplete(taskInfo);

				}
			} else {
				// Any other status falls into the catch block, which records the error state.
				throw new IOException("HTTP " + con.getResponseCode());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			taskInfo.setDownloadStatus(DownloadState.STATE_ERROR);
			TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);

			PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), DownloadState.STATE_ERROR);
			callback.error(taskInfo, "下载过程异常");
		} finally {//关闭流
			try {
				if (is != null) {
					is.close();//关闭流
				}
				if (raf != null) {
					raf.close();
				}
				if (con != null) {
					con.disconnect();//断开连接资源回收
				}
			} catch (Exception e1) {
				// A failure while closing is also reported as an error, even after
				// downloadComplete has already been called.
				e1.printStackTrace();
				taskInfo.setDownloadStatus(DownloadState.STATE_ERROR);
				TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);

				PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), DownloadState.STATE_ERROR);
				callback.error(taskInfo, "下载过程异常");
			}

		}
	}

}

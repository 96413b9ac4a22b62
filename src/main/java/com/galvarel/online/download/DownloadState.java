package com.galvarel.online.download;

/**
 * 下载状态
 */

public class DownloadState {
	/**
	 * 等待下载
	 */
	public static final int STATE_WAITTING = 0;
	/**
	 * 下载中
	 */
	public static final int STATE_DOWNLOADING = 1;
	/**
	 * 暂停下载
	 */
	public static final int STATE_PAUSE = 2;
	/**
	 * 下载失败
	 */
	public static final int STATE_ERROR = 3;
	/**
	 * 下载完成
	 */
	public static final int STATE_DOWNLOADED = 4;


}

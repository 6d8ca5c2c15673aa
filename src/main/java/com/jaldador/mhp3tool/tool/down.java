/*
 * Downloads a URL to a file on a new thread and reports progress and completion on the main
 * looper. setondown must be called before dowmFile, because both callbacks call the listener
 * directly.
 */
package com.jaldador.mhp3tool.tool;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载文件：在后台线程下载，在主线程回调ondown
 */
public class down {
	private ondown listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ondown {
		/** allsize：文件总大小，thissize：已下载大小 */
		void downing(int allsize, int thissize);

		/** 下载完成，path：保存的文件 */
		void downok(String path);
	}

	public void setondown(ondown listener) {
		this.listener = listener;
	}

	/**
	 * 把url下载到path
	 */
	public void dowmFile(final String url, final String path) {
		new Thread() {
			@Override
			public void run() {
				try {
					URLConnection conn = new URL(url).openConnection();
					// allsize is the server's declared length, or -1 when none is given, and every
					// downing call receives it unchanged.
					final int allsize = conn.getContentLength();
					File file = new File(path);
					file.getParentFile().mkdirs();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int len;
						int size = 0;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							size += len;
							// A fresh final copy is needed for each posted Runnable. For example,
							// two full 8192-byte reads post 8192 and then 16384.
							final int thissize = size;
							handler.post(new Runnable() {
								@Override
								public void run() {
									listener.downing(allsize, thissize);
								}
							});
						}
					} finally {
						out.close();
						in.close();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.downok(path);
						}
					});
				} catch (IOException e) {
					// An IOException is only printed: downok is not posted and the listener hears
					// nothing further.
					e.printStackTrace();
				}
			}
		}.start();
	}
}

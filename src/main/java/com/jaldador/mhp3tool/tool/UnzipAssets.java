/*
 * Opens a zip in the app's assets as a stream and hands it to ZipUtil.unZip, which does the
 * extraction.
 */
package com.jaldador.mhp3tool.tool;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * 解压assets中的zip文件
 */
public class UnzipAssets {
	/**
	 * 把assets里的assetName解压到outputDir，overwrite为false时保留已有的文件
	 */
	public static void unZip(Context context, String assetName, String outputDir, boolean overwrite) throws IOException {
		ZipInputStream zis = new ZipInputStream(context.getAssets().open(assetName));
		try {
			ZipUtil.unZip(zis, outputDir, overwrite);
		} finally {
			// This runs in finally, so the asset stream is closed even when extraction throws; the
			// IOException still reaches the caller.
			zis.close();
		}
	}
}

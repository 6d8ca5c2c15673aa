/*
 * Extracts zip entries into a folder, creating parent folders as needed. unZiFiles reads a zip
 * file and always overwrites, while unZip takes an open stream and can keep existing files.
 */
package com.jaldador.mhp3tool.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压zip文件
 */
public class ZipUtil {
	/**
	 * 把zipPath解压到descDir，已有的文件被覆盖
	 */
	public static void unZiFiles(String zipPath, String descDir) {
		try {
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
			try {
				unZip(zis, descDir, true);
			} finally {
				zis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static void unZip(ZipInputStream zis, String descDir, boolean overwrite) throws IOException {
		byte[] buffer = new byte[8192];
		ZipEntry entry;
		while ((entry = zis.getNextEntry()) != null) {
			File file = new File(descDir, entry.getName());
			if (entry.isDirectory()) {
				file.mkdirs();
				continue;
			}
			// A skipped entry is left unread; the next getNextEntry call moves past its bytes.
			if (file.exists() && !overwrite) {
				continue;
			}
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				int len;
				// read returns -1 at the end of the current entry, not of the whole zip, so each
				// file receives only its own bytes.
				while ((len = zis.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
			}
		}
	}
}

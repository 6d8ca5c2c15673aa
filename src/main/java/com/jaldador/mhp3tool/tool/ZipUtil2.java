/*
 * Zips a folder's contents recursively into one file. Entry names are relative to srcDir, so the
 * folder itself is not a top-level entry.
 */
package com.jaldador.mhp3tool.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件夹
 */
public class ZipUtil2 {
	/**
	 * 把srcDir里的内容压缩为zipPath，条目名相对于srcDir
	 */
	public static void zip(String srcDir, String zipPath) throws IOException {
		File src = new File(srcDir);
		// A missing path or a plain file is rejected before the output file is created.
		if (!src.isDirectory()) {
			throw new FileNotFoundException(srcDir);
		}
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
		try {
			add(zos, src, "");
		} finally {
			zos.close();
		}
	}

	private static void add(ZipOutputStream zos, File dir, String prefix) throws IOException {
		byte[] buffer = new byte[8192];
		for (File file : dir.listFiles()) {
			String name = prefix + file.getName();
			if (file.isDirectory()) {
				// Each folder gets its own entry ending in /, even when empty, and then its
				// children follow under that prefix, e.g. a/b.txt.
				zos.putNextEntry(new ZipEntry(name + "/"));
				zos.closeEntry();
				add(zos, file, name + "/");
				continue;
			}
			zos.putNextEntry(new ZipEntry(name));
			InputStream in = new FileInputStream(file);
			try {
				int len;
				while ((len = in.read(buffer)) != -1) {
					zos.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			zos.closeEntry();
		}
	}
}

/*
 * Lets callers pick a MIME type for a path from its file name alone, never reading the file's
 * content.
 */
package com.jaldador.mhp3tool.tool;

import java.net.URLConnection;

/**
 * 文件类型工具
 */
public class FileHeaderUtil {
	/**
	 * 按文件名的扩展名取MIME类型，未知时为任意类型
	 */
	public static String getMIMEType(String path) {
		// The JDK lookup gives null for a name with no extension, such as "readme", or for an
		// extension its table does not list.
		String type = URLConnection.guessContentTypeFromName(path);
		return type == null ? "*/*" : type;
	}
}

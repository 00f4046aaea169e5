/*
 * Static helpers that turn a path string into a java.io.File, then test whether it exists, open a
 * byte stream on it, or create directories.
 */
package com.solvetro.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class Files {

	public static boolean isExist(String url) {
		return new File(url).exists();
	}

	public static FileOutputStream getFileOutputStream(String url) throws FileNotFoundException {
		// FileOutputStream creates the file or truncates an existing one; it throws
		// FileNotFoundException for a directory or an unopenable path.
		return new FileOutputStream(new File(url));
	}

	public static FileInputStream getFileInputStream(String url) throws FileNotFoundException {
		return new FileInputStream(new File(url));
	}

	// 尝试建立文件夹。
	// @return：成功返回true，若失败返回false
	public static boolean mkdirs(String url) {
		// Parent directories are created as well; false also comes back when the directory already
		// exists.
		return new File(url).mkdirs();
	}
}

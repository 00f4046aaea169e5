/*
 * Copies a stream into a file under a target directory. It creates the directory first and refuses
 * names that resolve outside it. Both streams are closed whether or not the copy succeeds.
 */
package com.xj.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	public static void createFileInDisk(InputStream fileInputStream, Integer maxSize,
			String fileName, String targetDirectory) throws IOException{
		FileOutputStream fo = null;
		// 目标目录不存在时先创建
		File file = new File(targetDirectory);
		// Missing parent directories are created too; if creation fails, a RuntimeException stops
		// the copy before any file is opened.
		if (!file.exists()) {
			System.out.println("创建文件目录...");
			if (!file.mkdirs()) {
				throw new RuntimeException("文件目录创建失败！");
			}
		}
		try {
			// 写入目标文件，已存在时覆盖
			File baseDir = new File(targetDirectory).getAbsoluteFile().getCanonicalFile();
			// The path is plain string concatenation, so targetDirectory needs a trailing
			// separator. For example, "/data" + "a.txt" gives "/dataa.txt", which lies outside
			// /data and is rejected. Canonical form resolves ".." and symbolic links before the
			// check.
			file = new File(targetDirectory + fileName).getAbsoluteFile().getCanonicalFile();
			// The equals test rejects an empty fileName, which would otherwise name the directory
			// itself.
			if (!file.toPath().startsWith(baseDir.toPath()) || file.equals(baseDir)) {
				throw new IOException("文件路径不在目标目录内：" + fileName);
			}
			fo = new FileOutputStream(file);
			// maxSize sets the copy buffer in megabytes, not a limit on the file; maxSize 2 gives
			// a 2,097,152-byte buffer. All bytes in the stream are written either way.
			byte[] buf = new byte[1024 * 1024 * maxSize];
			int length;
			while((length = fileInputStream.read(buf, 0, buf.length)) != -1) {
				fo.write(buf, 0, length);
			}
		} finally {
			// The caller's stream is closed here too, so it cannot be reused after this method.
			if (fileInputStream != null) {
				fileInputStream.close();
			}
			if (fo != null) {
				fo.close();
			}
		}
	}
}

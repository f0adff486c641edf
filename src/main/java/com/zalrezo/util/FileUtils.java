/*
 * Checks whether a file with the given name exists in the given directory.
 */
package com.zalrezo.util;

import java.io.File;

public class FileUtils {

	/**
	 * 文件是否存在
	 */
	public static boolean isFileExits(String dir, String name) {
		return new File(dir, name).exists();
	}
}

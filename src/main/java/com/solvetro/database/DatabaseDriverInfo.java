/*
 * Keeps a process-wide static set of database names marked as initialised, compared
 * case-insensitively by upper-casing them.
 */
package com.solvetro.database;

import java.util.HashSet;

/**
 * 配置数据库的驱动类
 * 
 */
public class DatabaseDriverInfo {
	/**
	 * 已经初始化的驱动名
	 */
	private final static HashSet<String> INIT = new HashSet<>();

	public static boolean isInit(String databaseName) {
		return INIT.contains(databaseName.toUpperCase());
	}

	public static void init(String databaseName) {
		INIT.add(databaseName.toUpperCase());
	}
}

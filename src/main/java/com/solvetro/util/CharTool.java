/*
 * isChinese checks one UTF-16 char against the inclusive range 0x4E00–0x9FA5.
 */
package com.solvetro.util;

public class CharTool {

	public static boolean isChinese(char c) {
		return 0x4e00 <= c && 0x9fa5 >= c;
	}
}

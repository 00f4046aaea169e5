/*
 * intercept ignores both arguments and returns null for every input.
 */
package com.solvetro.servlet.simplemvc.execution.parameter;

/**
 * 路径传参
 */
public class PathParameterInterceptor {
	
	public static String intercept(String url, String format) {
		return null;
	}
	
}

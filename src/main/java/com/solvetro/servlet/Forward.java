/*
 * Result object that StandardServlet.service hands to the request dispatcher as a server-side
 * forward to path.
 */
package com.solvetro.servlet;

/**
 * 通过StandardServlet实现Forward
 * return Forward.url("/login.jsp");
 */
public class Forward {

	public String path = null;
	
	public static Forward url(String path) {
		Forward forward = new Forward();
		forward.path = path;
		return forward;
	}
	
	/**
	 * The private constructor makes url the only way to build one.
	 */
	private Forward() {}
}

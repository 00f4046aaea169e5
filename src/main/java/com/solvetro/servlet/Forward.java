package com.solvetro.servlet;

/**
 * 通过StandardServlet实现Forward
 * return Forward.url("/login.jsp");
 */
public class Forward {

	public String path = null;
	
	/**
	 * StandardServlet.service forwards to path when a handler returns this object.
	 */
	public static Forward url(String path) {
		Forward forWard = new Forward();
		forWard.path = path;
		return forWard;
	}
	
	private Forward() {}
}

/*
 * Result object that StandardServlet.service passes to sendRedirect, so the client is told to
 * request path.
 */
package com.solvetro.servlet;

/**
 * 通过StandardServlet实现Redirect
 * return Redirect.url("https://www.baidu.com");
 */
public class Redirect {

	public String path = null;
	
	public static Redirect url(String path) {
		Redirect redirect = new Redirect();
		redirect.path = path;
		return redirect;
	}
	
	/**
	 * The private constructor makes url the only way to build one.
	 */
	private Redirect() {}
}

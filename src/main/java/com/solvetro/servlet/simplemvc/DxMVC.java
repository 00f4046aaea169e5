/*
 * HttpServlet subclass whose init only calls HttpServlet's own init.
 */
package com.solvetro.servlet.simplemvc;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class DxMVC extends HttpServlet {
	
	
	@Override
	public void init() throws ServletException {
		super.init();
	}
}

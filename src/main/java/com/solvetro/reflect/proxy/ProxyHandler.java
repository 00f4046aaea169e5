package com.solvetro.reflect.proxy;

import java.lang.reflect.Method;

/**
 * 代理方法执行之前and之后需要处理的逻辑
 * 
 * 
 */
public interface ProxyHandler {
	/**
	 * proxy方法执行之前
	 */
	boolean before(Object proxy, Method method, Object[] args);

	/**
	 * proxy方法执行之后
	 */
	void after(Object proxy, Method method, Object[] args);
}

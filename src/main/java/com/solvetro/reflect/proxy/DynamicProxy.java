/*
 * Wraps an object in a JDK proxy for the interfaces its own class declares, routing each call
 * through ProxyHandlerImpl.
 */
package com.solvetro.reflect.proxy;

import java.lang.reflect.Proxy;

/**
 * 动态代理类
 * 
 */
public class DynamicProxy {

	public static Object createProxyObject(Object obj, ProxyHandler handler){
		return Proxy.newProxyInstance(DynamicProxy.class.getClassLoader(), obj.getClass().getInterfaces(),
				new ProxyHandlerImpl(obj, handler));
	}

}

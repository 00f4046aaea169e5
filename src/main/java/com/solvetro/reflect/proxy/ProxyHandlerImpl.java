package com.solvetro.reflect.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 代理类
 * 
 * 
 */
public class ProxyHandlerImpl implements InvocationHandler {
	ProxyHandler proxyHandler;
	// 被代理的实际对象
	Object target;

	ProxyHandlerImpl(ProxyHandler handler) {
		this.proxyHandler = handler;
	}

	ProxyHandlerImpl(Object target, ProxyHandler handler) {
		this.target = target;
		this.proxyHandler = handler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Object obj = null;
		// after() runs even when before() vetoes the call or the target throws; a veto returns
		// null, which fails for primitive return types.
		boolean valid = proxyHandler.before(proxy, method, args);
		try {
			if (valid) {
				// 执行方法
				obj = method.invoke(target, args);
			}
		} catch (InvocationTargetException e) {
			// The caller gets the target's own exception, not the reflection wrapper.
			throw e.getCause();
		} finally {
			proxyHandler.after(proxy, method, args);
		}
		return obj;
	}

}

/*
 * Invokes the wrapped method with a null receiver, which only works for static methods; instances
 * come from within this package, such as ReflectClass.staticMethod.
 */
package com.solvetro.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射的静态方法
 */
public class ReflectMethod {
	private final Method method;

	ReflectMethod(Method method) {
		this.method = method;
	}

	public Object invoke(Object... args) throws IllegalAccessException, InvocationTargetException {
		return method.invoke(null, args);
	}
}

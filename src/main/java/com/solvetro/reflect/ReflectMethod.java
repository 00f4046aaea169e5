package com.solvetro.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射方法，target为null时调用静态方法
 */
public class ReflectMethod {
	private final Object target;
	private final Method method;

	ReflectMethod(Object target, Method method) {
		this.target = target;
		this.method = method;
	}

	public Object invoke(Object... args) throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}
}

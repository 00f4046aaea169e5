/*
 * Static reflection helpers: an assignability test, a check for String and boxed primitive values,
 * and typed array creation from a Class.
 */
package com.solvetro.reflect;

import java.lang.reflect.Array;

/**
 * 反射工具
 */
public class Reflect {

	public static boolean isExtendOrImplementFrom(Class<?> cls, Class<?> parent) {
		// Also true when cls is parent itself.
		return parent.isAssignableFrom(cls);
	}

	/**
	 * True for String and the boxed primitives.
	 */
	public static boolean isBasicVariable(Object obj) {
		// obj must not be null; classes are compared exactly, not by assignability.
		Class<?> cls = obj.getClass();
		return cls == String.class || cls == Integer.class || cls == Long.class || cls == Short.class
				|| cls == Byte.class || cls == Double.class || cls == Float.class || cls == Boolean.class
				|| cls == Character.class;
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] newArray(Class<T> cls, int length) {
		return (T[]) Array.newInstance(cls, length);
	}
}

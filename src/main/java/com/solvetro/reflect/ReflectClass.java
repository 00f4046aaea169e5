package com.solvetro.reflect;

/**
 * 反射类
 */
public class ReflectClass {
	private final Class<?> cls;

	public ReflectClass(String className) throws ClassNotFoundException {
		cls = Class.forName(className);
	}

	/**
	 * A public static method of this class that takes no arguments.
	 */
	public ReflectMethod staticMethod(String name) throws NoSuchMethodException {
		return new ReflectMethod(cls.getMethod(name));
	}

	public Class<?> toClass() {
		return cls;
	}
}

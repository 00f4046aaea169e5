/*
 * Wraps an object and reads or writes its fields by name, searching the object's class and then
 * each superclass in turn, so inherited and private fields are reachable. getFields walks the same
 * chain but stops before Object and skips static and synthetic fields. When a subclass and a
 * parent declare the same name, findField returns the subclass's field.
 */
package com.solvetro.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射对象，字段按名字读写，父类中声明的字段也能找到
 */
public class ReflectObject {
	private final Object object;

	public ReflectObject(Object object) {
		this.object = object;
	}

	/**
	 * Makes a new instance through the class's no-argument constructor.
	 */
	@SuppressWarnings("deprecation")
	public ReflectObject(Class<?> cls) throws IllegalAccessException, InstantiationException {
		this.object = cls.newInstance();
	}

	public Object field(String name) throws NoSuchFieldException, IllegalAccessException {
		return findField(name).get(object);
	}

	public void field(String name, Object value) throws NoSuchFieldException, IllegalAccessException {
		findField(name).set(object, value);
	}

	/**
	 * The instance fields of the object, its own first, then those of its superclasses.
	 */
	public ReflectFields getFields() {
		List<String> names = new ArrayList<>();
		// Stopping at Object keeps its declared fields out of the list.
		for (Class<?> cls = object.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
					names.add(field.getName());
				}
			}
		}
		return new ReflectFields(names.toArray(new String[0]));
	}

	public Object getObject() {
		return object;
	}

	private Field findField(String name) throws NoSuchFieldException {
		for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				Field field = cls.getDeclaredField(name);
				// Making the field accessible lets get and set reach private fields.
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// 到父类中查找
			}
		}
		// Reached only when no class up to and including Object declares the name.
		throw new NoSuchFieldException(name);
	}
}

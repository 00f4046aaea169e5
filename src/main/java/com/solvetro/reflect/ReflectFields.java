/*
 * The constructor is package-private, and getNames returns the stored array itself, not a copy.
 */
package com.solvetro.reflect;

/**
 * ReflectObject.getFields()的结果
 */
public class ReflectFields {
	private final String[] names;

	ReflectFields(String[] names) {
		this.names = names;
	}

	public String[] getNames() {
		return names;
	}
}

/*
 * Unchecked exception whose message is the class name followed directly by the text, with no space
 * between.
 */
package com.solvetro.reflect.exception;

public class NotArrayType extends RuntimeException {

	public NotArrayType(Class<?> type) {
		super(type.getName() + "Not an array!");
	}
}

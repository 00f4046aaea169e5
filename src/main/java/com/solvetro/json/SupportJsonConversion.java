/*
 * Contract for objects that can render themselves as a JSON string through toJSON.
 */
package com.solvetro.json;

/**
 * Json转化支持接口
 * 
 */
public interface SupportJsonConversion {

	String toJSON();
}

/*
 * Declares no fields or methods beyond the implicit default constructor.
 */
package com.solvetro.servlet.simplemvc.execution.parameter;

public class RequestParameterManager {
	
}

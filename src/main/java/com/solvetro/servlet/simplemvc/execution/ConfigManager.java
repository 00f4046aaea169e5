/*
 * Declares no fields or methods, so it holds no state.
 */
package com.solvetro.servlet.simplemvc.execution;

public class ConfigManager {
	
}

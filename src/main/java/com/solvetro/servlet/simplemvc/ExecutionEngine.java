package com.solvetro.servlet.simplemvc;

/**
 * 执行引擎
 */
public class ExecutionEngine {
	
}

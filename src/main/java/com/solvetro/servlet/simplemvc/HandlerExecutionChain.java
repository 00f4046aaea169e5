package com.solvetro.servlet.simplemvc;

/**
 * 请求处理链
 */
public class HandlerExecutionChain {
	
}

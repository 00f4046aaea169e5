/*
 * Interface with no methods; implementing it imposes no obligations.
 */
package com.solvetro.servlet.simplemvc.execution.controller;

public interface Controller {
	
	
}

/*
 * Declares a private Database field that starts as null, and no methods.
 */
package com.solvetro.database.tools.codebuilder;

import com.solvetro.database.interfaces.Database;

//MySQL代码生成器
public class MySQL_CodeBuilder {

	private Database database = null;
	
	
}

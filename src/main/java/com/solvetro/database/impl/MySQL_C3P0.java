/*
 * Declares a public class with no declared fields, constructors or methods.
 */
package com.solvetro.database.impl;

public class MySQL_C3P0 {
}

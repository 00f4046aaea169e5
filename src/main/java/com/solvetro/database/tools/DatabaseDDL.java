/*
 * Declares an empty public class, DatabaseDDL, with no members.
 */
package com.solvetro.database.tools;

public class DatabaseDDL {

}

/*
 * Process-wide set of database names marked as initialized. A name is upper-cased on both add and
 * lookup, so case does not matter.
 */
package com.solvetro.database.tools;

import java.util.HashSet;

public class DatabaseDriverInfo {
    private final static HashSet<String> INIT = new HashSet<>();

    public static boolean isInit(String databaseName) {
        return INIT.contains(databaseName.toUpperCase());
    }

    public static void init(String databaseName) {
        INIT.add(databaseName.toUpperCase());
    }
}

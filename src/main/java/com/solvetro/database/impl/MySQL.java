/*
 * Class with fields for a connection manager and a DatabaseCrud handler, and a constructor taking
 * a ConnectionManager.
 */
package com.solvetro.database.impl;

import com.solvetro.database.connection.ConnectionManager;
import com.solvetro.database.handler.interfaces.DatabaseCrud;

public class MySQL {
    private ConnectionManager manager;
    private DatabaseCrud crud;

    public MySQL(ConnectionManager manager) {
    }



}

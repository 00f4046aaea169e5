/*
 * Contract for running parameterized SQL updates and queries in varargs and array forms, and for
 * reaching a transaction handler and the connection manager.
 */
package com.solvetro.database.handler.interfaces;

import com.solvetro.database.connection.ConnectionManager;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface DatabaseCrud {

    int executeUpdate(String preparedSql, Object... para) throws SQLException;

    ResultSet executeQuery(String preparedSql, Object... para) throws SQLException;

    int executeUpdateByArrayParameter(String preparedSql, Object[] para) throws SQLException;

    DatabaseCrud getTransactionCrud();

    ConnectionManager getConnectionManager();

    ResultSet executeQueryByArrayParameter(String preparedSql, Object[] para) throws SQLException;

}

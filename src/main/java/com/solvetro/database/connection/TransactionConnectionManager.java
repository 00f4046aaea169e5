/*
 * Adds transaction control to a connection manager. Each default method calls getConnection again,
 * so it works only when that returns the same connection every time, as
 * BasicTransactionConnectionManager's does.
 */
package com.solvetro.database.connection;

import java.sql.SQLException;

public interface TransactionConnectionManager extends ConnectionManager{

    default void startTransaction(){
        try {
            getConnection().setAutoCommit(false);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    default void commit() throws SQLException {
        getConnection().commit();
    }

    default void rollback() throws SQLException {
        getConnection().rollback();
    }

}

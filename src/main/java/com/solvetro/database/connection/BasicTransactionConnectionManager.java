/*
 * Wraps one already-open JDBC connection and returns that same object on every call, so the
 * inherited transaction methods all act on one session. getTransaction returns this, and
 * closeConnection closes the connection and rethrows SQLException unchecked.
 */
package com.solvetro.database.connection;

import java.sql.Connection;
import java.sql.SQLException;

public class BasicTransactionConnectionManager implements TransactionConnectionManager{
    private final Connection connection;

    public BasicTransactionConnectionManager(Connection connection) {
        this.connection = connection;
    }

    @Override
    public Connection getConnection() {
        return connection;
    }

    @Override
    public ConnectionManager getTransaction() {
        return this;
    }

    @Override
    public void closeConnection() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}

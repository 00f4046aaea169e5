/*
 * Wraps a result set so that closing it also closes the statement that produced it, and the
 * connection passed in when closeConnection is set.
 */
package com.solvetro.database.tools;

import com.mchange.v2.sql.filter.FilterResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 带连接的结果集：关闭时同时关闭其Statement，closeConnection为true时再关闭连接。
 */
public class ResultSetPlus extends FilterResultSet {
    private final Connection connection;
    private final boolean closeConnection;

    public ResultSetPlus(ResultSet resultSet, Connection connection, boolean closeConnection) {
        super(resultSet);
        this.connection = connection;
        this.closeConnection = closeConnection;
    }

    @Override
    public void close() throws SQLException {
        try {
            // Closing the statement closes its result set too.
            inner.getStatement().close();
        } finally {
            // Running in finally closes the connection even when closing the statement throws.
            if (closeConnection) {
                connection.close();
            }
        }
    }
}

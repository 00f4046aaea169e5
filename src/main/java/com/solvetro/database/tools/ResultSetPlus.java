package com.solvetro.database.tools;

import com.mchange.v2.sql.filter.FilterResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 带连接的结果集：关闭时同时关闭其Statement，closeConnection为true时再关闭连接。
 * A null result set reads as no rows.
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
    public boolean next() throws SQLException {
        return inner != null && inner.next();
    }

    @Override
    public void close() throws SQLException {
        try {
            if (inner != null) {
                // Closing the statement closes its result set too.
                inner.getStatement().close();
            }
        } finally {
            if (closeConnection) {
                connection.close();
            }
        }
    }
}

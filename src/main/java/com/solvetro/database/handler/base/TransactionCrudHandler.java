/*
 * Runs parameterized SQL on the connection obtained from a ConnectionManager at each call, binding
 * arguments by position with setObject. The varargs methods delegate to the array forms. Updates
 * close their statement after running. Queries leave the statement open on success and return the
 * result wrapped in a ResultSetPlus together with the connection. Neither path closes the
 * connection.
 */
package com.solvetro.database.handler.base;

import com.solvetro.database.connection.ConnectionManager;
import com.solvetro.database.handler.interfaces.DatabaseCrud;
import com.solvetro.database.tools.ResultSetPlus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TransactionCrudHandler implements DatabaseCrud {

    private final ConnectionManager manager;

    public TransactionCrudHandler(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public int executeUpdate(String preparedSql, Object... para) throws SQLException {
        return executeUpdateByArrayParameter(preparedSql, para);
    }

    @Override
    public ResultSet executeQuery(String preparedSql, Object... para) throws SQLException {
        return executeQueryByArrayParameter(preparedSql, para);
    }

    @Override
    public int executeUpdateByArrayParameter(String preparedSql, Object[] para) throws SQLException {
        int returnResult = 0;
        PreparedStatement preparedStatement = null;
        Connection connection = manager.getConnection();
        try {
            preparedStatement = connection.prepareStatement(preparedSql);
            // A null array binds nothing. JDBC parameter indices start at 1, so para[0] fills the
            // first placeholder and para[2] the third.
            if (para != null) {
                for (int i = 0; i < para.length; i++) {
                    preparedStatement.setObject(i + 1, para[i]);
                }
            }
            returnResult = preparedStatement.executeUpdate();
        } finally {
            // The finally block closes the statement even when executeUpdate throws. The
            // connection is left open for later calls.
            if (preparedStatement != null) {
                preparedStatement.close();
            }
        }
        return returnResult;
    }

    @Override
    public DatabaseCrud getTransactionCrud() {
        // Returns this handler itself instead of building another one, so both share the same
        // ConnectionManager.
        return this;
    }

    @Override
    public ConnectionManager getConnectionManager() {
        return manager;
    }

    @Override
    public ResultSet executeQueryByArrayParameter(String preparedSql, Object[] para) throws SQLException {
        ResultSet returnResult = null;
        PreparedStatement preparedStatement = null;
        Connection connection = manager.getConnection();
        try {
            preparedStatement = connection.prepareStatement(preparedSql);
            if (para != null) {
                for (int i = 0; i < para.length; i++) {
                    preparedStatement.setObject(i + 1, para[i]);
                }
            }
            returnResult = preparedStatement.executeQuery();
        } catch (SQLException ex) {
            // On failure only the statement is closed, and the error goes to the caller.
            if (preparedStatement != null) {
                preparedStatement.close();
            }
            throw ex;
        }
        // On success the statement stays open because closing a JDBC Statement also closes its
        // ResultSet. The wrapper receives the result, the connection and a false flag.
        return new ResultSetPlus(returnResult, connection, false);
    }
}

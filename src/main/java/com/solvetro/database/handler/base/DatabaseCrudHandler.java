/*
 * Runs prepared SQL on connections from a ConnectionManager, binding the given values by position.
 * Updates take, use and close their own connection and statement within the call. Queries leave
 * the connection open and pass it, with the result set, to a ResultSetPlus. The varargs methods
 * delegate to the array forms, and getTransactionCrud builds a TransactionCrudHandler on the
 * manager's transaction.
 */
package com.solvetro.database.handler.base;

import com.solvetro.database.connection.ConnectionManager;
import com.solvetro.database.handler.interfaces.DatabaseCrud;
import com.solvetro.database.tools.ResultSetPlus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DatabaseCrudHandler implements DatabaseCrud {
    private final ConnectionManager manager;

    public DatabaseCrudHandler(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public int executeUpdate(String preparedSql, Object... para) throws SQLException {
        // Varargs arrive as an array, so both forms share one path; a call with no values passes
        // an empty array, not null.
        return executeUpdateByArrayParameter(preparedSql, para);
    }

    @Override
    public ResultSet executeQuery(String preparedSql, Object... para) throws SQLException {
        return executeQueryByArrayParameter(preparedSql, para);
    }

    @Override
    public int executeUpdateByArrayParameter(String preparedSql, Object[] para) throws SQLException {
        // A failed prepare or update throws, after the statement and the connection are closed.
        int returnResult = 0;
        PreparedStatement preparedStatement = null;
        Connection connection = manager.getConnection();
        try {
            preparedStatement = connection.prepareStatement(preparedSql);
            if (para != null) {
                // Example: para {5, "a"} sets parameter 1 to 5 and parameter 2 to "a"; a null
                // array binds nothing.
                for (int i = 0; i < para.length; i++) {
                    preparedStatement.setObject(i + 1, para[i]);
                }
            }
            returnResult = preparedStatement.executeUpdate();
        } finally {
            if (preparedStatement != null) {
                preparedStatement.close();
            }
            connection.close();
        }
        return returnResult;
    }

    @Override
    public ConnectionManager getConnectionManager() {
        return manager;
    }

    @Override
    public DatabaseCrud getTransactionCrud() {
        // Each call asks the manager for a new transaction and wraps it in a new handler.
        return new TransactionCrudHandler(manager.getTransaction());
    }

    @Override
    public ResultSet executeQueryByArrayParameter(String preparedSql, Object[] para) throws SQLException {
        ResultSet returnResult = null;
        Connection connection = manager.getConnection();
        try {
            // The statement is not closed here, since closing it would also close the result set
            // returned below.
            PreparedStatement preparedStatement = connection.prepareStatement(preparedSql);
            if (para != null) {
                for (int i = 0; i < para.length; i++) {
                    preparedStatement.setObject(i + 1, para[i]);
                }
            }
            returnResult = preparedStatement.executeQuery();
        } catch (SQLException ex) {
            // On an SQLException the connection, and with it the statement, is closed and the
            // error goes to the caller.
            connection.close();
            throw ex;
        }
        // After success the connection is not closed here; it travels with the result set inside
        // ResultSetPlus.
        return new ResultSetPlus(returnResult, connection, true);
    }
}

/*
 * Tests DatabaseCrudHandler's parameterised updates and queries, both varargs and array forms, and
 * that closing a returned result set closes the connection it came from. Also checks that server
 * errors surface as SQLException on both the plain and the transaction handler, rollback and
 * commit on the transaction connection, and database creation through DatabaseDDLHandler.
 */
package com.solvetro.database.handler.base;

import com.solvetro.database.TestDatabase;
import com.solvetro.database.connection.MySQLConnectionManager;
import com.solvetro.database.connection.TransactionConnectionManager;
import com.solvetro.database.handler.interfaces.DatabaseCrud;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import static com.solvetro.database.TestDatabase.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DatabaseCrudHandlerTest {
    /**
     * Closing the result set also frees the plain handler's connection, as the next test shows.
     */
    private static int count(DatabaseCrud crud) throws SQLException {
        ResultSet rs = crud.executeQuery("select count(*) from t_user");
        rs.next();
        int count = rs.getInt(1);
        rs.close();
        return count;
    }

    @Test
    void parameterisedSqlAndTheResultSetClosesItsConnection() throws SQLException {
        TestDatabase.resetUsers();
        Connection[] handedOut = new Connection[1];
        // The anonymous subclass records the last connection handed out so the test can check its
        // state.
        DatabaseCrudHandler crud = new DatabaseCrudHandler(new MySQLConnectionManager(HOST, PORT, NAME, USER, PASSWORD) {
            @Override
            public Connection getConnection() {
                return handedOut[0] = super.getConnection();
            }
        });
        // One statement inserts two rows, with the four parameters bound in order, so the count is
        // 2.
        assertEquals(2, crud.executeUpdate("insert into t_user(user_name, age) values (?, ?), (?, ?)", "a", 20, "b", 30));
        assertEquals(1, crud.executeUpdateByArrayParameter("update t_user set age = ? where user_name = ?", new Object[]{21, "a"}));
        ResultSet rs = crud.executeQueryByArrayParameter("select age from t_user where user_name = ?", new Object[]{"a"});
        assertTrue(rs.next());
        assertEquals(21, rs.getInt("age"));
        // The connection stays open while the result set is in use and closes with it.
        assertFalse(handedOut[0].isClosed());
        rs.close();
        assertTrue(handedOut[0].isClosed());
    }

    @Test
    void statementsTheServerRefusesThrow() throws SQLException {
        DatabaseCrudHandler crud = TestDatabase.resetUsers();
        assertThrows(SQLException.class, () -> crud.executeUpdate("insert into no_such_table values (?)", 1));
        assertThrows(SQLException.class, () -> crud.executeQuery("select * from no_such_table where id = ?", 1));
        DatabaseCrud transaction = crud.getTransactionCrud();
        assertThrows(SQLException.class, () -> transaction.executeUpdate("insert into no_such_table values (?)", 1));
        assertThrows(SQLException.class, () -> transaction.executeQuery("select * from no_such_table where id = ?", 1));
        transaction.getConnectionManager().closeConnection();
    }

    @Test
    void rollbackDropsAndCommitKeepsTheTransactionsRows() throws SQLException {
        DatabaseCrudHandler crud = TestDatabase.resetUsers();
        DatabaseCrud transaction = crud.getTransactionCrud();
        // Asking a transaction handler for its transaction handler returns the same object.
        assertSame(transaction, transaction.getTransactionCrud());
        TransactionConnectionManager manager = (TransactionConnectionManager) transaction.getConnectionManager();

        manager.startTransaction();
        transaction.executeUpdate("insert into t_user(user_name) values (?)", "a");
        // The uncommitted row is seen through the transaction's own connection but not through a
        // fresh connection from the plain handler.
        assertEquals(1, count(transaction));
        assertEquals(0, count(crud));
        manager.rollback();
        assertEquals(0, count(transaction));

        // After the rollback the transaction connection is still usable, and the commit makes b
        // visible to the plain handler.
        transaction.executeUpdate("insert into t_user(user_name) values (?)", "b");
        manager.commit();
        assertEquals(1, count(crud));
        manager.closeConnection();
    }

    @Test
    void createDatabaseWithCharsetAndCollation() throws SQLException {
        DatabaseCrudHandler crud = TestDatabase.resetUsers();
        String other = NAME + "_other";
        // Backticks quote the name; dropping first keeps the test repeatable after a failed run.
        crud.executeUpdate("drop database if exists `" + other + "`");
        assertEquals(1, new DatabaseDDLHandler(crud).createDatabase(other, "utf8mb4", "utf8mb4_bin"));
        // The server's information_schema confirms the collation was applied.
        ResultSet rs = crud.executeQuery("select default_collation_name from information_schema.schemata where schema_name = ?", other);
        assertTrue(rs.next());
        assertEquals("utf8mb4_bin", rs.getString(1));
        rs.close();
        crud.executeUpdate("drop database `" + other + "`");
    }
}

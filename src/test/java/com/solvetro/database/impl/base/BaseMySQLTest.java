/*
 * Runs the same bean operations through BaseMySQL, whose subclass supplies connections by
 * overriding getConnection. Also checks that each call takes exactly one connection and closes it,
 * even when the statement fails.
 */
package com.solvetro.database.impl.base;

import com.solvetro.database.TestDatabase;
import com.solvetro.database.User;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BaseMySQLTest {
    /**
     * Each call builds a new manager and returns a fresh connection.
     */
    public static class UserDatabase extends BaseMySQL<User> {
        @Override
        public Connection getConnection() {
            return TestDatabase.manager().getConnection();
        }
    }

    @Test
    void beanCrudThroughTheOlderBase() throws SQLException {
        TestDatabase.resetUsers();
        UserDatabase database = new UserDatabase();
        assertEquals(3, database.insert(new User(null, "ann", 20), new User(null, "bob", 30), new User(null, "anna", null)));
        assertEquals("[1:ann:20, 2:bob:30, 3:anna:18]", database.select(User.class).toString());
        assertEquals("[2:bob:30]", database.select(User.class, 1, 1).toString());
        assertEquals("[2:bob:30, 3:anna:18]", database.select(User.class, 1, null).toString());
        // A null offset with count 1 gives the first row.
        assertEquals("[1:ann:20]", database.select(User.class, null, 1).toString());
        assertEquals("3:anna:18", database.selectAt(User.class, 2).toString());
        assertEquals("[1:ann:20, 3:anna:18]", database.selectLike(User.class, new User(null, "an", null)).toString());
        assertEquals(2, database.selectLikeCount(User.class, new User(null, "an", null)));

        // The null name is left out, so only bob's age changes to 31.
        assertEquals(1, database.update(new User(2, null, 31)));
        assertThrows(RuntimeException.class, () -> database.update(new User(null, "eve", 40)));
        assertThrows(RuntimeException.class, () -> database.delete(new User()));
        assertEquals(1, database.delete(new User(1, null, null)));
        assertEquals("[2:bob:31, 3:anna:18]", database.select(User.class, new User()).toString());
        assertEquals(2, database.selectCount(User.class));
        assertEquals("[2:bob:31]", database.executeQueryToBeanListByBean("select * from t_user", new User(null, null, 31)).toString());
    }

    @Test
    void failuresThrowAndEveryCallClosesItsConnection() throws SQLException {
        TestDatabase.resetUsers();
        List<Connection> opened = new ArrayList<>();
        // Records every connection handed out so the test can count and inspect them.
        UserDatabase database = new UserDatabase() {
            @Override
            public Connection getConnection() {
                Connection connection = super.getConnection();
                opened.add(connection);
                return connection;
            }
        };
        assertEquals(0, database.selectCount(User.class));
        assertEquals(0, database.selectCount(User.class, new User(null, "ann", null)));
        assertEquals(0, database.selectLikeCount(User.class, new User(null, "an", null)));
        // Over the empty table a single-bean query gives null.
        assertNull(database.executeQueryToBean("select * from t_user", User.class));
        assertNull(database.executeQueryToBeanByBean("select * from t_user", new User(null, null, 20)));
        assertThrows(SQLException.class, () -> database.executeUpdate("insert into no_such_table values (?)", 1));
        assertThrows(SQLException.class, () -> database.executeQuery("select * from no_such_table"));
        // Seven calls above and seven connections, so each call took exactly one, and the loop
        // checks that all of them, including the two that failed, were closed.
        assertEquals(7, opened.size());
        for (Connection connection : opened) {
            assertTrue(connection.isClosed());
        }
    }
}

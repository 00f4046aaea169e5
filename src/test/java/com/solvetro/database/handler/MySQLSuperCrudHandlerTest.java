/*
 * Exercises MySQLSuperCrudHandler with the User bean against a t_user table reset and loaded with
 * ann 20, bob 30 and anna before each test. Covers whole-table and example-based selects, LIKE
 * matching, paging, counts, updates and deletes keyed on the primary key, and queries mapped to
 * beans. Also checks the inserts, updates and deletes the handler refuses, and that a refused call
 * leaves the table unchanged.
 */
package com.solvetro.database.handler;

import com.solvetro.database.TestDatabase;
import com.solvetro.database.User;
import com.solvetro.database.annotation.PrimaryKey;
import com.solvetro.database.annotation.TableMapping;
import com.solvetro.database.handler.base.DatabaseCrudHandler;
import com.solvetro.database.handler.interfaces.SuperCrud;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.sql.SQLException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class MySQLSuperCrudHandlerTest {
    @TableMapping("t_user")
    public static class KeyedUser {
        @PrimaryKey
        public Integer id;
        public String user_name;
    }

    private MySQLSuperCrudHandler<User> crud;

    @BeforeEach
    void insertThreeUsers() throws SQLException {
        crud = new MySQLSuperCrudHandler<>(TestDatabase.resetUsers());
        // anna is inserted with a null age and later reads back 18, the column default, so a null
        // field is left out of the insert rather than written as NULL.
        assertEquals(3, crud.insert(new User(null, "ann", 20), new User(null, "bob", 30), new User(null, "anna", null)));
    }

    @Test
    void beanCrud() throws SQLException {
        assertEquals("[1:ann:20, 2:bob:30, 3:anna:18]", crud.select(User.class).toString());
        assertEquals("[2:bob:30]", crud.select(User.class, new User(null, "bob", null)).toString());
        // The pattern an matches ann and anna but not bob.
        assertEquals("[1:ann:20, 3:anna:18]", crud.selectLike(User.class, new User(null, "an", null)).toString());
        // The first example is matched with LIKE and the second by equality: name like an and age
        // 18 leaves only anna.
        assertEquals("[3:anna:18]", crud.selectLikeAndSame(User.class, new User(null, "an", null), new User(null, null, 18)).toString());
        assertEquals(3, crud.selectCount(User.class));
        // The index is zero-based, so 2 is the third row.
        assertEquals("3:anna:18", crud.selectAt(User.class, 2).toString());

        // Update and delete find the row by the example's id and return the number of rows
        // changed.
        assertEquals(1, crud.update(new User(2, "bert", 31)));
        assertEquals(1, crud.delete(new User(1, null, null)));
        assertEquals("[2:bert:31, 3:anna:18]", crud.select(User.class).toString());

        assertEquals("2:bert:31", crud.executeQueryToBean("select * from t_user where user_name = ?", User.class, "bert").toString());
        assertEquals("[3:anna:18]", crud.executeQueryToBeanList("select * from t_user where age < ?", User.class, 20).toString());
        User example = new User(null, null, 31);
        // The example's non-null field adds a condition to the given SQL: age 31 picks only bert.
        assertEquals("2:bert:31", crud.executeQueryToBeanByBean("select * from t_user", example).toString());
        assertEquals("[2:bert:31]", crud.executeQueryToBeanListByBean("select * from t_user", example).toString());
    }

    @Test
    void insertRefusesANullKeyWithoutAutoIncrementOrANullNonNullField() {
        // A null name breaks @NonNull; the count of 3 afterwards shows nothing was written.
        assertThrows(RuntimeException.class, () -> crud.insert(new User(null, null, 40)));
        MySQLSuperCrudHandler<KeyedUser> keyed = new MySQLSuperCrudHandler<>(new DatabaseCrudHandler(TestDatabase.manager()));
        assertThrows(RuntimeException.class, () -> keyed.insert(new KeyedUser()));
        assertEquals(3, crud.selectCount(User.class));
    }

    @Test
    void updateLeavesNullFieldsAsTheyAre() throws SQLException {
        // The null name is left out of the update, so ann keeps her name and only age changes.
        assertEquals(1, crud.update(new User(1, null, 50)));
        assertEquals("1:ann:50", crud.selectAt(User.class, 0).toString());
    }

    @Test
    void updateWithoutTheKeyAndDeleteWithoutAConditionAreRefused() {
        // Without the key an update has no row to target, and an all-null example would give a
        // delete with no condition; both throw and the three rows stay.
        assertThrows(RuntimeException.class, () -> crud.update(new User(null, "eve", 40)));
        assertThrows(RuntimeException.class, () -> crud.delete(new User()));
        assertEquals("[1:ann:20, 2:bob:30, 3:anna:18]", crud.select(User.class).toString());
    }

    @Test
    void anExampleWithEveryFieldNullMatchesEveryRow() throws SQLException {
        // An example with every field null adds no condition.
        assertEquals(3, crud.select(User.class, new User()).size());
        assertEquals(3, crud.selectLike(User.class, new User()).size());
        assertEquals(3, crud.selectCount(User.class, new User()));
    }

    @Test
    void pagesAndCounts() throws SQLException {
        // The arguments are offset then count: offset 1 with count 1 is bob, a null count takes
        // every row after the offset, and a null offset starts at the first row.
        assertEquals("[2:bob:30]", crud.select(User.class, 1, 1).toString());
        assertEquals("[2:bob:30, 3:anna:18]", crud.select(User.class, 1, null).toString());
        assertEquals("[1:ann:20, 2:bob:30]", crud.select(User.class, null, 2).toString());
        // The transaction handler reads the same rows through its own connection, which has to be
        // closed explicitly.
        SuperCrud<User> transaction = crud.getTransactionCrud();
        assertEquals("3:anna:18", transaction.selectAt(User.class, 2).toString());
        transaction.closeConnection();
        assertEquals("[2:bob:30, 3:anna:18]", crud.select(User.class, new User(), 1, 2).toString());
        assertEquals("[3:anna:18]", crud.selectLike(User.class, new User(null, "an", null), 1, 1).toString());
        // The pattern n matches all three names and the empty second example adds nothing, so
        // offset 0 with count 1 gives ann.
        assertEquals("[1:ann:20]", crud.selectLikeAndSame(User.class, new User(null, "n", null), new User(), 0, 1).toString());
        assertEquals("3:anna:18", crud.selectAt(User.class, new User(null, "anna", null), 0).toString());
        // An index past the last row gives null rather than throwing.
        assertNull(crud.selectAt(User.class, 3));
        assertEquals(1, crud.selectCount(User.class, new User(null, "bob", null)));
        assertEquals(2, crud.selectLikeCount(User.class, new User(null, "an", null)));
    }
}

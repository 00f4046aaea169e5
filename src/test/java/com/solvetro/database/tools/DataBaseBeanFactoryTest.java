/*
 * Maps t_user rows onto User beans through DataBaseBeanFactory, checking that the user_name column
 * fills the name field and how the readers use the result set cursor.
 */
package com.solvetro.database.tools;

import com.solvetro.database.TestDatabase;
import com.solvetro.database.User;
import com.solvetro.database.handler.base.DatabaseCrudHandler;
import org.junit.jupiter.api.Test;

import java.sql.ResultSet;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DataBaseBeanFactoryTest {
    @Test
    void rowsMapOntoBeansByColumnMapping() throws Exception {
        DatabaseCrudHandler crud = TestDatabase.resetUsers();
        crud.executeUpdate("insert into t_user(user_name, age) values ('a', 20), ('b', 30)");
        String sql = "select * from t_user order by id";

        ResultSet rs = crud.executeQuery(sql);
        assertTrue(rs.next());
        // getBean reads only the row the cursor is on, and getBeanList continues from the next
        // row, so after row 1 it returns just row 2.
        assertEquals("1:a:20", DataBaseBeanFactory.getBean(rs, User.class).toString());
        assertEquals("[2:b:30]", DataBaseBeanFactory.getBeanList(rs, User.class).toString());
        rs.close();

        rs = crud.executeQuery(sql);
        // On a fresh result set getBeanArray reads every row into an array.
        User[] users = DataBaseBeanFactory.getBeanArray(rs, User.class);
        rs.close();
        assertEquals("[1:a:20, 2:b:30]", Arrays.toString(users));
    }
}

/*
 * Checks that queries run through a C3P0ConnectionManager pool and that ConnectionPoolManager
 * finds the C3P0 singleton by name and refuses other names.
 */
package com.solvetro.database.connection;

import com.solvetro.database.connectionpool.C3P0;
import com.solvetro.database.connectionpool.ConnectionPoolManager;
import com.solvetro.database.handler.base.DatabaseCrudHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import java.sql.ResultSet;

import static com.solvetro.database.TestDatabase.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class C3P0ConnectionManagerTest {
    @Test
    @Timeout(60) // more queries than the pool's 8 connections: each close must hand its connection back
    void queriesRunThroughThePool() throws Exception {
        C3P0ConnectionManager manager = new C3P0ConnectionManager("mysql", HOST, PORT, NAME, USER, PASSWORD, "test");
        DatabaseCrudHandler crud = new DatabaseCrudHandler(manager);
        // Ten rounds exceed the 8 pooled connections, so a close that kept its connection would
        // stall the loop until the 60-second timeout.
        for (int i = 0; i < 10; i++) {
            // The bound value comes back plus one, for example 4 for i = 3.
            ResultSet rs = crud.executeQuery("select ? + 1", i);
            assertTrue(rs.next());
            assertEquals(i + 1, rs.getInt(1));
            rs.close();
        }
    }

    @Test
    void thePoolIsFoundByNameAndUnknownNamesAreRefused() {
        assertSame(C3P0.getC3P0(), ConnectionPoolManager.getConnectionPool("C3P0"));
        // A name matching the manager class itself is refused with the same message as an unknown
        // name.
        for (String name : new String[]{"Nope", "ConnectionPoolManager"}) {
            RuntimeException e = assertThrows(RuntimeException.class, () -> ConnectionPoolManager.getConnectionPool(name));
            assertEquals("名字为" + name + "的数据库连接池不支持或未实现！", e.getMessage());
        }
    }
}

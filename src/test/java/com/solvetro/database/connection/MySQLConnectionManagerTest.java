/*
 * Opens connections through each MySQLConnectionManager constructor and asks the server for its
 * current database: the configured name when one is given, null when none is.
 */
package com.solvetro.database.connection;

import com.solvetro.database.tools.DatabaseDriverInfo;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import static com.solvetro.database.TestDatabase.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

class MySQLConnectionManagerTest {
    private static String currentDatabase(ConnectionManager manager) throws SQLException {
        try (Connection connection = manager.getConnection();
             ResultSet rs = connection.createStatement().executeQuery("select database()")) {
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    void opensConnectionsWithAndWithoutPortAndDatabase() throws SQLException {
        assertEquals(NAME, currentDatabase(new MySQLConnectionManager(HOST, PORT, NAME, USER, PASSWORD)));
        assertEquals(null, currentDatabase(new MySQLConnectionManager(HOST, PORT, USER, PASSWORD)));
        // After connecting, the driver info reports mysql as initialised.
        assertTrue(DatabaseDriverInfo.isInit("mysql"));
        // The constructors without a port reach the server only on 3306, so on any other port the
        // rest of the test is skipped rather than failed.
        assumeTrue(PORT == 3306, "the constructors without a port take 3306");
        assertEquals(NAME, currentDatabase(new MySQLConnectionManager(HOST, NAME, USER, PASSWORD)));
        assertEquals(null, currentDatabase(new MySQLConnectionManager(HOST, USER, PASSWORD)));
    }
}

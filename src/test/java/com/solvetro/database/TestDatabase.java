/*
 * Supplies the test server's connection settings and two helpers: a MySQLConnectionManager factory
 * and a reset that drops and recreates t_user.
 */
package com.solvetro.database;

import com.solvetro.database.connection.MySQLConnectionManager;
import com.solvetro.database.handler.base.DatabaseCrudHandler;

import java.sql.SQLException;

/**
 * The test server's settings (README), and a fresh t_user table for each test.
 */
public class TestDatabase {
    public static final String HOST = setting("HOST", "127.0.0.1");
    /**
     * A non-numeric SOLVETRO_DB_PORT makes parseInt throw while the class initialises, failing
     * every test that uses it.
     */
    public static final int PORT = Integer.parseInt(setting("PORT", "3306"));
    public static final String USER = setting("USER", "solvetro");
    public static final String PASSWORD = setting("PASSWORD", "solvetro");
    public static final String NAME = setting("NAME", "solvetro");

    private static String setting(String key, String otherwise) {
        // Each setting is read from SOLVETRO_DB_ followed by the key, such as SOLVETRO_DB_HOST,
        // falling back to the given default.
        String value = System.getenv("SOLVETRO_DB_" + key);
        return value == null ? otherwise : value;
    }

    public static MySQLConnectionManager manager() {
        return new MySQLConnectionManager(HOST, PORT, NAME, USER, PASSWORD);
    }

    /**
     * Dropping the table first restarts auto_increment, so rows inserted in each test get ids
     * counted from 1.
     */
    public static DatabaseCrudHandler resetUsers() throws SQLException {
        DatabaseCrudHandler crud = new DatabaseCrudHandler(manager());
        crud.executeUpdate("drop table if exists t_user");
        crud.executeUpdate("create table t_user (id int auto_increment primary key,"
                + " user_name varchar(20) not null, age int default 18)");
        return crud;
    }
}

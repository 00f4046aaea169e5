package com.solvetro.database.handler.base;

import com.solvetro.database.entity.DatabaseTable;
import com.solvetro.database.handler.interfaces.DatabaseCrud;
import com.solvetro.database.handler.interfaces.DatabaseDDL;

import java.sql.SQLException;

public class DatabaseDDLHandler implements DatabaseDDL {
    private final DatabaseCrud crud;

    public DatabaseDDLHandler(DatabaseCrud crud) {
        this.crud = crud;
    }

    @Override
    public Integer createTable(DatabaseTable table) {
        return null;
    }

    @Override
    public Integer createDatabase(String name) throws SQLException {
        // The shorter overloads pass null for the parts they omit.
        return createDatabase(name, null, null);
    }

    @Override
    public Integer createDatabase(String name, String charset) throws SQLException {
        return createDatabase(name, charset, null);
    }

    @Override
    public Integer createDatabase(String name, String charset, String collation) throws SQLException {
        StringBuilder sql = new StringBuilder("CREATE DATABASE ");
        // name is required, while charset and collation are optional and skipped when null.
        if (name == null) {
            throw new NullPointerException();
        }
        // A name, charset or collation can't be a bind parameter, so each is written as a quoted
        // identifier, in this order: name, charset, collation.
        sql.append(identifier(name));
        if (charset != null) {
            sql.append(" CHARACTER SET ").append(identifier(charset));
        }
        if (collation != null) {
            sql.append(" COLLATE ").append(identifier(collation)).append(";");
        }
        return crud.executeUpdate(sql.toString());
    }

    /**
     * Backquotes the text and doubles any backquote inside it, so it stays one identifier.
     */
    private static String identifier(String text) {
        return "`" + text.replace("`", "``") + "`";
    }
}

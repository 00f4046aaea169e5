package com.solvetro.database.handler.base;

import com.solvetro.database.entity.DatabaseTable;
import com.solvetro.database.handler.interfaces.DatabaseCrud;
import com.solvetro.database.handler.interfaces.DatabaseDDL;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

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
        StringBuilder sql = new StringBuilder("CREATE DATABASE ?");
        // name is required, while charset and collation are optional and skipped when null.
        if (name == null) {
            throw new NullPointerException();
        }
        // Values are bound in the same order the placeholders are appended: name, charset,
        // collation.
        List<String> strings = new ArrayList<>();
        strings.add(name);
        if (charset != null) {
            sql.append(" CHARACTER SET ?");
            strings.add(charset);
        }
        if (collation != null) {
            sql.append(" COLLATE ?;");
            strings.add(collation);
        }
        return crud.executeUpdate(sql.toString(), strings.toArray());
    }
}

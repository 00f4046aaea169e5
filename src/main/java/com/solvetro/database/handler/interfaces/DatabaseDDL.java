/*
 * Contract for schema operations: creating a table from a DatabaseTable description, and creating
 * a database with an optional character set and collation.
 */
package com.solvetro.database.handler.interfaces;

import com.solvetro.database.entity.DatabaseTable;

import java.sql.SQLException;

public interface DatabaseDDL {
    /**
     * 创建一个表格
     * @param table 表格实体
     * @return 创建结果
     */
    Integer createTable(DatabaseTable table);

    Integer createDatabase(String databaseName) throws SQLException;

    Integer createDatabase(String databaseName, String characterSet) throws SQLException;

    Integer createDatabase(String databaseName, String characterSet, String collation) throws SQLException;
}

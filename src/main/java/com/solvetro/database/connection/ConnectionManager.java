package com.solvetro.database.connection;

import java.sql.Connection;

/*数据库连接器
 * */
public interface ConnectionManager {
    /**
     * Appended right after the database part of every built URL. It starts with '?', so no path
     * may follow it.
     */
    String URL_PARAMETER = "?useSSL=false&serverTimezone=UTC&allowPublicKeyRetrieval=true&characterEncoding=utf-8";
    Connection getConnection();
    ConnectionManager getTransaction();
    void closeConnection();

}

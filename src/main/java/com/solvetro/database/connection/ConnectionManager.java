package com.solvetro.database.connection;

import java.sql.Connection;

/*数据库连接器
 * */
public interface ConnectionManager {
    /**
     * Appended right after the database part of every built URL. It starts with '?', so no path
     * may follow it. TLS is left to the driver, which uses it whenever the server offers it.
     */
    String URL_PARAMETER = "?serverTimezone=UTC&characterEncoding=utf-8";
    Connection getConnection();
    ConnectionManager getTransaction();
    void closeConnection();

}

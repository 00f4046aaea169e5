/*
 * Contract for a connection pool: overloads hand out connections, and setConfig takes a
 * configuration name with arguments.
 */
package com.solvetro.database.connectionpool;

import java.sql.Connection;

public interface DatabaseConnectionPool {
    Connection getConnection();

    Connection getConnection(String name);

    Connection getConnection(String name, Object... param);

    /**
     * 设置配置
     *
     * @param config 配置名字
     * @param param  配置参数
     */
    void setConfig(String config, Object... param);
}

/*
 * Obtains connections from the pool object returned by C3P0.getC3P0, either under a named
 * configuration or, when configName is null, through the pool's no-argument getConnection.
 * Constructors that receive settings register them with setConfig under configName before any
 * connection is requested. The other constructors rely on whatever is already registered.
 * getTransaction takes one pooled connection and wraps it so a transaction stays on it, while
 * closeConnection does nothing.
 */
package com.solvetro.database.connection;

import com.solvetro.database.connectionpool.C3P0;
import com.solvetro.database.connectionpool.DatabaseConnectionPool;
import com.solvetro.database.connectionpool.config.C3P0_Config;

import java.sql.Connection;

public class C3P0ConnectionManager implements ConnectionManager {
    private String configName;
    private final DatabaseConnectionPool dataSource;

    public C3P0ConnectionManager(String configName, C3P0_Config para) {
        this.configName = configName;
        dataSource = C3P0.getC3P0();
        dataSource.setConfig(configName, para);
    }

    /**
     * 不指定配置名，使用连接池的默认配置
     */
    public C3P0ConnectionManager() {
        dataSource = C3P0.getC3P0();
    }


    /**
     * 使用默认端口号3306
     * @param configName 选择的配置名
     */
    public C3P0ConnectionManager(String databaseType, String url, String database, String username, String password, String configName) {
        this(databaseType, url, null, database, username, password, configName);
    }

    /**
     * Registers no settings, so getConnection depends on whatever configName already names in the
     * pool.
     */
    public C3P0ConnectionManager(String configName) {
        this.configName = configName;
        dataSource = C3P0.getC3P0();
    }

    /**
     * 用户指定端口，端口为null时使用3306
     */
    public C3P0ConnectionManager(String databaseType, String url, Integer port, String database, String username, String password, String configName) {
        this.configName = configName;
        dataSource = C3P0.getC3P0();
        //        创建配置
        C3P0_Config config = new C3P0_Config();
        // The driver class is fixed to MySQL's whatever databaseType holds.
        config.driverClass = "com.mysql.cj.jdbc.Driver";


        config.jdbcUrl = port != null
                ?
                "jdbc:" + databaseType +
                        "://" + url + ":" + port.toString() +
                        "/" + database + ConnectionManager.URL_PARAMETER

                :
                "jdbc:" + databaseType +
                        "://" + url + ":3306" +
                        "/" + database + ConnectionManager.URL_PARAMETER

        ;

        config.user = username;
        config.password = password;
        // Pool sizing: it starts with 3 connections, keeps at least 2, and grows by 5 at a time up
        // to 8.
        config.maxPoolSize = 8;
        config.minPoolSize = 2;
        config.initialPoolSize = 3;
        config.acquireIncrement = 5;
        dataSource.setConfig(configName, config);

    }

    @Override
    public Connection getConnection() {
        // A null configName arises from the no-argument constructor.
        if (configName == null) {
            return dataSource.getConnection();
        } else {
            return dataSource.getConnection(this.configName);
        }
    }

    @Override
    public ConnectionManager getTransaction() {
        // Each call takes a fresh connection from the pool; the wrapper keeps it so commit and
        // rollback reach the same session.
        return new BasicTransactionConnectionManager(getConnection());
    }

    @Override
    public void closeConnection() {
    }
}

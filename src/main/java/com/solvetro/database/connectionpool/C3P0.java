/*
 * Hands out JDBC connections from c3p0 pooled data sources, one per configuration name, all
 * created lazily and kept in one map owned by the singleton returned by getC3P0. getConnection and
 * setConfig both go through the synchronized dataSource lookup, so settings applied by setConfig
 * before or after the first connection land on the same data source that later connections come
 * from. The null name gets a data source built from c3p0's default configuration. Checked SQL and
 * property-veto exceptions are rethrown wrapped in RuntimeException.
 */
package com.solvetro.database.connectionpool;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.solvetro.database.connectionpool.config.C3P0_Config;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * C3P0连接池：每个配置名一个数据源，null为默认配置。
 */
public class C3P0 implements DatabaseConnectionPool {
    private static final C3P0 INSTANCE = new C3P0();
    private final HashMap<String, ComboPooledDataSource> dataSources = new HashMap<>();

    public static C3P0 getC3P0() {
        return INSTANCE;
    }

    /**
     * A name never set here takes c3p0's own configuration of that name.
     */
    private synchronized ComboPooledDataSource dataSource(String name) {
        // HashMap accepts the null key, so the default data source is cached and reused like a
        // named one; the synchronized method keeps two threads from building two data sources for
        // one name.
        return dataSources.computeIfAbsent(name, n -> n == null ? new ComboPooledDataSource() : new ComboPooledDataSource(n));
    }

    @Override
    public Connection getConnection() {
        return getConnection(null);
    }

    @Override
    public Connection getConnection(String name) {
        try {
            return dataSource(name).getConnection();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * param is not used.
     */
    @Override
    public Connection getConnection(String name, Object... param) {
        return getConnection(name);
    }

    /**
     * param[0] is a C3P0_Config; its null fields leave the data source as it is.
     */
    @Override
    public void setConfig(String config, Object... param) {
        // An empty param array throws ArrayIndexOutOfBoundsException here, and any other first
        // element type throws ClassCastException.
        C3P0_Config c = (C3P0_Config) param[0];
        ComboPooledDataSource dataSource = dataSource(config);
        try {
            // Only the driver class setter declares PropertyVetoException, so it alone needs the
            // try.
            if (c.driverClass != null) dataSource.setDriverClass(c.driverClass);
        } catch (PropertyVetoException e) {
            throw new RuntimeException(e);
        }
        if (c.jdbcUrl != null) dataSource.setJdbcUrl(c.jdbcUrl);
        if (c.user != null) dataSource.setUser(c.user);
        if (c.password != null) dataSource.setPassword(c.password);
        if (c.initialPoolSize != null) dataSource.setInitialPoolSize(c.initialPoolSize);
        if (c.maxPoolSize != null) dataSource.setMaxPoolSize(c.maxPoolSize);
        if (c.minPoolSize != null) dataSource.setMinPoolSize(c.minPoolSize);
        if (c.acquireIncrement != null) dataSource.setAcquireIncrement(c.acquireIncrement);
    }
}

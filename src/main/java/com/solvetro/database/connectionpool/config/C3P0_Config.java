/*
 * Holds C3P0 pool settings as public mutable fields; the Integer counts stay null until set, so an
 * unset value differs from zero.
 */
package com.solvetro.database.connectionpool.config;

/**
 * C3P0配置参数
 */
public class C3P0_Config {
    //指定数据库驱动类，用于连接池对数据库的连接
    public String driverClass;

    // 标准的JDBC参数
    public String jdbcUrl;
    public String user;
    public String password;

    //指定连接数据库连接池的初始化连接数
    public Integer initialPoolSize;

    //指定连接池最大连接数
    public Integer maxPoolSize;

    //指定连接池最少连接数
    public Integer minPoolSize;

    //指定每次增加的连接数
    public Integer acquireIncrement;
}

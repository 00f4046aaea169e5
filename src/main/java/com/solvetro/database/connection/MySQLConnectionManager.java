/*
 * Opens plain DriverManager connections to a MySQL server, a new one for each getConnection call.
 * Every constructor first loads a driver class through setDriver and throws if none loads. Each
 * then stores the host and credentials, plus an optional port and database. The JDBC URL is built
 * on the first getConnection and cached in createURL. getTransaction wraps one fresh connection so
 * the inherited transaction methods work on a single session, and closeConnection does nothing.
 */
package com.solvetro.database.connection;

import com.solvetro.database.tools.DatabaseDriverInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * @desc 基础的MySQL连接器
 */
public class MySQLConnectionManager implements ConnectionManager {
    /**
     * Names are tried in order, the newer class first and then the older one, and the first that
     * loads wins.
     */
    private static final String[] DRIVER = {"com.mysql.cj.jdbc.Driver", "com.mysql.jdbc.Driver"}; //连接数据库依赖
    protected String url;
    /**
     * Boxed so that null can mean no port was given, in which case the URL uses 3306.
     */
    private Integer port;
    /**
     * Null when the object is built without a database; the URL then ends at the server with no
     * schema selected.
     */
    protected String database;
    private final String userName;
    private final String password;
    /**
     * Filled on the first getConnection and never rebuilt, so later changes to url or database
     * through subclasses do not reach it.
     */
    private String createURL;

    /**
     * 指定数据库名，用户名和密码
     */
    public MySQLConnectionManager(String url, String database, String username, String password) {
        boolean isLoad = setDriver();
        if (!isLoad) {
            throw new RuntimeException("MySQL连接器Jar包未导入，找不到驱动类！");
        }
        this.url = url;
        this.userName = username;
        this.password = password;
        this.database = database;
    }

    public MySQLConnectionManager(String url, String username, String password) {
        boolean isLoad = setDriver();
        if (!isLoad) {
            throw new RuntimeException("MySQL连接器Jar包未导入，找不到驱动类！");
        }
        this.url = url;
        this.userName = username;
        this.password = password;
    }

    public MySQLConnectionManager(String url, int port, String database, String username, String password) {
        boolean isLoad = setDriver();
        if (!isLoad) {
            throw new RuntimeException("MySQL连接器Jar包未导入，找不到驱动类！");
        }
        this.url = url;
        this.userName = username;
        this.password = password;
        this.database = database;
        this.port = port;
    }

    public MySQLConnectionManager(String url, int port, String username, String password) {
        boolean isLoad = setDriver();
        if (!isLoad) {
            throw new RuntimeException("MySQL连接器Jar包未导入，找不到驱动类！");
        }
        this.url = url;
        this.userName = username;
        this.password = password;
        this.port = port;
    }


    /**
     * 加载MySQL驱动
     */
    private static boolean setDriver() {
        // Skips class loading when DatabaseDriverInfo already records MySQL as initialised.
        boolean isLoad = DatabaseDriverInfo.isInit("MySQL");
        if (!isLoad) {
            // Any exception from Class.forName moves on to the next name. If both names fail,
            // false is returned and the calling constructor throws.
            for (String s : DRIVER) {
                try {
                    Class.forName(s);
                    isLoad = true;
                    DatabaseDriverInfo.init("MySQL");
                    break;
                } catch (Exception e) {
                    continue;
                }
            }
        }
        return isLoad;
    }

    @Override
    public Connection getConnection() {
        if (createURL == null) {
            if (port != null && database != null) {
                createURL = "jdbc:" + "mysql" +
                        "://" + url + ":" + port.toString() +
                        "/" + database + ConnectionManager.URL_PARAMETER;
            } else if (port != null) {
                createURL = "jdbc:" + "mysql" +
                        "://" + url + ":" + port.toString() +
                        "/" + ConnectionManager.URL_PARAMETER;
            } else {
                if (database != null) {
                    createURL = "jdbc:" + "mysql" +
                            "://" + url + ":3306" +
                            "/" + database + ConnectionManager.URL_PARAMETER;
                }else {
                    createURL = "jdbc:" + "mysql" +
                            "://" + url + ":3306" +
                            "/" + ConnectionManager.URL_PARAMETER;
                }
            }
        }

        try {
            // Each call opens a new connection that the caller owns and must close, since
            // closeConnection here does nothing.
            return DriverManager.getConnection(createURL, userName, password);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ConnectionManager getTransaction() {
        return new BasicTransactionConnectionManager(getConnection());
    }

    @Override
    public void closeConnection() {

    }
}

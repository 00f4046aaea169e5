/*
 * Resolves a pool name to a DatabaseConnectionPool by reflection: the name selects a class in this
 * package, its static get-plus-name method is invoked without arguments, and the result is
 * returned only if that class is a DatabaseConnectionPool. Every failure becomes a
 * RuntimeException naming the pool.
 */
package com.solvetro.database.connectionpool;

import com.solvetro.reflect.Reflect;
import com.solvetro.reflect.ReflectClass;
import com.solvetro.reflect.ReflectMethod;

import java.lang.reflect.InvocationTargetException;

public class ConnectionPoolManager {
    public static DatabaseConnectionPool getConnectionPool(String connectionPoolName) {
        Object instance;
        // The manager's and the interface's own names are refused first.
        if (ConnectionPoolManager.class.getSimpleName().equals(connectionPoolName) || DatabaseConnectionPool.class.getSimpleName().equals(connectionPoolName)) {
            throw new RuntimeException("名字为" + connectionPoolName + "的数据库连接池不支持或未实现！");
        }
        ReflectClass cls;
        try {
            // Example: "C3P0" resolves class com.solvetro.database.connectionpool.C3P0 and then
            // method getC3P0.
            cls = new ReflectClass(ConnectionPoolManager.class.getPackage().getName() + "." + connectionPoolName);
            ReflectMethod method = cls.staticMethod("get" + connectionPoolName);
            instance = method.invoke();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("名字为" + connectionPoolName + "的数据库连接池不支持或未实现！");
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new RuntimeException("名字为" + connectionPoolName + "的数据库连接池不支持或未实现！");
        }
        // The test is on the class, not on the object returned.
        if (Reflect.isExtendOrImplementFrom(cls.toClass(), DatabaseConnectionPool.class)) {
            return (DatabaseConnectionPool) instance;
        } else {
            throw new RuntimeException("名字为" + connectionPoolName + "的数据库连接池不支持或未实现！");
        }
    }
}

/*
 * Serializable interface for a database that can start a transaction and report its type as a
 * string.
 */
package com.solvetro.database.interfaces;

import com.solvetro.database.handler.interfaces.DatabaseTransaction;

import java.io.Serializable;

public interface Database<T> extends Serializable {

    DatabaseTransaction startTransaction();

    String getDatabaseType();

}

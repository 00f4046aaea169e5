/*
 * Empty interface with no methods; Database.startTransaction returns this type.
 */
package com.solvetro.database.handler.interfaces;

public interface DatabaseTransaction {
}

/*
 * Adds no members to the DatabaseTransaction contract it implements.
 */
package com.solvetro.database.handler;

import com.solvetro.database.handler.interfaces.DatabaseTransaction;

public class DatabaseTransactionHandler implements DatabaseTransaction {
}

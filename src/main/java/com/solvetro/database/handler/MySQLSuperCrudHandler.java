/*
 * Finishes MySQL queries built by SuperCrudHandler: it trims the trailing connector and appends a
 * limit clause whose values join the bound parameters. getTransactionCrud wraps the transaction's
 * DatabaseCrud in a new handler of this kind.
 */
package com.solvetro.database.handler;

import com.solvetro.database.handler.base.SuperCrudHandler;
import com.solvetro.database.handler.interfaces.DatabaseCrud;
import com.solvetro.database.handler.interfaces.SuperCrud;

import java.util.ArrayList;

public class MySQLSuperCrudHandler<T> extends SuperCrudHandler<T> implements SuperCrud<T> {

    public MySQLSuperCrudHandler(DatabaseCrud manager) {
        super(manager);
    }

    @Override
    protected void delStringAndLimit(ArrayList<Object> paras, StringBuilder sb, Integer skip, Integer limit, boolean have_parameter) {
        //删除查询语句最后一个and或where
        if (have_parameter) {
            if (paras.size() > 0) {
                // Five characters match a trailing " and ", seven a trailing " where "; the choice
                // rests on whether any parameter was added.
                sb.delete(sb.length() - 5, sb.length());
            }
            if (paras.size() == 0) {
                sb.delete(sb.length() - 7, sb.length());
            }
        }

        if (skip != null && limit != null) {
            // Example: skip 20, limit 10 binds 20 and 10, reading rows 21 to 30.
            sb.append(" limit ?,?");
            paras.add(skip);
            paras.add(limit);
        } else if (skip != null) {
            // With no limit every row from skip on is read; MySQL takes the largest count for that.
            sb.append(" limit ?,?");
            paras.add(skip);
            paras.add(Long.MAX_VALUE);
        } else if (limit != null) {
            // Limit alone starts at the first row.
            sb.append(" limit ?");
            paras.add(limit);
        }
    }

    @Override
    public SuperCrud<T> getTransactionCrud() {
        // The transaction's handler pages with limit as this one does.
        return new MySQLSuperCrudHandler<>(crud.getTransactionCrud());
    }
}

/*
 * Supplies the MySQL-specific parts of BaseDatabase: the database name, and the tail of a
 * generated select, where the end is trimmed and LIMIT paging is added.
 */
package com.solvetro.database.impl.base;

import com.solvetro.database.BaseDatabase;

import java.util.ArrayList;

public abstract class BaseMySQL<T> extends BaseDatabase<T> {

	@Override
	public String getDataBaseType() {
		return "MySQL";
	}

	@Override
	protected void delString(ArrayList<Object> objects, StringBuilder sqlBuilder, Integer startIndex, Integer length, boolean haveParam) {
		// Drops 5 trailing characters when condition values were collected and 7 when none were,
		// so the builder must end with a fragment of that length.
		if (haveParam) {
			if(objects.size()>0){
				sqlBuilder.delete(sqlBuilder.length() - 5, sqlBuilder.length());
			}
			if(objects.size()==0){
				sqlBuilder.delete(sqlBuilder.length() - 7, sqlBuilder.length());
			}
		}
		// mysql用limit
		if(startIndex!=null&&length != null){
			// For example, startIndex 20 and length 10 append " limit ?,?" and bind 20, then 10.
			sqlBuilder.append(" limit ?,?");
			objects.add(startIndex);
			objects.add(length);
		}else if(startIndex!=null){
			// With no length every row from startIndex on is read; MySQL takes the largest count for that.
			sqlBuilder.append(" limit ?,?");
			objects.add(startIndex);
			objects.add(Long.MAX_VALUE);
		}else if(length!=null){
			sqlBuilder.append(" limit ?");
			objects.add(length);
		}
	}
}

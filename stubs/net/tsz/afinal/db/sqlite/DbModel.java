// Stands in for the afinal library (net.tsz.afinal): one row of FinalDb.findDbModelBySQL, values as Strings.
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

public class DbModel {
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public Object get(String column) {
		return values.get(column);
	}

	public void set(String column, Object value) {
		values.put(column, value);
	}
}

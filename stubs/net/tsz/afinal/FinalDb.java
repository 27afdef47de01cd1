// Stands in for the afinal library (net.tsz.afinal): entity tables over android.database.sqlite.
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;
import net.tsz.afinal.db.sqlite.DbModel;

/**
 * The file is named exactly dbName ("education"), as afinal does; so LoadingActivity's delete of
 * "education.db" after a version upgrade finds nothing, and the open connection is left alone.
 */
public class FinalDb {
	private static final String TAG = "FinalDb";
	private static final HashMap<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final Context app;
	private final SQLiteDatabase db;
	private final boolean debug;
	private final HashMap<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

	private FinalDb(Context context, String dbName, boolean isDebug, int dbVersion, final DbUpdateListener listener) {
		debug = isDebug;
		app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		db = new SQLiteOpenHelper(app, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase d) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
				if (listener != null) {
					listener.onUpgrade(d, oldVersion, newVersion);
				} else {
					dropAllTables(d);
				}
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context, String dbName, boolean isDebug) {
		return create(context, dbName, isDebug, 1, null);
	}

	public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener dbUpdateListener) {
		synchronized (INSTANCES) {
			FinalDb fdb = INSTANCES.get(dbName);
			// a new Application (each Robolectric test) opens the database again
			if (fdb == null || fdb.app != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
				if (fdb != null && fdb.db.isOpen()) {
					fdb.db.close();
				}
				fdb = new FinalDb(context, dbName, isDebug, dbVersion, dbUpdateListener);
				INSTANCES.put(dbName, fdb);
			}
			return fdb;
		}
	}

	private static void dropAllTables(SQLiteDatabase d) {
		Cursor c = d.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
		ArrayList<String> names = new ArrayList<String>();
		try {
			while (c.moveToNext()) {
				names.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		for (String name : names) {
			d.execSQL("DROP TABLE IF EXISTS " + q(name));
		}
	}

	// ---------------------------------------------------------------- writing

	/** INSERT; throws on a duplicate id. */
	public void save(Object entity) {
		TableInfo t = table(entity.getClass());
		ArrayList<Object> args = new ArrayList<Object>();
		StringBuilder cols = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (Field f : t.columns) {
			Object v = toDb(f, entity);
			if (v == null) {
				continue;
			}
			if (args.size() > 0) {
				cols.append(',');
				marks.append(',');
			}
			cols.append(q(f.getName()));
			marks.append('?');
			args.add(v);
		}
		String sql = "INSERT INTO " + q(t.name) + " (" + cols + ") VALUES (" + marks + ")";
		exec(sql, args);
	}

	/** INSERT keeping the id the app set; false when the row cannot be inserted. */
	public boolean saveBindId(Object entity) {
		try {
			save(entity);
			return true;
		} catch (SQLException e) {
			Log.e(TAG, "saveBindId failed", e);
			return false;
		}
	}

	public void update(Object entity) {
		TableInfo t = table(entity.getClass());
		if (t.id == null) {
			throw new IllegalArgumentException(entity.getClass() + " has no id field");
		}
		Object id = toDb(t.id, entity);
		if (id == null) {
			throw new IllegalArgumentException("update: the id of " + entity.getClass() + " is null");
		}
		ArrayList<Object> args = new ArrayList<Object>();
		String set = setClause(t, entity, args);
		if (set != null) {
			args.add(id);
			exec("UPDATE " + q(t.name) + " SET " + set + " WHERE " + q(t.id.getName()) + " = ?", args);
		}
	}

	public void update(Object entity, String strWhere) {
		TableInfo t = table(entity.getClass());
		ArrayList<Object> args = new ArrayList<Object>();
		String set = setClause(t, entity, args);
		if (set != null) {
			exec("UPDATE " + q(t.name) + " SET " + set + where(strWhere), args);
		}
	}

	/** "a" = ?, ... for every non-null column except the id (null values are left as stored, as afinal does). */
	private String setClause(TableInfo t, Object entity, List<Object> args) {
		StringBuilder sb = new StringBuilder();
		for (Field f : t.columns) {
			Object v = f == t.id ? null : toDb(f, entity);
			if (v != null) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(q(f.getName())).append(" = ?");
				args.add(v);
			}
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	public void deleteAll(Class<?> clazz) {
		exec("DELETE FROM " + q(table(clazz).name), null);
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		exec("DELETE FROM " + q(table(clazz).name) + where(strWhere), null);
	}

	// ---------------------------------------------------------------- reading

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, "SELECT * FROM " + q(table(clazz).name), null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, "SELECT * FROM " + q(table(clazz).name) + where(strWhere), null);
	}

	public <T> T findById(Object id, Class<T> clazz) {
		TableInfo t = table(clazz);
		if (t.id == null || id == null) {
			return null;
		}
		List<T> list = query(clazz, "SELECT * FROM " + q(t.name) + " WHERE " + q(t.id.getName()) + " = ? LIMIT 1",
				new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	public DbModel findDbModelBySQL(String strSQL) {
		debugSql(strSQL);
		Cursor c = db.rawQuery(strSQL, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			DbModel model = new DbModel();
			for (int i = 0; i < c.getColumnCount(); i++) {
				model.set(c.getColumnName(i), c.getString(i));
			}
			return model;
		} finally {
			c.close();
		}
	}

	private <T> ArrayList<T> query(Class<T> clazz, String sql, String[] args) {
		TableInfo t = table(clazz);
		debugSql(sql);
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery(sql, args);
		try {
			int[] index = new int[t.columns.size()];
			for (int i = 0; i < index.length; i++) {
				index[i] = c.getColumnIndex(t.columns.get(i).getName());
			}
			while (c.moveToNext()) {
				T entity = newInstance(clazz);
				for (int i = 0; i < index.length; i++) {
					if (index[i] >= 0) {
						fromDb(t.columns.get(i), entity, c, index[i]);
					}
				}
				list.add(entity);
			}
		} finally {
			c.close();
		}
		return list;
	}

	// ---------------------------------------------------------------- helpers

	private static class TableInfo {
		String name;
		Field id;
		final ArrayList<Field> columns = new ArrayList<Field>();
	}

	/** The table of clazz, created in the database on first use. */
	private TableInfo table(Class<?> clazz) {
		synchronized (tables) {
			TableInfo t = tables.get(clazz);
			if (t != null) {
				return t;
			}
			t = new TableInfo();
			Table ann = clazz.getAnnotation(Table.class);
			t.name = ann != null && ann.name().length() > 0 ? ann.name() : clazz.getName().replace('.', '_');
			StringBuilder sb = new StringBuilder();
			for (Field f : clazz.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.isAnnotationPresent(Transient.class)
						|| !isSimple(f.getType())) {
					continue;
				}
				f.setAccessible(true);
				t.columns.add(f);
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(q(f.getName()));
				if (f.getName().equals("id")) {
					t.id = f;
					sb.append(" TEXT PRIMARY KEY");
				}
			}
			String sql = "CREATE TABLE IF NOT EXISTS " + q(t.name) + " (" + sb + ")";
			debugSql(sql);
			db.execSQL(sql);
			tables.put(clazz, t);
			return t;
		}
	}

	private static boolean isSimple(Class<?> c) {
		return c.isPrimitive() && c != char.class && c != short.class && c != byte.class || c == String.class || c == Integer.class || c == Long.class
				|| c == Boolean.class || c == Double.class || c == Float.class;
	}

	private static Object toDb(Field f, Object entity) {
		try {
			Object v = f.get(entity);
			if (v instanceof Boolean) {
				return ((Boolean) v) ? 1L : 0L;
			}
			return v;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void fromDb(Field f, Object entity, Cursor c, int i) {
		Class<?> type = f.getType();
		try {
			if (c.isNull(i)) {
				if (!type.isPrimitive()) {
					f.set(entity, null);
				}
				return;
			}
			String s = c.getString(i);
			Object v;
			if (type == String.class) {
				v = s;
			} else if (type == boolean.class || type == Boolean.class) {
				v = "1".equals(s) || "true".equalsIgnoreCase(s);
			} else if (type == int.class || type == Integer.class) {
				v = (int) c.getLong(i);
			} else if (type == long.class || type == Long.class) {
				v = c.getLong(i);
			} else if (type == double.class || type == Double.class) {
				v = c.getDouble(i);
			} else {
				v = c.getFloat(i);
			}
			f.set(entity, v);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T newInstance(Class<T> clazz) {
		try {
			java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			return ctor.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + clazz.getName(), e);
		}
	}

	private void exec(String sql, List<Object> args) {
		debugSql(sql);
		if (args == null || args.isEmpty()) {
			db.execSQL(sql);
		} else {
			db.execSQL(sql, args.toArray());
		}
	}

	private static String where(String strWhere) {
		return strWhere == null || strWhere.trim().length() == 0 ? "" : " WHERE " + strWhere;
	}

	private static String q(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private void debugSql(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}
}

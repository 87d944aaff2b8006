/*
 * Maps one annotated class to an SQLite table by reflection. The table name comes from the class's
 * DB_TABLE annotation, and the columns come from its own declared fields that carry DB_COLUM. Only
 * int, long and String fields are mapped; other types are skipped. createTable, insert, update and
 * selectAll all walk the same field array, so column order follows reflection's field order.
 * AUTOINCREMENT int columns become the primary key and are left out of inserts and updates.
 */
package com.jaldalia.lib.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jaldalia.lib.sqlite.anno.DB_COLUM;
import com.jaldalia.lib.sqlite.anno.DB_TABLE;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class DBVo {
	public static String tag = "DBVo";
	Class<?> clazz;
	Field[] fields;
	Method[] methods;

	public DBVo(Class<?> clazz) {

		this.clazz = clazz;

		// getDeclaredFields excludes inherited fields, so annotated fields declared in a
		// superclass are not mapped.
		fields = clazz.getDeclaredFields();
		methods = clazz.getDeclaredMethods();

	}

	/**
	 * For an int id marked AUTOINCREMENT and a String nm in table t, this builds "create table if
	 * not exists t (id INTEGER PRIMARY KEY AUTOINCREMENT ,nm T );", where T is the string form of
	 * nm's DB_COLUM type.
	 */
	public void createTable(SQLiteDatabase db) {

		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ");
		DB_TABLE db_table = clazz.getAnnotation(DB_TABLE.class);
		sb.append(db_table.name()).append(" (");

		// A comma goes before every column except the first one written, so skipped or unannotated
		// fields leave no empty slots in the list.
		boolean isfirst = true;
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			Type type = field.getGenericType();
			if (type.equals(int.class)) {
				DB_COLUM anno = field.getAnnotation(DB_COLUM.class);
				if (anno != null) {
					if (isfirst)
						isfirst = false;
					else
						sb.append(",");
					// Only an int field can become the autoincrement primary key; for a long or
					// String field, the declared type is appended as it is.
					if (anno.type().equals(DB_COLUM.Type.AUTOINCREMENT))
						sb.append(anno.name()).append(" INTEGER PRIMARY KEY AUTOINCREMENT ");
					else
						sb.append(anno.name()).append(" ").append(anno.type()).append(" ");
				}
			} else if (type.equals(String.class) || type.equals(long.class)) {
				DB_COLUM anno = field.getAnnotation(DB_COLUM.class);
				if (anno != null) {
					if (isfirst)
						isfirst = false;
					else
						sb.append(",");
					sb.append(anno.name()).append(" ").append(anno.type()).append(" ");
				}
			} else
				Log.d(tag, field.getName() + " " + type);
		}
		sb.append(");");
		Log.d(tag, sb.toString());
		db.execSQL(sb.toString());
	}

	public void dropTable(SQLiteDatabase db) {

		DB_TABLE db_table = clazz.getAnnotation(DB_TABLE.class);
		StringBuilder sb = new StringBuilder();
		sb.append("DROP TABLE IF EXISTS ");
		sb.append(db_table.name()).append(";");
		db.execSQL(sb.toString());
	}

	/**
	 * where is appended verbatim, so it must be a complete SQL condition; nothing is bound as a
	 * parameter.
	 */
	public void delete(SQLiteDatabase db, String where) {
		DB_TABLE db_table = clazz.getAnnotation(DB_TABLE.class);
		StringBuilder sb = new StringBuilder();
		sb.append("delete from ");
		sb.append(db_table.name()).append(" where ").append(where);
		sb.append(";");
		db.execSQL(sb.toString());
	}

	public void insert(SQLiteDatabase db, Object obj) {
		DB_TABLE db_table = clazz.getAnnotation(DB_TABLE.class);

		ContentValues values = new ContentValues();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			Type type = field.getGenericType();
			if (type.equals(int.class)) {
				DB_COLUM anno = field.getAnnotation(DB_COLUM.class);
				if (anno != null) {
					// A field that cannot be read is printed and left out of values, so its column
					// takes the table default.
					try {
						// The autoincrement column is omitted so that SQLite assigns the key
						// itself.
						if (!anno.type().equals(DB_COLUM.Type.AUTOINCREMENT))
							values.put(anno.name(), (Integer) field.get(obj));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {

						e.printStackTrace();
					}
				}
			} else if (type.equals(long.class)) {
				DB_COLUM anno = field.getAnnotation(DB_COLUM.class);
				if (anno != null) {
					try {
						values.put(anno.name(), (Long) field.get(obj));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {

						e.printStackTrace();
					}
				}
			} else if (type.equals(String.class)) {
				DB_COLUM anno = field.getAnnotation(DB_COLUM.class);
				if (anno != null) {
					try {
						values.put(anno.name(), (String) field.get(obj));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {

						e.printStackTrace();
					}
				}
			} else
				Log.d(tag, field.getName() + " " + type);
		}
		db.insert(db_table.name(), null, values);

	}

	/**
	 * Writes every mapped non-autoincrement column of obj to the rows selected by where, with
	 * whereValue bound by SQLite to that clause's ? placeholders.
	 */
	public void update(SQLiteDatabase db, Object obj, String where, String[] whereValue) {
		DB_TABLE db_table = clazz.getAnnotation(DB_TABLE.class);

		ContentValues values = new ContentValues();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			Type type = field.getGenericType();
			if (type.equals(int.class)) {
				DB_COLUM anno = field.getAnnotation(DB_COLUM.class);
				if (anno != null) {
					try {
						// Skipping the autoincrement column keeps an update from overwriting the
						// primary key.
						if (!anno.type().equals(DB_COLUM.Type.AUTOINCREMENT))
							values.put(anno.name(), (Integer) field.get(obj));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {

						e.printStackTrace();
					}
				}
			} else if (type.equals(long.class)) {
				DB_COLUM anno = field.getAnnotation(DB_COLUM.class);
				if (anno != null) {
					try {
						values.put(anno.name(), (Long) field.get(obj));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {

						e.printStackTrace();
					}
				}
			} else if (type.equals(String.class)) {
				DB_COLUM anno = field.getAnnotation(DB_COLUM.class);
				if (anno != null) {
					try {
						values.put(anno.name(), (String) field.get(obj));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {

						e.printStackTrace();
					}
				}
			} else
				Log.d(tag, field.getName() + " " + type);
		}
		db.update(db_table.name(), values, where, whereValue);

	}

	public ArrayList<?> selectAll(SQLiteDatabase db, String where) {
		DB_TABLE db_table = clazz.getAnnotation(DB_TABLE.class);

		// where goes in verbatim, e.g. "lv > 3" gives "select * from t where lv > 3;".
		String sql = "select * from " + db_table.name() + " where " + where + ";";
		Cursor results = db.rawQuery(sql, null);
		return selectAll(results);
	}

	public ArrayList<?> selectAll(SQLiteDatabase db) {
		DB_TABLE db_table = clazz.getAnnotation(DB_TABLE.class);

		String sql = "select * from " + db_table.name() + ";";
		Cursor results = db.rawQuery(sql, null);
		return selectAll(results);
	}

	/**
	 * Builds one new object per cursor row through the class's no-argument constructor, then fills
	 * each annotated field from the column with the same annotation name.
	 */
	private ArrayList<?> selectAll(Cursor results) {

		results.moveToFirst();
		ArrayList<Object> list = new ArrayList<Object>();
		// An empty result leaves the cursor past its last row, so an empty list is returned.
		while (!results.isAfterLast()) {
			// A reflection failure on a row drops only that row; the cursor still advances, so
			// later rows are read.
			try {

				Object row = Class.forName(clazz.getName()).newInstance();
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					DB_COLUM anno = field.getAnnotation(DB_COLUM.class);
					if (anno != null) {

						Type type = field.getGenericType();
						if (type.equals(int.class)) {

							field.set(row,
									results.getInt(results.getColumnIndex(anno.name())));

						} else if (type.equals(long.class)) {

							field.set(row,
									results.getLong(results.getColumnIndex(anno.name())));

						} else if (type.equals(String.class)) {

							field.set(row,
									results.getString(results.getColumnIndex(anno.name())));

						} else
							Log.d(tag, field.getName() + " " + type);
					}
				}
				list.add(row);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {

				e.printStackTrace();
			} catch (IllegalAccessException e) {

				e.printStackTrace();
			} catch (ClassNotFoundException e) {

				e.printStackTrace();
			}
			results.moveToNext();
		}
		// The cursor is closed here, so callers receive only the list.
		results.close();

		return list;
	}

	/**
	 * E.g. getName() returning String passes, while getName(int) and a void getX() fail.
	 */
	public static boolean isGetter(Method method) {
		if (!method.getName().startsWith("get"))
			return false;
		if (method.getParameterTypes().length != 0)
			return false;
		if (void.class.equals(method.getReturnType()))
			return false;
		return true;
	}

	/**
	 * Only the prefix and the single parameter are checked, so setX(int) passes whatever it
	 * returns.
	 */
	public static boolean isSetter(Method method) {
		if (!method.getName().startsWith("set"))
			return false;
		if (method.getParameterTypes().length != 1)
			return false;
		return true;
	}

}

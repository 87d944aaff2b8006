/*
 * Manages one SQLite database for classes mapped by DBVo. input registers classes in a static
 * registry keyed by class name. onCreate, which SQLiteOpenHelper runs when the database file is
 * first created, makes a table for each class registered at that moment. The static insert,
 * delete, update and selectAll calls look up the class's DBVo and run it on the shared helper's
 * database.
 */
package com.jaldalia.lib.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DBM extends SQLiteOpenHelper {
	private static final int DB_VER = 1;
	private static final String DB_NAME = "base.db";

	public static String tag = "DBM";

	private static HashMap<String, DBVo> map = new HashMap<String, DBVo>();

	/**
	 * Whichever getInstance overload runs first fixes the database name; later calls return that
	 * same instance and ignore their name argument.
	 */
	private static DBM instance = null;

	public static DBM getInstance(Context ctx) {
		if (instance == null) {
			instance = new DBM(ctx);

		}
		return instance;
	}

	/**
	 * 
	 * @param ctx
	 * @param DB_NAME
	 *            数据库名字(带后缀)
	 * @return
	 */
	public static DBM getInstance(Context ctx, String DB_NAME) {
		if (instance == null) {
			instance = new DBM(ctx, DB_NAME);

		}
		return instance;
	}

	private DBM(Context ctx) {
		super(ctx, DB_NAME, null, DB_VER);

	}

	private DBM(Context ctx, String DB_NAME) {
		super(ctx, DB_NAME, null, DB_VER);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Iterator<String> it = map.keySet().iterator();

		while (it.hasNext()) {
			String name = it.next();
			DBVo dbvo = map.get(name);
			dbvo.createTable(db);
		}
	}

	/**
	 * Drops the table of every registered class on a writable database; nothing is recreated here.
	 */
	public void onDrop() {
		Iterator<String> it = map.keySet().iterator();

		while (it.hasNext()) {
			String name = it.next();
			DBVo dbvo = map.get(name);
			dbvo.dropTable(getWritableDatabase());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Registering a class that is already present keeps the first DBVo and only logs.
	 */
	public static void input(Class<?> clazz) {
		DBVo vo = map.get(clazz.getName());
		if (vo == null) {
			Log.d(tag, "new input " + clazz.getName());
			map.put(clazz.getName(), new DBVo(clazz));
		} else
			Log.d(tag, "old input " + clazz.getName());

	}

	/**
	 * The object's runtime class must have been registered with input, since its DBVo is looked up
	 * by that class name.
	 */
	public static void insert(Context context, Object obj) {
		DBVo dbvo = map.get(obj.getClass().getName());
		dbvo.insert(getInstance(context).getWritableDatabase(), obj);
	}

	public static void delete(Context context, Class<?> clazz, String where) {
		DBVo dbvo = map.get(clazz.getName());
		dbvo.delete(getInstance(context).getWritableDatabase(), where);
	}

	public static void update(Context context, Class<?> clazz, Object obj, String whereClause,
			String[] whereArgs) {
		DBVo dbvo = map.get(clazz.getName());
		dbvo.update(getInstance(context).getWritableDatabase(), obj, whereClause, whereArgs);

	}

	/**
	 * where is a full SQL condition placed after "where"; each result is a new instance of clazz.
	 */
	public static ArrayList<?> selectAll(Context context, Class<?> clazz, String where) {
		DBVo dbvo = map.get(clazz.getName());
		return dbvo.selectAll(getInstance(context).getReadableDatabase(), where);
	}

	public static ArrayList<?> selectAll(Context context, Class<?> clazz) {
		DBVo dbvo = map.get(clazz.getName());
		return dbvo.selectAll(getInstance(context).getReadableDatabase());
	}

}

package com.jaldalia.lib.sqlite.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a column. DBVo writes the type's name as the SQL type, except that an int
 * AUTOINCREMENT column becomes the INTEGER PRIMARY KEY.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DB_COLUM {
	String name();

	Type type() default Type.TEXT;

	public enum Type {
		AUTOINCREMENT, INTEGER, TEXT
	}
}

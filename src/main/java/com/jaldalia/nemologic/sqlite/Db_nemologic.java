/*
 * Describes one row of the NEMOLOGIC table through column annotations: an auto-incremented index,
 * an integer completion time that defaults to 0, and a name.
 */
package com.jaldalia.nemologic.sqlite;

import com.jaldalia.lib.sqlite.anno.DB_COLUM;
import com.jaldalia.lib.sqlite.anno.DB_TABLE;

@DB_TABLE(name="NEMOLOGIC")
public class Db_nemologic{

    @DB_COLUM(name="IDX",type = DB_COLUM.Type.AUTOINCREMENT)
    public int idx;

    @DB_COLUM(name="COMPLETION_TIME",type = DB_COLUM.Type.INTEGER)
    public long completion_time = 0;

    @DB_COLUM(name="NAME")
    public String name;

    public Db_nemologic() {
        super();
    }

    /**
     * Sets only the name and the time, so idx keeps its default of 0.
     */
    public Db_nemologic(String name,long completion_time) {
        this.name = name;
        this.completion_time = completion_time;
    }

}

/*
 * Tests DBM, which maps classes marked with DB_TABLE and DB_COLUM to SQLite tables by reflection.
 * Before each test, register() clears DBM's static helper and registers Item, so the next open
 * makes a new helper that creates the ITEM table. The tests cover insert, select with and without
 * a where clause, update, delete and drop. They also show that rows of a class without a public
 * no-argument constructor are skipped, and that only int, long and String fields become columns.
 */
package com.jaldalia.lib.sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.jaldalia.lib.sqlite.anno.DB_COLUM;
import com.jaldalia.lib.sqlite.anno.DB_TABLE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DBMTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * IDX is an int AUTOINCREMENT column, so it becomes the INTEGER PRIMARY KEY. The column check
     * below shows that the double WEIGHT is left out and that note, with no annotation, is
     * ignored.
     */
    @DB_TABLE(name = "ITEM")
    public static class Item {
        @DB_COLUM(name = "IDX", type = DB_COLUM.Type.AUTOINCREMENT)
        public int idx;
        @DB_COLUM(name = "PRICE", type = DB_COLUM.Type.INTEGER)
        public long price;
        @DB_COLUM(name = "NAME")
        public String name;
        @DB_COLUM(name = "WEIGHT")
        public double weight;
        public String note;

        /**
         * selectAll builds each row it reads through this constructor.
         */
        public Item() {
        }

        Item(String name, long price) {
            this.name = name;
            this.price = price;
        }
    }

    /** No public no-argument constructor, so selectAll can't make its rows. */
    @DB_TABLE(name = "NOTE")
    public static class Note {
        @DB_COLUM(name = "TEXT")
        public String text;

        Note(String text) {
            this.text = text;
        }
    }

    /**
     * Writes idx, name and price for each row, so "1sword120" is row 1.
     */
    static String names(ArrayList<?> rows) {
        StringBuilder sb = new StringBuilder();
        for (Object row : rows)
            sb.append(((Item) row).idx).append(((Item) row).name).append(((Item) row).price).append(" ");
        return sb.toString().trim();
    }

    /** A new process: the helper is made again, and creates the tables registered before it opens. */
    @Before
    public void register() throws Exception {
        // Clears the private static helper, as a new process would start without one.
        Field instance = DBM.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Registering before any open means the ITEM table is created on the first open.
        DBM.input(Item.class);
    }

    @Test
    public void rowsAreInsertedSelectedUpdatedDeletedAndDropped() {
        // idx is left at 0, and the rows get keys 1 and 2.
        DBM.insert(context, new Item("sword", 120));
        DBM.insert(context, new Item("shield", 80));
        assertEquals("1sword120 2shield80", names(DBM.selectAll(context, Item.class)));
        // The where clause is passed in as raw SQL text.
        assertEquals("1sword120", names(DBM.selectAll(context, Item.class, "PRICE > 100")));

        // This sets the price to 150, and the row keeps key 1.
        DBM.update(context, Item.class, new Item("sword", 150), "NAME=?", new String[] { "sword" });
        DBM.delete(context, Item.class, "NAME = 'shield'");
        assertEquals("1sword150", names(DBM.selectAll(context, Item.class)));

        // After onDrop the ITEM table is gone, so a select fails.
        DBM.getInstance(context).onDrop();
        assertThrows(SQLiteException.class, () -> DBM.selectAll(context, Item.class));
    }

    @Test
    public void rowsThatCannotBeMadeAreSkipped() throws Exception {
        // Note is registered before this test's first open, so the NOTE table exists and the
        // insert succeeds.
        DBM.input(Note.class);
        DBM.insert(context, new Note("a"));
        // The select runs on a daemon thread with a 10 s limit, so a hang fails the test instead
        // of blocking it.
        FutureTask<ArrayList<?>> select = new FutureTask<>(() -> DBM.selectAll(context, Note.class));
        Thread thread = new Thread(select);
        thread.setDaemon(true);
        thread.start();
        assertEquals(0, select.get(10, TimeUnit.SECONDS).size());
    }

    @Test
    public void onlyAnnotatedIntLongAndStringFieldsAreColumns() {
        // A raw select * lists the columns in the order the fields are declared.
        Cursor cursor = DBM.getInstance(context).getReadableDatabase().rawQuery("select * from ITEM", null);
        assertArrayEquals(new String[] { "IDX", "PRICE", "NAME" }, cursor.getColumnNames());
        cursor.close();
    }
}

/*
 * Checks that ExcelAssets.read opens an .xls file from assets and hands the workbook to read_proc,
 * and that for a missing file read_proc is never called and nothing is thrown.
 */
package com.jaldalia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class ExcelAssetsTest {

    static class Items extends ExcelAssets {
        String read;

        @Override
        protected void read_proc(Workbook workbook) {
            Sheet sheet = workbook.getSheet(0);
            // jxl's getCell takes the column first, so these read column 0, row 1 and column 1,
            // row 2 of the first sheet.
            read = sheet.getName() + " " + sheet.getCell(0, 1).getContents() + " " + sheet.getCell(1, 2).getContents();
        }
    }

    @Test
    public void aWorkbookAssetIsHandedToReadProc() {
        Items items = new Items();
        items.read(RuntimeEnvironment.getApplication(), "items.xls");
        assertEquals("items sword 80", items.read);

        Items missing = new Items();
        missing.read(RuntimeEnvironment.getApplication(), "missing.xls");
        assertNull(missing.read);
    }
}

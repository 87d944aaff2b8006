/*
 * Template for loading a spreadsheet from the app's assets. read opens the file, parses it with
 * UTF-8 encoding, hands the workbook to the subclass's read_proc, and closes it afterwards even if
 * read_proc throws. I/O and format errors are printed, not thrown.
 */
package com.jaldalia.lib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

public abstract class ExcelAssets {

	public void read(Context context, String path) {
		WorkbookSettings setting = new WorkbookSettings();
		setting.setEncoding("UTF-8");
		try (InputStream in = context.getAssets().open(path)) {
			Workbook workbook = Workbook.getWorkbook(in, setting);
			try {
				read_proc(workbook);
			} finally {
				workbook.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BiffException e) {

			e.printStackTrace();
		}
	}

	/**
	 * The workbook is closed once this returns, so implementations should copy out whatever they
	 * need.
	 */
	protected abstract void read_proc(Workbook workbook);
}

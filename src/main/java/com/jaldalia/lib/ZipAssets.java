/*
 * Serves bitmaps from one zip archive in the app's assets through static state. init must run
 * first: it records the context and archive path and lists the names of all non-directory entries,
 * which size and getString index. open rescans the archive from its start on every call.
 */
package com.jaldalia.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipAssets {
	public static String tag = "ZipAssets";
	static Context context;
	static String path = "";
	static ArrayList<String> fileList = new ArrayList<String>();

	public static Bitmap open(String file) {

		// An uninitialized state is only reported as a printed stack trace; execution then
		// continues into the open below.
		if (null == context || path.equals("")) {
			try {
				throw new Exception("ZipAssets not Init");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		Bitmap bmp = null;

		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(context.getAssets().open(path));
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				if (ze.getName().equals(file)) {
					// The zip stream is now positioned at the matched entry's data, so decoding
					// reads just that file.
					bmp = BitmapFactory.decodeStream(zis);
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (null != zis) {
				try {
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Null when no entry has that name, the data cannot be decoded as an image, or reading
		// fails.
		return bmp;
	}

	public static int size() {
		return fileList.size();
	}

	public static String getString(int i) {
		return fileList.get(i);
	}

	public static boolean init(Context context, String path) {
		ZipAssets.context = context;
		ZipAssets.path = path;
		// Cleared before reading, so after a failure the list holds only the entries read before
		// the error, false is returned, and context and path stay set.
		fileList.clear();

		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(context.getAssets().open(path));
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				if (!ze.isDirectory())
					fileList.add(ze.getName());
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (null != zis) {
				try {
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}

}

/*
 * Keeps one global, bounded log of text messages in static state and hands back the newest few for
 * display. put appends a message, first dropping the oldest once MAX_SIZE entries are held. get
 * copies the latest VIEW_SIZE messages into a shared array, which setViewSize replaces.
 */
package com.jaldalia.game.framework.message;

import java.util.ArrayList;

public class GameMessage {
	public static String tag = "GameMessage";
	public static int MAX_SIZE = 100;
	static int VIEW_SIZE = 6;
	static ArrayList<String> list = new ArrayList<String>();
	static String[] out = new String[VIEW_SIZE];

	public static void put(String msg) {
		if (list.size() == MAX_SIZE) {
			list.remove(0);
			list.trimToSize();
		}
		list.add(msg);
	}

	public static void setViewSize(int size) {
		VIEW_SIZE = size;
		out = new String[VIEW_SIZE];
	}

	/**
	 * Returns the newest VIEW_SIZE messages, oldest first, padded with "". It reuses one array
	 * of VIEW_SIZE, made anew by setViewSize.
	 */
	public static String[] get() {
		// E.g. with 8 messages and VIEW_SIZE 6, list indices 2 through 7 are copied; with 3
		// messages, slots 0-2 are filled and the rest are set to "".
		if (list.size() >= VIEW_SIZE) {
			for (int i = 0; i < VIEW_SIZE; i++) {
				out[i] = list.get(list.size() - VIEW_SIZE + i);

			}
		} else {
			for (int i = 0; i < VIEW_SIZE; i++) {
				if (i < list.size())
					out[i] = list.get(i);
				else
					out[i] = "";
			}
		}

		return out;
	}

	public static void clear() {
		list.clear();
	}
}
